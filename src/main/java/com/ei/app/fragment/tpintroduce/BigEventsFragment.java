/*
 * Shows a swipeable strip of five fixed event photos above a list of events whose entries come
 * from the string array R.array.big_events. oninitCenterView inflates the layout and injects the
 * two annotated views, and initWidgetsData attaches both adapters. The injected fields are null
 * until oninitCenterView has run, so initWidgetsData depends on it running first. Each list entry
 * is one string split at '=' into a title and a content line.
 */
package com.ei.app.fragment.tpintroduce;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ei.R;
import com.ei.base.fragment.TPBaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 大事记: a pager of the event photos over the list of R.array.big_events ("title=content").
 */
public class BigEventsFragment extends TPBaseFragment {

    @ViewInject(R.id.viewpage_events_photo)
    private ViewPager viewpage_events_photo;
    @ViewInject(R.id.listview)
    private ListView listview;

    /**
     * The pager shows these drawables in this order, and getCount follows the array length, so
     * adding a picture only needs a new entry here.
     */
    private final int[] resPicId = { R.drawable.big_events1, R.drawable.big_events2, R.drawable.big_events3,
            R.drawable.big_events4, R.drawable.big_events5 };

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_tp_big_events, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    protected void initWidgetsData() {
        viewpage_events_photo.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return resPicId.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Builds a fresh ImageView for each page and adds it to the container itself. The
            // returned view is the object isViewFromObject compares, and destroyItem removes that
            // same view.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setImageResource(resPicId[position]);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        listview.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.el_tp_big_events,
                getResources().getStringArray(R.array.big_events)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when the list offers one; otherwise it inflates
                // el_tp_big_events without attaching it to the parent.
                View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.el_tp_big_events, parent, false);
                // An entry such as "A=B" gives title "A" and content "B". In "A=B=C" only "A" and
                // "B" are shown, because the part after a second '=' lands in s[2].
                String[] s = getItem(position).split("=");
                ((TextView) view.findViewById(R.id.tv_title)).setText(s[0]);
                ((TextView) view.findViewById(R.id.tv_content)).setText(s[1]);
                return view;
            }
        });
    }
}
