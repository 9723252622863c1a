/*
 * Builds a sliding right-hand menu and routes its taps to new center fragments or to an external
 * app. onCreate fills menuList with up to seven ModuleMenuModel entries, keeping only those whose
 * isUsable is true. The inner adapter draws each entry as a section header, and shows its subMenus
 * as rows only while that section is selected. Header and row touches flip the shared isSelected
 * flags, call openModuleMenu to swap the center fragment by the model's url, then refresh through
 * adapter.notifyDataSetChanged. Tapping the logo requests a token (action 716) whose response
 * launches another app's activity; if that launch throws, a dialog can request a version id
 * (action 715), whose response starts an APK download.
 */
package com.ei.app.fragment.menu;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.fragment.bookShelf.ProudctBookTitle;
import com.ei.app.fragment.fouraccount.FourAccountLeaderFragment;
import com.ei.app.fragment.planning.revision.TPProductList;
import com.ei.app.fragment.proposal.HistoricalProposalHomeFragment;
import com.ei.app.fragment.setting.SettingFragment;
import com.ei.app.fragment.tpintroduce.TaiPingIntroduceFragment;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseListFragment;
import com.sys.base.model.ModuleMenuModel;
import com.sys.update.APKUpgradeManager;
import com.sys.util.StringUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.widgets.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.Map;

public class RightMenuFragment extends TPBaseListFragment implements
		View.OnClickListener {

	/**
	 * Section list in display order: section index N in the adapter and in openModuleMenu is
	 * menuList.get(N), and each model's isSelected marks the one expanded or highlighted section.
	 */
	private ArrayList<ModuleMenuModel> menuList;
	private ImageView tpLogoImg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Entries are added only when isUsable, so positions shift with availability: if the
		// second entry is unusable, the third becomes section 1. openModuleMenu matches on url
		// rather than position, so navigation still lands correctly.
		menuList = new ArrayList<ModuleMenuModel>();

		ModuleMenuModel mu1 = new ModuleMenuModel(R.drawable.menu_home,
				R.drawable.menu_home_press, "com.zyagent.mh", "首页");
		if (mu1.isUsable) {
			menuList.add(mu1);
		}
		ModuleMenuModel mu2 = new ModuleMenuModel(R.drawable.menu_proposal,
				R.drawable.menu_proposal_press, "com.zyagent.jys", "建 议 书");
		if (mu2.isUsable) {
			menuList.add(mu2);
		}
		ModuleMenuModel mu3 = new ModuleMenuModel(R.drawable.menu_programme,
				R.drawable.menu_programme_press, "com.zyagent.gh", "规  划");
		if (mu3.isUsable) {
			menuList.add(mu3);
		}
		ModuleMenuModel mu4 = new ModuleMenuModel(R.drawable.menu_bookrack,
				R.drawable.menu_bookrack_press, "com.zyagent.sj", "书  架");
		if (mu4.isUsable) {
			menuList.add(mu4);
		}
		ModuleMenuModel mu5 = new ModuleMenuModel(R.drawable.menu_analyze,
				R.drawable.menu_analyze_press, "com.zyagent.fx", "分 析");
		if (mu5.isUsable) {
			menuList.add(mu5);
		}
		ModuleMenuModel mu6 = new ModuleMenuModel(R.drawable.menu_taiping,
				R.drawable.menu_taiping_press, "com.zyagent.tp", "太  平");
		if (mu6.isUsable) {
			menuList.add(mu6);
		}
		ModuleMenuModel mu7 = new ModuleMenuModel(R.drawable.menu_setting,
				R.drawable.menu_setting_press, "com.zyagent.sz", "设  置");
		if (mu7.isUsable) {
			menuList.add(mu7);
		}

	}

	@Override
	protected View oninitCenterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_right_menu, null);
	}

	@Override
	protected void initWidgetsEvent() {

	}

	@Override
	protected void initWidgetsData() {

	}

	@Override
	protected void setTableView() {
		// fgView must already hold the layout inflated by oninitCenterView, since both views are
		// looked up in it; the logo's clicks go to onClick below.
		tableView = (UITableView) fgView.findViewById(R.id.uitabview_right_menu);
		tpLogoImg = (ImageView) fgView.findViewById(R.id.tplogo);
		tpLogoImg.setOnClickListener(this);
	}

	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		return new MenuUITabViewAdapter();
	}

	/* 打开主菜单 */
	private void openModuleMenu(int section, int row) {
		// row is read only when the section has subMenus, so a leaf header can pass any row, such
		// as the 0 sent by sectionHeaderSelected.
		ModuleMenuModel parentModel = menuList.get(section);
		ModuleMenuModel childModel = null;
		if (parentModel.subMenus.size() > 0) {
			childModel = parentModel.subMenus.get(row);
		}

		// Only a section without subMenus switches the center fragment here; a picked child row
		// leaves childModel non-null and skips every branch.
		if (childModel == null) {
			// Runs before any branch-specific setter, so the flags set below are applied on top of
			// the cleared application data.
			EIApplication.getInstance().clearGlobalData();
			if ("com.zyagent.mh".equals(parentModel.url)) {
				setCenterSlideFragment(new HomeCenterFragment());
				openCenterSlideMenu();
			} else if ("com.zyagent.fx".equals(parentModel.url)) {
				setCenterSlideFragment(new FourAccountLeaderFragment());
				EIApplication.getInstance().setPlanposition(0);
				openCenterSlideMenu();
			} else if ("com.zyagent.sz".equals(parentModel.url)) {
				setCenterSlideFragment(new SettingFragment());
				openCenterSlideMenu();
			} else if ("com.zyagent.gh".equals(parentModel.url)) {
				EIApplication.getInstance().setShowHomeFlag(false);
				EIApplication.getInstance().setClickState(true);
				EIApplication.getInstance().setUnitType(1);
				EIApplication.getInstance().setUnitType1(1);
				EIApplication.getInstance().setPlanposition(0);
				setCenterSlideFragment(new TPProductList());

				openCenterSlideMenu();
			} else if ("com.zyagent.jys".equals(parentModel.url)) {
				setCenterSlideFragment(new HistoricalProposalHomeFragment());
				openCenterSlideMenu();
			} else if ("com.zyagent.sj".equals(parentModel.url)) {
				EIApplication.getInstance().setShowHomeFlag(true);
				EIApplication.getInstance().setPlanposition(0);
				ProudctBookTitle product=new ProudctBookTitle();
				Bundle bu=new Bundle();
				
				// The flag travels in the fragment's arguments Bundle, which has to be attached
				// before the fragment is handed to setCenterSlideFragment.
				bu.putInt("jumpBooksFlag", 1);
				product.setArguments(bu);
				setCenterSlideFragment(product);
				openCenterSlideMenu();
				
				
			} else if ("com.zyagent.tp".equals(parentModel.url)) {
				setCenterSlideFragment(new TaiPingIntroduceFragment());
				openCenterSlideMenu();
			}
		}

	}

	private class MenuUITabViewAdapter extends UITableViewAdapter {

		@Override
		public int sectionCount() {
			return menuList.size();
		}

		@Override
		public int rowsInSection(int section) {
			// A collapsed section reports zero rows so only its header shows; a selected section
			// with three subMenus reports 3.
			return menuList.get(section).isSelected ? menuList.get(section).subMenus
					.size() : 0;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public boolean hasSectionTitle(int section) {
			return true;
		}

		@Override
		public int viewTypeCount() {
			return 1;
		}

		@Override
		public int getItemViewType(IndexPath indexpath) {
			return 0;
		}

		@Override
		public View viewWithType(int viewType) {
			// Headers and rows share this single layout; they are told apart later only by height,
			// indent padding and divider visibility.
			return mInflater.inflate(R.layout.sys_el_menu_item, null);
		}

		@Override
		public void initViewHolder(int type, View cellView, ViewHolder holder) {
			// Caches the five child views once per cell so the initView methods can fetch them by
			// id without searching the layout again.
			holder.holderView(cellView.findViewById(R.id.ll_right_menu));
			holder.holderView(cellView.findViewById(R.id.levelPadding));
			holder.holderView(cellView.findViewById(R.id.iv_menulogo));
			holder.holderView(cellView.findViewById(R.id.tv_menuname));
			holder.holderView(cellView.findViewById(R.id.lineTop));
		};

		@Override
		public void initViewForRowAtIndexPath(final IndexPath indexPath, int cellType,
				ViewHolder holder) {
			LinearLayout wholeLayout = (LinearLayout) holder
					.findViewById(R.id.ll_right_menu);
			View paddingView = (View) holder.findViewById(R.id.levelPadding);
			final ImageView menuImage = (ImageView) holder.findViewById(R.id.iv_menulogo);
			final TextView menuText = (TextView) holder.findViewById(R.id.tv_menuname);
			// Row model comes from the section's subMenus at this row, which exists only because
			// rowsInSection returned a nonzero count for an expanded section.
			final ModuleMenuModel model = menuList.get(indexPath.section).subMenus
					.get(indexPath.row);
			menuText.setText(model.title);
			View lineTop=(View)holder.findViewById(R.id.lineTop);
			// The top divider is hidden on the first row of each section and shown on the rest.
			if(indexPath.row==0)
				lineTop.setVisibility(View.GONE);
			else
				lineTop.setVisibility(View.VISIBLE);
			// Press feedback: DOWN shows selectImageId and the press color, UP restores them and
			// selects the row, CANCEL restores without selecting. Returning true consumes DOWN,
			// which Android needs in order to deliver the later UP to this listener.
			wholeLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						menuImage.setImageDrawable(getResources()
								.getDrawable(model.selectImageId));
						menuText.setTextColor(getResources().getColor(
								R.color.menu_txt_color_press));
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						menuImage.setImageDrawable(getResources()
								.getDrawable(model.imageId));
						menuText.setTextColor(getResources().getColor(
								R.color.menu_txt_color));

						itemSelectedAtIndexPath(indexPath);
					} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						menuImage.setImageDrawable(getResources().getDrawable(
								model.imageId));
						menuText.setTextColor(getResources().getColor(
								R.color.menu_txt_color));
					}
					return true;
				}
			});
			Drawable drawable;
			// Resting appearance depends on isSelected, so after notifyDataSetChanged only the
			// selected row keeps the pressed icon and color.
			if (model.isSelected) {
				drawable = getResources().getDrawable(model.selectImageId);
				menuText.setTextColor(getResources().getColor(
						R.color.menu_txt_color_press));
			} else {
				drawable = getResources().getDrawable(model.imageId);
				menuText.setTextColor(getResources().getColor(
						R.color.menu_txt_color));
			}
			ViewGroup.LayoutParams params = menuImage.getLayoutParams();
			// Rows are 40dp tall with the indent padding visible, while headers use 60dp with no
			// padding, which is what sets the two levels apart.
			params.height = AdrToolkit.dip2px(40);
			menuImage.setLayoutParams(params);
			menuImage.setImageDrawable(drawable);
			
			ViewGroup.LayoutParams params1 = menuText.getLayoutParams();
			params1.height = AdrToolkit.dip2px(40);
			menuText.setLayoutParams(params1);
			paddingView.setVisibility(View.VISIBLE);
		}

		@Override
		public void initViewForHeaderInSection(final int section, int cellType,
				ViewHolder holder) {
			LinearLayout wholeLayout = (LinearLayout) holder
					.findViewById(R.id.ll_right_menu);
			View paddingView = (View) holder.findViewById(R.id.levelPadding);
			final TextView menuText = (TextView) holder.findViewById(R.id.tv_menuname);
			final ImageView menuImage = (ImageView) holder.findViewById(R.id.iv_menulogo);
			final ModuleMenuModel model = menuList.get(section);
			menuText.setText(model.title);

			wholeLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						menuImage.setImageDrawable(getResources()
								.getDrawable(model.selectImageId));
						menuText.setTextColor(getResources().getColor(
								R.color.menu_txt_color_press));
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						menuImage.setImageDrawable(getResources()
								.getDrawable(model.imageId));
						menuText.setTextColor(getResources().getColor(
								R.color.menu_txt_color));

						// Header taps go to sectionHeaderSelected, which decides between expanding
						// the section and navigating.
						sectionHeaderSelected(section);
					} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						menuImage.setImageDrawable(getResources().getDrawable(
								model.imageId));
						menuText.setTextColor(getResources().getColor(
								R.color.menu_txt_color));
					}
					return true;
				}
			});

			Drawable drawable;
			if (model.isSelected) {
				drawable = getResources().getDrawable(model.selectImageId);
				menuText.setTextColor(getResources().getColor(
						R.color.menu_txt_color_press));
			} else {
				drawable = getResources().getDrawable(model.imageId);
				menuText.setTextColor(getResources().getColor(
						R.color.menu_txt_color));
			}

			ViewGroup.LayoutParams params = menuImage.getLayoutParams();
			params.height = AdrToolkit.dip2px(60);
			menuImage.setLayoutParams(params);
			menuImage.setImageDrawable(drawable);

			ViewGroup.LayoutParams params1 = menuText.getLayoutParams();
			params1.height = AdrToolkit.dip2px(60);
			menuText.setLayoutParams(params1);
			// Headers have no indent, and the first section hides its top divider, just as the
			// first row does within a section.
			paddingView.setVisibility(View.GONE);
			View lineTop=(View)holder.findViewById(R.id.lineTop);
			if(section==0)
				lineTop.setVisibility(View.GONE);
			else
				lineTop.setVisibility(View.VISIBLE);
		}

		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {
			// Clears every row's flag in all sections so that at most one submenu row stays
			// highlighted.
			for (ModuleMenuModel m : menuList) {
				for (ModuleMenuModel m1 : m.subMenus) {
					m1.isSelected = false;
				}
			}
			openModuleMenu(indexPath.section, indexPath.row);
			// The chosen row is marked after openModuleMenu returns; the redraw then shows it in
			// the pressed state.
			menuList.get(indexPath.section).subMenus.get(indexPath.row).isSelected = true;

			adapter.notifyDataSetChanged();
		}

		@Override
		public void sectionHeaderSelected(int section) {
			ModuleMenuModel model = menuList.get(section);
			// A section with subMenus toggles open or closed, and opening it clears its rows'
			// highlights. A leaf section is always selected and navigates straight away.
			if (model.subMenus.size() > 0) {
				model.isSelected = !model.isSelected;
				if (model.isSelected) {
					for (ModuleMenuModel subModel : model.subMenus) {
						subModel.isSelected = false;
					}
				}
			} else {
				model.isSelected = true;
				openModuleMenu(section, 0);
			}

			// When the tapped section ends selected, every other section is deselected, so only
			// one stays expanded. Closing an open section sets it false and skips this loop,
			// leaving the others as they were.
			if (model.isSelected) {
				for (int i = 0; i < menuList.size(); i++) {
					menuList.get(i).isSelected = (i == section);
				}
			}

			adapter.notifyDataSetChanged();
		}

	}
	private void  invokeActivity(String winToken){
		try {
			// Explicit component of another installed app; any exception from building or starting
			// the intent, such as the target not being installed, falls into the catch block.
			ComponentName componetName = new ComponentName(
					//这个是另外一个应用程序的包名
					"com.person.app",
					//这个参数是要启动的Activity
					"com.person.activity.LeadActivity");
			Intent intent = new Intent();
			Bundle bundle=new Bundle();
			bundle.putString("winToken", winToken);
			// Same id string passed to getWinkToken in onClick.
			bundle.putString("plantId", "126");
			intent.putExtras(bundle);
			intent.setComponent(componetName);
			startActivity(intent);
		} catch (Exception e) {
			DialogHelper.showYesNoDialog(getActivity(), "消息提示", "请下载安装\"e路太平APP\"", new DialogHelper.DialogYesNoBtnClickBack() {			
				@Override
				public void onYesNoButtonClick(int resultBtnTag) {
					// Only button tag 1 sends the request; its result returns to this fragment
					// through onResponsSuccess as action 715.
					if(1==resultBtnTag){
						String appType = "52";
						String isIosApp = "0";
						String isIosSevenOne = "0";
						ProductRequestServe.getLastVersionId(RightMenuFragment.this, appType,isIosApp, isIosSevenOne);			
					}
				}
			});
		}
	}

	@Override
	public void onResponsSuccess(int action, Object resObj) {
		// The superclass sees each response first; this switch then handles only actions 715 and
		// 716 and ignores the others.
		super.onResponsSuccess(action, resObj);
		switch (action) {
		case 715:
			if (resObj != null) {
				// resObj is cast unchecked to a Map expected to hold a String under VERSION_ID.
				Map<String, Object> deditemMap = (Map<String, Object>) resObj;
				String vsersionId = (String) deditemMap.get("VERSION_ID");
				String insertURL = (String) SysConfigConstantKit.getInstance()
						.getConstantsValueByKey("insertURL");
				
				String tempURL = "/download?sAction=loadApk&versionId=";
				// The download starts only when both the version id and the configured insertURL
				// are non-blank; base B and id 7 give B/download?sAction=loadApk&versionId=7.
				if (StringUtils.isNotBlank(vsersionId) && StringUtils.isNotBlank(insertURL)) {
					
					String downloadUrl = insertURL + tempURL + vsersionId;
					APKUpgradeManager apkManager = new APKUpgradeManager(getActivity(),
							true, downloadUrl);
					apkManager.downloadActivityApp("",false);
				}
			}
			break;
		case 716:{
			// Only a non-null String token is passed on; any other response for 716 is ignored.
			if(resObj!=null&&resObj instanceof String){
				String winToken=(String)resObj;
				invokeActivity( winToken);
				}
			
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tplogo:{
			// Sends the login token; the reply arrives as action 716 in onResponsSuccess, which
			// forwards it to invokeActivity.
			ProductRequestServe.getWinkToken(this, EIApplication.getInstance().getLoginIntservToken(), "126");
		}
			break;

		default:
			break;
		}
		
	}

}
