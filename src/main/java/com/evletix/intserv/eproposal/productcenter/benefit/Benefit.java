/*
 * Declares three benefit queries, each taking apply id, user code, client type and a raw List
 * whose element type goes unchecked, and returning a ListBO.
 */
package com.evletix.intserv.eproposal.productcenter.benefit;

import com.evletix.intserv.eproposal.bmodel.ListBO;

import java.util.List;

public interface Benefit {

	ListBO queryBenefitoOverlay(String applyId, String userCode, String clientType, List modoQueryBOList);
	
	ListBO queryBenefitoOverlayNew(String applyId, String userCode, String clientType, List budgetBOList);
	
	ListBO queryProductBenefit(String applyId, String userCode, String clientType, List budgetBOList);
}
