package com.evletix.intserv.eproposal.productcenter.productshelf;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductSaleRequestBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.RecommendPlanBO;
import com.hessian.model.HessianResult;

import java.util.List;
import java.util.Map;

/**
 * Every call takes userid, channelcode and requestid first. synProductInfoJOB is the exception: it
 * takes requestid before channelcode, so positional callers must not swap those two Strings. Save
 * and delete calls report through ErrorBO, and queries return ListBO. planIds is a raw List, so
 * the signature fixes no element type.
 */
public interface Productshelf {

	/**
	 * 描述： 保存产品到我的产品架<br>
	 *
	 * @param userid
	 * @param channelcode
	 * @param plan
	 * @return ErrorBO
	 */
	public ErrorBO saveProductshelf(String userid, String channelcode, String requestid, RecommendPlanBO plan);

	/**
	 * 描述： 查询产品信息<br>
	 *
	 * @param userid
	 * @param channelcode
	 * @param planId
	 * @return RecommendPlanBO
	 */
	public RecommendPlanBO queryProductInfo(String userid, String channelcode, String requestid, String planId);
	/**
	 * 描述： 查询产品信息列表<br>
	 *
	 * @param userid
	 * @param channelcode
	 * @return ListBO
	 */
	public ListBO queryProductInfoList(String userid, String channelcode, String requestid);

	/**
	 * 描述： 按数量查询产品<br>
	 *
	 * @param userid
	 * @param channelcode
	 * @return ListBO
	 */
	public ListBO queryProductNum(String userid, String channelcode, String requestid, Integer num);

	/**
	 * 描述： 查询产品buzhi<br>
	 *
	 * @param userid
	 * @param channelcode
	 * @return ListBO
	 */
	public ListBO queryProductshelf(String userid, String channelcode, String requestid);

	/**
	 * 描述： 保存产品板块<br>
	 *
	 * @param userid
	 * @param channelcode
	 * @param requestid
	 * @return ErrorBO
	 */
	public ErrorBO saveProductSet(String userid, String channelcode, String requestid, List planIds, String setCode);

	/**
	 * 描述： 删除产品磁贴<br>
	 *
	 * @param userid
	 * @param channelcode
	 * @param requestid
	 * @return ErrorBO
	 */
	public ErrorBO delectProductshelf(String userid, String channelcode, String requestid, List planIds);

	/**
	 * 描述： 删除产品板块<br>
	 *
	 * @param userid
	 * @param channelcode
	 * @param requestid
	 * @return ErrorBO
	 */
	public ErrorBO deleteProductSet(String userid, String channelcode, String requestid, List planIds, String setCode);

	/**
	 * 描述： 查询产品销售信息<br>
	 *
	 * @param userid
	 * @param channelcode
	 * @param requestid
	 * @return ListBO
	 */
	public ListBO queryProductSaleInfo(String userid, String channelcode, String requestid,
			List<ProductSaleRequestBO> productSaleReqBO);

	/**
	 * 描述： 同步产品信息，供定时调度调用<br>
	 *
	 * @param userid
	 * @param requestid
	 * @param channelcode
	 * @param paraMap
	 * @return HessianResult
	 */
	public HessianResult synProductInfoJOB(String userid, String requestid, String channelcode, Map<String, Object> paraMap);
}
