/*
 * Declares five product queries returning a ListBO after the shared apply id, user code and client
 * type arguments: one adds a raw List, one a type string, one nothing, and two a list of unit code
 * strings.
 */
package com.evletix.intserv.eproposal.productcenter.combination;

import com.evletix.intserv.eproposal.bmodel.ListBO;

import java.util.List;

public interface ProductAttribute {

	ListBO getProductBasicChange(String applyId, String userCode,
			String clientType, List budgetBOList);
	
	ListBO queryBindProduct(String applyId, String userCode, String clientType,String type);
	
	ListBO queryAccountProduct(String applyId, String userCode, String clientType);
	
	ListBO queryUnitAmountList(String applyId,String userCode,String clientType,List<String>unitCodeList);
	
	ListBO queryUnitPremuimList(String applyId,String userCode,String clientType,List<String>unitCodeList);
}
