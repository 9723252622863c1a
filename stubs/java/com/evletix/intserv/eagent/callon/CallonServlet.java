package com.evletix.intserv.eagent.callon;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.basic.runtime.db.DBUtilExt;
import com.evletix.intserv.eagent.bmodel.ErrorBO;
import com.evletix.intserv.eagent.bmodel.ListBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.evletix.intserv.eagent.bmodel.callon.PrecustomerBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;

/**
 * Stand-in for the prospective-customer service (Callon), which nothing in the tree implements: 准客户列表 (301),
 * 客户直系关系 (302), 准客户保存 (306), 家庭关系保存 (307), 准客户详情 (308). Customers and relations are kept per agent
 * (agentCode) in the tables of stubs/sql/callon.sql. Rules: a saved customer without an id of this agent gets a new
 * one (PC + sequence), else it is updated; the age is the full years from the birthday to today. A relation is kept
 * once per pair of customers (saving it again replaces it, either way round); a customer's relatives are the
 * customers on the other side of his relations, named as he calls them: kept as the holder calls the insured, the
 * other way round 父/母 and 子/女 swap by the holder's sex, 夫 and 妻 swap, 本人 stays. In the 302 answer each relative's id
 * is both its precustId and its precustIdRela (the related customer), the app's screens reading either.
 */
public class CallonServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	private static final String CUSTOMER = "select precust_id, chinese_name, gender, birthday, occupation, smoke_status"
			+ " from stub_precustomer where agent_code = ?";

	public void init() throws ServletException {
		super.init();
		StubData.init("callon.sql");
	}

	public ListBO queryPrecustomerList(String applyId, String agentCode, String clientType, Map params) throws Exception {
		List<PrecustomerBO> list = new ArrayList<PrecustomerBO>();
		for (Object row : DBUtilExt.query(CUSTOMER + " order by precust_id", agentCode)) {
			list.add(customer((Map) row));
		}
		return eagentList(list);
	}

	public PrecustomerBO queryPrecustomer(String applyId, String agentCode, String clientType, String precustId) throws Exception {
		Map row = DBUtilExt.querySingle(CUSTOMER + " and precust_id = ?", new Object[] { agentCode, precustId });
		return row.isEmpty() ? null : customer(row);
	}

	public PrecustomerBO savePrecustomer(String applyId, String agentCode, String clientType, PrecustomerBO bo) throws Exception {
		Object[] values = { bo.getChineseName(), bo.getGender(), date(bo.getBirthday()), bo.getOccupation(), bo.getSmokeStatus(),
				bo.getPrecustId(), agentCode };
		if (bo.getPrecustId() == null || DBUtilExt.update("update stub_precustomer set chinese_name = ?, gender = ?, birthday = ?,"
				+ " occupation = ?, smoke_status = ? where precust_id = ? and agent_code = ?", values) == 0) {
			bo.setPrecustId("PC" + DBUtilExt.querySingle("select stub_precust_seq.nextval id from dual").get("id"));
			values[5] = bo.getPrecustId();
			DBUtilExt.update("insert into stub_precustomer (chinese_name, gender, birthday, occupation, smoke_status, precust_id,"
					+ " agent_code) values (?, ?, ?, ?, ?, ?, ?)", values);
		}
		bo.setCustomerAge(age(bo.getBirthday()));
		StubData.set(bo, "error", new ErrorBO("0", "保存成功!", ""));
		return bo;
	}

	public ErrorBO savePrecustRelaList(String applyId, String agentCode, String clientType, List<PrecustRelaBO> relas) throws Exception {
		for (PrecustRelaBO r : relas) {
			if (r.getPrecustId() == null || r.getPrecustIdRela() == null) {
				return new ErrorBO("1", "保存失败!", "客户编号为空");
			}
			DBUtilExt.update("delete from stub_precust_rela where (precust_id = ? and precust_id_rela = ?) or (precust_id = ? and precust_id_rela = ?)",
					new Object[] { r.getPrecustId(), r.getPrecustIdRela(), r.getPrecustIdRela(), r.getPrecustId() });
			DBUtilExt.update("insert into stub_precust_rela values (?, ?, ?, ?, ?, ?)", new Object[] { agentCode, r.getPrecustId(),
					r.getPrecustIdRela(), r.getRelationCode(), r.getRelationName(), r.getReverseRelationCode() });
		}
		return new ErrorBO("0", "保存成功!", "");
	}

	public ListBO queryPrecustRelaList(String applyId, String agentCode, String clientType, String precustId, Map params) throws Exception {
		List<PrecustRelaBO> list = new ArrayList<PrecustRelaBO>();
		String relative = "select r.relation_code, r.relation_name, r.reverse_relation_code, c.precust_id, c.chinese_name rela_customer_name,"
				+ " c.gender sex, c.birthday, c.occupation, c.smoke_status, h.gender holder_sex from stub_precust_rela r"
				+ " join stub_precustomer c on c.precust_id = r.%s join stub_precustomer h on h.precust_id = r.precust_id_rela"
				+ " where r.agent_code = ? and r.%s = ? and r.precust_id <> r.precust_id_rela";
		for (int side = 0; side < 2; side++) {
			String[] cols = side == 0 ? new String[] { "precust_id", "precust_id_rela" } : new String[] { "precust_id_rela", "precust_id" };
			for (Object o : DBUtilExt.query(String.format(relative, (Object[]) cols), new Object[] { agentCode, precustId })) {
				Map row = (Map) o;
				String holderSex = (String) row.remove("holderSex");
				if (side == 1) {
					row.put("relationName", reverse((String) row.get("relationName"), holderSex));
				}
				PrecustRelaBO rela = StubData.bean(strings(row), PrecustRelaBO.class);
				rela.setPrecustIdRela(rela.getPrecustId());
				StubData.set(rela, "customerAge", age(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(rela.getBirthday())));
				list.add(rela);
			}
		}
		return eagentList(list);
	}

	/** the holder as the insured calls him, from the insured as the holder calls him */
	private static String reverse(String name, String holderSex) {
		if ("父".equals(name) || "母".equals(name)) return "M".equals(holderSex) ? "子" : "女";
		if ("子".equals(name) || "女".equals(name)) return "M".equals(holderSex) ? "父" : "母";
		if ("夫".equals(name)) return "妻";
		if ("妻".equals(name)) return "夫";
		return name;
	}

	private static PrecustomerBO customer(Map row) throws Exception {
		PrecustomerBO bo = StubData.bean(strings(row), PrecustomerBO.class);
		bo.setCustomerAge(age(bo.getBirthday()));
		return bo;
	}

	/** full years from the birthday to today; null without a birthday */
	public static Integer age(Date birthday) {
		if (birthday == null) return null;
		Calendar born = Calendar.getInstance(), now = Calendar.getInstance();
		born.setTime(birthday);
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		return now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
	}

	private static java.sql.Date date(Date d) {
		return d == null ? null : new java.sql.Date(d.getTime());
	}

	/** a database row (DBUtil's camel-case keys) as the text cells StubData.bean fills a BO from; nulls left out */
	public static Map<String, String> strings(Map row) {
		Map<String, String> cells = new LinkedHashMap<String, String>();
		for (Object e : row.entrySet()) {
			Map.Entry cell = (Map.Entry) e;
			if (cell.getValue() != null) cells.put((String) cell.getKey(), cell.getValue().toString());
		}
		return cells;
	}

	private static ListBO eagentList(List list) throws Exception {
		return StubData.set(StubData.set(new ListBO(), "objList", list), "error", new ErrorBO("0", "查询成功!", "查询成功!"));
	}
}
