/*
 * A fragment that shows twelve check boxes and lets the user keep only one checked, mapping each
 * box to a cover code from 1 to 12. Checking a box clears the other eleven through chekbox, stores
 * the code in the static proposald and also saves it in the application-wide cover value.
 * initWidgetsData reads that cover value back to re-check the matching box when the screen is
 * shown. Pressing the confirm button copies proposald into ProposalMakeFragment.proposalCoverId
 * and closes this fragment.
 */
package com.ei.app.fragment.proposal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.base.fragment.TPBaseCenterFragment;

/**
 * 投保建议
 */
public class Selectionproposals extends TPBaseCenterFragment {
	/**
	 * Six proposal/plan pairs form one single-choice group; in the listener each box maps in
	 * declaration order to a code, cb_proposal to 1, cb_plan to 2, up to cb_plan_six as 12.
	 */
	private CheckBox cb_proposal, cb_plan,cb_proposal_two,cb_plan_two,cb_proposal_three,cb_plan_three,cb_proposal_four,cb_plan_four,cb_proposal_five,cb_plan_five,cb_proposal_six,cb_plan_six;
	private ImageButton determine;
	/**
	 * Static, so the last chosen code outlives this fragment instance. It is 0 until a box is
	 * first checked, and it is not reset when a box is unchecked.
	 */
	public static int proposald = 0;

	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the layout is not attached to the container here.
		return inflater.inflate(R.layout.sub_create_proposal, null);
	}

	@Override
	protected void initWidgets() {
		cb_proposal = (CheckBox) fgView.findViewById(R.id.cb_proposal);
		cb_plan = (CheckBox) fgView.findViewById(R.id.cb_plan);
		cb_proposal_two = (CheckBox) fgView.findViewById(R.id.cb_proposal_two);
		cb_plan_two = (CheckBox) fgView.findViewById(R.id.cb_plan_two);
		cb_proposal_three = (CheckBox) fgView.findViewById(R.id.cb_proposal_three);
		cb_plan_three = (CheckBox) fgView.findViewById(R.id.cb_plan_three);
		cb_proposal_four = (CheckBox) fgView.findViewById(R.id.cb_proposal_four);
		cb_plan_four = (CheckBox) fgView.findViewById(R.id.cb_plan_four);
		cb_proposal_five = (CheckBox) fgView.findViewById(R.id.cb_proposal_five);
		cb_plan_five = (CheckBox) fgView.findViewById(R.id.cb_plan_five);
		cb_proposal_six = (CheckBox) fgView.findViewById(R.id.cb_proposal_six);
		cb_plan_six = (CheckBox) fgView.findViewById(R.id.cb_plan_six);
		determine = (ImageButton) fgView.findViewById(R.id.determine);
	}

	@Override
	protected void onClickTabbarBackBtn(View v) {
		popupTopFragmentController();
	}

	@Override
	protected void initWidgetsEvent() {
		// All twelve boxes share the one radio listener, which tells them apart by view id.
		cb_proposal.setOnCheckedChangeListener(radio);
		cb_plan.setOnCheckedChangeListener(radio);
		cb_proposal_two.setOnCheckedChangeListener(radio);
		cb_plan_two.setOnCheckedChangeListener(radio);
		cb_proposal_three.setOnCheckedChangeListener(radio);
		cb_plan_three.setOnCheckedChangeListener(radio);
		cb_proposal_four.setOnCheckedChangeListener(radio);
		cb_plan_four.setOnCheckedChangeListener(radio);
		cb_proposal_five.setOnCheckedChangeListener(radio);
		cb_plan_five.setOnCheckedChangeListener(radio);
		cb_proposal_six.setOnCheckedChangeListener(radio);
		cb_plan_six.setOnCheckedChangeListener(radio);
		
		
		determine.setOnClickListener(confirm);
	}

	View.OnClickListener confirm = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Copies whatever proposald holds at the moment of the click: 0 if nothing was ever
			// checked, or the last checked code even if that box has since been unchecked.
			ProposalMakeFragment.proposalCoverId = proposald;
			popupTopFragmentController();
		}
	};
	CompoundButton.OnCheckedChangeListener radio = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecked events are ignored. This is why chekbox can clear the other boxes without
			// re-entering this logic, and why unchecking the current box leaves proposald
			// unchanged.
			if (isChecked) {

				switch (buttonView.getId()) {
				case R.id.cb_proposal:
					// Clearing the other boxes first keeps at most one box checked. Each
					// setChecked(false) call fires this listener again with isChecked false, and
					// that call does nothing.
					chekbox(R.id.cb_proposal);
					proposald = 1;
					// Saving the code on the application object lets initWidgetsData restore the
					// same box later, for example code 3 re-checks cb_proposal_two.
					EIApplication.getInstance().setCover(1);
					
					break;
				case R.id.cb_plan:
					chekbox(R.id.cb_plan);
					proposald = 2;
					EIApplication.getInstance().setCover(2);
					break;
				case R.id.cb_proposal_two:
					chekbox(R.id.cb_proposal_two);
					proposald = 3;
					EIApplication.getInstance().setCover(3);
					break;
				case R.id.cb_plan_two:
					chekbox(R.id.cb_plan_two);
					proposald = 4;
					EIApplication.getInstance().setCover(4);
					break;
				case R.id.cb_proposal_three:
					chekbox(R.id.cb_proposal_three);
					proposald = 5;
					EIApplication.getInstance().setCover(5);
					break;
				case R.id.cb_plan_three:
					chekbox(R.id.cb_plan_three);
					proposald = 6;
					EIApplication.getInstance().setCover(6);
					break;
				case R.id.cb_proposal_four:
					chekbox(R.id.cb_proposal_four);
					proposald = 7;
					EIApplication.getInstance().setCover(7);
					break;
				case R.id.cb_plan_four:
					chekbox(R.id.cb_plan_four);
					proposald = 8;
					EIApplication.getInstance().setCover(8);
					break;
				case R.id.cb_proposal_five:
					chekbox(R.id.cb_proposal_five);
					proposald = 9;
					EIApplication.getInstance().setCover(9);
					break;
				case R.id.cb_plan_five:
					chekbox(R.id.cb_plan_five);
					proposald = 10;
					EIApplication.getInstance().setCover(10);
					break;
				case R.id.cb_proposal_six:
					chekbox(R.id.cb_proposal_six);
					proposald = 11;
					EIApplication.getInstance().setCover(11);
					break;
				case R.id.cb_plan_six:
					chekbox(R.id.cb_plan_six);
					proposald = 12;
					// Passes proposald, which was just set to 12, so the effect matches the
					// literal codes used in the other cases.
					EIApplication.getInstance().setCover(proposald);
					break;

				}

			}
		}
	};

	// 只保留指定的选项为选中状态
	private void chekbox(int id) {
		// Each box except the one whose id was passed is unchecked, so after the call only that
		// box can stay checked.
		if (id != R.id.cb_proposal) {
			cb_proposal.setChecked(false);
		}
		if (id != R.id.cb_plan) {
			cb_plan.setChecked(false);

		}
		if (id != R.id.cb_proposal_two) {
			cb_proposal_two.setChecked(false);
		}
		if (id != R.id.cb_plan_two) {
			cb_plan_two.setChecked(false);
		}
		if (id != R.id.cb_proposal_three) {
			cb_proposal_three.setChecked(false);
		}
		if (id != R.id.cb_plan_three) {
			cb_plan_three.setChecked(false);
		}
		if (id != R.id.cb_proposal_four) {
			cb_proposal_four.setChecked(false);
		}
		if (id != R.id.cb_plan_four) {
			cb_plan_four.setChecked(false);
		}
		if (id != R.id.cb_proposal_five) {
			cb_proposal_five.setChecked(false);
		}
		if (id != R.id.cb_plan_five) {
			cb_plan_five.setChecked(false);
		}
		if (id != R.id.cb_proposal_six) {
			cb_proposal_six.setChecked(false);
		}
		if (id != R.id.cb_plan_six) {
			cb_plan_six.setChecked(false);
		}
	}

	@Override
	protected void initWidgetsData() {
		// A stored cover of 0 or any value outside 1 to 12 matches no case and leaves every box
		// unchecked. If the radio listener is already attached, setChecked(true) fires it, which
		// clears the other boxes and writes the same code back.
		switch (EIApplication.getInstance().getCover()) {
		case 1:
			cb_proposal.setChecked(true);
			break;
		case 2:
			cb_plan.setChecked(true);
			break;
		case 3:
			cb_proposal_two.setChecked(true);
			break;
		case 4:
			cb_plan_two.setChecked(true);
			break;
		case 5:
			cb_proposal_three.setChecked(true);
			break;
		case 6:
			cb_plan_three.setChecked(true);
			break;
		case 7:
			cb_proposal_four.setChecked(true);
			break;
		case 8:
			cb_plan_four.setChecked(true);
			break;
		case 9:
			cb_proposal_five.setChecked(true);
			break;
		case 10:
			cb_plan_five.setChecked(true);
			break;
		case 11:
			cb_proposal_six.setChecked(true);
			break;
		case 12:
			cb_plan_six.setChecked(true);
			break;
		}

	}

}
