/*
 * Static SQL access through DBUtilExt for an agent's profile, contact rows and greetings, all with
 * positional parameters. getUserInfo loads the agent row by code, then the contact rows by the
 * agent_id taken from that row, then the greetings by code, and assembles one UserInfoBO. Each
 * write method runs a single statement and keeps no state; to replace greetings, call
 * deleteGreeting before the insertGreeting calls, because the delete removes every row for the
 * code.
 */
package com.evletix.intserv.eproposal.model.greetings;

import com.evletix.intserv.basic.runtime.db.DBUtilExt;
import com.evletix.intserv.basic.util.Tools;
import com.evletix.intserv.eproposal.bmodel.greetings.GreetingBO;
import com.evletix.intserv.eproposal.bmodel.greetings.PcontactInfoBO;
import com.evletix.intserv.eproposal.bmodel.greetings.UserInfoBO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 业务员信息、联系方式(t_pcontact_info, 类型4为邮箱)与建议书问候语(t_proposal_greeting)
 */
public class UserInfoExtDAO {

	public static UserInfoBO getUserInfo(String userCode) throws Exception {
		// Columns come back under camel-case keys, so agent_code is read as agentCode below.
		Map map = DBUtilExt.querySingle("select agent_id,agent_code,real_name,telephone,practice_id,family_address,gained_honor"
				+ " from t_agent where agent_code = ?", userCode);
		// An empty map counts as not found, so an unknown code throws rather than yielding an
		// empty profile.
		if (map == null || map.size() == 0) {
			throw new Exception("业务员不存在!");
		}
		UserInfoBO bo = new UserInfoBO();
		bo.setAgentCode(Tools.toString(map.get("agentCode")));
		bo.setChnName((String) map.get("realName"));
		bo.setPhone((String) map.get("telephone"));
		bo.setPracticeId((String) map.get("practiceId"));
		bo.setAddress((String) map.get("familyAddress"));
		bo.setGainedHonor((String) map.get("gainedHonor"));
		// Contacts are looked up by the agent_id from the first query, not by code, so this needs
		// the agent row; row_id order keeps the list stable between calls.
		List rows = DBUtilExt.query("select row_id,type_code,content from t_pcontact_info where agent_id = ? order by row_id",
				map.get("agentId"));
		List<PcontactInfoBO> contacts = new ArrayList<PcontactInfoBO>();
		for (int i = 0; i < rows.size(); i++) {
			Map row = (Map) rows.get(i);
			PcontactInfoBO c = new PcontactInfoBO();
			c.setRowId(Tools.toString(row.get("rowId")));
			c.setTypeCode(Tools.toString(row.get("typeCode")));
			c.setContent((String) row.get("content"));
			// Each row with type code 4 overwrites the email, so when there are several the last
			// in row_id order wins; every row, email rows included, still goes into the contact
			// list.
			if ("4".equals(c.getTypeCode())) {
				bo.setEmail(c.getContent());
			}
			contacts.add(c);
		}
		bo.setPcontactInfoList(contacts);
		bo.setGreetingList(getGreetingList(userCode));
		return bo;
	}

	/**
	 * Same not-found rule as getUserInfo; the id comes back as a String, the form the contact-row
	 * methods below take.
	 */
	public static String getAgentIdByAgentCode(String agentCode) throws Exception {
		Map map = DBUtilExt.querySingle("select agent_id from t_agent where agent_code = ?", agentCode);
		if (map == null || map.size() == 0) {
			throw new Exception("业务员不存在!");
		}
		return Tools.toString(map.get("agentId"));
	}

	public static void insertPcontactInfo(PcontactInfoBO bo, String agentId) throws Exception {
		DBUtilExt.update("insert into t_pcontact_info(row_id,agent_id,type_code,content) values (?,?,?,?)",
				new Object[]{bo.getRowId(), agentId, bo.getTypeCode(), bo.getContent()});
	}

	/**
	 * Matches on both row_id and agentId, so a row that belongs to another agent is left
	 * untouched.
	 */
	public static void updatePcontactInfo(PcontactInfoBO bo, String agentId) throws Exception {
		DBUtilExt.update("update t_pcontact_info set type_code = ?, content = ? where row_id = ? and agent_id = ?",
				new Object[]{bo.getTypeCode(), bo.getContent(), bo.getRowId(), agentId});
	}

	public static void updateGainedHonor(String gainedHonor, String userCode) throws Exception {
		DBUtilExt.update("update t_agent set gained_honor = ? where agent_code = ?", new Object[]{gainedHonor, userCode});
	}

	public static void deleteGreeting(String userCode) throws Exception {
		DBUtilExt.update("delete from t_proposal_greeting where agent_code = ?", userCode);
	}

	public static void insertGreeting(String userCode, GreetingBO bo) throws Exception {
		DBUtilExt.update("insert into t_proposal_greeting(greet_id,agent_code,greet_content,greet_order,greet_type) values (?,?,?,?,?)",
				new Object[]{bo.getGreetId(), userCode, bo.getGreetContent(), bo.getGreetOrder(), bo.getGreetType()});
	}

	/**
	 * 业务员的问候语, 按greet_order排序
	 */
	public static List<GreetingBO> getGreetingList(String userCode) throws Exception {
		List rows = DBUtilExt.query("select greet_id,greet_content,greet_order,greet_type from t_proposal_greeting"
				+ " where agent_code = ? order by greet_order", userCode);
		List<GreetingBO> list = new ArrayList<GreetingBO>();
		for (int i = 0; i < rows.size(); i++) {
			Map row = (Map) rows.get(i);
			GreetingBO bo = new GreetingBO();
			bo.setGreetId(Tools.toString(row.get("greetId")));
			bo.setGreetContent((String) row.get("greetContent"));
			// The order and type columns may arrive as any Number type, so they go through
			// intValue; a NULL column stays null rather than becoming 0.
			bo.setGreetOrder(row.get("greetOrder") == null ? null : ((Number) row.get("greetOrder")).intValue());
			bo.setGreetType(row.get("greetType") == null ? null : ((Number) row.get("greetType")).intValue());
			list.add(bo);
		}
		return list;
	}

	// The tree does not tell how these two lists differ from getGreetingList; they return the same rows.
	public static List<GreetingBO> queryGreetList(String userCode) throws Exception {
		return getGreetingList(userCode);
	}

	public static List<GreetingBO> queryGreetsByYk(String userCode) throws Exception {
		return getGreetingList(userCode);
	}
}
