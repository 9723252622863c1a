/*
 * Shows a scaled map image and, when it is touched, finds which rectangle from the provinceXY
 * array holds the touch point. The matching code selects a highlight image, which is sized and
 * placed from press_provinceXY, and a dialog of nine vertical texts read from the distribute
 * string array. Touch goes from onTouch to setProvincePosition, then to setPressProvincePosition
 * and setDisplayImageView. All positions are stored for a 720-pixel-wide design and multiplied by
 * ratioWH, which is set from the screen width when the view is created.
 */
package com.ei.app.fragment.tpintroduce;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ei.R;
import com.ei.base.fragment.TPBaseFragment;
import com.ei.base.widgets.VerticalTextView;
import com.lidroid.xutils.ViewUtils;
import com.sys.util.adr.ViewSet;

public class CompanyDistributeFragment extends TPBaseFragment implements View.OnTouchListener {
    private View view;

    /**
     * Screen width divided by 720; it stays 1 until oninitCenterView runs, so a 1080-pixel-wide
     * screen gives 1.5.
     */
    double ratioWH = 1;
    int leftMargin = 0;
    /**
     * Worked out when the field initialiser runs, with ratioWH still 1, so this is 180 pixels and
     * later changes to ratioWH don't change it.
     */
    int topMargin = (int) (180 * ratioWH);
    ImageView privinceIv;
    /**
     * Vertical offset added to the hit rectangles; it is 0 and is never set anywhere else here.
     */
    int taskbar = 0;

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fm_tp_company_distribute, container, false);
        ViewUtils.inject(this, view);
        // ViewSet.SCREEN_WIDTH is read right after this call.
        ViewSet.getScreen(getActivity());
        int w = ViewSet.SCREEN_WIDTH;
        ratioWH = w / 720d;
        view.setOnTouchListener(this);
        privinceIv = (ImageView) view.findViewById(R.id.province);
        ImageView frameLayout = (ImageView) view.findViewById(R.id.frame_layout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        // The map is drawn at 80% of its scaled size, and the same factor sizes the highlight
        // image.
        scale = 0.8d;
        // With ratioWH 1, the map is 691 by 833 pixels (0.8 times 864 and 1042, truncated).
        int width = (int) (scale * ratioWH * 864);
        int height = (int) (scale * ratioWH * 1042);
        params.width = width;
        params.height = height;
        // Moves the map down by topMargin; the hit test adds the same margins so touch points and
        // drawn areas line up.
        params.setMargins(leftMargin, topMargin, 0, 0);
        return view;
    }

    /**
     * Each press_provinceXY entry is "width,height,left,top" in design pixels. Size is scaled by
     * scale and ratioWH, and offset by ratioWH alone; with ratioWH 1.5, a width of 100 becomes 120
     * and a left of 40 becomes 60 plus leftMargin.
     */
    private void setPressProvincePosition(int provincecode) {
        String[] provinceAllParams = getResources().getStringArray(R.array.press_provinceXY);
        String[] provinceParams = provinceAllParams[provincecode].split(",");
        // Runs before the sizing below, and also opens the dialog for this code.
        setDisplayImageView(provincecode);
        FrameLayout.LayoutParams paramsprivince = (FrameLayout.LayoutParams) privinceIv.getLayoutParams();

        int width = (int) (scale * ratioWH * Integer.parseInt(provinceParams[0]));
        int height = (int) (scale * ratioWH * Integer.parseInt(provinceParams[1]));
        paramsprivince.width = width;
        paramsprivince.height = height;

        int marginLeft = (int) (Integer.parseInt(provinceParams[2]) * ratioWH);
        int marginTop = (int) (Integer.parseInt(provinceParams[3]) * ratioWH);
        paramsprivince.setMargins(leftMargin + marginLeft, topMargin + marginTop, 0, 0);
    }

    /**
     * 从整张地图上取下拉出的省，并和对应的数据信息关联上
     *
     * @param provincecode
     */
    private void setDisplayImageView(int provincecode) {
        // Codes 0 to 27 each get their own drawable, codes 28 to 34 share R.drawable.city, and any
        // other code hides the view.
        privinceIv.setVisibility(View.VISIBLE);
        switch (provincecode) {
            case 0:
                privinceIv.setBackgroundResource(R.drawable.xinjiang);
                break;
            case 1:
                privinceIv.setBackgroundResource(R.drawable.gansu);
                break;
            case 2:
                privinceIv.setBackgroundResource(R.drawable.neimeng);
                break;
            case 3:
                privinceIv.setBackgroundResource(R.drawable.sichuan);
                break;
            case 4:
                privinceIv.setBackgroundResource(R.drawable.yunan);
                break;
            case 5:
                privinceIv.setBackgroundResource(R.drawable.heilongjiang);
                break;
            case 6:
                privinceIv.setBackgroundResource(R.drawable.jilin);
                break;
            case 7:
                privinceIv.setBackgroundResource(R.drawable.liaoning);
                break;
            case 8:
                privinceIv.setBackgroundResource(R.drawable.hebei);
                break;
            case 9:
                privinceIv.setBackgroundResource(R.drawable.shanxi);
                break;
            case 10:
                privinceIv.setBackgroundResource(R.drawable.shan2xi);
                break;
            case 11:
                privinceIv.setBackgroundResource(R.drawable.shandong);
                break;
            case 12:
                privinceIv.setBackgroundResource(R.drawable.hainan);
                break;
            case 13:
                privinceIv.setBackgroundResource(R.drawable.henan);
                break;
            case 14:
                privinceIv.setBackgroundResource(R.drawable.hubei);
                break;
            case 15:
                privinceIv.setBackgroundResource(R.drawable.anhui);
                break;
            case 16:
                privinceIv.setBackgroundResource(R.drawable.jiangsu);
                break;
            case 17:
                privinceIv.setBackgroundResource(R.drawable.chongqing);
                break;
            case 18:
                privinceIv.setBackgroundResource(R.drawable.guizhou);
                break;
            case 19:
                privinceIv.setBackgroundResource(R.drawable.hunan);
                break;
            case 20:
                privinceIv.setBackgroundResource(R.drawable.jiangxi);
                break;
            case 21:
                privinceIv.setBackgroundResource(R.drawable.guangxi);
                break;
            case 22:
                privinceIv.setBackgroundResource(R.drawable.guangdong);
                break;
            case 23:
                privinceIv.setBackgroundResource(R.drawable.fujian);
                break;
            case 24:
                privinceIv.setBackgroundResource(R.drawable.zhejiang);
                break;
            case 25:
                privinceIv.setBackgroundResource(R.drawable.shanghai);
                break;
            case 26:
                privinceIv.setBackgroundResource(R.drawable.beijing);
                break;
            case 27:
                privinceIv.setBackgroundResource(R.drawable.tianjin);

                break;
            case 28:
                privinceIv.setBackgroundResource(R.drawable.city);

                break;
            case 29:
                privinceIv.setBackgroundResource(R.drawable.city);

                break;
            case 30:
                privinceIv.setBackgroundResource(R.drawable.city);

                break;
            case 31:
                privinceIv.setBackgroundResource(R.drawable.city);

                break;
            case 32:
                privinceIv.setBackgroundResource(R.drawable.city);

                break;
            case 33:
                privinceIv.setBackgroundResource(R.drawable.city);

                break;
            case 34:
                privinceIv.setBackgroundResource(R.drawable.city);
                break;

            default:
                privinceIv.setVisibility(View.GONE);
                break;
        }
        // The entry at the same index is split on "=" and passed to the dialog, so the array needs
        // an entry for every code that reaches this line.
        String[] ressString = getResources().getStringArray(R.array.taiping_distribute);
        showChoiceDialog(ressString[provincecode].split("="), getActivity());
    }

    /**
     * Each provinceXY entry is "x,y,width,height,code". The first rectangle that strictly contains
     * the point wins. With ratioWH 1.5, "100,200,50,40,3" spans x 150 to 225 and y 480 to 540, so
     * a touch at (160,500) gives code 3.
     */
    private void setProvincePosition(double x, double y) {

        String[] xyAllPosition = getResources().getStringArray(R.array.provinceXY);
        //循环逐个省份判断
        int position = -1;
        for (int i = 0; i < xyAllPosition.length; i++) {
            String[] xyP = xyAllPosition[i].split(",");
            double startX = Double.parseDouble(xyP[0]) * ratioWH + leftMargin;
            double startY = Double.parseDouble(xyP[1]) * ratioWH + topMargin + taskbar;
            double endX = startX + Double.parseDouble(xyP[2]) * ratioWH;
            // Height is added to startY, which already includes taskbar, so taskbar counts twice
            // in endY; with taskbar at 0 this has no effect.
            double endY = Double.parseDouble(xyP[3]) * ratioWH + taskbar + startY;
            if (x > startX && x < endX) {
                if (y > startY && y < endY) {
                    position = Integer.parseInt(xyP[4]);
                    break;
                }
            }
        }
        if (position == -1) {
            // A touch outside every rectangle only hides the highlight and opens no dialog.
            privinceIv.setVisibility(View.GONE);
        } else {
            setPressProvincePosition(position);
        }
    }

    /**
     * Needs at least nine parts in string. They are placed in reverse, so part 0 goes to vtv9 and
     * part 8 to vtv1.
     */
    public static void showChoiceDialog(String[] string, Context c) {
        // Not cancelable by back or outside touch, so the delete icon is the only way to close it.
        final AlertDialog dlg = new AlertDialog.Builder(c).setCancelable(false).create();
        Window window;
        window = dlg.getWindow();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        // Content is set after show(), because AlertDialog puts in its own layout when it is first
        // shown and would replace an earlier one.
        window.setContentView(R.layout.el_taiping_map_dialog);

        ImageView iv = (ImageView) window.findViewById(R.id.iv_delete);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        VerticalTextView vtv1 = (VerticalTextView) window.findViewById(R.id.vtv1);
        VerticalTextView vtv2 = (VerticalTextView) window.findViewById(R.id.vtv2);
        VerticalTextView vtv3 = (VerticalTextView) window.findViewById(R.id.vtv3);
        VerticalTextView vtv4 = (VerticalTextView) window.findViewById(R.id.vtv4);
        VerticalTextView vtv5 = (VerticalTextView) window.findViewById(R.id.vtv5);
        VerticalTextView vtv6 = (VerticalTextView) window.findViewById(R.id.vtv6);
        VerticalTextView vtv7 = (VerticalTextView) window.findViewById(R.id.vtv7);
        VerticalTextView vtv8 = (VerticalTextView) window.findViewById(R.id.vtv8);
        VerticalTextView vtv9 = (VerticalTextView) window.findViewById(R.id.vtv9);
        vtv1.setText(string[8]);
        vtv2.setText(string[7]);
        vtv3.setText(string[6]);
        vtv4.setText(string[5]);
        vtv5.setText(string[4]);
        vtv6.setText(string[3]);
        vtv7.setText(string[2]);
        vtv8.setText(string[1]);
        vtv9.setText(string[0]);
    }

    @Override
    protected void initWidgetsData() {
    }

    double scale;

    /**
     * Only ACTION_DOWN runs the hit test; returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setProvincePosition(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return false;
    }
}
