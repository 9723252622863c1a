/*
 * Adds to the scheme-level insurance data the option lists for each choice of charge period,
 * coverage, pay period, pay end, pay type and pay ensure, plus lookups over the cached set of
 * these objects. Each getSort method filters this object's product rows by rows picked from other
 * lists, where a null filter row usually means no filter. It then keeps one row per distinct
 * value, in ascending order, and getProductBasicBO resolves a full selection to one row. These
 * methods share a lazily built map from charge-period code to rows, and getSortChargePeriod sorts
 * lists taken from that map in place. The static methods search the list held by CacheDBServe by
 * product id or compute age bounds across it, and toInsuranceBasicBO copies the base-class fields
 * into a plain InsuranceBasicBO.
 */
package com.ei.app.bean;

import com.evletix.intserv.eproposal.bmodel.insuscheme.InsuranceBasicBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductInfoBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.ei.app.application.EIApplication;
import com.ei.app.config.ConstantKit;
import com.ei.app.dbserve.CacheDBServe;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.ArraysUtils;
import com.sys.util.NumberUtils;
import com.sys.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * @ClassName: InsuranceBasicBOEx
 * @Description: TODO(险种基础数据对象扩充类)
 * 
 */
public class InsuranceBasicBOEx extends InsuranceBasicBO {

	private static final long serialVersionUID = -706779003801709880L;

	/**
	 * These two flags are read and written only through their accessors at the end of the class,
	 * and no method here consults them; isUse starts true and isClicked starts false.
	 */
	private boolean isClicked = false;
	private boolean isUse = true;
	
	/**
	 * Maps each charge-period code to the rows with that code, in list order. It is built once by
	 * getProductInfoTypeMap and never rebuilt, so later changes to the product row list do not
	 * reach it; getSortChargePeriod sorts the lists inside it in place.
	 */
	private Map<Integer,List<ProductBasicBO>> productInfoTypeMap = null;
	
	
	/**
	 * 
	 * @Title: getProductInfoTypeMap
	 * @Description: TODO(交费类型Map)
	 * @return
	 */
	public Map<Integer,List<ProductBasicBO>> getProductInfoTypeMap(){
		// The map stays null while the product row list is null, so the other methods use a
		// non-null map as their check that the row list exists. A null charge period is a valid
		// HashMap key and groups those rows together. Example: rows with codes 1, 2, 1 give {1:
		// [first, third], 2: [second]}.
		if(productInfoTypeMap == null && this.getProductInfoList()!=null){
			productInfoTypeMap = new HashMap<Integer,List<ProductBasicBO>>();
			for(ProductBasicBO productBasicBo:this.getProductInfoList()){
				if(productInfoTypeMap.containsKey(productBasicBo.getChargePeriod())){
					productInfoTypeMap.get(productBasicBo.getChargePeriod()).add(productBasicBo);
				}else{
					List<ProductBasicBO> proBasicBoList = new ArrayList<ProductBasicBO>();
					proBasicBoList.add(productBasicBo);
					productInfoTypeMap.put(productBasicBo.getChargePeriod(), proBasicBoList);
				}
			}
		}
		return productInfoTypeMap;
	}
	
	/**
	 * Each of the six comparators orders rows ascending by one Integer field through compareTo; a
	 * null in that field throws NullPointerException, so every list sorted with one needs the
	 * field set. They are inner classes, so creating one needs an enclosing instance, which the
	 * methods here supply implicitly.
	 */
	public class ChargeYearComparator implements Comparator<ProductBasicBO>{

		@Override
		public int compare(ProductBasicBO lhs, ProductBasicBO rhs) {
			return lhs.getChargeYear().compareTo(rhs.getChargeYear());
		}
		
	}
	
	/**
	 * Orders by coverage year for getSortCoveragePeriod.
	 */
	public class CoverageYearComparator implements Comparator<ProductBasicBO>{

		@Override
		public int compare(ProductBasicBO lhs, ProductBasicBO rhs) {
			return lhs.getCoverageYear().compareTo(rhs.getCoverageYear());
		}
		
	}
	
	/**
	 * Orders by pay year for getSortPayPeriod.
	 */
	public class PayYearComparator implements Comparator<ProductBasicBO>{

		@Override
		public int compare(ProductBasicBO lhs, ProductBasicBO rhs) {
			return lhs.getPayYear().compareTo(rhs.getPayYear());
		}
		
	}
	
	/**
	 * Orders by end year for getSortPayEnd.
	 */
	public class EndYearComparator implements Comparator<ProductBasicBO>{

		@Override
		public int compare(ProductBasicBO lhs, ProductBasicBO rhs) {
			return lhs.getEndYear().compareTo(rhs.getEndYear());
		}
		
	}
	
	/**
	 * Orders by pay ensure for getSortPayEnsure, whose filter already drops null values.
	 */
	public class PayEnsureComparator implements Comparator<ProductBasicBO>{

		@Override
		public int compare(ProductBasicBO lhs, ProductBasicBO rhs) {
			return lhs.getPayEnsure().compareTo(rhs.getPayEnsure());
		}
		
	}
	
	/**
	 * Orders by pay type for getSortPayType, whose filter already drops null values.
	 */
	public class PayTypeComparator implements Comparator<ProductBasicBO>{

		@Override
		public int compare(ProductBasicBO lhs, ProductBasicBO rhs) {
			return lhs.getPayType().compareTo(rhs.getPayType());
		}
		
	}
	
	/**
	 * 
	 * @Title: getSortProductGank
	 * @Description: TODO(产品级别，按代码升序)
	 * @return
	 */
	public List<Map<String,String>> getSortProductGank(){
		// Every key of getProductGank must parse as an int, or Integer.valueOf throws
		// NumberFormatException. Keys sort numerically, so "10" comes after "9". Because the int
		// is turned back into a string for the lookup, a key such as "05" becomes "5" and looks up
		// a different key.
		Set<String> gankCodeSet = this.getProductGank().keySet();
		int[] gankCodes = new int[gankCodeSet.size()];
		int i = 0;
		for(String code:gankCodeSet){
			gankCodes[i++] = Integer.valueOf(code);
		}
		Arrays.sort(gankCodes);
		// Each entry goes into its own one-entry map so that the list keeps the numeric order; for
		// example, keys {"10", "2"} give [{2=...}, {10=...}].
		List<Map<String,String>> resultList = new ArrayList<Map<String,String>>();
		for(int j = 0;j<gankCodes.length;j++){
			Map<String, String> codeMap = new HashMap<String, String>();
			String code = String.valueOf(gankCodes[j]);
			codeMap.put(code,(String) this.getProductGank().get(code));
			resultList.add(codeMap);
		}
		return resultList;
	}
	
	/**
	 * 
	 * @Title: getSortChargePeriod
	 * @Description: TODO(缴费期间)
	 * @return
	 */
	public List<ProductBasicBO> getSortChargePeriod(String argChargeTypeName){
		// The label picks the charge-period codes: 年 uses 1 then 2, 岁 uses 3, 4 then 5, 月 uses 6
		// and 无关 uses 0. Any other label, or a null row list, gives an empty list.
		List<ProductBasicBO> resultList = new ArrayList<ProductBasicBO>();
		if("\u5e74".equals(argChargeTypeName)){//年
			if(getProductInfoTypeMap() != null){
				// One set spans both codes, so a charge year already taken under code 1 is skipped
				// under code 2, and the result is ordered by code first. Example: code 1 years
				// [30, 5] and code 2 years [10] give 5, 30, 10. Collections.sort is stable, so
				// among equal years the first row in list order is kept.
				Set<Integer> chargeYearSet = new HashSet<Integer>();
				List<ProductBasicBO> tempProductBasicBOList = getProductInfoTypeMap().get(1);
				if(ArraysUtils.isNotEmpty(tempProductBasicBOList)){
					// This sorts the list held in the shared map in place, so later readers of the
					// map see it in charge-year order.
					Collections.sort(tempProductBasicBOList, new ChargeYearComparator());//排序处理					
					for(ProductBasicBO pb:tempProductBasicBOList){
						if(!chargeYearSet.contains(pb.getChargeYear())){
							resultList.add(pb);
							chargeYearSet.add(pb.getChargeYear());
						}
					}
				}
				
				List<ProductBasicBO> tempProductBasicBOList1 = getProductInfoTypeMap().get(2);
				if(ArraysUtils.isNotEmpty(tempProductBasicBOList1)){
					Collections.sort(tempProductBasicBOList1, new ChargeYearComparator());
					for(ProductBasicBO pb:tempProductBasicBOList1){
						if(!chargeYearSet.contains(pb.getChargeYear())){
							resultList.add(pb);
							chargeYearSet.add(pb.getChargeYear());
						}
					}
					// This returns the same list the end of the method would; when code 2 has no
					// rows, control falls through to the same result.
					return resultList;
				}
				
			}
		}else if("\u5c81".equals(argChargeTypeName)){//岁
			if(getProductInfoTypeMap() != null){
				// The age codes 3, 4 and 5 share one set, so each charge year appears once: in
				// code order first, then year order within a code.
				Set<Integer> chargeYearSet = new HashSet<Integer>();
				List<ProductBasicBO> tempProductBasicBOList = getProductInfoTypeMap().get(3);
				if(ArraysUtils.isNotEmpty(tempProductBasicBOList)){
					Collections.sort(tempProductBasicBOList, new ChargeYearComparator());//排序处理					
					for(ProductBasicBO pb:tempProductBasicBOList){
						if(!chargeYearSet.contains(pb.getChargeYear())){
							resultList.add(pb);
							chargeYearSet.add(pb.getChargeYear());
						}
					}
				}
				
				List<ProductBasicBO> tempProductBasicBOList1 = getProductInfoTypeMap().get(4);
				if(ArraysUtils.isNotEmpty(tempProductBasicBOList1)){
					Collections.sort(tempProductBasicBOList1, new ChargeYearComparator());
					for(ProductBasicBO pb:tempProductBasicBOList1){
						if(!chargeYearSet.contains(pb.getChargeYear())){
							resultList.add(pb);
							chargeYearSet.add(pb.getChargeYear());
						}
					}
				}
				
				List<ProductBasicBO> tempProductBasicBOList2 = getProductInfoTypeMap().get(5);
				if(ArraysUtils.isNotEmpty(tempProductBasicBOList2)){
					Collections.sort(tempProductBasicBOList2, new ChargeYearComparator());
					for(ProductBasicBO pb:tempProductBasicBOList2){
						if(!chargeYearSet.contains(pb.getChargeYear())){
							resultList.add(pb);
							chargeYearSet.add(pb.getChargeYear());
						}
					}
				}
				
			}
		}else if("\u6708".equals(argChargeTypeName)){//月
			if(getProductInfoTypeMap() != null){
				List<ProductBasicBO> tempProductBasicBOList = getProductInfoTypeMap().get(6);
				Set<Integer> chargeYearSet = new HashSet<Integer>();
				if(ArraysUtils.isNotEmpty(tempProductBasicBOList)){
					Collections.sort(tempProductBasicBOList, new ChargeYearComparator());//排序处理					
					for(ProductBasicBO pb:tempProductBasicBOList){
						if(!chargeYearSet.contains(pb.getChargeYear())){
							resultList.add(pb);
							chargeYearSet.add(pb.getChargeYear());
						}
					}
				}
			}
		}else if("\u65e0\u5173".equals(argChargeTypeName)){//无关
			if(getProductInfoTypeMap() != null){
				List<ProductBasicBO> tempProductBasicBOList = getProductInfoTypeMap().get(0);
				if(ArraysUtils.isNotEmpty(tempProductBasicBOList)){
					Collections.sort(tempProductBasicBOList, new ChargeYearComparator());//排序处理					
					// Unlike the other labels, rows under code 0 are added whole, so repeated
					// charge years stay in the result.
					resultList.addAll(tempProductBasicBOList);
				}
			}
		}
		
		return resultList;
	}
	
	/**
	 * 
	 * @Title: getProductBasicBO
	 * @Description: TODO(通过选择的所有交费缴费期间，交费期间，交费年龄,保障期间,保障年龄,缴费方式,交费年龄,终交年龄,交费规则，交费确认查询出产品Bo)
	 * @param selectProductBasicBO
	 * @return
	 */
	public ProductBasicBO getProductBasicBO(ProductBasicBO selectProductBasicBO){
		// selectProductBasicBO must be non-null; this check only confirms that the row list
		// exists.
		if(this.getProductInfoTypeMap() != null){
			for(ProductBasicBO pd:this.getProductInfoList()){
				// Every field the selection sets must be equal; a null field (a row the calculator
				// hides) matches any value. The first match in list order wins, and null is
				// returned when none matches.
				if((selectProductBasicBO.getChargePeriod()==null||NumberUtils.isEquals(pd.getChargePeriod(), selectProductBasicBO.getChargePeriod())) 
						&& (selectProductBasicBO.getChargeYear()==null||NumberUtils.isEquals(pd.getChargeYear(), selectProductBasicBO.getChargeYear())) 
						
						&& (selectProductBasicBO.getCoveragePeriod()==null||NumberUtils.isEquals(pd.getCoveragePeriod(),selectProductBasicBO.getCoveragePeriod())) 
						&& (selectProductBasicBO.getCoverageYear()==null||NumberUtils.isEquals(pd.getCoverageYear(), selectProductBasicBO.getCoverageYear())) 
						
						&& (selectProductBasicBO.getPayPeriod()==null||NumberUtils.isEquals(pd.getPayPeriod(), selectProductBasicBO.getPayPeriod())) 
						&& (selectProductBasicBO.getPayYear()==null||NumberUtils.isEquals(pd.getPayYear(),selectProductBasicBO.getPayYear())) 
						
						&& (selectProductBasicBO.getPayEnd()==null||NumberUtils.isEquals(pd.getPayEnd(), selectProductBasicBO.getPayEnd())) 
						&& (selectProductBasicBO.getEndYear()==null||NumberUtils.isEquals(pd.getEndYear(),selectProductBasicBO.getEndYear())) 
						
						&& (selectProductBasicBO.getPayType()==null||NumberUtils.isEquals(pd.getPayType(), selectProductBasicBO.getPayType())) 
						&& (selectProductBasicBO.getPayEnsure()==null||NumberUtils.isEquals(pd.getPayEnsure(), selectProductBasicBO.getPayEnsure()))){
					return pd;
				}
			}		
		}
		return null;
	}
	
	/**
	 * 
	 * @Title: getSortCoveragePeriod
	 * @Description: TODO(保障期间)
	 * @return
	 */
	public List<ProductBasicBO> getSortCoveragePeriod(ProductBasicBO chargePeriodBasicBo,String coveragePeriodTypeName){
		List<ProductBasicBO> resultList = null;
		// chargePeriodBasicBo must be non-null here; its charge period and charge year select the
		// rows, compared through NumberUtils.isEquals.
		if(this.getProductInfoTypeMap() != null){
			List<ProductBasicBO> chargePeriodBasicBoList = new ArrayList<ProductBasicBO>();
			for(ProductBasicBO pd:this.getProductInfoList()){
				if(NumberUtils.isEquals(pd.getChargePeriod(), chargePeriodBasicBo.getChargePeriod()) 
						&& NumberUtils.isEquals(pd.getChargeYear(), chargePeriodBasicBo.getChargeYear())){
					chargePeriodBasicBoList.add(pd);
				}
			}
			
			// The result is null when no row has the chosen charge. It is an empty list when rows
			// match but none has a coverage code for the label, which includes an unknown label.
			if(!chargePeriodBasicBoList.isEmpty()){
				resultList = new ArrayList<ProductBasicBO>();
				Set<Integer> coverageYearSet = new HashSet<Integer>();
				List<ProductBasicBO> tempList = new ArrayList<ProductBasicBO>();
				
				// Coverage codes for each label: 年 takes 1 and 2, 月 takes 4, 天 takes 5, 岁 takes 3
				// and 无关 takes 0.
				if("\u5e74".equals(coveragePeriodTypeName)){//年
					for(ProductBasicBO pd:chargePeriodBasicBoList){
						if(pd.getCoveragePeriod() != null && 1 == pd.getCoveragePeriod().intValue()){
							tempList.add(pd);
						}
						if(pd.getCoveragePeriod() != null && 2 == pd.getCoveragePeriod().intValue()){
							tempList.add(pd);
						}
					}
				}else if("\u6708".equals(coveragePeriodTypeName)){//月
					for(ProductBasicBO pd:chargePeriodBasicBoList){
						if(pd.getCoveragePeriod() != null && 4 == pd.getCoveragePeriod().intValue()){
							tempList.add(pd);
						}
					} 
				}else if("\u5929".equals(coveragePeriodTypeName)){//天
					for(ProductBasicBO pd:chargePeriodBasicBoList){
						if(pd.getCoveragePeriod() != null && 5 == pd.getCoveragePeriod().intValue()){
							tempList.add(pd);
						}
					} 
				}else if("\u5c81".equals(coveragePeriodTypeName)){//岁
					for(ProductBasicBO pd:chargePeriodBasicBoList){
						if(pd.getCoveragePeriod() != null && 3 == pd.getCoveragePeriod().intValue()){
							tempList.add(pd);
						}
					}
				}else if("\u65e0\u5173".equals(coveragePeriodTypeName)){//无关
					for(ProductBasicBO pd:chargePeriodBasicBoList){
						if(pd.getCoveragePeriod() != null && 0 == pd.getCoveragePeriod().intValue()){
							tempList.add(pd);
						}
					}
				}
				
				// After a stable sort, dedup by coverage year keeps the first row for each year.
				// Example: years [20, 10, 20] give the row for 10, then the first row for 20.
				Collections.sort(tempList, new CoverageYearComparator());
				for(ProductBasicBO pb:tempList){
					if(!coverageYearSet.contains(pb.getCoverageYear())){
						resultList.add(pb);
						coverageYearSet.add(pb.getCoverageYear());
					}
				}
			}
			
		}
		return resultList;
	}
	
	/**
	 * 
	 * @Title: getSortPayPeriod
	 * @Description: TODO(交费期间)
	 * @return
	 */
	public List<ProductBasicBO> getSortPayPeriod(ProductBasicBO chargePeriodBasicBo,ProductBasicBO coveragePeriodBasicBo,String payPeriodTypeName){
		
		if(this.getProductInfoTypeMap() != null){
			List<ProductBasicBO> payPeriodBasicBoList = new ArrayList<ProductBasicBO>();
			for(ProductBasicBO pd:this.getProductInfoList()){
				// A null filter row matches every row; a non-null one must match both of its
				// fields.
				if((chargePeriodBasicBo==null||NumberUtils.isEquals(pd.getChargePeriod(), chargePeriodBasicBo.getChargePeriod())) 
						&& (chargePeriodBasicBo==null||NumberUtils.isEquals(pd.getChargeYear(), chargePeriodBasicBo.getChargeYear()))
						&& (coveragePeriodBasicBo==null||NumberUtils.isEquals(pd.getCoveragePeriod(),coveragePeriodBasicBo.getCoveragePeriod())) 
						&& (coveragePeriodBasicBo==null||NumberUtils.isEquals(pd.getCoverageYear(), coveragePeriodBasicBo.getCoverageYear()))){
					
					// For product id "1071" with a known insured age, read from the EIApplication
					// singleton, rows are dropped by pay year. Ages up to 40 keep all rows; 41 to
					// 45 drops 50; 46 to 50 drops 50 and 55; 51 to 55 drops 50, 55 and 60. Ages of
					// 0 or below, or over 55, keep none. Example: age 48 with pay years 50, 55 and
					// 60 keeps only 60.
					if("1071".equals(this.getProductId()) && EIApplication.getInstance().getInsuredCustomerBO()!=null && EIApplication.getInstance().getInsuredCustomerBO().getCustomerAge()!=null){
						int userAge = EIApplication.getInstance().getInsuredCustomerBO().getCustomerAge().intValue();
						if(userAge > 0 && userAge <= 40){
							payPeriodBasicBoList.add(pd);
						}else if(40 < userAge && userAge <= 45){
							if(!NumberUtils.isEquals(pd.getPayYear(),50)){
								payPeriodBasicBoList.add(pd);
							}
						}else if(45 < userAge && userAge <= 50){
							if(!NumberUtils.isEquals(pd.getPayYear(),50) && !NumberUtils.isEquals(pd.getPayYear(),55)){
								payPeriodBasicBoList.add(pd);
							}
						}else if(50 < userAge && userAge <= 55){
							if(!NumberUtils.isEquals(pd.getPayYear(),50) && !NumberUtils.isEquals(pd.getPayYear(),55) && !NumberUtils.isEquals(pd.getPayYear(),60)){
								payPeriodBasicBoList.add(pd);
							}
						}
					}else{
						payPeriodBasicBoList.add(pd);
					}
				}
			}
			
			// This returns null, not an empty list, when nothing passes the filters, so callers
			// must check for null.
			if(payPeriodBasicBoList.isEmpty()){
				return null;
			}
			
			List<ProductBasicBO> resultList = new ArrayList<ProductBasicBO>();
			Set<Integer> payYearSet = new HashSet<Integer>();
			List<ProductBasicBO> tempList = new ArrayList<ProductBasicBO>();
			
			// Pay-period codes for each label: 年 takes 3, and 岁 takes 1, 2 and 4. Any other label
			// leaves the list empty, which returns null below.
			if("\u5e74".equals(payPeriodTypeName)){//年
				for(ProductBasicBO pd:payPeriodBasicBoList){
					if(pd.getPayPeriod() != null && 3 == pd.getPayPeriod().intValue()){
						tempList.add(pd);
					}
				}
			}else if("\u5c81".equals(payPeriodTypeName)){//岁
				for(ProductBasicBO pd:payPeriodBasicBoList){
					if(pd.getPayPeriod() != null && 1 == pd.getPayPeriod().intValue()){
						tempList.add(pd);
					}
					if(pd.getPayPeriod() != null && 2 == pd.getPayPeriod().intValue()){
						tempList.add(pd);
					}
					if(pd.getPayPeriod() != null && 4 == pd.getPayPeriod().intValue()){
						tempList.add(pd);
					}
				}
			}
			
			if(tempList.isEmpty()){
				return null;
			}
			
			// A stable sort followed by dedup keeps one row per pay year, the first in filter
			// order.
			Collections.sort(tempList, new PayYearComparator());
			for(ProductBasicBO pb:tempList){
				if(!payYearSet.contains(pb.getPayYear())){
					resultList.add(pb);
					payYearSet.add(pb.getPayYear());
				}
			}
			
			return resultList;
		}
		return null;
	}

	/**
	 * 
	 * @Title: getSortPayEnd
	 * @Description: TODO(终交期间)
	 * @return
	 */
	public List<ProductBasicBO> getSortPayEnd(ProductBasicBO chargePeriodBasicBo,ProductBasicBO coveragePeriodBasicBo
			,ProductBasicBO payYearBasicBo,ProductBasicBO payTypeBasicBo,String payEndTypeName){
		if(this.getProductInfoTypeMap() != null){
			List<ProductBasicBO> payPeriodBasicBoList = new ArrayList<ProductBasicBO>();
			for(ProductBasicBO pd:this.getProductInfoList()){
				// Unlike getSortPayPeriod, this also filters by pay type and has no age rule; each
				// null argument drops only its own conditions.
				if((chargePeriodBasicBo==null||NumberUtils.isEquals(pd.getChargePeriod(), chargePeriodBasicBo.getChargePeriod())) 
						&& (chargePeriodBasicBo==null||NumberUtils.isEquals(pd.getChargeYear(), chargePeriodBasicBo.getChargeYear()))
						&& (coveragePeriodBasicBo==null||NumberUtils.isEquals(pd.getCoveragePeriod(),coveragePeriodBasicBo.getCoveragePeriod())) 
						&& (coveragePeriodBasicBo==null||NumberUtils.isEquals(pd.getCoverageYear(), coveragePeriodBasicBo.getCoverageYear()))						
						&& (payYearBasicBo == null || NumberUtils.isEquals(pd.getPayPeriod(), payYearBasicBo.getPayPeriod()))
						&& (payYearBasicBo == null || NumberUtils.isEquals(pd.getPayYear(), payYearBasicBo.getPayYear()))
						&& (payTypeBasicBo == null || NumberUtils.isEquals(pd.getPayType(), payTypeBasicBo.getPayType()))){
					
					payPeriodBasicBoList.add(pd);
				}
			}
			
			if(payPeriodBasicBoList.isEmpty()){
				return null;
			}
			
			List<ProductBasicBO> resultList = new ArrayList<ProductBasicBO>();
			Set<Integer> endYearSet = new HashSet<Integer>();
			List<ProductBasicBO> tempList = new ArrayList<ProductBasicBO>();
			
			// Pay-end codes for each label: 年 takes 1 and 3, and 岁 takes 2.
			if("\u5e74".equals(payEndTypeName)){//年
				for(ProductBasicBO pd:payPeriodBasicBoList){
					if(pd.getPayEnd() != null && 1 == pd.getPayEnd().intValue()){
						tempList.add(pd);
					}
					if(pd.getPayEnd() != null && 3 == pd.getPayEnd().intValue()){
						tempList.add(pd);
					}
				}
			}else if("\u5c81".equals(payEndTypeName)){//岁
				for(ProductBasicBO pd:payPeriodBasicBoList){
					if(pd.getPayEnd() != null && 2 == pd.getPayEnd().intValue()){
						tempList.add(pd);
					}
				}
			}
			
			// This is null when no row has a pay-end code for the label, which includes an unknown
			// label.
			if(tempList.isEmpty()){
				return null;
			}
			
			// Dedup by end year after sorting leaves one row per year, in ascending order.
			Collections.sort(tempList, new EndYearComparator());
			for(ProductBasicBO pb:tempList){
				if(!endYearSet.contains(pb.getEndYear())){
					resultList.add(pb);
					endYearSet.add(pb.getEndYear());
				}
			}
			
			return resultList;
		}
		return null;
	}
	
	/**
	 * 
	 * @Title: getSortPayType
	 * @Description: TODO(交费方式)
	 * @return
	 */
	public List<ProductBasicBO> getSortPayType(ProductBasicBO chargePeriodBasicBo,ProductBasicBO coveragePeriodBasicBo
			,ProductBasicBO payYearBasicBo,ProductBasicBO payEndBasicBo){
		List<ProductBasicBO> resultList = null;
		if(this.getProductInfoTypeMap() != null){
			List<ProductBasicBO> payPeriodBasicBoList = new ArrayList<ProductBasicBO>();
			for(ProductBasicBO pd:this.getProductInfoList()){
				// Rows need a non-null, non-zero pay type, and for product "1071" only pay type 5
				// passes.
				if((chargePeriodBasicBo==null||NumberUtils.isEquals(pd.getChargePeriod(), chargePeriodBasicBo.getChargePeriod())) 
						&& (chargePeriodBasicBo==null||NumberUtils.isEquals(pd.getChargeYear(), chargePeriodBasicBo.getChargeYear()))
						&& (coveragePeriodBasicBo==null||NumberUtils.isEquals(pd.getCoveragePeriod(),coveragePeriodBasicBo.getCoveragePeriod())) 
						&& (coveragePeriodBasicBo==null||NumberUtils.isEquals(pd.getCoverageYear(), coveragePeriodBasicBo.getCoverageYear()))
						&& (payYearBasicBo == null || NumberUtils.isEquals(pd.getPayPeriod(), payYearBasicBo.getPayPeriod()))
						&& (payYearBasicBo == null || NumberUtils.isEquals(pd.getPayYear(), payYearBasicBo.getPayYear()))
						&& (payEndBasicBo == null || NumberUtils.isEquals(pd.getPayEnd(), payEndBasicBo.getPayEnd()))
						&& (payEndBasicBo == null || NumberUtils.isEquals(pd.getEndYear(), payEndBasicBo.getEndYear()))
						&& (pd.getPayType() != null && pd.getPayType().intValue() != 0) 
						&& (!"1071".equals(this.getProductId()) || NumberUtils.isEquals(pd.getPayType(), 5))){
					
					// A pay type 5 row is kept only with pay period 1, so for product "1071" the
					// list holds only rows with pay type 5 and pay period 1.
					if(NumberUtils.isEquals(pd.getPayType(), 5)){
						if(NumberUtils.isEquals(pd.getPayPeriod(), 1)){
							payPeriodBasicBoList.add(pd);
						}
					}else{
						payPeriodBasicBoList.add(pd);
					}
				}
			}
			
			// This is null when no row passes; otherwise it holds one row per pay type, ascending,
			// keeping the first row in filter order.
			if(!payPeriodBasicBoList.isEmpty()){
				resultList = new ArrayList<ProductBasicBO>();
				Set<Integer> payTypeSet = new HashSet<Integer>();
				
				Collections.sort(payPeriodBasicBoList, new PayTypeComparator());
				for(ProductBasicBO pb:payPeriodBasicBoList){
					if(!payTypeSet.contains(pb.getPayType())){
						resultList.add(pb);
						payTypeSet.add(pb.getPayType());
					}
				}
				
			}
			
		}
		return resultList;
	}
	
	/**
	 * 
	 * @Title: getSortPayEnsure
	 * @Description: TODO(交费确认)
	 * @return
	 */
	public List<ProductBasicBO> getSortPayEnsure(ProductBasicBO chargePeriodBasicBo,ProductBasicBO coveragePeriodBasicBo
			,ProductBasicBO payYearBasicBo,ProductBasicBO payTypeBasicBo,ProductBasicBO payEndBasicBo){
		List<ProductBasicBO> resultList = null;
		if(this.getProductInfoTypeMap() != null){
			List<ProductBasicBO> payEnsureBasicBoList = new ArrayList<ProductBasicBO>();
			for(ProductBasicBO pd:this.getProductInfoList()){
				// Each pair of filter conditions applies only when its row is non-null. The pay
				// ensure itself must be non-null and non-zero, so the comparator never sees a
				// null.
				if((chargePeriodBasicBo==null||NumberUtils.isEquals(pd.getChargePeriod(), chargePeriodBasicBo.getChargePeriod())) 
						&& (chargePeriodBasicBo==null||NumberUtils.isEquals(pd.getChargeYear(), chargePeriodBasicBo.getChargeYear()))
						&& (coveragePeriodBasicBo==null||NumberUtils.isEquals(pd.getCoveragePeriod(),coveragePeriodBasicBo.getCoveragePeriod())) 
						&& (coveragePeriodBasicBo==null||NumberUtils.isEquals(pd.getCoverageYear(), coveragePeriodBasicBo.getCoverageYear()))
						
						&& (payYearBasicBo == null || NumberUtils.isEquals(pd.getPayPeriod(), payYearBasicBo.getPayPeriod()))
						&& (payYearBasicBo == null || NumberUtils.isEquals(pd.getPayYear(), payYearBasicBo.getPayYear()))
						
						&& (payEndBasicBo == null || NumberUtils.isEquals(pd.getPayEnd(), payEndBasicBo.getPayEnd()))
						&& (payEndBasicBo == null || NumberUtils.isEquals(pd.getEndYear(), payEndBasicBo.getEndYear()))
						
						&& (payTypeBasicBo == null || NumberUtils.isEquals(pd.getPayType(), payTypeBasicBo.getPayType()))
						&& (pd.getPayEnsure() != null && pd.getPayEnsure().intValue() != 0)){
					
					payEnsureBasicBoList.add(pd);
				}
			}
			
			// This is null when nothing matches; otherwise it holds one row per pay ensure value,
			// ascending. The set, despite its name, holds pay ensure values.
			if(!payEnsureBasicBoList.isEmpty()){
				resultList = new ArrayList<ProductBasicBO>();
				Set<Integer> payTypeSet = new HashSet<Integer>();
				Collections.sort(payEnsureBasicBoList, new PayEnsureComparator());
				for(ProductBasicBO pb:payEnsureBasicBoList){
					if(!payTypeSet.contains(pb.getPayEnsure())){
						resultList.add(pb);
						payTypeSet.add(pb.getPayEnsure());
					}
				}
			}
			
		}
		return resultList;
	}
	
	public List<ProductBasicBO> getPayEnsure(){
		List<ProductBasicBO> resultList = new ArrayList<ProductBasicBO>();
		
		return resultList;
	}
	
	
	
	/**
	 * 通过反射把父类中声明的字段复制到新的InsuranceBasicBO
	 */
	public InsuranceBasicBO toInsuranceBasicBO(){
		
		// Fields are read from the InsuranceBasicBO level of this object and written to a new
		// instance. Field.set copies references, so object-valued fields end up shared with this
		// object, not duplicated.
		InsuranceBasicBO resultBo = new InsuranceBasicBO();
		
		try {
			Class<?> tarClass = resultBo.getClass();
			Class<?> valClass = this.getClass().getSuperclass();
			
			Field[] tarFields = tarClass.getDeclaredFields();
			
			Field tarField = null;
			Field valField = null;
			
			for(int i=0;i<tarFields.length;i++){
				
				tarField = tarFields[i];
				// serialVersionUID is static final, and Field.set on a static final field throws
				// IllegalAccessException even after setAccessible, so it is skipped.
				if("serialVersionUID".equals(tarField.getName())){
					continue;
				}
				
				tarField.setAccessible(true);
				// valClass is the direct superclass of the runtime class, which is
				// InsuranceBasicBO when this object is exactly an InsuranceBasicBOEx.
				valField = valClass.getDeclaredField(tarField.getName());
				valField.setAccessible(true);
				tarField.set(resultBo, valField.get(this));
			}
		} catch (Exception e) {
			// Any failure is logged and the partly filled copy is returned: fields handled before
			// the failure keep their copied values, and the rest keep their defaults.
			LogUtils.e(e.getMessage());
		}
		
		return resultBo;
	}
	

	/**
	 * 
	 * @Title: findInsuranceBasicByProductId
	 * @Description: TODO(根据productId,查到所有的险种)
	 * @return
	 */
	public static ArrayList<InsuranceBasicBOEx> findInsuranceBasicByProductId(String productId) {
		// Scans the whole cached list and keeps every entry whose product id matches, in cache
		// order; a null or empty cache gives an empty list, never null.
		ArrayList<InsuranceBasicBOEx> resultList = new ArrayList<InsuranceBasicBOEx>();

		ArrayList<InsuranceBasicBOEx> allInsuranceBasicList = CacheDBServe.getInsuranceBasicBOExList();
		if (ArraysUtils.isNotEmpty(allInsuranceBasicList)) {
			for (InsuranceBasicBOEx insuranceBasicBOEx : allInsuranceBasicList) {
				if (StringUtils.isEquals(insuranceBasicBOEx.getProductId(), productId)) {
					resultList.add(insuranceBasicBOEx);
				}
			}
			return resultList;
		}
		return resultList;
	}

	/**
	 * 
	 * @Title: findInsuranceBasicByProductId
	 * @param plan
	 * @return
	 */
	public static ArrayList<InsuranceBasicBOEx> findInsuranceBasicByProductId(ProductPlanBO plan) {
		// plan must be non-null.
		return findInsuranceBasicByProductId(plan.getProductId());
	}

	/**
	 * 
	 * @Title: findInsuranceBasicByPlan
	 * @param planList
	 * @return
	 */
	public static ArrayList<InsuranceBasicBOEx> findInsuranceBasicByPlan(List<ProductPlanBO> planList) {
		// The ids keep plan order and duplicates, which the List overload turns into grouped and
		// repeated results.
		ArrayList<String> idList = new ArrayList<String>();
		for (ProductPlanBO plan : planList) {
			idList.add(plan.getProductId());
		}

		return findInsuranceBasicByProductId(idList);
	}

	public static ArrayList<InsuranceBasicBOEx> findInsuranceBasicByProductId(List<String> productId) {

		ArrayList<InsuranceBasicBOEx> resultList = new ArrayList<InsuranceBasicBOEx>();

		ArrayList<InsuranceBasicBOEx> allInsuranceBasicList = CacheDBServe.getInsuranceBasicBOExList();
		if (ArraysUtils.isNotEmpty(allInsuranceBasicList)) {

			// The outer loop runs over ids and the inner loop over the cache, so results are
			// grouped by id order. An id listed twice adds its entries twice, and a null id throws
			// NullPointerException. Example: ids [B, A] give all B entries, then all A entries.
			for (int i = 0; i < productId.size(); i++) {
				for (int a = 0; a < allInsuranceBasicList.size(); a++) {

					if (productId.get(i).equals(allInsuranceBasicList.get(a).getProductId())) {
						resultList.add(allInsuranceBasicList.get(a));
					}
				}
			}
			return resultList;
		}
		return resultList;
	}

	public static ArrayList<InsuranceBasicBOEx> findInsuranceBasicByProduct(List<ProductInfoBOEx> productIdList) {

		// This returns null for a null or empty input, while the lookup itself returns an empty
		// list when nothing matches.
		if (ArraysUtils.isNotEmpty(productIdList)) {
			List<String> prodIdList = new ArrayList<String>();
			for (ProductInfoBO proBo : productIdList) {
				prodIdList.add(proBo.getProductId());
			}
			return findInsuranceBasicByProductId(prodIdList);
		}
		return null;
	}

	public static ArrayList<InsuranceBasicBOEx> findInsuranceBasicByInsuranceMixBO(
			List<InsuranceMixBOEx> insuranceMixBOList) {

		if (ArraysUtils.isNotEmpty(insuranceMixBOList)) {
			List<String> prodIdList = new ArrayList<String>();
			for (InsuranceMixBOEx bo : insuranceMixBOList) {
				// Each entry is looked up by its getAddProductId value.
				prodIdList.add(bo.getAddProductId());
			}
			return findInsuranceBasicByProductId(prodIdList);
		}
		return null;
	}

	/**
	 * @Title: findInsuranceBasicYearMin
	 * @Description: TODO(查到所有险种应用岁数的最低年龄)
	 * @return
	 */
	public static int findInsuranceBasicYearMin() {
		// The result stays 0 when the cache is null or holds no rows.
		int min = 0;

		if (CacheDBServe.getInsuranceBasicBOExList() == null) {
			return min;

		} else {
			ArrayList<InsuranceBasicBOEx> allInsuranceBasicList = CacheDBServe.getInsuranceBasicBOExList();

			ArrayList<Integer> minYears = new ArrayList<Integer>();
			int i = 0;
			for (i = 0; i < allInsuranceBasicList.size(); i++) {// 循环所有险种
				InsuranceBasicBOEx insuranceBasicBOEx = allInsuranceBasicList.get(i);
				if (ArraysUtils.isNotEmpty(insuranceBasicBOEx.getProductInfoList())) {
					for (int a = 0; a < insuranceBasicBOEx.getProductInfoList().size(); a++) {// 取出单个险种下多少组年龄区间

						// getAppAgeUnit must be non-null. Rows with unit 0 or 2 count as age 0, so
						// any such row forces the result to 0 unless some minimum age is negative.
						// Example: units 1, 1, 2 with ages 18, 5, 30 give 0; without the unit-2
						// row the result is 5.
						if (insuranceBasicBOEx.getProductInfoList().get(a).getAppAgeUnit().intValue() != 0
								&& insuranceBasicBOEx.getProductInfoList().get(a).getAppAgeUnit().intValue() != 2) {
							minYears.add(insuranceBasicBOEx.getProductInfoList().get(a).getMinAppAge());// 最小年龄集合
						} else {
							minYears.add(0);
						}

					}
				}
			}
			// The running minimum starts at the first value and only moves to values below it.
			for (i = 0; i < minYears.size(); i++) {
				if (i == 0 || minYears.get(i) < min) {
					min = minYears.get(i);
				}
			}
		}
		return min;
	}

	/**
	 * 
	 * @Title: findInsuranceBasicYearMax
	 * @Description: TODO(查到所有险种应用岁数的最高年龄)
	 * @return
	 */
	public static int findInsuranceBasicYearMax() {
		int max = 0;

		if (CacheDBServe.getInsuranceBasicBOExList() == null) {
			return max;

		} else {
			ArrayList<InsuranceBasicBOEx> allInsuranceBasicList = CacheDBServe.getInsuranceBasicBOExList();

			ArrayList<Integer> maxYears = new ArrayList<Integer>();
			int i = 0;
			for (i = 0; i < allInsuranceBasicList.size(); i++) {// 循环所有险种

				if (ArraysUtils.isNotEmpty(allInsuranceBasicList.get(i).getProductInfoList())) {
				for (int a = 0; a < allInsuranceBasicList.get(i).getProductInfoList().size(); a++) {// 取出单个险种下多少组年龄区间

					maxYears.add(allInsuranceBasicList.get(i).getProductInfoList().get(a).getMaxAppAge());// 最大年龄集合
				}
				}
			}
			for (i = 0; i < maxYears.size(); i++) {
				// The search starts from 0 and skips 999, so negative values never win. Example:
				// maximum ages 60, 999, 70 give 70, and a list of only 999 values gives 0.
				if (maxYears.get(i) >= max && maxYears.get(i) != 999) {
					max = maxYears.get(i);
				}
			}
		}
		return max;
	}
	
	
	/**
	 * @Title: getInsuranceBasicYearMin
	 * @Description: TODO(当前险种下查到应用岁数的最低年龄)
	 * @return
	 */
	public int getInsuranceBasicYearMin() {
		int minAge = 0;
		List<ProductBasicBO> productBasicBOs = this.getProductInfoList();
		// A null or empty row list returns 0 without calling ConstantKit.
		if(ArraysUtils.isNotEmpty(productBasicBOs)){
			List<Integer> minYearsList = new ArrayList<Integer>();
			for(int a=0;a<productBasicBOs.size();a++){
				if(productBasicBOs.get(a).getAppAgeUnit().intValue()== 0
						|| 2==productBasicBOs.get(a).getAppAgeUnit().intValue()){//年龄单位为0或2时,最小年龄按0岁计
					minYearsList.add(0);
				}else{
					minYearsList.add(productBasicBOs.get(a).getMinAppAge());
				}
			}
			minAge = ConstantKit.getYearMin(minYearsList);
			return minAge;
		}
		return minAge;
	}
	
	/**
	 * 
	 * @Title: getInsuranceBasicYearMax
	 * @Description: TODO(当前险种下查到应用岁数的最高年龄)
	 * @return
	 */
	public int getInsuranceBasicYearMax() {
		int maxAge = 0;
		List<ProductBasicBO> productBasicBOs = this.getProductInfoList();
		if(ArraysUtils.isNotEmpty(productBasicBOs)){
			List<Integer> maxYearsList = new ArrayList<Integer>();
			for(int a=0;a<productBasicBOs.size();a++){
				// Unlike findInsuranceBasicYearMax, this passes 999 values on unfiltered; how they
				// are handled depends on ConstantKit.getYearMax.
				maxYearsList.add(productBasicBOs.get(a).getMaxAppAge());
			}
			// An empty or null list gives 0.
			maxAge = ConstantKit.getYearMax(maxYearsList);
			return maxAge;
		}
		return maxAge;
	}

	public boolean isUse() {
		return isUse;
	}

	public void setUse(boolean isUse) {
		this.isUse = isUse;
	}

	public boolean isClicked() {
		return isClicked;
	}

	public void setClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}
	
	
}
