package com.evletix.intserv.eproposal.productcenter.resource;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.resource.ResourceBO;
import com.evletix.intserv.eproposal.bmodel.resource.ResourceFileBO;
import com.evletix.intserv.eproposal.bmodel.resource.ResourceRequestBO;
import com.evletix.intserv.eproposal.productcenter.StubData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the product resource service, which nothing in the tree implements (产品文档资源信息查询, 资源文件下载).
 * The resources are the rows of stubs/data/resources.csv (product, id, type 1 cover, 2 example, 3 clause, 4 poster, 5/6 big and
 * small image, 7 ad card, 11 description text in GBK; status 1 published), their files placeholders in
 * stubs/data/files. queryResourceList answers the rows of each product id and type asked; downloadResourceFile the
 * bytes of one resource from the offset asked, at most the length asked (error code "1" for an unknown id).
 */
public class ResourceServlet extends RemoteServlet {

	private static final long serialVersionUID = 1L;

	public ListBO queryResourceList(String applyId, String agentCode, String clientType, List<ResourceRequestBO> requests)
			throws Exception {
		List<ResourceBO> list = new ArrayList<ResourceBO>();
		for (ResourceRequestBO request : requests) {
			List types = (List) StubData.get(request, "resoucesTypeList");
			for (Map<String, String> row : StubData.rows("resources.csv")) {
				row.remove("file");
				if (row.get("productId").equals(StubData.get(request, "productId"))
						&& types.contains(Integer.valueOf(row.get("resourcesType")))) {
					list.add(StubData.bean(row, ResourceBO.class));
				}
			}
		}
		return StubData.list(list);
	}

	public ResourceFileBO downloadResourceFile(String applyId, String agentCode, String clientType, String resourcesId,
			long startIndex, long length) throws Exception {
		ResourceFileBO bo = new ResourceFileBO();
		StubData.set(bo, "sourceFileId", resourcesId);
		for (Map<String, String> row : StubData.rows("resources.csv")) {
			if (row.get("resourcesId").equals(resourcesId)) {
				byte[] all = StubData.file(row.get("file"));
				int from = (int) Math.min(startIndex, all.length);
				int n = (int) Math.min(length, all.length - from);
				byte[] part = new byte[n];
				System.arraycopy(all, from, part, 0, n);
				StubData.set(bo, "name", row.get("file"));
				StubData.set(bo, "fileSize", Long.valueOf(all.length));
				StubData.set(bo, "startIndex", Long.valueOf(from));
				StubData.set(bo, "readLength", Integer.valueOf(n));
				StubData.set(bo, "fileContent", n > 0 ? part : null);
				return StubData.set(bo, "error", new ErrorBO("0", "查询成功!", "查询成功!"));
			}
		}
		return StubData.set(bo, "error", new ErrorBO("1", "无此资源", "no resource " + resourcesId));
	}
}
