/*
 * Shows the insurance product catalogue as a filterable list where the agent adds main products to
 * the session car and manages each product's download. initWidgetsData loads the product info list
 * from cache or the server, then the product set list; the 701 response builds the first list from
 * both. After that, the category checkboxes and status radios rebuild productInfoList through
 * changeQueryData, and ProductAdapter draws it. Selecting a row toggles the product in the session
 * car and, on add, requests its bound products, whose responses arrive under tag productId+10000.
 * An age passed through receiveForwardMessageData marks which products can be selected.
 */
package com.ei.app.fragment.planning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.combination.ProductBindBO;
import com.evletix.intserv.eproposal.bmodel.install.ProductSetBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.droidfu.uitableview.ViewHolder;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.dbserve.CacheDBServe;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.setting.PersonalProductBookShelfDetailsFragment;
import com.ei.app.fragment.setting.PersonalProductBookShelfFragment.DownloadProductClickListener;
import com.ei.app.model.MainInsuranceBoundModel;
import com.ei.app.model.ProductResourceModel;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.app.reqserve.TPProductLoader;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseCenterListFragment;
import com.sys.widgets.progress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class ProductConfigListFragment extends TPBaseCenterListFragment implements OnClickListener {
	
	private View fgView;
	private LayoutInflater mInflater;
	/**
	 * Full product catalogue, taken from CacheDBServe or the 702 response; every filter pass reads
	 * from it and never changes it.
	 */
	private ArrayList<ProductInfoBOEx> productInfoBOExs = new ArrayList<ProductInfoBOEx>();
	/**
	 * Product set entries from the 701 response; only entries with request type 1 let a catalogue
	 * product into the list.
	 */
	private ArrayList<ProductSetBO> productSetBOs = new ArrayList<ProductSetBO>();
	/**
	 * Rows the adapter shows, replaced on each filter pass or by the 701 response; ProductAdapter
	 * and checkAge both read it.
	 */
	private ArrayList<ProductInfoBOEx> productInfoList= new ArrayList<ProductInfoBOEx>();
	private View productStatusLayout,productTypelayout;
	private CheckBox checkHealth,checkOld,checkChild,checkProtect,checkFinan;
	private RadioButton radioNew,radioHot,radioCurrent,radioStop;
	
	/**
	 * Insured age; -1 means no age has been received, and checkAge then changes nothing.
	 */
	private int age=-1;
	
	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		fgView = inflater.inflate(R.layout.fm_product_config_list, null);
		return fgView;
	}
	
	@Override
	protected void initWidgets() {
		super.initWidgets();

		setTabbarTitle("保险规划");
		setIsShowTabbar(false);
		productTypelayout = (View)fgView.findViewById(R.id.layout_book_shelf_product_type);
		productStatusLayout = (View)fgView.findViewById(R.id.layout_book_shelf_product_status);
		checkHealth = (CheckBox)fgView.findViewById(R.id.cbox_product_type_health);
		checkOld = (CheckBox)fgView.findViewById(R.id.cbox_product_type_elder);
		checkChild = (CheckBox)fgView.findViewById(R.id.cbox_product_type_child);
		checkProtect = (CheckBox)fgView.findViewById(R.id.cbox_product_type_protection);
		checkFinan = (CheckBox)fgView.findViewById(R.id.cbox_product_type_financing);
		radioNew = (RadioButton)fgView.findViewById(R.id.cbox_product_status_new);
		radioHot = (RadioButton)fgView.findViewById(R.id.cbox_product_status_hot);
		radioCurrent = (RadioButton)fgView.findViewById(R.id.cbox_product_status_current);
		radioStop = (RadioButton)fgView.findViewById(R.id.cbox_product_status_stop);
		
		// Defaults are the "newest" status and all five categories, so the first filter pass
		// includes every category.
		radioNew.setChecked(true);
		checkHealth.setChecked(true);
		checkOld.setChecked(true);
		checkChild.setChecked(true);
		checkProtect.setChecked(true);
		checkFinan.setChecked(true);
		radioNew.performClick();
	}

	@Override
	protected void initWidgetsEvent() {
		checkHealth.setOnClickListener(this);
		checkOld.setOnClickListener(this);
		checkChild.setOnClickListener(this);
		checkProtect.setOnClickListener(this);
		checkFinan.setOnClickListener(this);
		radioNew.setOnClickListener(this);
		radioHot.setOnClickListener(this);
		radioCurrent.setOnClickListener(this);
		radioStop.setOnClickListener(this);
	}
	
	@Override
	protected void initWidgetsData() {
		// A non-empty cached catalogue skips the product info request and goes straight to the
		// product set query.
		productInfoBOExs = CacheDBServe.getProductInfoBOExsList();
		if(productInfoBOExs!=null && !productInfoBOExs.isEmpty()){
			ProductRequestServe.queryProductSetList(this);
		}else{
			ProductRequestServe.queryProductInfoList(this);
		}
	}
	
	@Override
	protected UITableViewAdapter setTableViewAdapter() {
		return new ProductAdapter();
	}
	
	@Override
	protected void setTableView() {
		tableView = (UITableView)fgView.findViewById(R.id.uitabview_product_config_list);
	}
	
	/* (non-Javadoc)
	 * @see com.ei.base.fragment.TPBaseCenterListFragment#onResponsSuccess(int, java.lang.Object)
	 */
	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		super.onResponsSuccess(actionTag, resData);
		// The 702 response replaces the catalogue only when data came back, but the set list is
		// queried either way, so a null response keeps the cached or empty list.
		if(702==actionTag){
			if(resData != null){
				ListBO listBO = (ListBO)resData;
				productInfoBOExs = (ArrayList<ProductInfoBOEx>)listBO.getObjList();
			}
			ProductRequestServe.queryProductSetList(this);
		}else if(706==actionTag){
		}else if(actionTag >= 10000){
			// The bind-query tag is productId+10000, so the responding product is found by
			// rebuilding the tag for each product in the session car.
			for (String productId : EIApplication.getInstance().getSessionCarMainProductList()) {
				int tag = Integer.valueOf(productId)+10000;
				if(actionTag == tag){
					ListBO listBO = (ListBO)resData;
					ArrayList<ProductBindBO> ProductBindBO1 = (ArrayList<ProductBindBO>)listBO.getObjList();
					// A product with no bound products records nothing.
					if(ProductBindBO1 == null || ProductBindBO1.isEmpty()){
						continue;
					}
					MainInsuranceBoundModel mMainInsuranceBoundModel= new MainInsuranceBoundModel();
					mMainInsuranceBoundModel.setmMainProductId(productId);
					// Only the first bind entry is saved as the main product's bound product.
					mMainInsuranceBoundModel.setmProductId(ProductBindBO1.get(0).getProductId());
					mMainInsuranceBoundModel.setmBindType(ProductBindBO1.get(0).getBindType());
					//保存主险绑定信息
					EIApplication.getInstance().addMainInsuranceBoundList(mMainInsuranceBoundModel);
				}
			}
			// Bind responses do not change the visible list, so the adapter is not refreshed.
			return;
		}else if(701==actionTag){
			// Builds the first list. It joins set entries of request type 1 to catalogue products
			// by product id, keeps products whose stop flag is 0, and sorts by getSortScaleList.
			// Unlike changeQueryData, it applies no category filter and does not check the sale
			// flag.
			ListBO listBO = (ListBO)resData;
			productSetBOs = (ArrayList<ProductSetBO>)listBO.getObjList();
			ArrayList<ProductInfoBOEx> tempProductList = new ArrayList<ProductInfoBOEx>();
			for(int i=0;i<productSetBOs.size();i++){
				if(Integer.valueOf(1).equals(productSetBOs.get(i).getRequestType())){
					for(int a=0;a<productInfoBOExs.size();a++){
						if(productSetBOs.get(i).getProductId().equals(productInfoBOExs.get(a).getProductId())){
							if(productInfoBOExs.get(a).getIsStop()!=null && productInfoBOExs.get(a).getIsStop()==0){
								tempProductList.add(productInfoBOExs.get(a));
							}
						}
					}
				}
			}
			productInfoList = ProductInfoBOEx.getSortScaleList(tempProductList);
			adapter.notifyDataSetChanged();
		}
	}

	/* (non-Javadoc)
	 * @see com.ei.base.fragment.TPBaseCenterListFragment#onResponsFailed(int, java.lang.String)
	 */
	@Override
	public void onResponsFailed(int actionTag, String message) {
		super.onResponsFailed(actionTag, message);
	}

	/* (non-Javadoc)
	 * @see com.ei.base.fragment.TPBaseCenterListFragment#onResponsFinished(int)
	 */
	@Override
	public void onResponsFinished(int actionTag) {
		super.onResponsFinished(actionTag);
	}
	
	@Override
	public void openQueryView() {
		super.openQueryView();
		
		// Shows the category and status filter panels; closeQueryView hides them again.
		productTypelayout.setVisibility(View.VISIBLE);
		productStatusLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void closeQueryView() {
		super.closeQueryView();
		productTypelayout.setVisibility(View.GONE);
		productStatusLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		// Every filter control runs the same recompute, which reads the state of all nine
		// controls.
		if( R.id.cbox_product_type_health == v.getId()){//健康医疗类产品
			changeQueryData();
		}else if( R.id.cbox_product_type_elder == v.getId()){//退休养老保险
			changeQueryData();
		}else if( R.id.cbox_product_type_child == v.getId()){//子女教育金保险
			changeQueryData();
		}else if( R.id.cbox_product_type_protection == v.getId()){//寿险保障类产品
			changeQueryData();
		}else if( R.id.cbox_product_type_financing == v.getId()){//理财类产品
			changeQueryData();
		}else if( R.id.cbox_product_status_new == v.getId()){//最新产品
			changeQueryData();
		}else if( R.id.cbox_product_status_hot == v.getId()){//最热产品
			changeQueryData();
		}else if( R.id.cbox_product_status_current == v.getId()){//当前销售产品
			changeQueryData();
		}else if( R.id.cbox_product_status_stop == v.getId()){//停售产品
			changeQueryData();
		}
	}

	/**
	 * 查询条件发生变动 后的数据刷新
	 */
	private void changeQueryData(){
		// If no category is checked, the list is emptied right away and no set entries are
		// scanned.
		if(checkHealth.isChecked()||checkOld.isChecked()||checkChild.isChecked()
				||checkProtect.isChecked()||checkFinan.isChecked()){
		}else{
			productInfoList.clear();
			adapter.notifyDataSetChanged();
			return;
		}
		
		// Category codes go to judgeProductBookTypeList; for example, with health and child
		// checked the list is ["1","3"].
		List<String> productBookTypeList = new ArrayList<String>();
		if(checkHealth.isChecked()){
			productBookTypeList.add("1");
		}
		if(checkOld.isChecked()){
			productBookTypeList.add("2");
		}
		if(checkChild.isChecked()){
			productBookTypeList.add("3");
		}
		if(checkProtect.isChecked()){
			productBookTypeList.add("4");
		}
		if(checkFinan.isChecked()){
			productBookTypeList.add("5");
		}
		if(radioCurrent.isChecked()){//当前销售产品
			
		}
		// Only the stop radio selects stopped products; the new, hot and current radios all select
		// products on sale.
		int isStop = 0;
		if(radioStop.isChecked()){//停售产品
			isStop = 1;
		}else{
			isStop = 0;
		}
		ArrayList<ProductInfoBOEx> tempProductList = new ArrayList<ProductInfoBOEx>();
		// Same join as the 701 branch: a set entry of request type 1 is matched to catalogue
		// products by product id.
		for(int i=0;i<productSetBOs.size();i++){
			if(Integer.valueOf(1).equals(productSetBOs.get(i).getRequestType())){
				for(int a=0;a<productInfoBOExs.size();a++){
					if(productSetBOs.get(i).getProductId().equals(productInfoBOExs.get(a).getProductId())){
						ProductInfoBOEx productInfo = productInfoBOExs.get(a);
						if(productInfo.judgeProductBookTypeList(productBookTypeList)){
							// Stopped mode keeps products with stop flag 1. On-sale mode needs
							// stop flag 0 and sale flag 1. A product with a null flag is left out
							// in both modes.
							if(isStop==1){
								//停售
								if(productInfo.getIsStop()!=null && 1==productInfo.getIsStop()){
									tempProductList.add(productInfo);
								}
							}else{
								//在售
								if(productInfo.getIsStop()!=null && productInfo.getIsStop()==0 && productInfo.getIsSale() != null && 1==productInfo.getIsSale()){
									tempProductList.add(productInfo);
								}
							}
						}
					}
				}
			}
		}
		// Hot sorts by getSortHotList and new sorts by getSortScaleList; current or stop leaves
		// the list in join order.
		if(radioHot.isChecked()){//最热销
			productInfoList = ProductInfoBOEx.getSortHotList(tempProductList);
		}else if(radioNew.isChecked()){//最新产品
			productInfoList = ProductInfoBOEx.getSortScaleList(tempProductList);
		}else{
			productInfoList = tempProductList;
		}
		adapter.notifyDataSetChanged();
	}
	
	private class ProductAdapter extends UITableViewAdapter{

		@Override
		public int rowsInSection(int section) {
			// A null or empty list gives zero rows.
			return (null!=productInfoList&&productInfoList.size()>0)?productInfoList.size():0;
		}

		@Override
		public int viewTypeCount() {
			return 1;
		}

		@Override
		public int getItemViewType(IndexPath indexPath) {
			return 0;
		}

		@Override
		public View viewWithType(int type) {
			// Only one row type exists, so every row comes from the same item layout.
			return mInflater.inflate(R.layout.el_product_list_item, null);
		}

		@Override
		public void initViewHolder(int type, View view, ViewHolder holder) {
			// Caches the row's views in the holder so initViewForRowAtIndexPath can fetch them by
			// id without searching the layout again.
			holder.holderView(view.findViewById(R.id.layout_product_list));
			holder.holderView(view.findViewById(R.id.tv_product_list_item_id));
			holder.holderView(view.findViewById(R.id.tv_product_list_item_name));
			holder.holderView(view.findViewById(R.id.iv_product_list_item_select));
			holder.holderView(view.findViewById(R.id.img_product_details));
			holder.holderView(view.findViewById(R.id.img_product_download));
			holder.holderView(view.findViewById(R.id.prog_download));
			holder.holderView(view.findViewById(R.id.img_product_update));
			
		}

		@Override
		public void initViewForRowAtIndexPath(IndexPath indexPath, int type, ViewHolder holder) {
			final TextView productId =(TextView) holder.findViewById(R.id.tv_product_list_item_id);
			final TextView productName =(TextView) holder.findViewById(R.id.tv_product_list_item_name);
			final ImageView productSelect = (ImageView)holder.findViewById(R.id.iv_product_list_item_select);
			final ImageView imgProductDetailsIcon = (ImageView)holder.findViewById(R.id.img_product_details);
			final ImageView imgProductDownloadIcon = (ImageView)holder.findViewById(R.id.img_product_download);
			final ProgressWheel progDownload = (ProgressWheel)holder.findViewById(R.id.prog_download);
			final ImageView imgProductUpdataIcon = (ImageView)holder.findViewById(R.id.img_product_update);
			
			// Row index maps straight into productInfoList, so rowsInSection must count this same
			// list.
			final ProductInfoBOEx productInfoBOEx =productInfoList.get(indexPath.row);
			final View productLayout = holder.findViewById(R.id.layout_product_list);
			//不显示该产品
			if(productInfoBOEx.getInternalId().equals("1072")){
				productLayout.setVisibility(View.GONE);
				return;
			}
			productLayout.setVisibility(View.VISIBLE);
			
			productId.setText(productInfoBOEx.getInternalId());
			productName.setText(productInfoBOEx.getProductVulgo());
			
			//保险存在条件=当前配置的被保险人，年龄不符合投保条件的产品无法配置到保险车
			
			//是否已经选中
			if(EIApplication.getInstance().getSessionCarMainProductList().contains(productInfoBOEx.getProductId())){
				productSelect.setVisibility(View.VISIBLE);
			}else{
				productSelect.setVisibility(View.INVISIBLE);
			}
			// Products that checkAge marked unusable show grey text.
			if(!productInfoBOEx.isUse()){
				productId.setTextColor(getResources().getColor(R.color.not_enabled));
				productName.setTextColor(getResources().getColor(R.color.not_enabled));
			}else{
				productId.setTextColor(getResources().getColor(R.color.black));
				productName.setTextColor(getResources().getColor(R.color.black));
			}
			
			
			//--------------产品相关操作分割-----------------------
			final ProductResourceModel proRescModel = EIDBServe.loadProRescModel(productInfoBOEx.getProductId());
			if(proRescModel != null){//产品下载列表存在,说明下载过产品
				//隐藏下载按钮
				imgProductDownloadIcon.setVisibility(View.GONE);
				
				if(1==proRescModel.getIsCompleted()){//是否下载完成
					progDownload.setVisibility(View.GONE);
					if(1==proRescModel.getIsNeedUpdate()){//是否需要更新
						//显示更新按钮
						imgProductUpdataIcon.setVisibility(View.VISIBLE);
						imgProductDetailsIcon.setVisibility(View.GONE);
					}else{
						//显示详情按钮
						imgProductDetailsIcon.setVisibility(View.VISIBLE);
						imgProductUpdataIcon.setVisibility(View.GONE);
					}
				}else{//产品未下载完成
					// A running loader gives live progress in the "download now" colour; otherwise
					// progress is worked out from the saved record in the "not complete" colour.
					TPProductLoader loader = TPProductLoader.getCacheTPProductLoader(productInfoBOEx.getProductId());
					if(loader!=null){
						//设置进度
						progDownload.setProgress(loader.getDownloadProgess());
						//设置颜色
						progDownload.setBarColor(getResources().getColor(R.color.download_now));
						//显示进度条
						progDownload.setVisibility(View.VISIBLE);
					}else{
						//设置进度
						progDownload.setProgress(TPProductLoader.getLocalDownloadProgess(proRescModel));
						//设置颜色
						progDownload.setBarColor(getResources().getColor(R.color.download_not_complete));
						//显示进度条
						progDownload.setVisibility(View.VISIBLE);
					}
					//隐藏详情按钮
					imgProductDetailsIcon.setVisibility(View.GONE);
					//显示进度条
					progDownload.setVisibility(View.VISIBLE);
				}
			}else{//产品下载列表不存在
				//判断该产品是否在下载列表中
				TPProductLoader loader = TPProductLoader.getCacheTPProductLoader(productInfoBOEx.getProductId());
				if(loader!=null){
					//设置进度
					progDownload.setProgress(loader.getDownloadProgess());
					//设置颜色
					progDownload.setBarColor(getResources().getColor(R.color.download_now));
					//显示进度条
					progDownload.setVisibility(View.VISIBLE);
					//隐藏下载按钮
					imgProductDownloadIcon.setVisibility(View.GONE);
				}else{
					progDownload.setVisibility(View.GONE);
					//显示下载按钮
					imgProductDownloadIcon.setVisibility(View.VISIBLE);
				}
				
				//隐藏更新、详情按钮
				imgProductUpdataIcon.setVisibility(View.GONE);
				imgProductDetailsIcon.setVisibility(View.GONE);
			}
			
			//设置下载，重新下载监听器
			imgProductDownloadIcon.setOnClickListener(new DownloadProductClickListener(productInfoBOEx.getProductId(),null,progDownload,imgProductDetailsIcon,imgProductDownloadIcon));
			progDownload.setOnClickListener(new DownloadProductClickListener(productInfoBOEx.getProductId(),null,progDownload,imgProductDetailsIcon,imgProductDownloadIcon));
			//更新监听器
			DownloadProductClickListener downLoadClickListenter = new DownloadProductClickListener(productInfoBOEx.getProductId(),null,progDownload,imgProductDetailsIcon,imgProductDownloadIcon);
			// The update icon uses the same download listener, with a confirmation message asking
			// whether to update.
			downLoadClickListenter.setMessageText("是否更新该产品？");
			imgProductUpdataIcon.setOnClickListener(downLoadClickListenter);
			//产品详情
			imgProductDetailsIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PersonalProductBookShelfDetailsFragment productDetailsFragment = new PersonalProductBookShelfDetailsFragment();
					Bundle bundle = new Bundle();
					bundle.putString("productId", productInfoBOEx.getProductId());
					bundle.putString("productName", productInfoBOEx.getProductName());
					productDetailsFragment.setArguments(bundle);
					pushFragmentController(productDetailsFragment);
				}
			});
		}
		
		@Override
		public void itemSelectedAtIndexPath(IndexPath indexPath) {
			final ProductInfoBOEx prodBo =(ProductInfoBOEx)productInfoList.get(indexPath.row);
			
			// A usable product toggles between adding to and removing from the session car. An
			// unusable product can only be removed, so age limits never block taking a product
			// out.
			if(prodBo.isUse()){
				if(prodBo.isChecked()){
					prodBo.setChecked(false);
					EIApplication.getInstance().delMainProductInSessionCar(prodBo.getProductId());
				}else{
					prodBo.setChecked(true);
					EIApplication.getInstance().addMainProduct2SessionCar(prodBo.getProductId());
					
					//查询绑定主险时，加上当前主险的标识
					int tag = Integer.valueOf(prodBo.getProductId())+10000;
					Object[] obj = new Object[]{
							(String)SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"), 
							EIApplication.getInstance().getLoginEIAgent().getAgentCode(),
							(String)SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"),
							prodBo.getProductId()};
					
					hessianRequest(ProductConfigListFragment.this,tag, "查询主险捆绑产品", obj,true);
				}
			}else{
				if(prodBo.isChecked()){
					prodBo.setChecked(false);
					EIApplication.getInstance().delMainProductInSessionCar(prodBo.getProductId());
				}
			}
			// Redraws every row so the tick and button states match the session car.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public Object getForwardMessageData() {
		return "";
	}

	@Override
	public void receiveForwardMessageData(Object data) {
		super.receiveForwardMessageData(data);
		
		// Data that is not an Integer leaves the previous age in place. checkAge runs only once an
		// age of 0 or more is known.
		if(null!=data){
			if(data instanceof Integer){
				age = (Integer) data;
			}
			if(age>-1){
				checkAge();
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Sets each listed product's usable flag from its insurance basic record, read from the first
	 * record found for the product id.
	 */
	private void checkAge(){
		for(int i = 0;i<productInfoList.size();i++){
			InsuranceBasicBOEx insBo = (InsuranceBasicBOEx) InsuranceBasicBOEx.findInsuranceBasicByProductId(productInfoList.get(i).getProductId()).get(0);
			int maxAge = insBo.getInsuranceBasicYearMax();
			int minAge = insBo.getInsuranceBasicYearMin();
			
			if(age>-1){
				// Age limits include both ends; for example, minimum 18 and maximum 60 allow age
				// 60 but not 61.
				if(minAge<=age && maxAge>=age){
					productInfoList.get(i).setUse(true);
				}else{
					productInfoList.get(i).setUse(false);
				}
			}
		}
	}
}
