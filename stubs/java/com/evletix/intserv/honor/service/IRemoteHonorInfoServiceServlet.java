package com.evletix.intserv.honor.service;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.eproposal.productcenter.StubData;
import com.evletix.intserv.honor.bmodel.HonorPicBO;
import com.evletix.intserv.honor.bmodel.HonorinfoBO;
import com.evletix.intserv.honor.bmodel.ResultBO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the honour service (IRemoteHonorInfoService), which nothing in the tree implements: only
 * queryHonorProposal (建议书展示列表), the honours of the agent (channelcode = the app's agentCode) in
 * stubs/data/agent_honors.csv, each with its one picture path (the pictures are the honour placeholders that
 * HonorAttachmentServlet serves). The other methods are not used by the app and refuse.
 */
public class IRemoteHonorInfoServiceServlet extends RemoteServlet implements IRemoteHonorInfoService {

	private static final long serialVersionUID = 1L;

	public ResultBO queryHonorProposal(String userid, String channelcode, String requestid, String awardId) {
		try {
			List<HonorinfoBO> honors = new ArrayList<HonorinfoBO>();
			for (Map<String, String> row : StubData.rows("agent_honors.csv")) {
				if (!row.remove("agentCode").equals(channelcode)) continue;
				HonorPicBO pic = new HonorPicBO();
				StubData.set(pic, "picPath", row.remove("picPath"));
				HonorinfoBO honor = StubData.bean(row, HonorinfoBO.class);
				StubData.set(honor, "honorPicList", new ArrayList<HonorPicBO>(Collections.singletonList(pic)));
				honors.add(honor);
			}
			ResultBO result = new ResultBO();
			result.setResultObj(honors);
			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static ResultBO refused() {
		throw new UnsupportedOperationException("not in the stand-in");
	}

	public ResultBO ForPageHonor(String userid, String channelcode, String requestid, Map paraMap) { return refused(); }
	public ResultBO detailHonor(String userid, String channelcode, String requestid, Long id) { return refused(); }
	public ResultBO saveHonor(String userid, String channelcode, String requestid, HonorinfoBO honor) { return refused(); }
	public ResultBO changeHonor(String userid, String channelcode, String requestid, Long id, String state) { return refused(); }
	public ResultBO changeHonorProposalFlag(String userid, String channelcode, String requestid, String id, String proposalFlag) { return refused(); }
	public ResultBO removeHonor(String userid, String channelcode, String requestid, Long id) { return refused(); }
	public ResultBO searchHonorinfo(String userid, String channelcode, String requestid, Map paraMap) { return refused(); }
	public ResultBO forNoticeIndex(String userid, String channelcode, String requestid, String userids) { return refused(); }
	public ResultBO forNoticeIndexYd(String userid, String channelcode, String requestid, String ydtype, String key) { return refused(); }
	public ResultBO noticeIndexHonor(String userid, String channelcode, String requestid, Long id) { return refused(); }
	public ResultBO sortHonor(String userid, String channelcode, String requestid, Map map) { return refused(); }
	public ResultBO checkHonor(String userid, String channelcode, String requestid, Long id) { return refused(); }
}
