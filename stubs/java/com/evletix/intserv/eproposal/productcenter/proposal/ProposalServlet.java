package com.evletix.intserv.eproposal.productcenter.proposal;

import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;
import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.basic.runtime.Property;
import com.evletix.intserv.basic.runtime.db.DBUtilExt;
import com.evletix.intserv.eagent.callon.CallonServlet;
import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.evletix.intserv.eproposal.bmodel.proposal.CustomerBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalEmailAddressBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalHistoryBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalHonourBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalInfoBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalPrintlnBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * Stand-in for the proposal service (Proposal), which nothing in the tree implements: 建议书保存 (601), 历史建议书列表查询
 * (711), 建议书删除 (712), 查询建议书详情 (1009), 建议书邮箱地址查询 (713), 建议书PDF下载. Proposals are kept per agent in
 * stubs/sql/proposal.sql. Rules: 601 keeps the proposal under its id (a new one, yyyyMMdd + sequence, when it has
 * none of this agent's); its status is the saveTypeId (1 saved, 2 archived, 3 preview), but a preview leaves a kept
 * proposal's status as it is. 711 answers the agent's proposals made in the date range, of the holder
 * (proposalType 2) or the insured (3) given, whose holder, insured or product names contain nameOrProduct, of the
 * proposalStatus or acceptStatus asked (acceptType 1-2 as proposalStatus, 3 and 4 as the acceptType 3 and 1, 5 all), newest first;
 * each row linked to the application and policy of its holder and insured in the policy stand-ins' records
 * (stubs/data/applications.csv, policies.csv) by the rule at link().
 * 713 answers the e-mail kept with the proposal's holder (CallonServlet's customers). The PDF (PDFBox) has a page
 * per chosen section id (those asked, else those saved): 1 cover, 2 company (stubs/data/company_intro.txt),
 * 3 greeting, 4 plans and premiums, 5 benefit rows (policy years 1-10: the insured's age and the premiums paid by
 * then, the year's total premium times the year), 8 the agent (t_agent) and his honours (stubs/data/agent_honors.csv);
 * other ids get their number. Chinese text is drawn with the first CJK TrueType font found on the machine
 * (PDF_FONTS), plain ASCII with Helvetica; '?' stands for a character the font has no glyph for (all Chinese without
 * such a font).
 */
public class ProposalServlet extends RemoteServlet implements Proposal {

	private static final long serialVersionUID = 1L;

	private static final String[] PDF_FONTS = { "/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf",
			"/usr/share/fonts-droid-fallback/truetype/DroidSansFallback.ttf" };

	public void init() throws ServletException {
		super.init();
		StubData.init("callon.sql");
		StubData.init("proposal.sql");
	}

	public ProposalInfoBO saveProposalInfoBO(String userId, String agentCode, String requestId, ProposalInfoBO bo) {
		try {
			CustomerBO h = bo.getHolderCustomerBO() == null ? new CustomerBO() : bo.getHolderCustomerBO();
			CustomerBO i = bo.getInsuredCustomerBO() == null ? new CustomerBO() : bo.getInsuredCustomerBO();
			StringBuilder products = new StringBuilder();
			double premium = 0;
			for (ProductPlanBO plan : plans(bo)) {
				products.append(products.length() > 0 ? "," : "").append(plan.getProductName());
				premium += plan.getPremuim() == null ? 0 : plan.getPremuim();
			}
			Map kept = bo.getProposalId() == null ? new java.util.HashMap() : DBUtilExt.querySingle(
					"select proposal_status from stub_proposal where proposal_id = ? and agent_code = ?", new Object[] { bo.getProposalId(), agentCode });
			int status = bo.getSaveTypeId() == null ? 1 : bo.getSaveTypeId();
			if (kept.isEmpty()) {
				bo.setProposalId(new SimpleDateFormat("yyyyMMdd").format(new Date())
						+ DBUtilExt.querySingle("select stub_proposal_seq.nextval id from dual").get("id"));
			} else {
				status = status == 3 ? ((Number) kept.get("proposalStatus")).intValue() : status;
				DBUtilExt.update("delete from stub_proposal where proposal_id = ?", bo.getProposalId());
			}
			DBUtilExt.update("insert into stub_proposal values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {
					bo.getProposalId(), agentCode, status, h.getPrecustId(), h.getChineseName(), h.getGender(), h.getCustomerAge(),
					i.getPrecustId(), i.getChineseName(), i.getGender(), i.getCustomerAge(), products.toString(), premium,
					new Timestamp(bo.getMakeTime() == null ? System.currentTimeMillis() : bo.getMakeTime().getTime()), bytes(bo) });
			bo.setError(new ErrorBO("0", "保存成功!", ""));
			return bo;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public ProposalInfoBO queryProposalInfoBO(String userId, String agentCode, String requestId, String proposalId) {
		try {
			Map row = DBUtilExt.querySingle("select content from stub_proposal where proposal_id = ? and agent_code = ?",
					new Object[] { proposalId, agentCode });
			if (row.isEmpty()) {
				ProposalInfoBO none = new ProposalInfoBO();
				none.setError(new ErrorBO("1", "建议书不存在!", proposalId));
				return none;
			}
			Hessian2Input in = new Hessian2Input(new ByteArrayInputStream((byte[]) row.get("content")));
			ProposalInfoBO bo = (ProposalInfoBO) in.readObject();
			bo.setError(new ErrorBO("0", "查询成功!", ""));
			return bo;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public ListBO queryHistoryProposalList(String userId, String agentCode, String requestId, Map search) {
		try {
			StringBuilder sql = new StringBuilder("select proposal_id, proposal_status, holder_id, holder_name, holder_sex,"
					+ " holder_age, insured_id, insured_name, insured_sex, insured_age, product_name, make_time, total_premium"
					+ " from stub_proposal where agent_code = ?");
			List<Object> args = new ArrayList<Object>();
			args.add(agentCode);
			Object from = search.get("makeStartTime"), to = search.get("makeStopTime");
			if (day(from) != null) {
				sql.append(" and make_time >= ?");
				args.add(day(from));
			}
			if (day(to) != null) {
				sql.append(" and make_time < ?");
				args.add(new java.sql.Date(day(to).getTime() + 24L * 3600 * 1000));
			}
			Object type = search.get("proposalType");
			CustomerBO who = (CustomerBO) search.get(Integer.valueOf(2).equals(type) ? "holderCustomerBO" : "insuredCustomerBO");
			if ((Integer.valueOf(2).equals(type) || Integer.valueOf(3).equals(type)) && who != null) {
				sql.append(Integer.valueOf(2).equals(type) ? " and holder_id = ?" : " and insured_id = ?");
				args.add(who.getPrecustId());
			}
			String text = (String) search.get("nameOrProduct");
			if (text != null && text.trim().length() > 0) {
				sql.append(" and (holder_name like ? or insured_name like ? or product_name like ?)");
				for (int k = 0; k < 3; k++) args.add("%" + text.trim() + "%");
			}
			Object status = search.get("proposalStatus"), accept = search.get("acceptStatus"), acceptType = search.get("acceptType"), labelled = null;
			if (acceptType instanceof Integer && ((Integer) acceptType) < 3) {
				status = acceptType;
			} else if (acceptType instanceof Integer && ((Integer) acceptType) < 5) {
				labelled = ((Integer) acceptType) == 4 ? 1 : 3;
			}
			if (status != null) {
				sql.append(" and proposal_status = ?");
				args.add(status);
			}
			List<ProposalHistoryBO> list = new ArrayList<ProposalHistoryBO>();
			for (Object o : DBUtilExt.query(sql.append(" order by make_time desc").toString(), args.toArray())) {
				Map row = (Map) o;
				Number premium = (Number) row.remove("totalPremium");
				Timestamp made = (Timestamp) row.remove("makeTime");
				ProposalHistoryBO h = StubData.bean(CallonServlet.strings(row), ProposalHistoryBO.class);
				h.setMakeTime(made);
				h.setInsuranceAmount(premium == null ? null : premium.doubleValue());
				link(h);
				if ((accept == null || accept.equals(h.getAcceptStatus())) && (labelled == null || labelled.equals(h.getAcceptType()))) list.add(h);
			}
			return StubData.list(list);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * the application (投保单, stubs/data/applications.csv) of the proposal's holder and insured, the latest, and its
	 * policy (policies.csv, by sendCode): their numbers, the 建议书 list's acceptStatus (11 已承保 with a policy, 5 已投保 with only
	 * the application, none without one), the older list's acceptType (1 已承保
	 * with a policy, 3 已投保 with only the application, 2 未承保 without), and the match in percent of the premiums (the
	 * smaller of the two over the larger); 0 without an application
	 */
	private static void link(ProposalHistoryBO h) throws Exception {
		Map<String, String> application = null;
		for (Map<String, String> row : StubData.rows("applications.csv")) {
			if (row.get("holderId").equals(h.getHolderId()) && row.get("insuredId").equals(h.getInsuredId())
					&& (application == null || row.get("holdDate").compareTo(application.get("holdDate")) > 0)) application = row;
		}
		h.setCompareValue(0d);
		h.setAcceptType(2);
		if (application == null) return;
		h.setPolicyCode(application.get("sendCode"));
		h.setAcceptType(3);
		h.setAcceptStatus(5);
		for (Map<String, String> policy : StubData.rows("policies.csv")) {
			if (policy.get("sendCode").equals(application.get("sendCode"))) {
				h.setPolicyNo(policy.get("policyCode"));
				h.setAcceptType(1);
				h.setAcceptStatus(11);
			}
		}
		double mine = h.getInsuranceAmount() == null ? 0 : h.getInsuranceAmount(), theirs = Double.parseDouble(application.get("discountPrem"));
		h.setCompareValue(Math.max(mine, theirs) == 0 ? 0 : Math.round(100 * Math.min(mine, theirs) / Math.max(mine, theirs)) * 1d);
	}

	public ErrorBO delProposalById(String userId, String agentCode, String requestId, List ids) {
		try {
			for (Object id : ids) {
				DBUtilExt.update("delete from stub_proposal where proposal_id = ? and agent_code = ?", new Object[] { id, agentCode });
			}
			return new ErrorBO("0", "删除成功!", "");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public ListBO queryProposalEmailAddress(String userId, String agentCode, String requestId, String proposalId) {
		try {
			return StubData.list(emails(agentCode, proposalId));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static List<ProposalEmailAddressBO> emails(String agentCode, String proposalId) throws Exception {
		List<ProposalEmailAddressBO> list = new ArrayList<ProposalEmailAddressBO>();
		for (Object o : DBUtilExt.query("select c.email from stub_proposal p join stub_precustomer c on c.precust_id = p.holder_id"
				+ " where p.proposal_id = ? and p.agent_code = ? and c.email is not null", new Object[] { proposalId, agentCode })) {
			ProposalEmailAddressBO mail = new ProposalEmailAddressBO();
			StubData.set(mail, "emailUrl", ((Map) o).get("email"));
			list.add(mail);
		}
		return list;
	}

	public ProposalPrintlnBO downloadPDFStream(String userId, String agentCode, String requestId, String proposalId, List sections) {
		ProposalPrintlnBO pdf = new ProposalPrintlnBO();
		try {
			ProposalInfoBO bo = queryProposalInfoBO(userId, agentCode, requestId, proposalId);
			if ("1".equals(bo.getError().getErrorCode())) {
				StubData.set(pdf, "error", bo.getError());
				return pdf;
			}
			List chosen = sections != null ? sections : bo.getProposalPrIntegerlnId();
			PDDocument doc = new PDDocument();
			PDFont font = font(doc);
			for (String id : new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }) {
				if (chosen != null && (chosen.contains(id) || chosen.contains(Integer.valueOf(id)))) {
					page(doc, font, section(id, bo, agentCode));
				}
			}
			if (doc.getNumberOfPages() == 0) page(doc, font, section("1", bo, agentCode));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			doc.save(out);
			doc.close();
			StubData.set(pdf, "pdfContent", out.toByteArray());
			StubData.set(pdf, "error", new ErrorBO("0", "下载成功!", ""));
			return pdf;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** the lines of a section's page */
	private List<String> section(String id, ProposalInfoBO bo, String agentCode) throws Exception {
		List<String> lines = new ArrayList<String>();
		CustomerBO h = bo.getHolderCustomerBO(), i = bo.getInsuredCustomerBO();
		double premium = 0;
		for (ProductPlanBO plan : plans(bo)) premium += plan.getPremuim() == null ? 0 : plan.getPremuim();
		if ("1".equals(id)) {
			lines.add("人身保险建议书");
			lines.add("建议书号：" + bo.getProposalId() + "    封面：" + bo.getProposalCoverId());
			lines.add("投保人：" + name(h) + "    被保险人：" + name(i));
			lines.add("制作日期：" + new SimpleDateFormat("yyyy-MM-dd").format(bo.getMakeTime() == null ? new Date() : bo.getMakeTime()));
		} else if ("2".equals(id)) {
			lines.addAll(Files.readAllLines(new File(Property.getProperty(0, "STUB_DATA_PATH"), "company_intro.txt").toPath(), StandardCharsets.UTF_8));
		} else if ("3".equals(id)) {
			lines.add("致" + name(h) + "：");
			lines.add(bo.getGreetContent() == null ? "" : bo.getGreetContent());
		} else if ("4".equals(id)) {
			lines.add("保障计划");
			for (ProductPlanBO plan : plans(bo)) {
				lines.add(plan.getProductName() + "    保额：" + plan.getAmount() + "    保费：" + plan.getPremuim());
			}
			lines.add("首年保费合计：" + premium);
		} else if ("5".equals(id)) {
			lines.add("利益演示（保单年度、被保险人年龄、累计保费）");
			for (int year = 1; year <= 10; year++) {
				lines.add(year + "    " + (i == null || i.getCustomerAge() == null ? "" : (i.getCustomerAge() + year - 1) + "岁") + "    " + premium * year);
			}
		} else if ("8".equals(id)) {
			Map agent = DBUtilExt.querySingle("select real_name, telephone, practice_id from t_agent where agent_code = ?", agentCode);
			lines.add("您的专属顾问");
			if (!agent.isEmpty()) {
				lines.add("姓名：" + agent.get("realName") + "    电话：" + agent.get("telephone") + "    执业证号：" + agent.get("practiceId"));
			}
			for (Map<String, String> honor : StubData.rows("agent_honors.csv")) {
				if (agentCode.equals(honor.get("agentCode"))) lines.add("荣誉：" + honor.get("awardName") + "，" + honor.get("honorname") + "，" + honor.get("honoryear"));
			}
		} else {
			lines.add("第" + id + "部分");
		}
		return lines;
	}

	private static void page(PDDocument doc, PDFont font, List<String> lines) throws Exception {
		PDPage page = new PDPage();
		doc.addPage(page);
		PDPageContentStream text = new PDPageContentStream(doc, page);
		text.beginText();
		text.setLeading(22);
		text.newLineAtOffset(60, 720);
		for (String line : lines) {
			// runs of plain ASCII in Helvetica, the rest in the CJK font ('?' without one)
			java.util.regex.Matcher run = java.util.regex.Pattern.compile("[\\x20-\\x7e]+|[^\\x20-\\x7e]+").matcher(line);
			while (run.find()) {
				boolean ascii = run.group().charAt(0) < 0x7f;
				text.setFont(ascii ? PDType1Font.HELVETICA : font, 14);
				text.showText(ascii ? run.group() : drawable(font, run.group()));
			}
			text.newLine();
		}
		text.endText();
		text.close();
	}

	/** the text with '?' for each character the font has no glyph for */
	private static String drawable(PDFont font, String text) {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
			String c = new String(Character.toChars(text.codePointAt(i)));
			try {
				font.encode(c);
				shown.append(c);
			} catch (Exception e) {
				shown.append('?');
			}
		}
		return shown.toString();
	}

	private static PDFont font(PDDocument doc) throws Exception {
		for (String path : PDF_FONTS) {
			if (new File(path).isFile()) return PDType0Font.load(doc, new File(path));
		}
		return PDType1Font.HELVETICA;
	}

	private static List<ProductPlanBO> plans(ProposalInfoBO bo) {
		return bo.getProductList() == null ? new ArrayList<ProductPlanBO>() : bo.getProductList();
	}

	private static String name(CustomerBO c) {
		return c == null || c.getChineseName() == null ? "" : c.getChineseName();
	}

	/** the date part of a yyyy-MM-dd text or a Date; null for none */
	private static java.sql.Date day(Object d) throws Exception {
		if (d instanceof String && ((String) d).length() > 0) return new java.sql.Date(new SimpleDateFormat("yyyy-MM-dd").parse((String) d).getTime());
		return d instanceof Date ? java.sql.Date.valueOf(new SimpleDateFormat("yyyy-MM-dd").format((Date) d)) : null;
	}

	private static byte[] bytes(Object bo) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Hessian2Output out = new Hessian2Output(bytes);
		out.writeObject(bo);
		out.close();
		return bytes.toByteArray();
	}

	private static <T> T refused() {
		throw new UnsupportedOperationException("not in the stand-in");
	}

	public ListBO queryProposalPrintlnList(String userId, String channelCode, String requestId) { return refused(); }
	public ListBO queryProposalHonourList(String userId, String channelCode, String requestId, String proposalId) { return refused(); }
	public ErrorBO queryProposalSend(String userId, String channelCode, String requestId, String proposalId, String sendTo) { return refused(); }
	public ErrorBO updateProposalHonour(String userId, String channelCode, String requestId, String honourId, List<ProposalHonourBO> list) { return refused(); }
}
