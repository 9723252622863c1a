package com.evletix.intserv.sinopec;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eagent.bmodel.AttachmentBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the attachment service, which nothing in the tree implements (the photos TPAgentCustomerImageLoader
 * fetches, 获取pdf附件). The app calls it in two forms: (applyId, agentCode, clientType, type, key) with type 1 a
 * customer's photo and 3 the agent's photo (key the customer id or agent code), and the policy screens' ("001",
 * agentCode, "6", policyCode, policyYear). A photo is the placeholder stubs/data/files/agent_photo.png; a type-6
 * attachment is a one-page PDF naming the policy and year. The file id is computed from type and key (the same
 * attachment keeps its id); getFileIdAndExtension answers id and extension without the bytes.
 */
public class AttachmentServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	public AttachmentBO loadAttachmentByKeyValue(String applyId, String agentCode, String clientType, Object type, String key)
			throws Exception {
		AttachmentBO bo = getFileIdAndExtension(applyId, agentCode, clientType, type, key);
		return StubData.set(bo, "fileContent", "6".equals(clientType) ? pdf("Policy " + type + " year " + key)
				: StubData.file("agent_photo.png"));
	}

	public AttachmentBO getFileIdAndExtension(String applyId, String agentCode, String clientType, Object type, String key)
			throws Exception {
		AttachmentBO bo = new AttachmentBO();
		StubData.set(bo, "fileId", Long.valueOf(Math.abs((clientType + type + key).hashCode())));
		return StubData.set(bo, "extension", "6".equals(clientType) ? ".pdf" : ".png");
	}

	/** a one-page PDF showing one line of text (ASCII) */
	static byte[] pdf(String text) {
		String content = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
		String[] objs = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
		StringBuilder out = new StringBuilder("%PDF-1.4\n");
		List<Integer> offsets = new ArrayList<Integer>();
		for (int i = 0; i < objs.length; i++) {
			offsets.add(out.length());
			out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int xref = out.length();
		out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
		for (int o : offsets) {
			out.append(String.format("%010d 00000 n \n", o));
		}
		out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}
}
