/*
 * Shows a list in which each row has a title and body, read from "title=content" entries of the
 * glory string array, plus one of six images. The rows alternate the image between the left and
 * right side. initWidgetsData fills the image table before the adapter is attached, and the
 * adapter reads it by row position.
 */
package com.ei.app.fragment.tpintroduce;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ei.R;
import com.ei.base.fragment.TPBaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class GloryTaiPingFragment extends TPBaseFragment {

    @ViewInject(R.id.listview)
    private ListView listview;

    private View view;


    /**
     * Images by row index; filled in initWidgetsData and read by the adapter.
     */
    int[] resPicId;


    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fm_tp_glory_taiping, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    protected void initWidgetsData() {
        // Exactly six images, so the string array must have no more than six entries, or getView
        // indexes past this array.
        resPicId = new int[6];
        resPicId[0] = R.drawable.tp_glory1;
        resPicId[1] = R.drawable.tp_glory2;
        resPicId[2] = R.drawable.tp_glory3;
        resPicId[3] = R.drawable.tp_glory4;
        resPicId[4] = R.drawable.tp_glory5;
        resPicId[5] = R.drawable.tp_glory6;

        String[] introString = getResources().getStringArray(R.array.taiping_glory);

        // Attached only after resPicId is filled, since getView reads it.
        listview.setAdapter(new MyAdapter(introString));

    }



    /**
     * Inner (non-static) class so it can use getActivity and the outer resPicId.
     */
    class MyAdapter extends BaseAdapter {

        LayoutInflater layoutInflater;
        String[] string;
        public MyAdapter(String[] string) {
            //指定布局打气筒
            layoutInflater = LayoutInflater.from(getActivity());
            this.string = string;
        }
        @Override
        public int getCount() {
            //ListView条目数
            return string.length;
        }

        @Override
        public Object getItem(int position) {
            return string[position];
        }

        @Override
        public long getItemId(int position) { //返回条目的id
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //返回每个条目上要显示的view

            //加载指定布局文件
            View view = layoutInflater.inflate(R.layout.el_tp_glory_taiping, null);
            //找到新的布局文件中内部的控件
            ImageView ivRight = (ImageView) view.findViewById(R.id.iv_right);
            ImageView ivLeft = (ImageView) view.findViewById(R.id.iv_left);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            TextView content = (TextView) view.findViewById(R.id.tv_content);
            //给内部的控件设置属性
            String[] s = string[position].split("=");
            title.setText(s[0]);
            content.setText(s[1]);

            // Both image views get the same picture, and the parity check below decides which one
            // is visible.
            ivRight.setImageResource(resPicId[position]);
            ivRight.setVisibility(View.VISIBLE);
            ivLeft.setImageResource(resPicId[position]);
            // Even rows (0, 2, 4) show the left image and odd rows show the right one, so the
            // picture alternates sides down the list.
            if (position%2==0){
                ivRight.setVisibility(View.GONE);
                ivLeft.setVisibility(View.VISIBLE);
            } else {
                ivRight.setVisibility(View.VISIBLE);
                ivLeft.setVisibility(View.GONE);
            }

            //返回这个设置好属性的新的view
            return view;
        }
    }

}
