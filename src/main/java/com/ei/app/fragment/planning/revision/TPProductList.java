/*
 * Shows the insurance products an agent can pick, lets the list be narrowed by five category
 * checkboxes, a sort-and-sale filter popup and a search box with suggestions, and records which
 * products are ticked. Loading starts in initWidgetsData: product info comes from the cache or
 * from a request (tag 702), and then the product set request (tag 701) builds productList, the
 * displayed productInfoList and the age-based usable flags. Ticks go to proList and to the session
 * plan list in EIApplication, and ticking a product fetches or reuses its bound products (tag
 * productId + 10000), which bindInsure may add to the session. changeQueryData rebuilds the shown
 * list from productList, or from the current search result, whenever a filter changes. The
 * next-step button either saves proList as recommended account products or opens TPProductPlan,
 * depending on its label.
 */
package com.ei.app.fragment.planning.revision;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.combination.ProductBindBO;
import com.evletix.intserv.eproposal.bmodel.install.ProductSetBO;
import com.droidfu.uitableview.UITableView;
import com.droidfu.uitableview.UITableViewAdapter;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.bean.ProductPlanBOEx;
import com.ei.app.dbserve.CacheDBServe;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.bookShelf.ProudctBookDetails;
import com.ei.app.fragment.proposal.CastInformationFragment;
import com.ei.app.model.MainInsuranceBoundModel;
import com.ei.app.model.ProductResourceModel;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseCenterListFragment;
import com.ei.base.widgets.AutoSearchView;
import com.ei.base.widgets.QuickActionCustom;
import com.sys.util.StringUtils;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.button.EIButton;
import com.sys.widgets.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TPProductList extends TPBaseCenterListFragment implements View.OnClickListener {
    public static boolean isMark = false;
    
    private View fgView;
    private LayoutInflater mInflater;
    
    private CheckBox checkHealth;
    private CheckBox checkOld;
    private CheckBox checkChild;
    private CheckBox checkProtect;
    private CheckBox checkFinan;
    private EIButton btnNextStep;
    private AutoSearchView searchView;
    private Button btnFilter;
    //所有产品信息
    private ArrayList<ProductInfoBOEx> productInfoBOExs = new ArrayList<ProductInfoBOEx>();
    //产品set表
    private ArrayList<ProductSetBO> productSetBOs = new ArrayList<ProductSetBO>();
    //列表显示的产品
    private ArrayList<ProductInfoBOEx> productInfoList = new ArrayList<ProductInfoBOEx>();
    //所有产品List
    private ArrayList<ProductInfoBOEx> productList = new ArrayList<ProductInfoBOEx>();
    //移除list
    private ArrayList<ProductInfoBOEx> removeList = new ArrayList<ProductInfoBOEx>();
    
    /**
     * Shared by the search adapter and this fragment: it holds the suggestion matches, and after a
     * suggestion is picked it holds only that product. changeQueryData uses it as its source while
     * isSearchResult is true.
     */
    private ArrayList<ProductInfoBOEx> mFilteredArrayList;
    
    /**
     * True from a suggestion pick until the search input is deleted, so category and popup filters
     * then narrow the picked result instead of the full productList.
     */
    private boolean isSearchResult = false;
    
    /**
     * Set on a suggestion pick so that the next publishResults does not reopen the drop-down;
     * publishResults clears it again in its closing branch.
     */
    private boolean isSelectPopPro = false;
    
    /**
     * Read and then reset to true by publishResults, so a false value delivered through
     * onReceiveMessage suppresses the drop-down for one filter pass only.
     */
    private boolean isShowSearch = true;
    
    /**
     * Fragment arguments kept for row binding, where the presence of a "productInfoBOEx" list
     * decides whether ticks come from proList or from the session plan list.
     */
    private Bundle bundle = null;
    
    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        fgView = inflater.inflate(R.layout.fm_product_list, null);
        return fgView;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        
        setTabbarTitle("产品列表");
        setIsShowTabbar(true);
        // Resets a static flag held by CastInformationFragment each time the widgets are set up.
        CastInformationFragment.deleteImage = false;
        setIsShowTabbarBack(false);
        checkHealth = (CheckBox)fgView.findViewById(R.id.cbox_product_type_health);
        checkOld = (CheckBox)fgView.findViewById(R.id.cbox_product_type_elder);
        checkChild = (CheckBox)fgView.findViewById(R.id.cbox_product_type_child);
        checkProtect = (CheckBox)fgView.findViewById(R.id.cbox_product_type_protection);
        checkFinan = (CheckBox)fgView.findViewById(R.id.cbox_product_type_financing);
        btnNextStep = (EIButton)fgView.findViewById(R.id.btnNextStep);
        searchView =(AutoSearchView)fgView.findViewById(R.id.searchView);
        // The constructor copies whatever productList holds at this moment, but later searches
        // read productList directly in performFiltering.
        searchView.setAdapter(new ProductSearchAdapter());
        btnFilter = (Button)fgView.findViewById(R.id.btnFilter);
        // The four popup radio fields that changeQueryData reads are assigned only inside the
        // initPopView callback handed over here.
        popFilter = new QuickActionCustom(getActivity(), R.layout.product_list_pop,initPopView , 120);
        // All five categories start ticked, so the first changeQueryData pass keeps products of
        // every category.
        checkAll();

    }
    
    @Override
    protected void initWidgetsEvent() {
        checkHealth.setOnClickListener(this);
        checkOld.setOnClickListener(this);
        checkChild.setOnClickListener(this);
        checkProtect.setOnClickListener(this);
        checkFinan.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        searchView.setOnItemClickListener(popItemClick);
        searchView.setSearchLisener(searchLisener);
        btnFilter.setOnClickListener(this);
    }
    
    @Override
    protected void initWidgetsData() {
    	bundle = this.getArguments();
    	if(bundle != null){
    		// May be null when the arguments have no "entrance" entry; only a non-null value
    		// switches the screen into recommended-product mode below.
    		entranceResult = (String)bundle.get("entrance");
    		// The account's products start ticked, once for this screen.
    		if(!accountProductsTicked && bundle.getSerializable("productInfoBOEx") != null){
    			// The flag is set before seeding, so if initWidgetsData runs again the argument
    			// list is not added to proList a second time.
    			accountProductsTicked = true;
    			proList.addAll((ArrayList<ProductInfoBOEx>)bundle.getSerializable("productInfoBOEx"));
    		}
    		if(entranceResult != null){
    			// nextPageProcessing compares the button text with this same string to choose its
    			// branch, so the two strings must stay identical.
    			btnNextStep.setTvShow("设置为推荐产品");
    			setIsShowTabbarBack(true);
    		}
    	}
    	// A null or empty cache requests product info first (tag 702), whose response then chains
    	// into the product set request; a filled cache goes straight to the product set request
    	// (tag 701).
    	productInfoBOExs = CacheDBServe.getProductInfoBOExsList();
        if(productInfoBOExs == null || productInfoBOExs.isEmpty())
        {
            ProductRequestServe.queryProductInfoList(this);
        }
        else
        {
            ProductRequestServe.queryProductSetList(this);
        }
        
    }
    
    @Override
    protected void onClickTabbarBackBtn(View v) {
        super.onClickTabbarBackBtn(v);
    }
    
    @Override
    protected UITableViewAdapter setTableViewAdapter() {
        return new ProductAdapter();
    }
    
    @Override
    protected void setTableView() {
        tableView = (UITableView) fgView.findViewById(R.id.uitabview_product_config_list);
    }
    
    /**
     * Single-section table adapter whose rows are exactly the entries of productInfoList, in
     * order.
     */
    private class ProductAdapter extends UITableViewAdapter {

        @Override
        public int rowsInSection(int section) {
            return productInfoList!=null && productInfoList.size()>0 ? productInfoList.size() : 0;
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
            return mInflater.inflate(R.layout.el_product_list_item_revision, null);
        }

        @Override
        public void initViewHolder(int type, View view, com.droidfu.uitableview.ViewHolder holder) {
            holder.holderView(view.findViewById(R.id.layProductListItem));
            holder.holderView(view.findViewById(R.id.cboxProductSelect));
            holder.holderView(view.findViewById(R.id.tvProductId));
            holder.holderView(view.findViewById(R.id.tvProductName));
        }

        @Override
        public void initViewForRowAtIndexPath(final IndexPath indexPath, int type, com.droidfu.uitableview.ViewHolder holder) {
            View layProductListItem = (View)holder.findViewById(R.id.layProductListItem);
            CheckBox cboxProductSelect = (CheckBox)holder.findViewById(R.id.cboxProductSelect);
            TextView productId = (TextView)holder.findViewById(R.id.tvProductId);
            TextView productName = (TextView)holder.findViewById(R.id.tvProductName);
            
            final ProductInfoBOEx productInfoBOEx=productInfoList.get(indexPath.row);
            
            // Rows alternate backgrounds: even rows (0, 2, ...) use productListItemBg1 and odd
            // rows use colorBg.
            if(indexPath.row%2==0)
            {
                layProductListItem.setBackgroundColor(getResources().getColor(R.color.productListItemBg1));
            }
            else
            {
                layProductListItem.setBackgroundColor(getResources().getColor(R.color.colorBg));
            }
            
            productId.setText(productInfoBOEx.getInternalId());
            productName.setText(productInfoBOEx.getProductVulgo());
            // Both the model flag and the reused checkbox are cleared first, so a recycled row
            // never keeps the previous product's tick.
            productInfoBOEx.setChecked(false);
            cboxProductSelect.setChecked(false);
            if(bundle != null && bundle.getSerializable("productInfoBOEx") != null){
            	// On the account screens (arguments carrying the "productInfoBOEx" list) the checks
            	// come from proList, which starts with that list and then follows the ticks.
            	if(proList.contains(productInfoBOEx)){
            		productInfoBOEx.setChecked(true);
            		cboxProductSelect.setChecked(true);
            	}
            }else{
            	// Outside the account screens the tick mirrors the session plan list, compared
            	// through toProductPlanBOEx equality, and proList is brought in line with it on
            	// each bind.
            	if(EIApplication.getInstance().getSessionProPlanExList().contains(productInfoBOEx.toProductPlanBOEx())){//判断满足条件的所有产品显示是否被勾选
            		productInfoBOEx.setChecked(true);
            		cboxProductSelect.setChecked(true);
            		proList.add(productInfoBOEx);
                }else{
                	cboxProductSelect.setChecked(false);
                	productInfoBOEx.setChecked(false);
                	proList.remove(productInfoBOEx);
                }
            }
            // Toggles on the model flag rather than on the checkbox state. Unticking removes the
            // product from proList and from the session plan list; ticking adds it to both and
            // then handles its bound products.
            cboxProductSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(productInfoBOEx.isChecked())
                    {
                        productInfoBOEx.setChecked(false);
                        proList.remove(productInfoBOEx);
                        EIApplication.getInstance().delSessionProPlan(productInfoBOEx.getProductId());
                    }
                    else
                    {
                    	proList.add(productInfoBOEx);
                        productInfoBOEx.setChecked(true);
                        EIApplication.getInstance().addSessionProPlanList(productInfoBOEx.getProductId(), productInfoBOEx.toProductPlanBOEx());
                        // Bound products already cached in EIApplication are applied at once;
                        // otherwise they are requested and applied in onResponsSuccess.
                        if(EIApplication.getInstance().isMainBindHave(productInfoBOEx.getProductId())){
                        	ArrayList<ProductBindBO> productBindBO = EIApplication.getInstance().getMainBindList(productInfoBOEx.getProductId());
                        	bindInsure(productInfoBOEx.getProductId(), productBindBO);
                        }else{
                        	// The request tag encodes the product id, for example id "1215" gives
                        	// 11215, so the response can be matched back in the actionTag >= 10000
                        	// branch. A non-numeric id makes Integer.valueOf throw
                        	// NumberFormatException.
                        	int tag = Integer.valueOf(productInfoBOEx.getProductId()) + 10000;
                        	// Request arguments in order: the applyId and clientType constants,
                        	// the logged-in agent code and the product id.
                        	Object[] obj = new Object[]{(String)SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"),
                        			EIApplication.getInstance().getLoginEIAgent().getAgentCode(),(String)SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"),
                        			productInfoBOEx.getProductId()};
                        	hessianRequest(TPProductList.this,tag,"查询主险捆绑产品", obj,true);
                        }
                    }
                }
            });
        }

        @Override
        public void itemSelectedAtIndexPath(IndexPath indexPath) {
            // The detail page opens only when a local resource model exists, is marked completed
            // (1) and is not flagged for update (isNeedUpdate not 1); each other case shows the
            // strProDetailDialog message instead.
            ProductInfoBOEx prodBo = productInfoList.get(indexPath.row);
            //查询产品在不在本地数据库
            ProductResourceModel proRescModel = EIDBServe.loadProRescModel(prodBo.getProductId());
            if(proRescModel != null){
            	if(proRescModel.getIsCompleted() == 1){
            		if(proRescModel.getIsNeedUpdate() == 1){
            			showMsg(getString(R.string.strProDetailDialog));
            		}else{
            			ProudctBookDetails productDetailsFragment = new ProudctBookDetails();
            			// This local bundle shadows the field of the same name and only carries
            			// the id and name to the detail fragment.
            			Bundle bundle = new Bundle();
            			bundle.putString("productId", prodBo.getProductId());
            			bundle.putString("productName", prodBo.getProductName());
            			productDetailsFragment.setArguments(bundle);
            			pushFragmentController(productDetailsFragment);           			
            		}
            	}else{
            		showMsg(getString(R.string.strProDetailDialog));
            	}
            }else{
            	showMsg(getString(R.string.strProDetailDialog));
            }
        }
    }
    
  //判断投保人出生是否不足28天，不足28天需要过滤掉1215系列
    private boolean get1215Date(){
    	// Returns true only when an applicant exists and fewer than 28 whole days separate the
    	// applicant's birthday from now. Integer division truncates, so 27 days and 23 hours
    	// counts as 27 and still returns true; for a birthday 10 days ago, 864000000 / 86400000 =
    	// 10 < 28 gives true.
    	if(EIApplication.getInstance().getHolderCustomerBO() != null){
    		long range = EIApplication.getInstance().getHolderCustomerBO().getBirthday().getTime();
    		Calendar cal = Calendar.getInstance();
    		Date sdf = new Date();
    		cal.setTime(sdf);
    		long daterange = sdf.getTime() - range;
    		if(daterange / (1000 * 60 * 60 * 24) < 28){
    			return true;
    		}
    	}
    	return false;
    }
    
    @Override
    public void onResponsSuccess(int actionTag, Object resData) {
        super.onResponsSuccess(actionTag, resData);
        if(702==actionTag)
        {    
            // A null response keeps the previous productInfoBOExs, and the product set request is
            // issued in either case.
            if(resData != null)
            {
                ListBO listBO = (ListBO)resData;
                productInfoBOExs = (ArrayList<ProductInfoBOEx>)listBO.getObjList();
            }
            ProductRequestServe.queryProductSetList(this);
        }
        else if(701==actionTag)
        {
            ListBO listBO = (ListBO)resData;
            productSetBOs = (ArrayList<ProductSetBO>)listBO.getObjList();
            if(productList == null)
                productList = new ArrayList<ProductInfoBOEx>();
            productList.clear();
            ArrayList<ProductInfoBOEx> tempProductList = new ArrayList<ProductInfoBOEx>();
            // Only set rows with request type 1 are used; each one is matched against every
            // product info.
            for(int i=0; i<productSetBOs.size(); i++)
            {
                if(productSetBOs.get(i).getRequestType()!=null && productSetBOs.get(i).getRequestType().intValue()==1)
                {
                    for(int k=0; k<productInfoBOExs.size(); k++)
                    {
                    	//保存子账户所有信息
                        if(productInfoBOExs.get(k).getIsAccount()!=null && productInfoBOExs.get(k).getIsAccount().intValue()==1)
                        {
                            // This runs for every account product on every set row with request
                            // type 1, not only for the products that match the row.
                            EIApplication.getInstance().addAccountAllInfo(productInfoBOExs.get(k));
                        }
                        
                        //查询对比产品ID并过滤屏蔽产品
                        if(productSetBOs.get(i).getProductId()
                                .equals(productInfoBOExs.get(k).getProductId()) && !isProductListShield(productInfoBOExs.get(k)))
                        {
                            //在售产品
                            if(productInfoBOExs.get(k).getIsStop().intValue()==0)
                                tempProductList.add(productInfoBOExs.get(k));
                            //所有产品List
                            productList.add(productInfoBOExs.get(k));
                        }
                    }
                }
            }
            // The initial display is the on-sale list in hot order, the same order the hot radio
            // gives in changeQueryData.
            productInfoList = ProductInfoBOEx.getSortHotList(tempProductList);
            removeList.clear();
            for (int i = 0; i < productList.size(); i++) {
                	// Products 1215, 1216 and 1217 are dropped from both lists when get1215Date
                	// reports an applicant younger than 28 days.
                	if((productList.get(i).getProductId().equals("1215")||productList.get(i).getProductId().equals("1216")||productList.get(i).getProductId().equals("1217"))&&get1215Date()){
        	    	removeList.add(productList.get(i));
                }           		
            }
            // Removals are collected first and applied afterwards, so productList is not changed
            // while the first loop walks it.
            for (int i = 0; i < removeList.size(); i++) {
            	productList.remove(removeList.get(i));
            }
            productInfoList.removeAll(removeList);
          //根据被保人年龄标记产品是否可用
            if(EIApplication.getInstance().getInsuredCustomerBO() != null){
            	// checkAge sets the usable flag for each product from the insured's age and
            	// refreshes the table; without an insured customer the flags keep their previous
            	// values and only the refresh is done.
            	checkAge(EIApplication.getInstance().getInsuredCustomerBO().getCustomerAge(), productList);
            }else{
            	adapter.notifyDataSetChanged();
            }
            
        }else if(actionTag >= 10000){
        	List<ProductPlanBOEx> productPlanBOExs = EIApplication.getInstance().getSessionProPlanExList();
            for(ProductPlanBOEx product:productPlanBOExs){	  
          	  String productId = product.getProductId();
          	  int tag = Integer.valueOf(productId) + 10000;
          	  if(actionTag == tag){
          		ListBO listBO = (ListBO)resData;
          		ArrayList<ProductBindBO> productBindBO = (ArrayList<ProductBindBO>)listBO.getObjList();
          		if(productBindBO != null && productBindBO.size() > 0){
          			bindInsure(productId, productBindBO);        		          		
          		}
          		// The result is cached even when it is null or empty, so a later tick of the same
          		// product takes the cached path instead of requesting again.
          		EIApplication.getInstance().addMainBind(productId, productBindBO);
          	  }
        	}
        }else if(751 == actionTag){
        	// This response carries an ErrorBO; its message is shown and the screen is left.
        	ErrorBO errorBo = (ErrorBO) resData;
        	ToastUtils.shortShow(errorBo.getReturnMsg());
        	getActivity().onBackPressed();
        }
        
    }

    /**
     * Records a MainInsuranceBoundModel for each bound product of the main product, then tags each
     * matching product info with the main id and bind type and adds it to the session plan list,
     * but only while the main product is still in the session plan map.
     */
    private void bindInsure(String productId, ArrayList<ProductBindBO> bindList){
    	for(ProductBindBO bind:bindList){
    		MainInsuranceBoundModel mMainInsuranceBoundModel = new MainInsuranceBoundModel();
			mMainInsuranceBoundModel.setmMainProductId(productId);
			mMainInsuranceBoundModel.setmProductId(bind.getProductId());
			mMainInsuranceBoundModel.setmBindType(bind.getBindType());
			EIApplication.getInstance().addMainInsuranceBoundList(mMainInsuranceBoundModel);
			for(ProductInfoBOEx info:productInfoBOExs){
				if(bind.getProductId().equals(info.getProductId())){
					if(EIApplication.getInstance().getSessionProPlanMap().containsKey(productId)){
							info.setMainProId(productId);
							info.setIsBind(bind.getBindType());
							EIApplication.getInstance().addSessionProPlanList(bind.getProductId(),info.toProductPlanBOEx());
					}
					
				}
			}
    	}
    }

    private boolean isProductListShield(ProductInfoBOEx productInfoBOEx)
    {
        //内部ID为1072的产品过滤
        if((productInfoBOEx.getInternalId()!=null&&"1072".equals(productInfoBOEx.getInternalId())) 
                //是账户
                || (productInfoBOEx.getIsAccount()!=null && productInfoBOEx.getIsAccount().intValue()==1)
                || productInfoBOEx.getMainOrAdd() == null
                //主附险标识不为1的不显示
                || productInfoBOEx.getMainOrAdd().intValue()!=1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    private void showMsg(String msg)
    {
        DialogHelper.showMsgDialog(getActivity(), msg);
    }

    @Override
    public void onClick(View v) {
        // Each category checkbox and each popup radio simply reruns changeQueryData, which reads
        // the current state of all of them.
        if(R.id.cbox_product_type_health==v.getId())
        {
            changeQueryData();
        }
        else if(R.id.cbox_product_type_elder==v.getId())
        {
            changeQueryData();
        }
        else if(R.id.cbox_product_type_child==v.getId())
        {
            changeQueryData();
        }
        else if(R.id.cbox_product_type_protection==v.getId())
        {
            changeQueryData();
        }
        else if(R.id.cbox_product_type_financing==v.getId())
        {
            changeQueryData();
        }
        else if(R.id.cboxProductHot==v.getId())
        {
            changeQueryData();
        }
        else if(R.id.cboxProductNew==v.getId())
        {
            changeQueryData();
        }
        else if(R.id.cboxProductSale==v.getId())
        {
            changeQueryData();
        }
        else if(R.id.cboxProductNoSale==v.getId())
        {
            changeQueryData();
        }
        else if(R.id.btnNextStep==v.getId())
        {
            nextPageProcessing();
        }
        else if(R.id.btnFilter==v.getId())
        {
            // The filter popup is shown only when it is not already open, so repeated taps do not
            // stack it.
            if(!popFilter.isShowing())
            {
                popFilter.show(v);
            }
        }
    }
    
    private void nextPageProcessing()
    {
        // Recommended mode, entered only when an entrance argument was present, saves the ids of
        // proList; "leverageAccount" maps to SDZH02, "IncomeAccount" to SDZH03 and any other
        // entrance to SDZH04.
        if(btnNextStep.getTvShow().equals("设置为推荐产品")){
        	 List<String> productId = new ArrayList<String>();
             if(proList.size() != 0){
             	for(int i = 0;i < proList.size();i++){
             		productId.add(proList.get(i).getProductId());
             	}
             	if(entranceResult.equals("leverageAccount")){
             		ProductRequestServe.saveProductSetUp(this, productId, "SDZH02");
             	}else if(entranceResult.equals("IncomeAccount")){
             		ProductRequestServe.saveProductSetUp(this, productId, "SDZH03");
             	}else{
             		ProductRequestServe.saveProductSetUp(this, productId, "SDZH04");
             	}
             	
             }else{
            	 // An empty proList saves nothing and only shows a toast.
            	 ToastUtils.shortShow("请选择账户推荐产品");
             }
        }else{
            	// Plan mode passes on this fragment's own arguments and message handler to
            	// TPProductPlan.
            	TPProductPlan planFrag = new TPProductPlan();
	        	Bundle b = getArguments();
	        	if (b != null)
	            {
	            	planFrag.setArguments(b);
	            }
	            planFrag.setSendMsgHandler(getMessageHandler());
	        	pushFragmentController(planFrag);
        }
    }

    private void changeQueryData()
    {
        // With no category ticked the shown list is emptied; otherwise it is rebuilt from usable
        // products that match the ticked categories and the sale state.
        if(checkHealth.isChecked() || checkOld.isChecked() || checkChild.isChecked() || checkProtect.isChecked() || checkFinan.isChecked() )
        {
            List<String> productBookTypeList = new ArrayList<String>();
            // Category codes: health 1, elder 2, protection 3, child 4, financing 5.
            if(checkHealth.isChecked())
                productBookTypeList.add("1");
            if(checkOld.isChecked())
                productBookTypeList.add("2");
            if(checkChild.isChecked())
                productBookTypeList.add("4");
            if(checkProtect.isChecked())
                productBookTypeList.add("3");
            if(checkFinan.isChecked())
                productBookTypeList.add("5");
            
            // isStop 0 keeps only on-sale products; the no-sale radio switches to stopped products
            // (isStop 1). Products with a null isStop are dropped in both cases.
            int isStop = 0;

            if(cboxProductSale.isChecked())
            {
            }
            if(cboxProductNoSale.isChecked())
            {
                isStop = 1;
            }
            //筛选条件是否搜索
            ArrayList<ProductInfoBOEx> source;
            // After a suggestion pick the filters narrow that picked result instead of the full
            // productList.
            if(isSearchResult){
            	source = mFilteredArrayList;
            }else{
            	source = productList;
            }
            ArrayList<ProductInfoBOEx> tempProductList = new ArrayList<ProductInfoBOEx>();
            for(ProductInfoBOEx productInfo:source)
            {
                // Products flagged unusable by checkAge never appear, whatever filters are ticked.
                if(!productInfo.isUse()) continue;
                if(!productInfo.judgeProductBookTypeList(productBookTypeList)) continue;
                if(isStop==1)
                {
                    if(productInfo.getIsStop()!=null && 1==productInfo.getIsStop().intValue()) tempProductList.add(productInfo);
                }
                else
                {
                    if(productInfo.getIsStop()!=null && productInfo.getIsStop().intValue()==0) tempProductList.add(productInfo);
                }
            }
            // productInfoList is replaced only when one of the two sort radios is checked, and the
            // table is refreshed in either case.
            if(cboxProductHot.isChecked())
            {
                productInfoList = ProductInfoBOEx.getSortHotList(tempProductList);
            }
            else if(cboxProductNew.isChecked())
            {
                productInfoList = ProductInfoBOEx.getSortScaleList(tempProductList);
            }
            adapter.notifyDataSetChanged();
        }
        else
        {
            productInfoList.clear();
            adapter.notifyDataSetChanged();
        }
    }
    
    private boolean checkAge(Integer age, ArrayList<ProductInfoBOEx> list){
    	// A null or negative age leaves every usable flag untouched and returns false. Otherwise a
    	// product is usable when min <= age <= max on the first InsuranceBasicBOEx found for its
    	// id; for example, age 30 against a range of 18 to 60 is usable, while 65 is not.
    	if((age != null) && (age >= 0)){
    		for(int i = 0;i < list.size();i++){
    			InsuranceBasicBOEx insBo = (InsuranceBasicBOEx) InsuranceBasicBOEx.findInsuranceBasicByProductId(list.get(i).getProductId()).get(0);
    			int maxAge = insBo.getInsuranceBasicYearMax();
    			int minAge = insBo.getInsuranceBasicYearMin();
    			if(age > -1){
	    			if(minAge <= age && maxAge >= age){
		    			list.get(i).setUse(true);
	    			}else{
		    			list.get(i).setUse(false);
	    			}
    			}
    		}
    		adapter.notifyDataSetChanged();
    		return true;
    	}else{
    		adapter.notifyDataSetChanged();
    		return false;
    	}
    }
    
    /**
     * Listener stored by setSureClick for the RecommendClickLisener callback.
     */
    private RecommendClickLisener recomClick;
    
    public void setSureClick(RecommendClickLisener recomClick){
    	this.recomClick = recomClick;
    }
    
    public interface RecommendClickLisener{
    	void leverPlanClick(ArrayList<ProductInfoBOEx> products);
    }
    
    @Override
    protected void onReceiveMessage(Object msg) {
        // Usability is refreshed from the insured's age before the list is rebuilt, and only then
        // is the message taken as a Boolean for isShowSearch, so it affects the next search pass
        // and not this rebuild.
        checkAge(EIApplication.getInstance().getInsuredCustomerBO().getCustomerAge(), productList);
    	changeQueryData();
        isShowSearch = (Boolean)msg;
    	super.onReceiveMessage(msg);
    }
    
    @Override
    public boolean onBackInFragment() {
    	// An open suggestion drop-down is closed before the base class handles the back press.
    	if(searchView.isPopShowing())
    	{
    		searchView.dismissDropDown();
    	}
    	return super.onBackInFragment();
    }

    private QuickActionCustom popFilter;

    private RadioButton cboxProductHot;

    private RadioButton cboxProductNew;

    private RadioButton cboxProductSale;

    private RadioButton cboxProductNoSale;
    
    /**
     * Products ticked on this screen; on the account screens it is seeded from the argument list,
     * and nextPageProcessing saves its ids.
     */
    private ArrayList<ProductInfoBOEx> proList = new ArrayList<ProductInfoBOEx>();
    /**
     * Guards the seeding of proList from the arguments so that it happens once per fragment
     * instance.
     */
    private boolean accountProductsTicked = false;
    private String entranceResult = "";
    
    /**
     * Binds the popup's four radio buttons when the popup view is built and routes their clicks to
     * onClick, which reruns changeQueryData.
     */
    private QuickActionCustom.InitPopView initPopView = new QuickActionCustom.InitPopView()
    {
        @Override
        public void onInitPopView(View v)
        {
            cboxProductHot = (RadioButton)v.findViewById(R.id.cboxProductHot);
            cboxProductNew = (RadioButton)v.findViewById(R.id.cboxProductNew);
            cboxProductSale = (RadioButton)v.findViewById(R.id.cboxProductSale);
            cboxProductNoSale = (RadioButton)v.findViewById(R.id.cboxProductNoSale);
            
            cboxProductHot.setOnClickListener(TPProductList.this);
            cboxProductNew.setOnClickListener(TPProductList.this);
            cboxProductSale.setOnClickListener(TPProductList.this);
            cboxProductNoSale.setOnClickListener(TPProductList.this);
        }
    };
    
    /**
     * Picking a suggestion narrows the shown list to that product, makes it the whole search
     * result, ticks only its categories, writes its text into the box and closes the drop-down.
     */
    private android.widget.AdapterView.OnItemClickListener popItemClick = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            productInfoList.clear();
            isSearchResult = true;
            // Keeps the next filter result, such as one caused by the new search text, from
            // reopening the drop-down.
            isSelectPopPro = true;
            
            // The position indexes mFilteredArrayList, the same list the suggestion adapter draws
            // its rows from.
            ProductInfoBOEx bo = mFilteredArrayList.get(position);
            productInfoList.add(bo);
            adapter.notifyDataSetChanged();
            mFilteredArrayList.clear();
            mFilteredArrayList.addAll(productInfoList);
            
            clearCheck();
            if(bo!=null && bo.getProductBookType()!=null)
            {
                invertCheck(bo);
            }
            hideInputMethod();
            // Uses the same "internalId vulgo" text format as the suggestion rows.
            searchView.setSearchText(bo.getInternalId() + " " + bo.getProductVulgo());
            searchView.dismissDropDown();
        }
    };

    private AutoSearchView.AutoSearchLisener searchLisener = new AutoSearchView.AutoSearchLisener()
    {
        @Override
        public void deleteInput()
        {
            // Leaving search mode makes changeQueryData rebuild from the full productList again.
            isSearchResult = false;
            changeQueryData();
        }

        @Override
        public void autoSearchLisener(String text)
        {
        }
    };
    
    /**
     * Suggestion adapter whose rows come from mFilteredArrayList, while its filter searches
     * productList.
     */
    public class ProductSearchAdapter extends BaseAdapter implements Filterable
    {
        public ProductSearchAdapter()
        {
            mFilteredArrayList = new ArrayList<ProductInfoBOEx>();
            mFilteredArrayList.addAll(productList);
        }

        @Override
        public int getCount()
        {
            return mFilteredArrayList == null ? 0 : mFilteredArrayList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mFilteredArrayList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;
            if (convertView == null)
            {
                holder = new ViewHolder();
                
                // Each suggestion row is a single padded TextView built in code and reused through
                // the holder tag.
                TextView tv1 = new TextView(getActivity());
                tv1.setPadding(60, 30, 60, 30);
                tv1.setBackgroundColor(0xfff4f4f4);
                
                convertView = tv1; 
                holder.productId = tv1;
                
                convertView.setTag(holder);
            }
            else
            {
               // 更新ViewHolder
               holder = (ViewHolder) convertView.getTag();
            }
            
            if(mFilteredArrayList!=null)
            {
                ProductInfoBOEx bo = mFilteredArrayList.get(position);
                holder.productId.setText(bo.getInternalId() + " " + bo.getProductVulgo());
            }
            
            return convertView;
        }

        private class ViewHolder
        {
            public TextView productId = null;
        }

        @Override
        public Filter getFilter()
        {
            if (filter == null)
            {
                filter = new SearchFilter();
            }
            return filter;
        }

        private SearchFilter filter;
        private class SearchFilter extends Filter
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                // A null constraint yields an empty result, which publishResults treats as no
                // matches and closes the drop-down.
                FilterResults filterResults = new FilterResults();

                if (mFilteredArrayList == null)
                {
                    mFilteredArrayList = new ArrayList<ProductInfoBOEx>();
                }

                ArrayList<ProductInfoBOEx> resultList = new ArrayList<ProductInfoBOEx>();
                if (constraint != null)
                {
                    String constraintString = constraint.toString();
                    // For input of four characters or more, its first four characters also match
                    // as a case-sensitive prefix. For example, "1234abc" matches "1234 Name" by
                    // prefix even though the full input is not contained in it.
                    String firstSymbol = "";
                    if(constraintString.length()>=4)
                    {
                        firstSymbol = constraintString.substring(0, 4);
                    }
                    
                    ProductInfoBOEx bo = null;
                    // Iterates a copy of productList, so a change to the list during filtering
                    // does not disturb the loop.
                    Iterator<ProductInfoBOEx> iterator = new ArrayList<ProductInfoBOEx>(productList).iterator();
                    while(iterator.hasNext())
                    {
                        bo = iterator.next();
                        // Matching uses the internal id and the product name, while the rows
                        // display the internal id and the vulgo name.
                        String intervalId = bo.getInternalId() + " " + bo.getProductName();
                        if(intervalId.toLowerCase().contains(constraintString.toLowerCase())
                            || (!StringUtils.isBlank(firstSymbol) && intervalId.startsWith(firstSymbol)))
                        {
                            // Unusable products are never offered as suggestions.
                            if(bo.isUse())
                            {
                                resultList.add(bo);
                            }
                        }
                    }
                    filterResults.values = resultList;
                    filterResults.count = resultList.size();
                }
                else
                {
                    filterResults.values = resultList;
                    filterResults.count = resultList.size();
                }
                
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                mFilteredArrayList = (ArrayList<ProductInfoBOEx>) results.values;
                // The drop-down opens only when there are matches, no suggestion was just picked
                // and showing is allowed; otherwise the pick flag is cleared and the drop-down is
                // closed.
                if(results.count>0 && !isSelectPopPro && isShowSearch)
                {
                    searchView.showDropDown();
                    searchView.getAdapter().notifyDataSetChanged();
                }
                else
                {
                    isSelectPopPro = false;
                    if(searchView.isPopShowing())
                        searchView.dismissDropDown();
                    searchView.getAdapter().notifyDataSetInvalidated();
                }
                // Showing is allowed again for the next pass, so a false from onReceiveMessage
                // lasts for one pass only.
                isShowSearch = true;
            }
        }
    }
    
    private void invertCheck(ProductInfoBOEx bo)
    {
        // Reverse of the code mapping in changeQueryData (1 health, 2 elder, 3 protection, 4
        // child, 5 financing); unknown codes are ignored. Boxes are only ticked, never cleared, so
        // callers clear them first.
        List<String> typeList = bo.getProductBookTypeList();
        for(String type:typeList)
        {
            if("1".equals(type))
            {
                checkHealth.setChecked(true);
            }
            else if("2".equals(type))
            {
                checkOld.setChecked(true);
            }
            else if("3".equals(type))
            {
                checkProtect.setChecked(true);
            }
            else if("4".equals(type))
            {
                checkChild.setChecked(true);
            }
            else if("5".equals(type))
            {
                checkFinan.setChecked(true);
            }
        }
    }
    
    private void invertCheck(ArrayList<ProductInfoBOEx> list)
    {
        // Ticks the union of the categories of all listed products, stopping early once all five
        // are ticked.
        clearCheck();
        for(ProductInfoBOEx bo:list)
        {
            if(isAllChecked())
            {
                break;
            }
            invertCheck(bo);
        }
    }
    
    private void checkAll()
    {
        checkHealth.setChecked(true);
        checkOld.setChecked(true);
        checkProtect.setChecked(true);
        checkChild.setChecked(true);
        checkFinan.setChecked(true);
    }
    
    private void clearCheck()
    {
        checkHealth.setChecked(false);
        checkOld.setChecked(false);
        checkProtect.setChecked(false);
        checkChild.setChecked(false);
        checkFinan.setChecked(false);
    }
    
    /**
     * True only when all five category boxes are ticked.
     */
    private boolean isAllChecked()
    {
        return checkHealth.isChecked()
            && checkOld.isChecked()
            && checkProtect.isChecked()
            && checkChild.isChecked()
            && checkFinan.isChecked();
    }

}
