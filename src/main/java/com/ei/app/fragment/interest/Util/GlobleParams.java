/*
 * Static state shared by the benefit demonstration screens, plus the step that groups a product
 * plan into displayed main products with their riders. setShowInterestBO needs
 * showSessionProPlanExList filled first, since a main product is kept only if its id appears
 * there. getSelectProductCounts then sums the products under entries marked checked.
 */
package com.ei.app.fragment.interest.Util;

import com.evletix.intserv.eproposal.bmodel.benefit.InterestObjectBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.ei.app.bean.ProductPlanBOEx;
import com.ei.app.fragment.interest.BO.InterestProductShowBO;

import java.util.ArrayList;
import java.util.List;

public class GlobleParams {

	// 性别-年龄下拉列表-当前选择年龄
	public static int begainAge = 0;

	// 利益演示显示的主险及其附加险
	public static List<InterestProductShowBO> interestProductShowBO = new ArrayList<InterestProductShowBO>();
	
	// 显示利益演示的保险列表
	public static List<ProductPlanBO> changedProplan = new ArrayList<ProductPlanBO>();
	public static ArrayList<PremiumComputeBO> requestProductList = new ArrayList<PremiumComputeBO>();
	public static List<InterestObjectBO> objBOList = new ArrayList<InterestObjectBO>();

	/**
	 * The first pass adds one entry per kept main product (belongMain 0, known id, not the exempt
	 * rider), with count 1 and its own id. The second pass appends each non-exempt plan whose
	 * belongMain equals an entry's productSequence. A main with sequence 3 and two riders whose
	 * belongMain is 3 ends with count 3 and three ids. The list is not cleared first, so the
	 * second pass also walks entries left by earlier calls.
	 */
	public static void setShowInterestBO(List<ProductPlanBO> proplan) {
		int i, j;
		for (i = 0; i < proplan.size(); i++) {
			if (proplan.get(i).getBelongMain().intValue() == 0 && isAccountConfig(proplan.get(i).getProductId()) && notExampt(proplan.get(i).getProductVulgo())) {
				InterestProductShowBO interestShowBO = new InterestProductShowBO(proplan.get(i).getProductVulgo(),
						proplan.get(i).getProductSequence(), 1, true);
				ArrayList<String> insuranceProductIds = new ArrayList<String>();
				insuranceProductIds.add(proplan.get(i).getProductId());
				interestShowBO.setInsuranceProductIdLists(insuranceProductIds);
				interestProductShowBO.add(interestShowBO);
			}
		}

		for (i = 0; i < interestProductShowBO.size(); i++) {
			for (j = 0; j < proplan.size(); j++) {
				if (proplan.get(j).getBelongMain().intValue() == interestProductShowBO.get(i).getProductSequence()&& notExampt(proplan.get(j).getProductVulgo())) {
					int num = interestProductShowBO.get(i).getInsuranceNum();
					interestProductShowBO.get(i).setInsuranceNum(num + 1);
					ArrayList<String> insuranceProductIds = interestProductShowBO.get(i).getInsuranceProductIdLists();
					insuranceProductIds.add(proplan.get(j).getProductId());
					interestProductShowBO.get(i).setInsuranceProductIdLists(insuranceProductIds);
				}
			}
		}

	}

	/**
	 * 附加豁免不显示在利益演示的listview上
	 * @param productVulgo
	 * @return
	 */
	private static boolean notExampt(String productVulgo) {
		// Compares by name, so productVulgo must not be null.
		return !productVulgo.equals("附加豁免");
	}

	/**
	 * 产品是否在全部保险列表中
	 * @param productId
	 * @return
	 */
	private static boolean isAccountConfig(String productId) {
		int i;
		boolean flag = false;
		for(i=0;i<showSessionProPlanExList.size();i++){
			if(showSessionProPlanExList.get(i).getProductId().equals(productId)){
				flag = true;
				break;
			}
		}
		return flag;
	}

	// 存储保险产品列表选中的产品
	public static ArrayList<PremiumComputeBO> selectedShowProducts;

	
	//存储所有的保险列表
	public static List<ProductPlanBOEx> showSessionProPlanExList = new ArrayList<ProductPlanBOEx>();
	
	public static boolean isCreatePlan = false;
	
	/**
	 *  计算被免规划的个数
	 */
	public static int sessionExemptCount = 0;
	
	/**
	 * 利益演示是否显示提示框
	 */
	public static boolean isShowPromptDialog = false;
	
	/**
	 * Checked entries with counts 3 and 1 plus an unchecked one with 2 give 4.
	 */
	public static int getSelectProductCounts(){
		int showProductsNumbers = 0;
		for (int i = 0; i < interestProductShowBO.size(); i++) {
			if (interestProductShowBO.get(i).isCheck())
				showProductsNumbers += interestProductShowBO.get(i).getInsuranceNum();
		}
		return showProductsNumbers;
	}
	

}
