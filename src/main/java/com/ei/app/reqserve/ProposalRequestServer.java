/*
 * Sends a ProposalInfoBO to the server under tag 601 through the inherited hessianRequest, and the
 * result goes to the caller's observer.
 */
package com.ei.app.reqserve;

import com.caucho.asychttp.IRemoteResponse;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalInfoBO;
import com.ei.base.reqserve.TPHessianRequestServe;

/**
 * <p>
 * Description:请求服务器服务类
 * </p>
 */
public class ProposalRequestServer extends TPHessianRequestServe {
    /**
     * 建议书保存
     */
    public final static int TAG_SAVE_PROPOSAL_INFO = 601;


    /**
     * 建议书保存
     * @param modelObserver
     * @param proposalInfoBO
     */
    public static void saveProductSetInfo(IRemoteResponse modelObserver, ProposalInfoBO proposalInfoBO) {
        // The proposal is the only argument, and the progress flag is true.
        hessianRequest(modelObserver, TAG_SAVE_PROPOSAL_INFO, "建议书保存", new Object[]{proposalInfoBO}, true);
    }
}
