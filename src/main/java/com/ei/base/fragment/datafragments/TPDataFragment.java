/*
 * Base class for screens where the user picks a value on a pushed fragment and sends it back to an
 * earlier fragment. It inflates a shared detail layout and reads three values from its arguments:
 * the previous fragment's tag, the base parent's tag and an integer listener tag.
 * ToNextClickListener writes those same keys into the next fragment's arguments before pushing it,
 * so the base parent tag is carried forward through a chain of screens. ToBaseParentClickListener
 * finds the base parent by that tag, posts the chosen object to its message handler, and then
 * calls popup2FragmentController with the tag. Either listener can run an OnBeforClick check first
 * and does nothing when that check returns false.
 */
package com.ei.base.fragment.datafragments;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ei.R;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.lidroid.xutils.util.LogUtils;
import com.sys.base.fragment.BaseSlideFragment;
import com.sys.util.StringUtils;
import com.sys.util.adr.AdrToolkit;

import java.io.Serializable;

/** 带返回的的数据选取Fragment父类 */
public abstract class TPDataFragment extends TPBaseCenterFragment {

	/**
	 * Subclasses assign this container and add the selectable rows to it; this class never sets
	 * it.
	 */
	protected LinearLayout baseParent;
	protected View view;
	/**
	 * These three stay null, null and 0 when the fragment has no arguments, because
	 * oninitCenterView returns before reading them.
	 */
	protected String lastParentFragTag;
	protected String baseParentFragTag;
	protected int listenerTag;

	@Override protected void initWidgetsEvent() {

	}

	@Override protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The inflated root is kept in view so subclasses can look up the button bar and labels
		// from the same layout.
		view = inflater.inflate(R.layout.sys_el_sliped_detail, null);

		Bundle bundle = getArguments();
		if (bundle == null) {
			return view;
		}
		// These keys must match the ones ToNextClickListener.onClick writes into the target's
		// bundle.
		lastParentFragTag = bundle.getString("lastParentFragTag");
		baseParentFragTag = bundle.getString("baseParentFragTag");
		// Bundle.getInt returns 0 when the key is absent.
		listenerTag = bundle.getInt("listenerTag");

		return view;
	}

	/** 返回数据 */
	public static class ToBaseParentClickListener implements View.OnClickListener {

		private Object backResultData;//要返回的数据
		/**
		 * Used as Message.what so the parent's handler can tell which kind of result arrived, for
		 * example AddCustomerFragment.CUSTOMER_RELA.
		 */
		private int backResultMsgWhat;
		private OnBeforClick beforClick;
		private String baseParentTag;
		private TPBaseCenterFragment currentFragment;

		/**
		 * The result object and message code are fixed here for the listener's whole life; the
		 * optional check is attached afterwards with setBeforClick.
		 */
		public ToBaseParentClickListener(TPBaseCenterFragment currentFragment, String baseParentTag, int backResultMsgWhatArg, Object resultData) {
			this.baseParentTag = baseParentTag;
			backResultData = resultData;
			backResultMsgWhat = backResultMsgWhatArg;
			this.currentFragment = currentFragment;
		}

		@Override public void onClick(View v) {

			// A blank tag has no parent to answer, so the click only logs an error.
			if (StringUtils.isNotBlank(baseParentTag)) {
				// The lookup uses the current fragment's manager, and the cast throws
				// ClassCastException if the tagged fragment is not a TPBaseCenterFragment.
				TPBaseCenterFragment targetParentFragment = (TPBaseCenterFragment) currentFragment.getFragmentManager().findFragmentByTag(baseParentTag);
				if (targetParentFragment != null) {
					// When a check is set, a false result skips both sending and leaving the
					// screen.
					if (beforClick != null) {
						if (beforClick.beforClick()) {
							Message msg = new Message();
							msg.what = backResultMsgWhat;
							msg.obj = backResultData;
							// sendMessage only queues the message, so the parent's handler runs
							// later on its looper, after popup2FragmentController has been called.
							targetParentFragment.getMessageHandler().sendMessage(msg);
							currentFragment.popup2FragmentController(baseParentTag);
						}
					} else {
						Message msg = new Message();
						msg.what = backResultMsgWhat;
						msg.obj = backResultData;
						targetParentFragment.getMessageHandler().sendMessage(msg);
						currentFragment.popup2FragmentController(baseParentTag);
					}

				} else {
					LogUtils.e(this.getClass().getName() + ("Not find Fragment baseParentTag == " + baseParentTag));
				}
			} else {
				LogUtils.e(this.getClass().getName() + (" baseParentTag == " + baseParentTag));
			}
		}

		public void setBeforClick(OnBeforClick beforClick) {
			this.beforClick = beforClick;
		}

	}

	/** 跳转 */
	public static class ToNextClickListener implements View.OnClickListener {
		private int listenerTag;
		private String baseParentFragmentTag;
		private Serializable paramtersData;
		private BaseSlideFragment target;
		private TPBaseCenterFragment currentFragment;
		private OnBeforClick beforClick;

		public Serializable getParamters() {
			return paramtersData;
		}

		public void setParamters(Serializable paramters) {
			this.paramtersData = paramters;
		}

		/**
		 * The same target instance is reused on every click, and its arguments are overwritten
		 * each time.
		 */
		public ToNextClickListener(TPBaseCenterFragment currentFragment, BaseSlideFragment target, String baseParentTag, int listenerTag, Serializable paramters) {
			this.baseParentFragmentTag = baseParentTag;
			this.paramtersData = paramters;
			this.target = target;
			this.listenerTag = listenerTag;
			this.currentFragment = currentFragment;
		}

		public ToNextClickListener(TPBaseCenterFragment currentFragment, BaseSlideFragment target, String baseParentTag, int listenerTag) {
			this(currentFragment, target, baseParentTag, listenerTag, null);
		}

		public ToNextClickListener(OnBeforClick beforClick, TPBaseCenterFragment currentFragment, BaseSlideFragment target, String baseParentTag, int listenerTag, Serializable paramters) {
			this(currentFragment, target, baseParentTag, listenerTag, paramters);
			this.beforClick = beforClick;
		}

		@Override
		public void onClick(View v) {
			// The keyboard is hidden before the check runs, so it is closed even when the check
			// blocks navigation.
			AdrToolkit.hideInputMethod(currentFragment.getActivity());

			if (beforClick != null) {
				if (beforClick.beforClick()) {

					// The target's existing bundle is reused, so arguments the caller put there
					// beforehand survive; only the four keys below are replaced.
					Bundle bundle = target.getArguments();
					if (bundle == null) {
						bundle = new Bundle();
					}

					// lastParentFragTag becomes this fragment's tag, while baseParentFragTag is
					// passed on unchanged, so a screen several steps deep still reports to the
					// original parent.
					bundle.putString("lastParentFragTag", currentFragment.getTag());
					bundle.putString("baseParentFragTag", baseParentFragmentTag);
					bundle.putSerializable("paramters", paramtersData);
					bundle.putInt("listenerTag", listenerTag);
					target.setArguments(bundle);
					currentFragment.pushFragmentController(target);
				}
			} else {
				// This branch does the same as the checked branch, but without any check.
				Bundle bundle = target.getArguments();
				if (bundle == null) {
					bundle = new Bundle();
				}

				bundle.putString("lastParentFragTag", currentFragment.getTag());
				bundle.putString("baseParentFragTag", baseParentFragmentTag);
				bundle.putSerializable("paramters", paramtersData);
				bundle.putInt("listenerTag", listenerTag);
				target.setArguments(bundle);
				currentFragment.pushFragmentController(target);
			}

		}

		public void setBeforClick(OnBeforClick beforClick) {
			this.beforClick = beforClick;
		}
	}

	/** 点击前先验证或其它的 */
	public interface OnBeforClick {

		/** 返回 false 说明不能跳转，反之可以 */
		public boolean beforClick();
	}

}
