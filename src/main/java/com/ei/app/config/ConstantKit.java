/*
 * Static helpers for insurance proposal screens. They format money into 元 or 万 strings, map codes
 * to display text or drawable ids, and build the option lists and radio buttons for a product's
 * charge, coverage, payout age, payout term and payout way. Several period kinds share one int
 * list by packing each year into a band (bare, ×1000, ×1000000, ×1000000000), so removeSame can
 * de-duplicate and sort them together and the radio builders can decode the band back into text
 * and a tag. The remaining methods read session state from EIApplication (main product ids, their
 * addition products and the plan map) to collect plans and filter premium results, and look up
 * relation codes through DatabaseHelper.
 */
package com.ei.app.config;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evletix.intserv.eproposal.bmodel.insuscheme.PremiumComputeBO;
import com.evletix.intserv.eproposal.bmodel.insuscheme.ProductBasicBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.sys.shared.sqlite.DatabaseHelper;
import com.sys.util.ArraysUtils;
import com.sys.util.NumberUtils;
import com.sys.util.StringUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * 常量工具类
 * 
 */
public class ConstantKit {
	// 判断是否登陆
	public static boolean AUTH_LOGIN = false;

	// 是否吸烟(健康状况)
	public static String SMOKE = "1";
	public static String NOSMOKE = "2";

	// 性别 M:男，F:女
	public static String MALE = "M";
	/**
	 * MALE and FEMALE are compared against CustomerBO.getGender in the relation helpers below, so
	 * they must match the gender codes stored on customers.
	 */
	public static String FEMALE = "F";

	// 账户ID
	public static String accountIdFromCash = "SDZH01";// 现金账户
	/**
	 * checkAccountName compares against its own literal copies of these ids, not these fields, so
	 * a changed id must be changed there as well.
	 */
	public static String accountIdFromLever = "SDZH02";// 杠杆账户
	public static String accountIdFromInvest = "SDZH03";// 投资收益账户
	public static String accountIdFromLong = "SDZH04";// 长期收益账户

	// 投资风险
	public static final String ShareStateHigh = "H";// 高
	public static final String ShareStateMiddle = "M";// 中
	public static final String ShareStateLow = "L";// 低

	/**
	 * 精确到万
	 * 
	 * @param value
	 * @return
	 */
	@SuppressLint("NewApi")
	public static String checkFamily(int value, int inComeType) {
		String a = "";
		// The int is divided as a double, so 123456 gives 12.3456 rather than a truncated 12.
		Double b = value / Double.valueOf(10000.0);
		// Any value under 10000 in size (intValue is 0) always uses two decimals with the default
		// half-even rounding, e.g. 5000 gives "0.50". Larger values are floored: 123456 gives
		// "12.3" for type 1, "12.34" for type 0 and "12" for any other type.
		if (b.intValue() == 0) {
			DecimalFormat df = new DecimalFormat("0.00");
			a = df.format(b).toString();

		} else {
			if (inComeType == 1) {
				DecimalFormat df = new DecimalFormat("#.0");
				df.setRoundingMode(RoundingMode.FLOOR);
				a = df.format(b).toString();

			} else if (inComeType == 0) {
				DecimalFormat df = new DecimalFormat("0.00");
				df.setRoundingMode(RoundingMode.FLOOR);
				a = df.format(b).toString();
			} else {
				DecimalFormat df = new DecimalFormat("#");
				df.setRoundingMode(RoundingMode.FLOOR);
				a = df.format(b).toString();

			}

		}
		return a;
	}

	/**
	 * 精确到万
	 * 
	 * @param value
	 * @return
	 */
	public static String checkFamilyTwo(int value, int inComeType) {
		String a = "";
		Double b = value / Double.valueOf(10000.0);
		// Same banding as checkFamily, but with one decimal in the under-10000 and type 0 cases,
		// e.g. 5000 gives "0.5" and 123456 with type 0 gives "12.3".
		if (b.intValue() == 0) {
			DecimalFormat df = new DecimalFormat("0.0");
			a = df.format(b).toString();

		} else {
			if (inComeType == 1) {
				DecimalFormat df = new DecimalFormat("#.0");
				df.setRoundingMode(RoundingMode.FLOOR);
				a = df.format(b).toString();

			} else if (inComeType == 0) {
				DecimalFormat df = new DecimalFormat("0.0");
				df.setRoundingMode(RoundingMode.FLOOR);
				a = df.format(b).toString();
			} else {
				DecimalFormat df = new DecimalFormat("#");
				df.setRoundingMode(RoundingMode.FLOOR);
				a = df.format(b).toString();

			}

		}
		return a;
	}

	/**
	 * 判断四个账户
	 */
	public static String checkAccountName(String str) {
		String accountName = "";
		// An unknown id returns the empty string, and a null id throws NullPointerException from
		// equals.
		if (str.equals("SDZH01"))
			accountName = "现金账户";
		else if (str.equals("SDZH02"))
			accountName = "杠杆账户";
		else if (str.equals("SDZH03"))
			accountName = "投资收益账户";
		else if (str.equals("SDZH04"))
			accountName = "长期收益账户";

		return accountName;
	}

	// 占家庭收入的比例
	public static int checkFamilyIncomePrecent(String str) {
		int precnet = 0;
		if ("20".equals(str)) {
			// Returns a drawable resource id, or 0 when the ratio is not one of "20", "30" or
			// "40".
			precnet = R.drawable.account_four_twenty_percent;
		} else if ("30".equals(str)) {
			precnet = R.drawable.account_four_thirty_percent;
		} else if ("40".equals(str)) {
			precnet = R.drawable.account_four_forty_percent;
		}
		return precnet;
	}

	/**
	 * 缴费期文字
	 * 
	 * @param period
	 * @param year
	 * @return
	 */
	public static String checkChargePeriod(int period, int year) {
		String str = "";
		// Period 1 is single payment; period 2 with year 30 gives "缴30年"; any other period gives
		// the empty string.
		if (1 == period) {
			str = "趸 缴";
		} else if (2 == period) {
			str = "缴" + year + "年";
		}
		return str;
	}

	/**
	 * 保障金额
	 * 
	 * @param monery
	 * @return
	 */
	@SuppressLint("NewApi")
	public static String checkInsuranceMonery(Double monery) {
		String str = "";

		// Up to 10000 the amount stays in 元 with one floored decimal, e.g. 8888.88 gives
		// "8888.8\n元". Above that it is divided into 万 with two floored decimals, e.g. 25000 gives
		// "2.50\n万元". A null argument throws when unboxed.
		if (monery <= 10000) {
			DecimalFormat df = new DecimalFormat("#.0");
			df.setRoundingMode(RoundingMode.FLOOR);
			str = df.format(monery).toString() + "\n" + "元";

		} else if (monery > 10000) {
			DecimalFormat df = new DecimalFormat("#.00");
			df.setRoundingMode(RoundingMode.FLOOR);
			str = df.format(monery / 10000).toString() + "\n" + "万元";
		}
		return str;
	}

	/**
	 * 保费
	 * 
	 * @param pennum
	 * @return
	 */
	public static String checkInsurancePremium(Double pennum) {
		return NumberUtils.commonFormatNumStr(NumberUtils.common, pennum);
	}

	/**
	 * 保费左侧列表
	 * 
	 * @param pennum
	 * @return
	 */
	public static String checkInsurancePremium1(Double pennum) {
		return NumberUtils.commonFormatNumStr(NumberUtils.commonDD, pennum)
				+ "元";
	}

	/**
	 * 取出数字并去掉最后两位
	 * 
	 * @param total
	 * @return
	 */
	public static String checkInsurance(String total) {
		// Every non-digit is stripped before the last two characters are dropped, so "12,345.00元"
		// becomes "1234500" and then "12345". The input must carry at least two digits or
		// substring throws.
		String regEx = "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		String num = p.matcher(total).replaceAll("").trim();
		return num.substring(0, num.length() - 2);
	}

	/**
	 * 万以内单位为元
	 * 
	 * @param d
	 * @return
	 */
	public static String checkInsurancePremium3(Double d) {
		return NumberUtils.commonFormatNumStr(NumberUtils.commonDD, d);
	}

	public static String checkInsuranceAmount(Double d) {
		// The amount is converted to 万 before formatting, so 250000 is formatted as 25.
		d /= 10000;
		return NumberUtils.commonFormatNumStr(NumberUtils.common, d);
	}

	/**
	 * 险种图片
	 * 
	 * @param symid
	 * @return
	 */
	public static int checkInsuranceType(String symid) {
		// Maps category codes "1" to "5" to item drawables; any other code, including null,
		// returns 0.
		int ch = 0;
		if ("1".equals(symid)) {
			ch = R.drawable.account_four_analyse_item_health;
		} else if ("2".equals(symid)) {
			ch = R.drawable.account_four_analyse_item_old;
		} else if ("3".equals(symid)) {
			ch = R.drawable.account_four_analyse_item_ensure;
		} else if ("4".equals(symid)) {
			ch = R.drawable.account_four_analyse_item_child;
		} else if ("5".equals(symid)) {
			ch = R.drawable.account_four_analyse_item_monery;
		}
		return ch;
	}

	/**
	 * 保险公司logo
	 * 
	 * @param proname
	 * @return
	 */
	public static int checkInsuranceCompany(String proname) {
		// A fixed set of insurer short names maps to logo drawables; any other name, including
		// null, falls back to defaultlog.
		int i = 0;
		if ("太平".equals(proname)) {
			i = R.drawable.taiping;
		} else if ("国寿".equals(proname)) {
			i = R.drawable.guoshou;
		} else if ("平安".equals(proname)) {
			i = R.drawable.pingan;
		} else if ("太保".equals(proname)) {
			i = R.drawable.taibao;
		} else if ("人保".equals(proname)) {
			i = R.drawable.renbao;
		} else if ("泰康".equals(proname)) {
			i = R.drawable.taikang;
		} else if ("新华".equals(proname)) {
			i = R.drawable.xinhua;
		} else if ("合众".equals(proname)) {
			i = R.drawable.hezong;
		} else if ("友邦".equals(proname)) {
			i = R.drawable.youbang;
		} else if ("中宏".equals(proname)) {
			i = R.drawable.zhonghong;
		} else if ("大都会".equals(proname)) {
			i = R.drawable.daduhui;
		} else if ("信诚".equals(proname)) {
			i = R.drawable.xinchen;
		} else if ("安联".equals(proname)) {
			i = R.drawable.anlian;
		} else {
			i = R.drawable.defaultlog;
		}
		return i;
	}

	/**
	 * 获取最小值
	 * 
	 * @param years
	 * @return
	 */
	public static Integer getYearMin(List<Integer> years) {
		// Despite the variable name, this tracks the smallest value. An empty list throws from
		// get(0), and a null element throws when unboxed.
		int max = years.get(0);
		for (int i = 0; i < years.size(); i++) {
			if (max >= years.get(i)) {
				max = years.get(i);
			}
		}
		return max;
	}

	/**
	 * 获取最大值
	 * 
	 * @param years
	 * @return
	 */
	public static Integer getYearMax(List<Integer> years) {
		// Returns the largest value; an empty list throws from get(0).
		int max = years.get(0);
		for (int i = 0; i < years.size(); i++) {
			if (max <= years.get(i)) {
				max = years.get(i);

			}
		}
		return max;
	}

	/**
	 * 去除list中的重复数据并且升序
	 * 
	 * @param listStr
	 * @return
	 */
	public static List<Integer> removeSame(List<Integer> listStr) {
		// The first occurrence of each value is kept and the result is then sorted ascending, e.g.
		// [3000, -1, 3000, 0] becomes [-1, 0, 3000]. The contains check on a LinkedList makes the
		// scan quadratic in list size.
		List<Integer> list = new LinkedList<Integer>();
		for (int i = 0; i < listStr.size(); i++) {
			if (!list.contains(listStr.get(i))) {
				list.add(listStr.get(i));
			}
		}

		// sortArrayList is an instance method, so a throwaway ConstantKit is built only to obtain
		// the comparator; the raw Comparator type is why this sort is unchecked.
		Comparator comp = new ConstantKit().sortArrayList(); // 自定义的排序规则
		Collections.sort(list, comp); // 利用自定义的排序规则

		return list;
	}

	/**
	 * @description: 升序排序
	 * @return
	 */
	public Comparator<Integer> sortArrayList() {
		return new Comparator<Integer>() {
			@Override
			public int compare(Integer str1, Integer str2) {
				// Natural Integer order; a null element throws NullPointerException.
				return str1.compareTo(str2);
			}
		};
	}

	// 计算方式数字变换为字符
	public static String wayNumToStr(int i) {
		String name = "";
		// Inverse of wayStrToNum for codes 1 to 6; any other code gives the empty string.
		switch (i) {
		case 1:
			name = "年";
			break;
		case 2:
			name = "半年";
			break;
		case 3:
			name = "季";
			break;
		case 4:
			name = "月";
			break;
		case 5:
			name = "趸";
			break;
		case 6:
			name = "年金";
			break;
		}
		return name;

	}

	// 字符串转换为数字（计算方式）
	public static int wayStrToNum(String str) {
		int i = 0;
		// Inverse of wayNumToStr; unknown text returns 0 and null text throws
		// NullPointerException.
		if (str.equals("年")) {
			i = 1;
		} else if (str.equals("半年")) {
			i = 2;
		} else if (str.equals("季")) {
			i = 3;
		} else if (str.equals("月")) {
			i = 4;
		} else if (str.equals("趸")) {
			i = 5;
		} else if (str.equals("年金")) {
			i = 6;
		}
		return i;

	}

	/**
	 * map 按key升序
	 * 
	 * @param map
	 * @return
	 */
	public static Map<String, String> sortMapByKey(Map<String, String> map) {
		// Null or empty input returns null rather than an empty map, so callers must null-check.
		if (map == null || map.isEmpty()) {
			return null;
		}
		Map<String, String> sortMap = new TreeMap<String, String>(
				new MapKeyComparator());

		sortMap.putAll(map);

		return sortMap;
	}

	/**
	 * Plain lexicographic String order, so a key "10" sorts before "9"; a null key throws.
	 */
	static class MapKeyComparator implements Comparator<String> {

		@Override
		public int compare(String str1, String str2) {

			return str1.compareTo(str2);
		}
	}

	/**
	 * 根据缴费期获取保障期数据
	 * 
	 * @param productBasicBOs
	 *            产品基础配置信息
	 * @param chargePeriod
	 *            缴费期
	 * @param chargeYear
	 *            缴费年期
	 * @return
	 */
	public static ArrayList<Integer> getProtectData(
			ArrayList<ProductBasicBO> productBasicBOs, int chargePeriod,
			int chargeYear) {
		// The output keeps the row order and any duplicates of productBasicBOs; rows with a
		// coverage period outside 1 to 5 add nothing.
		ArrayList<Integer> protectDatas = new ArrayList<Integer>();
		for (int i = 0; i < productBasicBOs.size(); i++) {
			ProductBasicBO productBasicBO = productBasicBOs.get(i);
			if (productBasicBO.getChargePeriod() == chargePeriod
					&& productBasicBO.getChargeYear() == chargeYear) {
				// Coverage is packed the same way. Period 1 becomes -1 (终), 2 becomes year×1000, 3
				// is the bare year, 4 is year×1000000 and 5 is year×1000000000. For example, period 2 with year 30 gives
				// 30000. Only rows matching both charge period and charge year count.
				if (productBasicBO.getCoveragePeriod() == 1) {
					protectDatas.add(-1);
				} else if (productBasicBO.getCoveragePeriod() == 2) {
					protectDatas.add(productBasicBO.getCoverageYear() * 1000);
				} else if (productBasicBO.getCoveragePeriod() == 3) {
					protectDatas.add(productBasicBO.getCoverageYear());
				} else if (productBasicBO.getCoveragePeriod() == 4) {
					protectDatas.add(productBasicBO.getCoverageYear() * 1000000);
				} else if (productBasicBO.getCoveragePeriod() == 5) {
					protectDatas
							.add(productBasicBO.getCoverageYear() * 1000000000);
				}
			}
		}
		return protectDatas;
	}

	/*
	 * 根据缴费期和保障期，保障年
	 */
	public static ArrayList<Integer> getPayAgeData(
			ArrayList<ProductBasicBO> productBasicBOs, ProductBasicBO basicBO) {
		// Rows must match basicBO on charge period, charge year, coverage period and coverage year
		// and have a nonzero pay period. The pay year is packed by pay period: 1 bare, 2 ×1000, 3
		// ×1000000, 4 ×1000000000. For example, pay period 2 with pay year 60 gives 60000.
		ArrayList<Integer> payAgeDatas = new ArrayList<Integer>();
		for (int i = 0; i < productBasicBOs.size(); i++) {
			ProductBasicBO productBasicBO = productBasicBOs.get(i);
			if (productBasicBO.getChargePeriod() == basicBO.getChargePeriod()
					&& productBasicBO.getChargeYear() == basicBO
							.getChargeYear()
					&& productBasicBO.getCoveragePeriod() == basicBO
							.getCoveragePeriod()
					&& productBasicBO.getCoverageYear() == basicBO
							.getCoverageYear()
					&& productBasicBO.getPayPeriod() != 0) {
				switch (productBasicBO.getPayPeriod()) {
				case 1:
					payAgeDatas.add(productBasicBO.getPayYear());
					break;
				case 2:
					payAgeDatas.add(productBasicBO.getPayYear() * 1000);
					break;
				case 3:
					payAgeDatas.add(productBasicBO.getPayYear() * 1000000);
					break;
				case 4:
					payAgeDatas.add(productBasicBO.getPayYear() * 1000000000);
					break;
				}
			}
		}
		return payAgeDatas;
	}

	/*
	 * 获取领取期限
	 */
	public static ArrayList<Integer> getDeadlineData(
			ArrayList<ProductBasicBO> productBasicBOs, ProductBasicBO basicBO) {
		// The end year is packed by pay end: 1 bare, 2 ×1000, 3 ×1000000. For example, pay end 3
		// with end year 20 gives 20000000; rows with any other pay end add nothing.
		ArrayList<Integer> deadlineDatas = new ArrayList<Integer>();
		for (int i = 0; i < productBasicBOs.size(); i++) {
			ProductBasicBO productBasicBO = productBasicBOs.get(i);
			// When basicBO has no pay period or pay year chosen yet, rows match on the charge and
			// coverage fields only; otherwise pay period and pay year must match too. The check
			// reads only basicBO, so the same branch is taken for every row.
			if (basicBO.getPayPeriod() == null || basicBO.getPayYear() == null) {
				if (productBasicBO.getChargePeriod() == basicBO
						.getChargePeriod()
						&& productBasicBO.getChargeYear() == basicBO
								.getChargeYear()
						&& productBasicBO.getCoveragePeriod() == basicBO
								.getCoveragePeriod()
						&& productBasicBO.getCoverageYear() == basicBO
								.getCoverageYear()
						&& productBasicBO.getPayEnd() != 0) {
					switch (productBasicBO.getPayEnd()) {
					case 1:
						deadlineDatas.add(productBasicBO.getEndYear());
						break;
					case 2:
						deadlineDatas.add(productBasicBO.getEndYear() * 1000);
						break;
					case 3:
						deadlineDatas
								.add(productBasicBO.getEndYear() * 1000000);
						break;
					}
				}
			} else {
				if (productBasicBO.getChargePeriod() == basicBO
						.getChargePeriod()
						&& productBasicBO.getChargeYear() == basicBO
								.getChargeYear()
						&& productBasicBO.getCoveragePeriod() == basicBO
								.getCoveragePeriod()
						&& productBasicBO.getCoverageYear() == basicBO
								.getCoverageYear()
						&& productBasicBO.getPayPeriod() == basicBO
								.getPayPeriod()
						&& productBasicBO.getPayYear() == basicBO.getPayYear()
						&& productBasicBO.getPayEnd() != 0) {
					switch (productBasicBO.getPayEnd()) {
					case 1:
						deadlineDatas.add(productBasicBO.getEndYear());
						break;
					case 2:
						deadlineDatas.add(productBasicBO.getEndYear() * 1000);
						break;
					case 3:
						deadlineDatas
								.add(productBasicBO.getEndYear() * 1000000);
						break;
					}
				}
			}
		}
		return deadlineDatas;
	}

	/**
	 * 获取领取方式
	 * 
	 * @param productBasicBOs
	 * @param basicBO
	 * @return
	 */
	public static ArrayList<Integer> getWayData(
			ArrayList<ProductBasicBO> productBasicBOs, ProductBasicBO basicBO) {
		// Unlike the other getters, charge fields are never compared here, and the raw pay type
		// code is returned without packing, with duplicates kept.
		ArrayList<Integer> wayDatas = new ArrayList<Integer>();
		for (int i = 0; i < productBasicBOs.size(); i++) {
			ProductBasicBO productBasicBO = productBasicBOs.get(i);
			if (basicBO.getPayPeriod() == null || basicBO.getPayYear() == null
					|| basicBO.getPayEnd() == null || basicBO.getEndYear() == null) {
				// This branch is taken when any of basicBO's four pay fields is null. It still
				// needs pay end and end year on basicBO, so with either of those null nothing is
				// added.
				if (basicBO.getPayEnd() != null && basicBO.getEndYear() !=null && productBasicBO.getCoveragePeriod() == basicBO
						.getCoveragePeriod()
						&& productBasicBO.getCoverageYear() == basicBO
								.getCoverageYear()
						&& productBasicBO.getPayEnd() == basicBO.getPayEnd()
						&& productBasicBO.getEndYear() == basicBO.getEndYear()
						&& productBasicBO.getPayType() != 0) {
					wayDatas.add(productBasicBO.getPayType());
				}
			} else {
				// With all pay fields chosen, a row must match coverage, pay period, pay year, pay
				// end and end year and have a nonzero pay type.
				if (productBasicBO.getCoveragePeriod() == basicBO
						.getCoveragePeriod()
						&& productBasicBO.getCoverageYear() == basicBO
								.getCoverageYear()
						&& productBasicBO.getPayPeriod() == basicBO
								.getPayPeriod()
						&& productBasicBO.getPayYear() == basicBO.getPayYear()
						&& productBasicBO.getPayEnd() == basicBO.getPayEnd()
						&& productBasicBO.getEndYear() == basicBO.getEndYear()
						&& productBasicBO.getPayType() != 0) {
					wayDatas.add(productBasicBO.getPayType());
				}
			}
		}

		return wayDatas;
	}

	/**
	 * 比较两个Integer的值是否相等
	 */
	private boolean isEquse(Integer a, Integer b) {
		// Returns false when either side is null; otherwise compares by intValue, so two distinct
		// Integer objects holding the same number are equal.
		if (a == null || b == null)
			return false;
		else if (a.intValue() == b.intValue()) {
			return true;
		}
		return false;

	}

	/**
	 * 设置产品的缴费期，保障期，领取期限，领取年龄,领取方式values
	 * 
	 * @param planBo
	 * @return
	 */
	public static HashMap<String, String> setProductPlanMap(ProductPlanBO planBo) {
		// The keys are the same labels that setRadioButtonId and the radio builders use, and the
		// builders pre-check a button whose text equals the value stored here. Charge period 1
		// stores "趸", matching the text addPayYearRadio gives the value 0. Other values are plain
		// years, and a null field is stored as the text "null".
		ProductBasicBO basicBo = planBo.getProductBasicBO();
		HashMap<String, String> planMap = new HashMap<String, String>();
		if (basicBo.getChargePeriod() == 1) {
			planMap.put("缴费期", "趸");
		} else {
			planMap.put("缴费期", basicBo.getChargeYear() + "");
		}
		planMap.put("保障期", basicBo.getCoverageYear() + "");
		planMap.put("领取年龄", basicBo.getPayYear() + "");
		planMap.put("领取期限", basicBo.getEndYear() + "");
		planMap.put("领取方式", basicBo.getPayType() + "");
		return planMap;
	}

	/**
	 * 设置button的id
	 * 
	 * @param str
	 * @param position
	 * @return
	 */
	public static Integer setRadioButtonId(String str, int position) {
		// Each label adds its own base: 缴费期 1000, 保障期 2000, 领取年龄 3000, 领取期限 4000, 领取方式 5000. For
		// example, ("保障期", 3) gives 2003. An unknown label gives 0, and the ranges stay apart only
		// while position is below 1000.
		int id = 0;
		if (str.equals("缴费期")) {
			id = position + 1000;
		} else if (str.equals("保障期")) {
			id = position + 2000;
		} else if (str.equals("领取年龄")) {
			id = position + 3000;
		} else if (str.equals("领取期限")) {
			id = position + 4000;
		} else if (str.equals("领取方式")) {
			id = position + 5000;
		}
		return id;
	}

	/**
	 * 获取button的id
	 * 
	 * @param str
	 * @param position
	 * @return
	 */
	public static Integer getRadioButtonId(String str, int position) {
		// Inverse of setRadioButtonId; here position carries the view id, so ("保障期", 2003) gives
		// 3.
		int id = 0;
		if (str.equals("缴费期")) {
			id = position - 1000;
		} else if (str.equals("保障期")) {
			id = position - 2000;
		} else if (str.equals("领取年龄")) {
			id = position - 3000;
		} else if (str.equals("领取期限")) {
			id = position - 4000;
		} else if (str.equals("领取方式")) {
			id = position - 5000;
		}
		return id;
	}

	/**
	 * The charge year is packed by charge period: 1 gives 0, 2 ×1000, 4 gives -1, 5 ×1000000 and 6
	 * ×1000000000. Period 3 is left to getPayAges. After removeSame the list starts with -1, then
	 * 0, then the bands ascending; periods 1, 2/10 and 2/20 give [0, 10000, 20000].
	 */
	public static List<Integer> getPayYears(List<ProductBasicBO> listBasicBOs) {
		List<Integer> years = new ArrayList<Integer>();
		for (int i = 0; i < listBasicBOs.size(); i++) {
			ProductBasicBO paBasicBO = listBasicBOs.get(i);
			if (paBasicBO.getChargePeriod() == 1) {
				years.add(0);
			} else if (paBasicBO.getChargePeriod() == 2) {
				years.add(paBasicBO.getChargeYear() * 1000);
			} else if (paBasicBO.getChargePeriod() == 4) {
				years.add(-1);
			} else if (paBasicBO.getChargePeriod() == 5) {
				years.add(paBasicBO.getChargeYear() * 1000000);
			} else if (paBasicBO.getChargePeriod() == 6) {
				years.add(paBasicBO.getChargeYear() * 1000000000);
			}
		}
		return removeSame(years);
	}

	/**
	 * Only charge period 3 rows are kept, as bare charge years, de-duplicated and sorted
	 * ascending.
	 */
	public static List<Integer> getPayAges(List<ProductBasicBO> listBasicBOs) {
		List<Integer> ages = new ArrayList<Integer>();
		for (int i = 0; i < listBasicBOs.size(); i++) {
			ProductBasicBO paBasicBO = listBasicBOs.get(i);
			if (paBasicBO.getChargePeriod() == 3) {
				ages.add(paBasicBO.getChargeYear());
			}
		}
		return removeSame(ages);
	}

	/**
	 * 添加缴费期RadionButton
	 * 
	 * @param insuranceYears
	 * @param radioGroupPay
	 * @return
	 */
	public static RadioGroup addPayYearRadio(List<Integer> insuranceYears,
			RadioGroup radioGroupPay, LayoutInflater mInflater,
			HashMap<String, String> productPlanmap) {
		// The group is cleared first, so calling this again rebuilds it rather than appending.
		radioGroupPay.removeAllViews();
		for (int i = 0; i < insuranceYears.size(); i++) {
			RadioButton radio = (RadioButton) mInflater.inflate(
					R.layout.el_product_config_calculate_radio, null);
			radio.setId(setRadioButtonId("缴费期", i));
			int payType = insuranceYears.get(i);
			// Only values up to 0 or from 1000 up get a button, so bare years 1 to 999 are
			// skipped. The tags restore the charge period packed by getPayYears: negative gives 4,
			// 0 gives 1, the ×1000 band 2, the ×1000000 band 5 and from 1000000000 up 6. For
			// example, 20000 shows "20" with tag 2.
			if (payType <= 0 || payType >= 1000) {
				if (payType < 0) {
					radio.setText("终");
					radio.setTag(4);
				} else if (payType == 0) {
					radio.setText("趸");
					radio.setTag(1);
				} else if (payType >= 1000 && payType < 1000000) {
					radio.setText(payType / 1000 + "");
					radio.setTag(2);
				} else if (payType >= 1000000 && payType < 1000000000) {
					radio.setText(payType / 1000000 + "");
					radio.setTag(5);
				} else if (payType >= 1000000000) {
					radio.setText(payType / 1000000000 + "");
					radio.setTag(6);
				}
				radioGroupPay.addView(radio, i);
				// A button is pre-checked when its text equals the plan's 缴费期 value; the check is
				// by the id set above.
				if (productPlanmap != null) {
					if (radio.getText().equals(productPlanmap.get("缴费期"))) {
						radioGroupPay.check(setRadioButtonId("缴费期", i));
					}
				}
			}

		}
		return radioGroupPay;
	}

	/**
	 * 添加年龄的RadioButtons
	 * 
	 * @param insuranceYears
	 * @param radioGroupPay
	 * @return
	 */
	public static RadioGroup addPayAgesRadio(List<Integer> insuranceYears,
			RadioGroup radioGroupPay, LayoutInflater mInflater,
			HashMap<String, String> productPlanmap) {
		// Each age is shown bare with tag 3, the charge period that getPayAges keeps. Ids use the
		// 缴费期 base, the same range as addPayYearRadio, and pre-checking compares against the
		// plan's 缴费期 value.
		radioGroupPay.removeAllViews();
		for (int i = 0; i < insuranceYears.size(); i++) {
			RadioButton radio = (RadioButton) mInflater.inflate(
					R.layout.el_product_config_calculate_radio, null);
			radio.setId(setRadioButtonId("缴费期", i));
			int payType = insuranceYears.get(i);
			radio.setText(payType + "");
			radio.setTag(3);
			radioGroupPay.addView(radio, i);
			if (productPlanmap != null) {
				if (radio.getText().equals(productPlanmap.get("缴费期"))) {
					radioGroupPay.check(setRadioButtonId("缴费期", i));
				}
			}

		}
		return radioGroupPay;
	}

	public static RadioGroup addProtectYearsRadio(List<Integer> protectYears,
			RadioGroup radioGroupProtect, LayoutInflater mInflater,
			HashMap<String, String> productPlanmap) {
		// Cleared first so the coverage options are rebuilt from protectYears alone.
		radioGroupProtect.removeAllViews();
		for (int i = 0; i < protectYears.size(); i++) {
			RadioButton rbProtect = (RadioButton) mInflater.inflate(
					R.layout.el_product_config_calculate_radio, null);
			rbProtect.setId(setRadioButtonId("保障期", i));
			int protect = protectYears.get(i);
			// Tags restore the coverage period: -1 gives 1, the ×1000 band gives 2, the ×1000000
			// band gives 4 and values from 1000000000 up give 5. Bare years from 0 to 999 get
			// neither text nor tag here. addProtectAgesRadio shows those with tag 3.
			if (protect < 0) {
				rbProtect.setText("终");
				rbProtect.setTag(1);
			} else if (protect >= 1000 && protect < 1000000) {
				rbProtect.setText(protect / 1000 + "");
				rbProtect.setTag(2);
			} else if (protect >= 1000000 && protect < 1000000000) {
				rbProtect.setText(protect / 1000000 + "");
				rbProtect.setTag(4);
			} else if (protect >= 1000000000) {
				rbProtect.setText(protect / 1000000000 + "");
				rbProtect.setTag(5);
			}
			radioGroupProtect.addView(rbProtect, i);
			if (productPlanmap != null) {
				if (rbProtect.getText().equals(productPlanmap.get("保障期"))) {
					radioGroupProtect.check(setRadioButtonId("保障期", i));
				}
			}
		}
		return radioGroupProtect;
	}

	public static RadioGroup addProtectAgesRadio(List<Integer> protectAges,
			RadioGroup radioGroupProtect, LayoutInflater mInflater,
			HashMap<String, String> productPlanmap) {
		// Unlike addProtectYearsRadio, the group is not cleared, and each button is inserted at
		// index i. If the group already holds buttons, the age buttons land ahead of them.
		for (int i = 0; i < protectAges.size(); i++) {
			RadioButton rbProtect = (RadioButton) mInflater.inflate(
					R.layout.el_product_config_calculate_radio, null);
			rbProtect.setId(setRadioButtonId("保障期", i));
			int protect = protectAges.get(i);
			rbProtect.setText(protect + "");
			rbProtect.setTag(3);
			radioGroupProtect.addView(rbProtect, i);
			if (productPlanmap != null) {
				if (rbProtect.getText().equals(productPlanmap.get("保障期"))) {
					radioGroupProtect.check(setRadioButtonId("保障期", i));
				}
			}
		}
		return radioGroupProtect;
	}

	public static RadioGroup addPayAgeYearsRadio(List<Integer> ages,
			RadioGroup radioGroupAges, LayoutInflater mInflater,
			HashMap<String, String> productPlanmap) {
		// Returns radioGroupAges as given; no other argument is read.
		return radioGroupAges;
	}

	/**
	 * 获取所有的ProductPlanBO对象
	 * 
	 */
	public static List<ProductPlanBO> getAllProductPlanBos() {
		// Each session main product id is followed by the ids of its addition products, and each
		// id is then looked up in the session plan map. Ids without a plan are skipped. An id
		// listed twice yields its plan twice.
		List<ProductPlanBO> listBos = new ArrayList<ProductPlanBO>();
		List<String> allProIds = new ArrayList<String>();

		// The session list is fetched from EIApplication on every pass rather than cached.
		for (int i = 0; i < EIApplication.getInstance()
				.getSessionCarMainProductList().size(); i++) {

			String mainProId = EIApplication.getInstance()
					.getSessionCarMainProductList().get(i);
			allProIds.add(mainProId);
			List<InsuranceBasicBOEx> listBasicBOExs = EIApplication
					.getInstance().getSessionCarMainProAdditionProdMap()
					.get(mainProId);

			if (listBasicBOExs != null && listBasicBOExs.size() > 0) {
				for (int a = 0; a < listBasicBOExs.size(); a++) {
					InsuranceBasicBOEx basicBOEx = listBasicBOExs.get(a);
					allProIds.add(basicBOEx.getProductId());
				}
			}
		}

		for (int i = 0; i < allProIds.size(); i++) {
			ProductPlanBO planBO = EIApplication.getInstance()
					.getSessionProPlanMap().get(allProIds.get(i));
			if (planBO != null) {
				listBos.add(planBO);
			}

		}
		return listBos;
	}

	public static String getHolderRelationName(String insuranceRelation,
			CustomerBO holderCustomerBo) {
		// Returns the holder's relation as seen from the other party. A parent (父 or 母) gives 女 or
		// 子 by the holder's gender, 妻 and 夫 swap, a child (子 or 女) gives 母 or 父 by gender, and 本人
		// stays 本人. A null holder, an unmatched relation or a gender other than M or F gives the
		// empty string.
		String result = "";
		if (holderCustomerBo != null) {
			if (StringUtils.isEquals(insuranceRelation, "父")
					|| StringUtils.isEquals(insuranceRelation, "母")) {
				if (StringUtils.isEquals(holderCustomerBo.getGender(), ConstantKit.FEMALE)) {
					result = "女";
				} else if (StringUtils.isEquals(holderCustomerBo.getGender(),ConstantKit.MALE)) {
					result = "子";
				}
			} else if (StringUtils.isEquals(insuranceRelation, "妻")) {
				result = "夫";
			} else if (StringUtils.isEquals(insuranceRelation, "夫")) {
				result = "妻";
			} else if (StringUtils.isEquals(insuranceRelation, "子")
					|| StringUtils.isEquals(insuranceRelation, "女")) {
				if (StringUtils.isEquals(holderCustomerBo.getGender(), ConstantKit.FEMALE)) {
					result = "母";
				} else if (StringUtils.isEquals(holderCustomerBo.getGender(),ConstantKit.MALE)) {
					result = "父";
				}
			} else if (StringUtils.isEquals(insuranceRelation, "本人")) {
				result = "本人";

			}
		}
		return result;
	}

	public static String getHolderRelationCode(String insuranceRelation,
			CustomerBO holderCustomerBo) {
		String result = "";
		if (holderCustomerBo != null) {
			// Uses the same inversion as getHolderRelationName but resolves the inverted
			// description to RELA_ID through a bound query parameter. 本人 is not handled here, so
			// it returns the empty string.
			StringBuffer sqlBuf = new StringBuffer(
					"select RELA_ID from EIS_AGN_RELA_CODE_ZY where DESCRIPTION = ?");

			if (StringUtils.isEquals(insuranceRelation, "父")
					|| StringUtils.isEquals(insuranceRelation, "母")) {
				if (StringUtils.isEquals(holderCustomerBo.getGender(), ConstantKit.FEMALE)) {
					result = DatabaseHelper.getSimpleData(sqlBuf.toString(),
							"女");
				} else if (StringUtils.isEquals(holderCustomerBo.getGender(), ConstantKit.MALE)) {
					result = DatabaseHelper.getSimpleData(sqlBuf.toString(),
							"子");
				}
			} else if (StringUtils.isEquals(insuranceRelation, "妻")) {
				result = DatabaseHelper.getSimpleData(sqlBuf.toString(), "夫");
			} else if (StringUtils.isEquals(insuranceRelation, "夫")) {
				result = DatabaseHelper.getSimpleData(sqlBuf.toString(), "妻");
			} else if (StringUtils.isEquals(insuranceRelation, "子")
					|| StringUtils.isEquals(insuranceRelation, "女")) {
				if (StringUtils.isEquals(holderCustomerBo.getGender(), ConstantKit.FEMALE)) {
					result = DatabaseHelper.getSimpleData(sqlBuf.toString(),
							"母");
				} else if (StringUtils.isEquals(holderCustomerBo.getGender(), ConstantKit.MALE)) {
					result = DatabaseHelper.getSimpleData(sqlBuf.toString(),
							"父");
				}
			}
		}
		return result;
	}

	/**
	 * No inversion here: the relation text itself is looked up, for the six family labels only.
	 * The customer is only null-checked and its fields are not read.
	 */
	public static String getInsureRelationCode(String insuranceRelation,
			CustomerBO insureCustomerBo) {
		String result = "";
		if (insureCustomerBo != null) {
			StringBuffer sqlBuf = new StringBuffer(
					"select RELA_ID from EIS_AGN_RELA_CODE_ZY where DESCRIPTION = ?");

			if (StringUtils.isEquals(insuranceRelation, "父")) {
				result = DatabaseHelper.getSimpleData(sqlBuf.toString(), "父");
			} else if (StringUtils.isEquals(insuranceRelation, "母")) {
				result = DatabaseHelper.getSimpleData(sqlBuf.toString(), "母");
			} else if (StringUtils.isEquals(insuranceRelation, "妻")) {
				result = DatabaseHelper.getSimpleData(sqlBuf.toString(), "妻");
			} else if (StringUtils.isEquals(insuranceRelation, "夫")) {
				result = DatabaseHelper.getSimpleData(sqlBuf.toString(), "夫");
			} else if (StringUtils.isEquals(insuranceRelation, "子")) {
				result = DatabaseHelper.getSimpleData(sqlBuf.toString(), "子");
			} else if (StringUtils.isEquals(insuranceRelation, "女")) {
				result = DatabaseHelper.getSimpleData(sqlBuf.toString(), "女");
			}

		}
		return result;
	}

	/**
	 * @return
	 * @description 过滤保费试算结果
	 */
	public static ArrayList<InsuranceBasicBOEx> getPremiumComputeList(
			List<PremiumComputeBO> argPremiumComputeBOList) {
		// Null input returns null, and so does finding no main product records. Otherwise the main
		// products whose id appears in the premium results are kept in the order
		// findInsuranceBasicByProductId returns them, so an empty result list gives an empty list.
		ArrayList<InsuranceBasicBOEx> mainProductList = null;
		if (argPremiumComputeBOList != null) {
			ArrayList<InsuranceBasicBOEx> mainProductBasicBoList = InsuranceBasicBOEx
					.findInsuranceBasicByProductId(EIApplication.getInstance()
							.getSessionCarMainProductList());
			if (!ArraysUtils.isEmpty(mainProductBasicBoList)) {
				mainProductList = new ArrayList<InsuranceBasicBOEx>();
				for (InsuranceBasicBOEx mainInsuranceBasicBOEx : mainProductBasicBoList) {
					// 判断检查结果集中是否存在此产品Id
					if (isExit(mainInsuranceBasicBOEx.getProductId(),
							argPremiumComputeBOList)) {
						mainProductList.add(mainInsuranceBasicBOEx);
					}
				}
			}

		}
		return mainProductList;
	}

	/**
	 * @param mainInsuranceBasicBOEx
	 * @param argPremiumComputeBOList
	 * @return
	 * @description 根据主险获取附加险
	 */
	public static List<InsuranceBasicBOEx> getInsuranceBasicBOAddition(
			InsuranceBasicBOEx mainInsuranceBasicBOEx,
			List<PremiumComputeBO> argPremiumComputeBOList) {
		// Never returns null: a main product with no entry in the session addition map gives an
		// empty list. Otherwise its additions are kept when their id appears in the premium
		// results.
		List<InsuranceBasicBOEx> additionProductList = new ArrayList<InsuranceBasicBOEx>();
		if (EIApplication.getInstance().getSessionCarMainProAdditionProdMap()
				.containsKey(mainInsuranceBasicBOEx.getProductId())) {
			ArrayList<InsuranceBasicBOEx> addtionProductBasicBoList = EIApplication
					.getInstance().getSessionCarMainProAdditionProdMap()
					.get(mainInsuranceBasicBOEx.getProductId());
			for (InsuranceBasicBOEx addtionInsuranceBasicBOEx : addtionProductBasicBoList) {
				if (isExit(addtionInsuranceBasicBOEx.getProductId(),
						argPremiumComputeBOList)) {
					additionProductList.add(addtionInsuranceBasicBOEx);
				}
			}
		}
		return additionProductList;
	}

	/**
	 * @param argPremiumComputeBOList
	 * @return 参数为null或没有主险时返回null，否则返回空的map
	 * @description 解析保费试算返回结果
	 */
	public static Map<InsuranceBasicBOEx, List<InsuranceBasicBOEx>> analyzePremiumComputeList(
			List<PremiumComputeBO> argPremiumComputeBOList) {
		Map<InsuranceBasicBOEx, List<InsuranceBasicBOEx>> productMapList = null;
		if (argPremiumComputeBOList != null) {
			ArrayList<InsuranceBasicBOEx> mainProductBasicBoList = InsuranceBasicBOEx
					.findInsuranceBasicByProductId(EIApplication.getInstance()
							.getSessionCarMainProductList());
			if (!ArraysUtils.isEmpty(mainProductBasicBoList)) {
				productMapList = new HashMap<InsuranceBasicBOEx, List<InsuranceBasicBOEx>>();
				for (InsuranceBasicBOEx mainInsuranceBasicBOEx : mainProductBasicBoList) {
					// 判断检查结果集中是否存在此产品Id
					isExit(mainInsuranceBasicBOEx.getProductId(),
							argPremiumComputeBOList);
				}
			}

		}
		return productMapList;
	}

	/**
	 * @param productId
	 * @param argList
	 * @return
	 * @description 判断产品id是否在argList中存在
	 */
	private static boolean isExit(String productId,
			List<PremiumComputeBO> argList) {
		// A linear scan that returns on the first result whose product id equals productId; an
		// empty list returns false.
		if (!ArraysUtils.isEmpty(argList)) {
			for (PremiumComputeBO premiumComputeBO : argList) {
				if (StringUtils.isEquals(premiumComputeBO.getProductId(),
						productId)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * @param argPremiumComputeBOList
	 * @param mainProductId
	 * @return
	 * @description 过滤出所有包括主险，附加险的PremiumComputeBO列表
	 */
	public static List<PremiumComputeBO> analyzePremiumComputeListFilterByProdId(
			List<PremiumComputeBO> argPremiumComputeBOList,
			List<String> mainProductId) {
		// Empty input returns null. Otherwise input order is kept, and each result stays only when
		// its product id is one of the given main ids or one of their session addition ids.
		List<PremiumComputeBO> resultList;
		if (ArraysUtils.isEmpty(argPremiumComputeBOList)) {
			resultList = null;
		} else {
			resultList = new ArrayList<PremiumComputeBO>();
			final List<String> allProductList = productIdByMainProductId(mainProductId);
			for (PremiumComputeBO premiumComputeBo : argPremiumComputeBOList) {
				if (allProductList.contains(premiumComputeBo.getProductId())) {
					resultList.add(premiumComputeBo);
				}
			}
		}
		return resultList;
	}

	/**
	 * @param mainProductId
	 * @return
	 * @description 根据主险ID获取全部的产品ID
	 */
	private static List<String> productIdByMainProductId(
			List<String> mainProductId) {
		// Each main id is followed by its addition ids from the session map; an id reachable twice
		// is listed twice, which does not change the contains check that uses this list.
		List<String> resultList = new ArrayList<String>();
		if (!ArraysUtils.isEmpty(mainProductId)) {
			for (String mainProdId : mainProductId) {
				resultList.add(mainProdId);
				if (EIApplication.getInstance()
						.getSessionCarMainProAdditionProdMap()
						.containsKey(mainProdId)) {
					ArrayList<InsuranceBasicBOEx> addtionProductList = EIApplication
							.getInstance()
							.getSessionCarMainProAdditionProdMap()
							.get(mainProdId);
					for (InsuranceBasicBOEx insuranceBasicBOEx : addtionProductList) {
						resultList.add(insuranceBasicBOEx.getProductId());
					}
				}

			}
		}

		return resultList;
	}
}
