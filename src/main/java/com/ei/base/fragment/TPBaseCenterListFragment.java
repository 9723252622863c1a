/*
 * Declares an abstract fragment type that adds no members to its superclass, so subclasses inherit
 * its behavior unchanged.
 */
package com.ei.base.fragment;

import com.sys.base.fragment.BaseListCenterLCRSlideFragment;

public abstract class TPBaseCenterListFragment extends BaseListCenterLCRSlideFragment {

}
