/*
 * Popup window that shows a fixed layout at the width of a given view and toggles on each
 * showPopupWindow call: it drops down below the parent when hidden and dismisses when already
 * showing.
 */
package com.ei.app.fragment.fouraccount;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ei.R;

public class ProductPopwin extends PopupWindow {
    private  View view;
    
    public ProductPopwin( Activity context,View v) {
        super();
       
        
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
         view = inflater.inflate(R.layout.productrecommend_pop, null);
       // Width is read once at construction; a view not yet laid out reports 0.
       int w=v.getWidth();
        
        this.setContentView(view);
        this.setWidth(w);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        
        this.setOutsideTouchable(true);
      
        this.update();
    }

    public void showPopupWindow(final View parent) {
        if (!this.isShowing()) {

             // The x offset is half the parent's declared layout width, e.g. 300 gives 150, and
             // the y offset is 18 px.
             this.showAsDropDown(parent, parent.getLayoutParams().width/ 2, 18);

        } else {
            this.dismiss();
        }
    }

}
