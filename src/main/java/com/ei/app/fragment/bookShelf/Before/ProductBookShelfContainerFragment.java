/*
 * Hosts a two-page product shelf: page 0 is ProudctBookTitle and page 1 is
 * ProductRecommendProjectFragment, swapped by two radio buttons above a ViewPager. A tab bar of
 * six sale-status names and five product-type check boxes together form the query. The query goes
 * out when a tab or check box is clicked, when a page button actually changes the page, or when
 * the query panel closes with at least one type checked. Each time, the current tab text and the
 * codes of the checked types are packed into a map and sent as a message with what 6 to the
 * handler of the page now showing. The check box states, positionString and the pager's current
 * item are the shared state every query reads.
 */
package com.ei.app.fragment.bookShelf.Before;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ei.R;
import com.ei.app.fragment.base.BaseCenterSwitchFragment;
import com.ei.app.fragment.bookShelf.ProudctBookTitle;
import com.sys.base.fragment.BaseSlideFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品书架容器<br>
 * 包含"我的产品书架"和"推荐产品"两个页面。
 * 继承自{@link BaseCenterSwitchFragment}
 */
public class ProductBookShelfContainerFragment extends BaseCenterSwitchFragment implements View.OnClickListener {

    private ViewPager viewPager = null;
    /**
     * Pages in pager order, 0 for my shelf and 1 for recommendations; the adapter holds this same
     * list, and selectProductType indexes it with the pager's current item to pick the page to
     * notify.
     */
    private List<BaseSlideFragment> fragments = new ArrayList<BaseSlideFragment>();
    private ProductPagerAdapter adapter;
    private View view;
    private final static int SWITHER = 1;
    private CheckBox cboxProductTypeHealth;
    private CheckBox cboxProductTypeElder;
    private CheckBox cboxProductTypeChild;
    private CheckBox cboxProductTypeProtection;
    private CheckBox cboxProductTypeFinancing;
    /**
     * Text of the last checked tab, sent as "position" in each query; it stays empty until the tab
     * switch listener runs.
     */
    private String positionString = "";
    private String productAll = "正在销售";
    private String productHead = "热度排行";
    private String productNew = "最新上市";
    private String productSoonUnder = "即将下线";
    private String productSoonListed = "即将上市";
    private String productStop = "已下线";
    /**
     * When true, the next tab switch clears it instead of clicking the shelf button.
     */
    private boolean onClickCheak = false;//区分我的产品和推荐产品切换时onCLick的执行

    /**我的产品和推荐产品查询按钮布局*/
    private View productRecommendTypelayout;
    private View productTypelayout;
    private RadioButton rbProductBookShelf;
    private RadioButton rbProductRecommend;


    @Override
    protected SwithBtnOnClickListener getSwithBtnOnClickListener() {
        // Runs on each tab switch: records the tab text, clicks the shelf button unless
        // onClickCheak is set so the pager returns to my shelf, then re-queries the showing page.
        return new SwithBtnOnClickListener() {
            @Override
            public void onClick(RadioGroup v, RadioButton checkedBtn, int chechedIndex) {
                if (checkedBtn.getText() != null) {
                    positionString = checkedBtn.getText().toString();
                }
                /*点击这个按钮时只执行一遍*/
                if (onClickCheak) {
                    onClickCheak = false;
                } else {
                    rbProductBookShelf.performClick();
                }
                setRadBtnColor(false);
                // Keeps selectProductType from indexing the page list before initWidgetsData fills
                // it, as with a tab click made during setup.
                if (!fragments.isEmpty()) {
                    /*搜索销售状态*/
                    selectProductType();
                }
            }
        };
    }

    @Override
    protected String[] getSwitchBtn() {
        return switchBtnNames;
    }

    /**
     * Built from the string fields above while the object is constructed; Java runs instance
     * initializers in textual order, so moving this above them would fill the array with nulls.
     */
    private String[] switchBtnNames =
            {
                    productAll, productHead, productNew, productSoonUnder, productSoonListed, productStop
            };

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fm_product_bookshelf_container, container, false);
        return view;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        this.setTabbarTitle("产品书架");
        viewPager = (ViewPager) fgView.findViewById(R.id.viewpager);
        productTypelayout = view.findViewById(R.id.layout_book_shelf_product_type);
        productRecommendTypelayout = view.findViewById(R.id.layout_product_book_shelf_recommend_type);
        cboxProductTypeHealth = (CheckBox) view.findViewById(R.id.cbox_product_type_health);
        cboxProductTypeElder = (CheckBox) view.findViewById(R.id.cbox_product_type_elder);
        cboxProductTypeChild = (CheckBox) view.findViewById(R.id.cbox_product_type_child);
        cboxProductTypeProtection = (CheckBox) view.findViewById(R.id.cbox_product_type_protection);
        cboxProductTypeFinancing = (CheckBox) view.findViewById(R.id.cbox_product_type_financing);
        rbProductBookShelf = (RadioButton) view.findViewById(R.id.cbox_product_book_shelf);
        rbProductRecommend = (RadioButton) view.findViewById(R.id.cbox_product_recommend);
    }

    @Override
    protected void initWidgetsEvent() {
        super.initWidgetsEvent();
        // All five types start checked, so the first query asks for every code from 1 to 5.
        cboxProductTypeHealth.setChecked(true);
        cboxProductTypeElder.setChecked(true);
        cboxProductTypeChild.setChecked(true);
        cboxProductTypeProtection.setChecked(true);
        cboxProductTypeFinancing.setChecked(true);
        // Each check box routes to onClick below, which re-queries at once.
        cboxProductTypeHealth.setOnClickListener(this);
        cboxProductTypeElder.setOnClickListener(this);
        cboxProductTypeChild.setOnClickListener(this);
        cboxProductTypeProtection.setOnClickListener(this);
        cboxProductTypeFinancing.setOnClickListener(this);
        /*切换tab中的第一个tab，"正在销售"*/
        rdgpTabhost.getChildAt(0).performClick();
    }

    @Override
    protected void initWidgetsData() {
        super.initWidgetsData();
        fragments.add(new ProudctBookTitle());
        fragments.add(new ProductRecommendProjectFragment());
        // The adapter keeps a reference to this same list, not a copy.
        adapter = new ProductPagerAdapter(this.getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Called before any listener is attached below, so it only checks the shelf button without
        // switching pages or querying.
        rbProductBookShelf.performClick();

        rbProductBookShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*先执行tab切换，再切换viewPager*/
                rdgpTabhost.getChildAt(checkedIndex).performClick();
                if (viewPager.getCurrentItem() != 0) {
                    /*viewPager跳回我的产品书架*/
                    viewPager.setCurrentItem(0, false);
                    setRadBtnColor(false);
                    selectProductType();
                }
            }
        });
        rbProductRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() != 1) {
                    /*viewPager跳转推荐产品*/
                    viewPager.setCurrentItem(1, false);
                    onClickCheak = true;
                    RadioButton rb = (RadioButton) rdgpTabhost.findViewById(rdgpTabhost.getCheckedRadioButtonId());
                    rb.setChecked(false);
                    setRadBtnColor(true);
                }
            }
        });
        // Returns the pager to page 0 without animation and queries it; a click while page 0 is
        // already showing does nothing.
        rbProductBookShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0, false);
                    selectProductType();
                }
            }
        });

        // Clicks the first tab, 正在销售, before switching; then, if page 1 is not already showing,
        // shows it and queries it.
        rbProductRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*先切换到"正在销售"tab，再切换viewPager*/
                rdgpTabhost.getChildAt(0).performClick();
                if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(1, false);
                    selectProductType();
                }
            }
        });


    }

    /**
     * Serves pages straight from the shared list; a null list gives zero pages and no items.
     */
    private class ProductPagerAdapter extends FragmentPagerAdapter {
        private List<BaseSlideFragment> fragments;

        public ProductPagerAdapter(FragmentManager fragmentManager, List<BaseSlideFragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

    }

    /**
     * Codes are health 1, elder 2, protection 3, child 4 and financing 5, added in that order; for
     * example, health and child checked gives ["1", "4"]. With nothing checked the list stays
     * empty but is still sent.
     */
    private void selectProductType() {
        /*判断选中哪几个产品*/

        List<String> productBookTypeList = new ArrayList<String>();
        if (!(cboxProductTypeHealth.isChecked() || cboxProductTypeElder.isChecked() || cboxProductTypeChild.isChecked() || cboxProductTypeProtection.isChecked() || cboxProductTypeFinancing.isChecked())) {
            productBookTypeList.clear();

        } else {
            if (cboxProductTypeHealth.isChecked()) {
                if (!productBookTypeList.contains("1")) {
                    productBookTypeList.add("1");
                }
            }
            if (cboxProductTypeElder.isChecked()) {
                if (!productBookTypeList.contains("2")) {
                    productBookTypeList.add("2");
                }
            }
            if (cboxProductTypeProtection.isChecked()) {
                if (!productBookTypeList.contains("3")) {
                    productBookTypeList.add("3");
                }
            }
            if (cboxProductTypeChild.isChecked()) {
                if (!productBookTypeList.contains("4")) {
                    productBookTypeList.add("4");
                }
            }
            if (cboxProductTypeFinancing.isChecked()) {
                if (!productBookTypeList.contains("5")) {
                    productBookTypeList.add("5");
                }
            }
        }
        // The payload pairs the tab text with the type codes under the keys position and typeList;
        // closeQueryView sends the same shape with the same code 6.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("position", positionString);
        map.put("typeList", productBookTypeList);

        Message msg = new Message();
        msg.what = 6;
        msg.obj = map;
        // Goes to whichever page the pager shows, so the page buttons switch the page before
        // calling this to change the receiver.
        fragments.get(viewPager.getCurrentItem()).getMessageHandler().sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        // Every check box case does the same thing: a re-query with the new states.
        switch (v.getId()) {
            case R.id.cbox_product_type_health:
                selectProductType();
                break;
            case R.id.cbox_product_type_elder:
                selectProductType();
                break;
            case R.id.cbox_product_type_protection:
                selectProductType();
                break;
            case R.id.cbox_product_type_child:
                selectProductType();
                break;
            case R.id.cbox_product_type_financing:
                selectProductType();
                break;
            default:
                break;
        }
    }


    /**
     * 展开查询条件
     */
    @Override
    public void openQueryView() {
        /*调用父类的方法*/
        super.openQueryView();

        /*控制布局的显示与隐藏*/
        productRecommendTypelayout.setVisibility(View.VISIBLE);
        // Both filter rows show whenever the panel opens, whichever page is showing.
        productTypelayout.setVisibility(View.VISIBLE);
    }

    /**
     * 查询条件布局后隐藏
     */
    @Override
    public void closeQueryView() {
        // Hides both filter rows, then re-sends the query only when at least one type is checked;
        // with none checked no message goes out, unlike selectProductType, which sends an empty
        // list.
        super.closeQueryView();
        /*控制布局的显示与隐藏*/
        productRecommendTypelayout.setVisibility(View.GONE);
        productTypelayout.setVisibility(View.GONE);
        /*判断哪个按钮被选中*/
        if (cboxProductTypeHealth.isChecked() || cboxProductTypeElder.isChecked() || cboxProductTypeChild.isChecked() || cboxProductTypeProtection.isChecked() || cboxProductTypeFinancing.isChecked()) {
            // Child is added before protection here, so health, protection and child checked gives
            // ["1", "4", "3"], while selectProductType gives ["1", "3", "4"] for the same boxes.
            List<String> productBookTypeList = new ArrayList<String>();
            /*判断选中哪几个产品*/
            if (cboxProductTypeHealth.isChecked()) {
                productBookTypeList.add("1");
            }
            if (cboxProductTypeElder.isChecked()) {
                productBookTypeList.add("2");
            }
            if (cboxProductTypeChild.isChecked()) {
                productBookTypeList.add("4");
            }
            if (cboxProductTypeProtection.isChecked()) {
                productBookTypeList.add("3");
            }
            if (cboxProductTypeFinancing.isChecked()) {
                productBookTypeList.add("5");
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("position", positionString);
            map.put("typeList", productBookTypeList);

            Message msg = new Message();
            msg.what = 6;
            msg.obj = map;
            fragments.get(viewPager.getCurrentItem()).getMessageHandler().sendMessage(msg);

            productRecommendTypelayout.setVisibility(View.GONE);
            productTypelayout.setVisibility(View.GONE);
        } else {
            /*都不选就是隐藏*/
            productRecommendTypelayout.setVisibility(View.GONE);
            productTypelayout.setVisibility(View.GONE);
        }
    }
}
