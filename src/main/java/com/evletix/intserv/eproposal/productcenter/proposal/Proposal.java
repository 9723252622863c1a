/*
 * Declares the proposal operations: listing, fetching one proposal, saving, deleting, a PDF stream
 * download, sending, and updating honour entries. Every method takes the user id, channel code and
 * request id first. Results come back as ListBO for lists, ProposalInfoBO for one record,
 * ProposalPrintlnBO for the download, and ErrorBO for delete, send and update.
 */
package com.evletix.intserv.eproposal.productcenter.proposal;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalHonourBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalInfoBO;
import com.evletix.intserv.eproposal.bmodel.proposal.ProposalPrintlnBO;

import java.util.List;
import java.util.Map;

public interface Proposal {

    public ListBO queryProposalPrintlnList(String userId, String channelCode, String requestId);

    public ProposalInfoBO queryProposalInfoBO(String userId, String channelCode, String requestId, String proposalId);
    
    /**
     * Returns a ProposalInfoBO rather than an ErrorBO, so the caller gets a record back instead of
     * just an outcome.
     */
    public ProposalInfoBO saveProposalInfoBO(String userId, String channelCode, String requestId, ProposalInfoBO proposalInfoBO);
    
    public ListBO queryProposalHonourList(String userId, String channelCode, String requestId, String proposalId);
    
    public ListBO queryHistoryProposalList(String userId, String channelCode, String requestId,Map searchMap);
    
    public ErrorBO delProposalById(String userId, String channelCode, String requestId, List list);

    public ListBO queryProposalEmailAddress(String userId, String channelCode, String requestId, String proposalId);

    /**
     * proposalHonourList is a raw List, so the compiler does not check its element type, unlike
     * the typed list in updateProposalHonour.
     */
    public ProposalPrintlnBO downloadPDFStream(String userId, String channelCode, String requestId, String proposalId, List proposalHonourList);

    public ErrorBO queryProposalSend(String userId, String channelCode, String requestId, String proposalId, String sendTo);
    
    public ErrorBO updateProposalHonour(String userId, String channelCode, String requestId, String honourId,List<ProposalHonourBO> proposalHonourList);
}
