/*
 * Shows the recommended insurance plans from the product shelf as a list, filters that list by the
 * product categories it is sent, and lets the user open or delete a plan. initWidgetsData requests
 * the shelf. The 707 response keeps a full copy in tempRecommendPlanList and filters it into
 * recommendPlanList, and the inner adapter holds that same list object and draws it row by row. A
 * category list arriving as message 6 reruns the same filter over the full copy. A tap records the
 * main product in the application session and requests the plan details; the 717 response fills
 * the session with the main and additional plans and slides in the planning fragment, while a long
 * press asks for confirmation and requests deletion of the plan.
 */
package com.ei.app.fragment.bookShelf.Before;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evletix.intserv.eproposal.bmodel.ErrorBO;
import com.evletix.intserv.eproposal.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.ProductPlanBO;
import com.evletix.intserv.eproposal.bmodel.productshelf.RecommendPlanBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.bean.InsuranceBasicBOEx;
import com.ei.app.bean.ProductInfoBOEx;
import com.ei.app.config.ConstantKit;
import com.ei.app.dbserve.EIDBServe;
import com.ei.app.fragment.planning.ProductPlannigFragment;
import com.ei.app.model.ProductResourceModel;
import com.ei.app.reqserve.ProductRequestServe;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.fragment.TPBaseFragment;
import com.sys.util.StringUtils;
import com.sys.util.adr.AdrToolkit;
import com.sys.util.adr.ToastUtils;
import com.sys.util.adr.VibratorKit;
import com.sys.widgets.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description 推荐产品
 */
public class ProductRecommendProjectFragment extends TPBaseFragment
{
	/**
	 * Root view inflated in oninitCenterView; initWidgets looks the list up inside it, so
	 * inflation has to happen first.
	 */
	private View view;

	private ListView listView;
	
	/**
	 * Row picture size in pixels, handed to the image cache; both are set in initWidgets before
	 * any row is drawn.
	 */
	private int productPriceWidth;//显示产品图片的宽度
    private int productPriceheight;//显示产品图片的高度
    
    /**
     * Filtered plans that the list shows; the adapter holds this same list object, so positions
     * from the click callbacks index straight into it.
     */
    private List<RecommendPlanBO> recommendPlanList = new ArrayList<RecommendPlanBO>();//用于显示推荐产品数据
    /**
     * Full, unfiltered copy of the last shelf response; every filter run starts from it, because
     * recommendPlanList is cleared and refilled.
     */
    private List<RecommendPlanBO> tempRecommendPlanList = new ArrayList<RecommendPlanBO>();
    
    private ListImgAdapter imgAdapter;
    
    /**
     * Last category list received through message 6; it stays null until such a message arrives.
     */
    private List<String> productBookTypeList; //产品类别
    
    /**
     * Main product id of the last tapped row; the 717 handler uses it to tell the main plan from
     * the additional ones, so it has to be set before that response arrives.
     */
    private String insuranceId;
    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fm_product_recommend_project, container, false);
        return view;
    }
    @Override
    protected void initWidgets()
    {
        super.initWidgets();
        listView = (ListView)view.findViewById(R.id.list_view);
        //获取图片的宽度与高度
        productPriceheight = Float.valueOf(getResources().getDimension(R.dimen.img_product_setting_height)).intValue();
        // Two pictures fit across the screen after four small margins: for example, a 1080 px
        // width and a 20 px margin give (1080 - 80) / 2 = 500 px; the height above is the
        // dimension truncated to int.
        productPriceWidth = (AdrToolkit.getScreenWidth() - Float.valueOf(4*getResources().getDimension(R.dimen.screen_left_right_margin_small)).intValue())/2;
    }
    @Override
    protected void initWidgetsEvent()
    {
        super.initWidgetsEvent();
        imgAdapter = new ListImgAdapter(getActivity());
        listView.setAdapter(imgAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The session list is cleared before adding, so it holds only the tapped plan's
                // main product.
                EIApplication.getInstance().getSessionCarMainProductList().clear();
                insuranceId = recommendPlanList.get(position).getMainProductId();
                EIApplication.getInstance().addMainProduct2SessionCar(insuranceId);
                // The request is made by plan id, and the 717 branch of onResponsSuccess handles
                // the plan details it returns.
                ProductRequestServe.queryProductInfo(ProductRecommendProjectFragment.this,
                        recommendPlanList.get(position).getPlanId());
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
            {
                // Short 80 ms vibration as feedback that the long press registered.
                VibratorKit.getInstance().simpleBriefVibrator(80L);
                   //删除投保方案
                DialogHelper.showYesNoDialog(getActivity(), "删除提示", "是否删除投保方案?", new DialogHelper.DialogYesNoBtnClickBack()
                {
                    @Override
                    public void onYesNoButtonClick(int resultBtnTag)
                    {
                        // Only button tag 1 deletes; any other tag closes the dialog and changes
                        // nothing.
                        if(1 == resultBtnTag){
                            List<String> planIdList = new ArrayList<String>();
                            // position is final so the dialog callback can read it later; it
                            // indexes into the filtered list that the row came from.
                            planIdList.add(recommendPlanList.get(position).getPlanId());
                            ProductRequestServe.delectProductshelf(ProductRecommendProjectFragment.this, planIdList);
                        }
                    }
                });
                // Returning true consumes the long press, so the item click listener is not also
                // fired.
                return true;
            }
        });
    }
	@Override
	protected void initWidgetsData()
	{
		super.initWidgetsData();
		// Starts the shelf load; the list shows no rows until the response is handled.
		ProductRequestServe.queryProductshelf(ProductRecommendProjectFragment.this);
	}
	@Override
	protected void onReceiveMessage(int msgWhat, Object msg)
	{
		super.onReceiveMessage(msgWhat, msg);
		switch (msgWhat)
		{
            // Message 6 carries a map whose "typeList" entry is a list of category strings.
            case 6:
                // 接收所选的产品类别，并筛选列表
                if (msg instanceof Map<?, ?>) {
                    
                    @SuppressWarnings("unchecked")
                    Map<String, Object> dataMap = (Map<String, Object>)msg;
                    // The list is kept in a field so that a later shelf reload (tag 707) applies
                    // the same filter again.
                    productBookTypeList = (List<String>)dataMap.get("typeList");//获取产品类别（投连，年金。。。）
                    setSeletedProductType(productBookTypeList);
                }
                break;
            default:
                break;
		}
	}
	
	/**
	 * 根据所选的产品分类进行筛选,然后显示在列表上
	 * @param productBookTypeList
	 */
	private void setSeletedProductType(List<String> productBookTypeList){
	  // The list is cleared in place rather than replaced, so the adapter, which holds the same
	  // object, sees the new contents.
	  recommendPlanList.clear();
      for(int i = 0; i <tempRecommendPlanList.size();i++){
		 RecommendPlanBO productInfo = tempRecommendPlanList.get(i);
		 // The plan type is turned into a string by concatenation; for example, type 2 with the
		 // filter ["2","5"] is kept. A null or empty filter keeps no plan.
		 if(judgeProductBookTypeList(productInfo.getPlanType()+"", productBookTypeList)){
			 recommendPlanList.add(productInfo);
		 }
      }
      // Hands the refilled list back to the adapter, which calls notifyDataSetChanged.
      imgAdapter.setPlanList(recommendPlanList);
	}
    
    @Override
    public void onResponsSuccess(int actionTag, Object resData)
    {
    	super.onResponsSuccess(actionTag, resData);
    	switch (actionTag)
    	{
    	case 707:
    		if (resData != null) {
    			ListBO listBO = (ListBO)resData;
    			// The list from the response is taken over as the display list itself, not copied.
    			recommendPlanList = listBO.getObjList();
    			tempRecommendPlanList.clear();
    			// The copy is taken before filtering because setSeletedProductType clears
    			// recommendPlanList, which is the response's own list object; without the copy,
    			// every plan would be lost.
    			tempRecommendPlanList.addAll(recommendPlanList);//备份
    			imgAdapter.setPlanList(recommendPlanList);
    			// Applies the last category filter again; if no category list has been received
    			// yet, the displayed list ends up empty.
    			setSeletedProductType(productBookTypeList);
    		}
    		break;
    	case 708:
    		if (resData != null) {
    			ErrorBO error = (ErrorBO)resData;
    			 // Shows the server's message, then requests the shelf again, so the list is
    			 // rebuilt from a fresh response.
    			 ToastUtils.shortShow(getActivity(), error.getReturnMsg());
    			ProductRequestServe.queryProductshelf(this);
    		}
    		break;
    	//根据产品方案id查询产品方案信息	
        case 717:
            if (resData != null) {
                RecommendPlanBO temp = (RecommendPlanBO) resData;
                EIApplication.getInstance().setPremiumContribution(temp.getPremiumContribution());
                //把主险投保方案和附加险投保方案添加到会话中产品方案中
                EIApplication.getInstance().getSessionCarMainProAdditionProdMap().clear();
                // 把附加险的方案Id添加到会话中
                EIApplication.getInstance().getSessionProPlanMap().clear();
                ArrayList<String> insuranceList = new ArrayList<String>();
                if (null != temp.getProductPlanList()) {
                    for (int i = 0; i < temp.getProductPlanList().size(); i++) {
                        ProductPlanBO planBo = (ProductPlanBO) temp.getProductPlanList().get(i);
                        // Every product other than the tapped main product is collected as an
                        // additional one, while each product, the main one included, still gets a
                        // session plan entry just below.
                        if (!planBo.getProductId().equals(insuranceId)) {
                            insuranceList.add(planBo.getProductId());
                        }
                        //把附加险投保方案id添加到会话中
                        EIApplication.getInstance().addSessionProPlan(planBo.getProductId(), planBo);
                    }
                }

                // Basic insurance records are looked up only for the additional product ids
                // gathered above.
                ArrayList<InsuranceBasicBOEx> basicList = InsuranceBasicBOEx
                        .findInsuranceBasicByProductId(insuranceList);
                // Attaches those additional products to the main product already in the session
                // car.
                EIApplication.getInstance().addAdditionProduct2SessionCar(insuranceId, basicList);
                // The planning screen is opened only after the session data has been filled in.
                setCenterSlideFragment(new ProductPlannigFragment());
                openCenterSlideMenu();
            }
            break;
    	default:
    		break;
    	}
    }
    
  
	  /**
	     *    根据当前判定当前产品的产品分类
	     * @param planType 产品可售卖类别
	     * @return
	     * */
	    public List<String> getProductBookTypeList(String planType){
	    	// Splits a comma-separated type string, for example "1,3" into ["1","3"]; a null
	    	// string gives an empty list.
	    	List<String> productBookTypeList = new ArrayList<String>();
	    	if(planType != null){
	    		String[] temp = planType.split(",");
	    		for(int i = 0; i < temp.length; i++){
	    			productBookTypeList.add(temp[i]);
	    		}
	    		return productBookTypeList;
	    	}
	    	return productBookTypeList;
	    }
	    /**
	     * 判断原始的产品分类productBookTypeList包含productBookType产品分类名称
	     * @param planType
	     * @param orginalProductBookTypeList
	     * @return
	     */
	    public boolean judgeProductBookTypeList(String planType,List<String> orginalProductBookTypeList){
	    	// Returns true at the first type shared with the filter; a null or empty filter always
	    	// gives false.
	    	if(orginalProductBookTypeList != null && orginalProductBookTypeList.size()>0){
	    		List<String> productBookTypeList = getProductBookTypeList(planType);
	    		for(int i = 0; i < productBookTypeList.size();i++){
	    			 if(orginalProductBookTypeList.contains(productBookTypeList.get(i))){
	    				 return true;
	    			 }
	    		}
	    		return false;
	    	}
	    	return false;
	    }
	    /**
	     * 列表项的图片布局
	     */
	    class ListImgAdapter extends BaseAdapter {

	    	/**
	    	 * Starts empty so that getCount and getView work before the first setPlanList call;
	    	 * after that, it is replaced by reference rather than copied.
	    	 */
	    	private List<RecommendPlanBO> recommendPlanList = new ArrayList<RecommendPlanBO>();
	        private LayoutInflater inflater;

	        public ListImgAdapter(Context context) {
	            inflater = LayoutInflater.from(context);
	        }

	        /**
	         * 设置产品方案列表数据
	         * @param recommendPlanList {@link RecommendPlanBO}
	         */
	        public void setPlanList(List<RecommendPlanBO> recommendPlanList) {
	            // Keeps the caller's list object itself, so later in-place changes show up after
	            // the next notify call.
	            this.recommendPlanList = recommendPlanList;
	            notifyDataSetChanged();
	        }

	        @Override
	        public int getCount() {
	            // A null list counts as zero rows.
	            return recommendPlanList == null ? 0 : recommendPlanList.size();
	        }

	        @Override
	        public Object getItem(int position) {
	            return recommendPlanList.get(position);
	        }

	        @Override
	        public long getItemId(int position) {
	            // A row's id is simply its position.
	            return position;
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            ViewHolder holder;
	            // Child views are looked up only for newly inflated rows; recycled rows reuse the
	            // holder stored in their tag.
	            if(convertView == null){
	                convertView = inflater.inflate(R.layout.el_product_recommend_list, null);
	                holder= new ViewHolder();
	                holder.layoutDot = (LinearLayout) convertView.findViewById(R.id.ll_main_or_addition_insurance_dot);
	                holder.imgProductPic = (ImageView)convertView.findViewById(R.id.img_product_pic);
	                holder.tvProductName = (TextView)convertView.findViewById(R.id.tv_product_name);
	                holder.tvProductInfoAge = (TextView)convertView.findViewById(R.id.tv_product_info_age);
	                holder.tvProductRange = (TextView)convertView.findViewById(R.id.tv_product_range);
	                holder.tvProductPayment = (TextView)convertView.findViewById(R.id.tv_recommend_payment_value);
	                holder.imgProductInfoGender = (ImageView)convertView.findViewById(R.id.img_product_info_gender);
	                holder.imgProductInfoSmoke = (ImageView)convertView.findViewById(R.id.img_product_info_smoke);
	                holder.tvProductPaymentLimit = (TextView)convertView.findViewById(R.id.tv_recommend_payment_limit);
	                holder.imgProductLimitSell = (ImageView) convertView.findViewById(R.id.img_product_limit_sell_pic);
	                holder.imgProductTopLeftCorner = (ImageView) convertView.findViewById(R.id.img_product_top_left_corner);
	                convertView.setTag(holder);
	            }else{
	                holder = (ViewHolder) convertView.getTag();
	            }
	            // Values are written again for each row, because a recycled view still shows the
	            // previous row's content.
	            RecommendPlanBO planBO = recommendPlanList.get(position);
	            //设置图片
            	ProductResourceModel proRescModel = EIDBServe.loadProRescModel(planBO.getMainProductId());
            	// The picture is cleared when there is no resource model, no big image key, or the
            	// cache could not set it, so a recycled row does not keep an old picture.
            	if (null != proRescModel) {
            		boolean result = false;
            		if (proRescModel.getProductBigImage() != null) {
            			result = TPImageCacheKit.setImageByCacheKey(holder.imgProductPic, productPriceWidth, productPriceheight, proRescModel.getProductBigImage(),false);
            		}
                    if (!result) {
                        holder.imgProductPic.setImageBitmap(null);
                    }
            	}else{
            		holder.imgProductPic.setImageBitmap(null);
            	}
	            //产品名称
	            holder.tvProductName.setText(planBO.getProductVulgo());
	            //年龄
	            holder.tvProductInfoAge.setText(planBO.getAge() + "岁");
	            //性别
	            if (StringUtils.isEquals(planBO.getSex(), ConstantKit.MALE)) {
	            	 holder.imgProductInfoGender.setImageResource(R.drawable.product_recommend_man);
                }else if(StringUtils.isEquals(planBO.getSex(), ConstantKit.FEMALE)){
                     holder.imgProductInfoGender.setImageResource(R.drawable.product_recommend_women);
                }
               
	            //是否吸烟
	            if (planBO.getSmoking() != null && planBO.getSmoking()==1) {
	                holder.imgProductInfoSmoke.setImageResource(R.drawable.product_recommend_smoke);
	            }else{
	                holder.imgProductInfoSmoke.setImageResource(R.drawable.product_recommend_not_smoke);
	            }
	            //保额范围
	            holder.tvProductRange.setText(ConstantKit.checkInsuranceMonery(planBO.getAmount()));
	            //保费
	            holder.tvProductPayment.setText(ConstantKit.checkInsuranceMonery(planBO.getPremium()));
	            //交费期限
	            String payment = "";
	            // The label stays empty unless a charge period case sets it; a null period, or one
	            // outside 1 to 4, leaves it empty and keeps the previous background. Period 1
	            // shows the single-payment label.
	            if (planBO.getChargePeriod() != null && 1 == planBO.getChargePeriod()) {
	                payment = "趸缴";
	                holder.tvProductPaymentLimit.setBackgroundResource(R.drawable.sha_product_bookshelf_recommend_single_all_bg);
	            }else if(planBO.getChargePeriod() != null && 2 == planBO.getChargePeriod()){
	                // For period 2, chargeYear is itself the number of years, and the background
	                // follows its band: 1–5, 6–10, 11–20 or above 20. For example, 8 gives "8年"
	                // with the 10-year background.
	                if (1 <= planBO.getChargeYear().intValue() && planBO.getChargeYear().intValue() <= 5) {
	                    payment = planBO.getChargeYear()+"年";
	                    holder.tvProductPaymentLimit.setBackgroundResource(R.drawable.sha_product_bookshelf_recommend_5_year_bg);
                    }else if (6 <= planBO.getChargeYear().intValue() && planBO.getChargeYear().intValue() <= 10) {
                        payment = planBO.getChargeYear()+"年";
                        holder.tvProductPaymentLimit.setBackgroundResource(R.drawable.sha_product_bookshelf_recommend_10_year_bg);
                    }else if (11 <= planBO.getChargeYear().intValue() && planBO.getChargeYear().intValue() <= 20) {
                        payment = planBO.getChargeYear()+"年";
                        holder.tvProductPaymentLimit.setBackgroundResource(R.drawable.sha_product_bookshelf_recommend_15_year_bg);
                    }else if (planBO.getChargeYear().intValue() > 20) {
                        holder.tvProductPaymentLimit.setBackgroundResource(R.drawable.sha_product_bookshelf_recommend_20_year_bg);
                    }
	                // For period 2 the label is set whatever the band, so values of 0 or less
	                // still get text but keep the background left from before.
	                payment = planBO.getChargeYear()+"年";
	            }else if(planBO.getChargePeriod() != null && 3 == planBO.getChargePeriod()){
	                // For charge period 3, chargeYear is compared with the insured age. For
	                // example, age 30 and chargeYear 60 give 30 years, which is labelled "20年+".
	                // For 1–20 years the label shows that number of years. Zero or fewer years leaves
	                // the label empty.
	                int chargeYear = planBO.getChargeYear() - planBO.getAge();
	                if (1 <= chargeYear && chargeYear <= 5) {
	                    payment = chargeYear+"年";
	                    holder.tvProductPaymentLimit.setBackgroundResource(R.drawable.sha_product_bookshelf_recommend_5_year_bg); 
                    }else if (6 <= chargeYear && chargeYear <= 10) {
                        payment = chargeYear+"年";
                        holder.tvProductPaymentLimit.setBackgroundResource(R.drawable.sha_product_bookshelf_recommend_10_year_bg);
                    }else if (11 <= chargeYear && chargeYear <= 20) {
                        payment = chargeYear+"年";
                        holder.tvProductPaymentLimit.setBackgroundResource(R.drawable.sha_product_bookshelf_recommend_15_year_bg);
                    }else if (chargeYear > 20) {
                        payment = "20"+"年+";
                        holder.tvProductPaymentLimit.setBackgroundResource(R.drawable.sha_product_bookshelf_recommend_20_year_bg);
                    }
	            }else if(planBO.getChargePeriod() != null && 4 == planBO.getChargePeriod()){ 
	                payment = "终身";
	                holder.tvProductPaymentLimit.setBackgroundResource(R.drawable.sha_product_bookshelf_recommend_20_year_bg);
	            }
	            holder.tvProductPaymentLimit.setText(payment);
	            //添加点的布局
	            initDots(holder.layoutDot, planBO.getMainAdd());
	            //限额销售
	            ProductInfoBOEx productInfo = ProductInfoBOEx.findProductInfoBOByProdId(planBO.getMainProductId());
	            if (productInfo != null) {
	                // The limited-sale mark is shown only when isLimit is exactly 1.
	                if (productInfo.getIsLimit() != null && productInfo.getIsLimit() == 1) {
	                    holder.imgProductLimitSell.setVisibility(View.VISIBLE);
	                }else{
	                    holder.imgProductLimitSell.setVisibility(View.GONE);
	                }
	                
	                // The order of checks sets the priority: a stopped product hides the badge,
	                // then hot, new, soon delisted and soon listed follow, and the first flag
	                // equal to 1 wins.
	                if (productInfo.getIsStop() != null && productInfo.getIsStop() == 1) {
	                    holder.imgProductTopLeftCorner.setVisibility(View.GONE);
                    }else if(productInfo.getIsHead() != null && productInfo.getIsHead() == 1){
	                      holder.imgProductTopLeftCorner.setBackgroundResource(R.drawable.book_shelf_hot);
	                      holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
	                }else if (productInfo.getIsNewListed() != null && productInfo.getIsNewListed() == 1) {
	                      holder.imgProductTopLeftCorner.setBackgroundResource(R.drawable.book_shelf_new);
	                      holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
                    }else if (productInfo.getIsSoonUnder() != null && productInfo.getIsSoonUnder() == 1) {
                          holder.imgProductTopLeftCorner.setBackgroundResource(R.drawable.book_shelf_down);
                          holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
                    }else if (productInfo.getIsSoonListed() != null && productInfo.getIsSoonListed() == 1) {
                          holder.imgProductTopLeftCorner.setBackgroundResource(R.drawable.book_shelf_up);
                          holder.imgProductTopLeftCorner.setVisibility(View.VISIBLE);
                    }else{
                          holder.imgProductTopLeftCorner.setVisibility(View.GONE);
                    }
	            }
	            return convertView;
	        }
	        
	        /**
	         * 添加点的布局,由于主险与附加险需要判断是什么险种，所以需要使用动态布局
	         */
	        private void initDots(LinearLayout layoutDot,Map<String, String> dot ){
	            //清空
	            layoutDot.removeAllViews();
	            // Views left from a recycled row are removed first. Then each map entry adds one
	            // main dot followed by as many addition dots as its value; for example, {"A":"2"}
	            // gives a main dot and two addition dots. The value has to parse as an int.
	            for(String key : dot.keySet()){
	                ImageView imageView = new ImageView(getActivity());
	                LinearLayout.LayoutParams imagePrarms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	                // Right margin of 5 dp, converted to pixels, to space the dots.
	                imagePrarms.setMargins(0, 0, AdrToolkit.dip2px(5.0F), 0);
	                imageView.setLayoutParams(imagePrarms);
	                imageView.setImageResource(R.drawable.main_insurance_dot);
	                layoutDot.addView(imageView);
	                //添加附加险的点
	                String value = dot.get(key);
	                for (int i = 0; i < Integer.parseInt(value); i++) {
	                    ImageView additionImgView = new ImageView(getActivity());
	                      // Addition dots reuse the main dot's LayoutParams object, so all dots in
	                      // an entry share one margin setting.
	                      additionImgView.setLayoutParams(imagePrarms);
	                      additionImgView.setImageResource(R.drawable.addition_insurance_dot);
	                      layoutDot.addView(additionImgView);
                    }
	            }
	        }
	        
	        /**
	         * Holds the child views found once per inflated row; it is stored in the row's tag for
	         * reuse.
	         */
	        private class ViewHolder{
	            public ImageView imgProductPic;//产品主体图片
	            public TextView tvProductName; //产品名称
	            public TextView tvProductInfoAge;//年龄
	            public ImageView imgProductInfoGender;//性别
	            public ImageView imgProductInfoSmoke;//是否吸烟
	            public TextView tvProductRange;//保额范围
	            public TextView tvProductPayment;//保费
	            public TextView tvProductPaymentLimit;//交费期限
	            public LinearLayout layoutDot; //主附险的点
	            private ImageView imgProductLimitSell;//限额销售
	            private ImageView imgProductTopLeftCorner;//产品正式左上角图片角标URL
	        }
	    }
}
