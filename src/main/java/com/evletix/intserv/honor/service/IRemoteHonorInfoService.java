/*
 * Declares remote operations on honour records: paging, search, save, state and flag changes,
 * removal, honour-wall queries and sorting. Each takes the user id, channel code and request id
 * first and returns a ResultBO holding an Error, a result Object and PageInfo. Most calls address
 * a record by Long id, but changeHonorProposalFlag takes a String id and queryHonorProposal an
 * awardId. Paging, search and sort take a raw Map.
 */
package com.evletix.intserv.honor.service;

import com.evletix.intserv.honor.bmodel.HonorinfoBO;
import com.evletix.intserv.honor.bmodel.ResultBO;

import java.util.Map;

/**
 * ResultBO holds its payload as a plain Object, so callers must cast getResultObj() themselves.
 * None of these declarations states the payload type.
 */
public interface IRemoteHonorInfoService {
	
	
	
	/**
	 * 分页查询
	 */
	public ResultBO ForPageHonor(String userid,String channelcode,String requestid, Map paraMap);
	
	
	/**
	 * 单条查询
	 */
	public ResultBO detailHonor(String userid,String channelcode,String requestid,Long id);
	
	/**
	 * 保存
	 */
	public ResultBO saveHonor(String userid,String channelcode,String requestid, HonorinfoBO honor);
	
	/**
	 * 修改
	 */
	public ResultBO changeHonor(String userid,String channelcode,String requestid, Long id,String state);

	/**
	 * 修改提案标记
	 */
	public ResultBO changeHonorProposalFlag(String userid,String channelcode,String requestid,String id,String proposalFlag);
	/**
	 * 删除
	 */
	public ResultBO removeHonor(String userid,String channelcode,String requestid, Long id);
	
	/**
	 * 查询
	 */
	public ResultBO searchHonorinfo(String userid,String channelcode,String requestid, Map paraMap);
	
	/**
	 * 荣誉墙查询
	 */
	public ResultBO forNoticeIndex(String userid,String channelcode,String requestid,  String userids);
	
	/**
	 * 荣誉墙查询
	 */
	public ResultBO forNoticeIndexYd(String userid,String channelcode,String requestid, String ydtype,String key);
	/**
	 * 荣誉墙管理
	 */
	public ResultBO noticeIndexHonor(String userid,String channelcode,String requestid, Long id);
	
	/**
	 * 排序
	 */
	public ResultBO sortHonor(String userid,String channelcode,String requestid, Map map);

	/**
	 * 提案查看
	 */
	public ResultBO queryHonorProposal(String userid, String channelcode, String requestid,
			String awardId);
	
	/**
	 * 荣誉标记
	 */
	public ResultBO checkHonor(String userid, String channelcode, String requestid,
			Long id);
}
