package com.evletix.intserv.eagent.performance;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eagent.bmodel.AttachmentBO;
import com.evletix.intserv.eagent.bmodel.ListBO;
import com.evletix.intserv.eagent.bmodel.performance.HonorAttachmentBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the honour picture service, which nothing in the tree implements (登陆首页图片获取, 荣誉图片获取): the
 * honours of each organ are the rows of stubs/data/honors.csv (url, image type, link), their pictures placeholders in
 * stubs/data/files. queryIndexHonorList answers the organ's honours; queryHonorPictureList the bytes of each url
 * asked, in the order asked (an unknown url gives an attachment without bytes).
 */
public class HonorAttachmentServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	public ListBO queryIndexHonorList(String applyId, String agentCode, String clientType, String organId) throws Exception {
		List<HonorAttachmentBO> list = new ArrayList<HonorAttachmentBO>();
		for (Map<String, String> row : StubData.rows("honors.csv")) {
			if (row.get("organId").equals(organId)) {
				row.remove("organId");
				row.remove("file");
				list.add(StubData.bean(row, HonorAttachmentBO.class));
			}
		}
		return StubData.set(new ListBO(), "objList", list);
	}

	public ListBO queryHonorPictureList(String applyId, String agentCode, String clientType, List<String> urls) throws Exception {
		List<AttachmentBO> list = new ArrayList<AttachmentBO>();
		List<Map<String, String>> rows = StubData.rows("honors.csv");
		for (String url : urls) {
			AttachmentBO bo = StubData.set(new AttachmentBO(), "extension", ".png");
			for (Map<String, String> row : rows) {
				if (row.get("honorUrl").equals(url)) StubData.set(bo, "fileContent", StubData.file(row.get("file")));
			}
			list.add(bo);
		}
		return StubData.set(new ListBO(), "objList", list);
	}
}
