package com.ei.base.fragment;

/**
 * Abstract base that adds nothing to TPBaseCenterLCRSlideFragment; subclasses inherit all of its
 * hooks unchanged.
 */
public abstract class TPBaseCenterFragment extends TPBaseCenterLCRSlideFragment {
	
}
