/*
 * Test pager screen giving the view-pager base class three switch labels and three content
 * fragments. Both arrays hold three entries.
 */
package com.ei.app.fragment.test;

import com.ei.app.fragment.account.AccountLoginFragment;
import com.ei.app.fragment.base.BaseCenterViewPagerFragment;
import com.ei.app.fragment.menu.HomeCenterFragment;
import com.ei.app.fragment.setting.SettingFragment;
import com.ei.base.fragment.TPBaseCenterFragment;

public class TestViewPagerFragment extends BaseCenterViewPagerFragment {


    @Override
    protected String[] getSwitchBtn() {
        return new String[]{"产品列表", "投保方案", "最新"};
    }

    @Override
    public TPBaseCenterFragment[] getDataFragment() {
        // A new fragment instance is built on each call rather than cached.
        return new TPBaseCenterFragment[]{new SettingFragment(),new HomeCenterFragment(),new AccountLoginFragment()};
    }
}
