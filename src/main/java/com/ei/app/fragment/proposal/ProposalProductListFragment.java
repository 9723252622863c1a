package com.ei.app.fragment.proposal;

import com.ei.app.fragment.planning.ProductConfigListFragment;

/**
 * 建议书制作 中 的 产品配置
 */
public class ProposalProductListFragment extends ProductConfigListFragment{

}
