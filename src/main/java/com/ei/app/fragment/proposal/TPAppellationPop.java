/*
 * A popup window where the user picks how an insured person relates to the policy holder from six
 * radio buttons. showSelectAppellation builds the window once and reuses it on later calls. On
 * every show it clears any old choice, dims the host activity, and enables only the options
 * allowed by the insured person's gender, the holder's gender and the age gap between them.
 * Checking an option stores its label in selectAppellation and shows a warning if that label is
 * already in the list given to setAppellationResult. Confirm passes a non-empty choice to the
 * listener and closes the window; cancel just closes it.
 */
package com.ei.app.fragment.proposal;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evletix.intserv.eagent.bmodel.callon.PrecustRelaBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.config.ConstantKit;
import com.ei.app.fragment.fouraccount.CoustmerDisplayFragment;
import com.ei.base.bean.PrecustomerBOEx;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sys.util.StringUtils;
import com.sys.util.adr.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关系信息
 * 
 */
public class TPAppellationPop implements View.OnClickListener {

	/**
	 * The host fragment, used for its activity (window and inflater) and its resources (option
	 * labels).
	 */
	private CoustmerDisplayFragment ct;
	private LayoutInflater mLayoutInflater;
	private PopupWindow appellation;
	private View contentView = null;
	private RadioGroup rgButton;
	/**
	 * These radio buttons are filled in by ViewUtils.inject when the popup is first built, so they
	 * are null before the first showSelectAppellation call.
	 */
	@ViewInject(R.id.rbFather)
	private RadioButton rbFather;
	@ViewInject(R.id.rbHusband)
	private RadioButton rbHusband;
	@ViewInject(R.id.rbSon)
	private RadioButton rbSon;
	@ViewInject(R.id.rbFemale)
	private RadioButton rbFemale;
	@ViewInject(R.id.rbMother)
	private RadioButton rbMother;
	@ViewInject(R.id.rbHusbandWife)
	private RadioButton rbHusbandWife;

	private ImageButton ibCancel;
	private ImageButton ibConfirm;
	/**
	 * Label of the checked option. The empty string means no choice, and it is reset to empty on
	 * every show.
	 */
	private String selectAppellation = "";
	private PopAppellationLisener appellationLisener;
	/**
	 * Relations that already exist for this customer. They are only used to warn about a repeated
	 * relation name.
	 */
	private List<PrecustRelaBO> preListBO = new ArrayList<PrecustRelaBO>();

	public TPAppellationPop(CoustmerDisplayFragment ct) {
		this.ct = ct;

	}

	public void setIsSpouse(String content) {
		// rbHusband is injected only by showSelectAppellation, so this must be called after the
		// popup has been built. The text set here becomes the result when that option is chosen.
		rbHusband.setText(content);
	}

	public void showSelectAppellation(View v, PrecustomerBOEx precustomerEx) {
		// Builds the view, the injection and the window once, then reuses them on every later
		// call.
		if (appellation == null) {
			mLayoutInflater = LayoutInflater.from(ct.getActivity());
			contentView = mLayoutInflater.inflate(
					R.layout.tpappellation_pop, null);
			ViewUtils.inject(this, contentView);
			appellation = new PopupWindow(contentView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// An ARGB value of 0x000000 has zero alpha, so the popup background is fully
			// transparent.
			ColorDrawable cd = new ColorDrawable(0x000000);
			appellation.setBackgroundDrawable(cd);
			rgButton = (RadioGroup) contentView.findViewById(R.id.rgButton);
			ibCancel = (ImageButton) contentView.findViewById(R.id.ibCancel);
			ibConfirm = (ImageButton) contentView.findViewById(R.id.ibConfirm);
		}
		selectAppellation = "";
		// Dims the activity behind the popup to 40% opacity. The same lp object is set back to
		// full opacity in the dismiss listener below.
		final WindowManager.LayoutParams lp = ct.getActivity().getWindow()
				.getAttributes();
		lp.alpha = 0.4f;
		ct.getActivity().getWindow().setAttributes(lp);
		appellation.setAnimationStyle(R.style.Animation_Popwindow);
		appellation.setOutsideTouchable(true);
		appellation.setFocusable(true);
		// The listener is removed while clearCheck and initState reset the buttons, so the reset
		// cannot write a label into selectAppellation. It is attached again afterwards.
		rgButton.setOnCheckedChangeListener(null);
		ibCancel.setOnClickListener(this);
		ibConfirm.setOnClickListener(this);
		if (!appellation.isShowing()) {
			appellation.showAtLocation(v, Gravity.CENTER, 0, 0);
		}
		appellation.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				ct.getActivity().getWindow().setAttributes(lp);
			}
		});
		rgButton.clearCheck();
		initState();
		rgButton.setOnCheckedChangeListener(onClick);
		// A female insured person gets mother, female and wife enabled, with father, son and
		// husband disabled. Otherwise the opposite three are enabled.
		if (StringUtils.getEqualCharacter(precustomerEx.getGender(),
				ConstantKit.FEMALE)) {
			rbFather.setEnabled(false);
			rbFather.setButtonDrawable(R.drawable.rb_appellation_false_hui);
			rbHusbandWife.setEnabled(true);
			rbHusbandWife.setButtonDrawable(R.drawable.select_rb_appellation);
			rbHusband.setEnabled(false);
			rbSon.setEnabled(false);
			rbSon.setButtonDrawable(R.drawable.rb_appellation_false_hui);
			rbHusband.setButtonDrawable(R.drawable.rb_appellation_false_hui);

			rbMother.setEnabled(true);
			rbFemale.setEnabled(true);
			rbMother.setButtonDrawable(R.drawable.select_rb_appellation);
			rbFemale.setButtonDrawable(R.drawable.select_rb_appellation);
			// When holder and insured share a gender, the husband option is disabled. In this
			// female branch it is already disabled.
			if (StringUtils.getEqualCharacter(EIApplication.getInstance()
					.getHolderCustomerBO().getGender(),
					precustomerEx.getGender())) {
				rbHusband.setEnabled(false);
				rbHusband.setButtonDrawable(R.drawable.rb_appellation_false_hui);
			}

		} else {
			rbMother.setEnabled(false);
			rbFemale.setEnabled(false);
			rbHusbandWife.setEnabled(false);
			rbHusband.setEnabled(true);
			rbMother.setButtonDrawable(R.drawable.rb_appellation_false_hui);
			rbFemale.setButtonDrawable(R.drawable.rb_appellation_false_hui);
			rbHusbandWife.setButtonDrawable(R.drawable.rb_appellation_false_hui);
			rbHusband.setButtonDrawable(R.drawable.select_rb_appellation);
			if (StringUtils.getEqualCharacter(EIApplication.getInstance()
					.getHolderCustomerBO().getGender(),
					precustomerEx.getGender())) {
				rbHusband.setEnabled(false);
				rbHusband.setButtonDrawable(R.drawable.rb_appellation_false_hui);
			}
			rbSon.setEnabled(true);
			rbFather.setEnabled(true);
			rbSon.setButtonDrawable(R.drawable.select_rb_appellation);
			rbFather.setButtonDrawable(R.drawable.select_rb_appellation);
		}
		// Runs after the gender rules, so a small age gap can disable options the gender rules had
		// just enabled.
		holderAgeHandle(EIApplication.getInstance().getHolderCustomerBO()
				.getCustomerAge(), precustomerEx.getAge());
	}

	public void setAppellationLisener(PopAppellationLisener appellationLisener) {
		this.appellationLisener = appellationLisener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibConfirm:
			// An empty selection keeps the popup open and asks the user to choose a relation to
			// the policy holder.
			if (StringUtils.getEqualCharacter("", selectAppellation)) {
				ToastUtils.shortShow("请选择与投保人的关系");
			} else {
				if (appellationLisener != null) {

					// The listener is called before dismiss, so it can still read getSelectResult
					// while the popup is open.
					appellationLisener.appellationClick();

				}
				appellation.dismiss();
			}
			break;
		case R.id.ibCancel:
			// Dismissing, by cancel, confirm or an outside touch, runs the dismiss listener, which
			// restores full opacity.
			appellation.dismiss();
			break;
		default:
			break;
		}

	}

	public String getSelectResult() {
		return selectAppellation;
	}

	private RadioGroup.OnCheckedChangeListener onClick = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rbFather:
				// The duplicate check only shows a toast. The option stays selected and its label
				// is still stored.
				loopIsAppellation(ct.getResources().getString(
						R.string.String_Insured_father));
				selectAppellation = ct.getResources().getString(
						R.string.String_Insured_father);
				break;
			case R.id.rbMother:
				loopIsAppellation(ct.getResources().getString(
						R.string.String_Insured_mother));
				selectAppellation = ct.getResources().getString(
						R.string.String_Insured_mother);
				break;
			case R.id.rbHusband:
				// Uses the button's current text, which setIsSpouse may have changed, rather than
				// a fixed resource string.
				loopIsAppellation(rbHusband.getText().toString());
				selectAppellation = rbHusband.getText().toString();
				break;
			case R.id.rbHusbandWife:
				loopIsAppellation(ct.getResources().getString(
						R.string.String_Insured_wife));
				selectAppellation = ct.getResources().getString(
						R.string.String_Insured_wife);
				break;
			case R.id.rbSon:
				loopIsAppellation(ct.getResources().getString(
						R.string.String_Insured_son));
				selectAppellation = ct.getResources().getString(
						R.string.String_Insured_son);
				break;
			case R.id.rbFemale:
				loopIsAppellation(ct.getResources().getString(
						R.string.String_Insured_female));
				selectAppellation = ct.getResources().getString(
						R.string.String_Insured_female);
				break;
			}
		}

	};

	// 将所有选项重置为未选中状态
	private void initState() {
		// Unchecks all six options and gives them the disabled drawable. The gender and age rules
		// in showSelectAppellation then turn the allowed ones back on.
		rbFather.setChecked(false);
		rbHusband.setChecked(false);
		rbSon.setChecked(false);
		rbMother.setChecked(false);
		rbFemale.setChecked(false);
		rbHusbandWife.setChecked(false);
		rbFather.setButtonDrawable(R.drawable.rb_appellation_false_hui);
		rbHusband.setButtonDrawable(R.drawable.rb_appellation_false_hui);
		rbSon.setButtonDrawable(R.drawable.rb_appellation_false_hui);
		rbMother.setButtonDrawable(R.drawable.rb_appellation_false_hui);
		rbFemale.setButtonDrawable(R.drawable.rb_appellation_false_hui);
		rbHusbandWife.setButtonDrawable(R.drawable.rb_appellation_false_hui);
	}

	/**
	 * 投保人于被保人年龄之间的差距
	 * 
	 * @param holderAge
	 *            投保人年龄
	 * @param precustomerAge
	 *            被保人年龄
	 */

	private void holderAgeHandle(int holderAge, int precustomerAge) {
		// The gap is taken as an absolute value. For example, holder 40 and insured 35 give 5,
		// which is 8 or less, so parent and child options are disabled and only spouse options can
		// remain. Holder 30 and insured 60 give 30, which changes nothing.
		int result = holderAge - precustomerAge;
		if (result < 0) {
			result *= -1;
		}
		if (result <= 8) {
			rbFather.setEnabled(false);
			rbSon.setEnabled(false);
			rbMother.setEnabled(false);
			rbFemale.setEnabled(false);
			rbFather.setButtonDrawable(R.drawable.rb_appellation_false_hui);
			rbSon.setButtonDrawable(R.drawable.rb_appellation_false_hui);
			rbMother.setButtonDrawable(R.drawable.rb_appellation_false_hui);
			rbFemale.setButtonDrawable(R.drawable.rb_appellation_false_hui);
		}
	}

	public void setAppellationResult(List<PrecustRelaBO> relabo) {
		// A null list is ignored and the previous list is kept. A non-null list is stored as a
		// reference, not copied.
		if (relabo != null) {
			this.preListBO = relabo;
		}
	}

	public interface PopAppellationLisener {
		void appellationClick();
	}

	public boolean getPopTPAppellation() {
		// appellation is created only in showSelectAppellation, so this requires that method to
		// have run at least once.
		return appellation.isShowing();
	}

	private void loopIsAppellation(String call) {
		// Stops at the first relation whose name equals the chosen label, so at most one toast is
		// shown per selection.
		for (int i = 0; i < preListBO.size(); i++) {
			if (StringUtils.getEqualCharacter(
					preListBO.get(i).getRelationName(), call)) {
				ToastUtils.shortShow("温馨提示：系统中已存在该关系");
				break;
			}

		}

	}
}
