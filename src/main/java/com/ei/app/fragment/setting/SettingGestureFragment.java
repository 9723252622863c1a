/*
 * Lets the logged-in user set a gesture password on a lock-pattern grid. initWidgetsData creates
 * the PatternGenerator that sets the grid size and node limits, and the view's minPointLength and
 * maxPointLength callbacks read those limits back. The tag on the tip text holds the current
 * stage. Under "notInitPwd", the first successful draw is kept in mEasterEggPattern, and the next
 * one is stored through SysDBServe under the user's simple name before the screen closes. Under
 * "initEdPwd", a successful draw clears the kept pattern and moves to "notInitPwd".
 */
package com.ei.app.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.base.fragment.TPBaseCenterFragment;
import com.sys.dbserve.SysDBServe;
import com.sys.widgets.gesturelock.LockPatternView;
import com.sys.widgets.gesturelock.PatternGenerator;
import com.sys.widgets.gesturelock.external.Point;

import java.util.ArrayList;
import java.util.List;

/*
 * 功能:个人中心-手势密码
 */
public class SettingGestureFragment extends TPBaseCenterFragment{

    private LockPatternView mPatternView;           //手势布局
    private TextView tipTextview = null;             //提示文本

    /* 手势密码生成器 */
    private PatternGenerator mGenerator;


    /**
     * Holds the first draw of a new pattern between the two draws; null or empty means no first
     * draw has been made yet.
     */
    private List<Point> mEasterEggPattern;

    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_gesture_pwd, null);
    }

    @Override
    protected void initWidgets() {
        mPatternView = (LockPatternView) fgView.findViewById(R.id.pattern_view);
        tipTextview = (TextView) fgView.findViewById(R.id.gesturelock_tip_textview);
        // Resetting to null drops any earlier pattern, so when this runs before initWidgetsData
        // the screen starts in the "notInitPwd" stage.
        mEasterEggPattern = null;
    }

    @Override
    protected void initWidgetsEvent() {

        mPatternView.setLockPatternSupportModel(new LockPatternView.LockPatternSupport() {

            @Override
            public void successComplete(List<Point> practicePattern) {

                // The tag is read with toString, so the tip text must already have a tag before
                // any draw completes; initWidgetsData sets one.
                if("notInitPwd".equals(tipTextview.getTag().toString())) {
                    if (mEasterEggPattern == null || mEasterEggPattern.isEmpty()) {
                        tipTextview.setText("请再次绘制解锁图案");
                        // A new list is built so the kept pattern is separate from the
                        // practicePattern list passed in; it holds the same Point objects.
                        mEasterEggPattern = new ArrayList<Point>();
                        mEasterEggPattern.addAll(practicePattern);
                        mPatternView.setPattern(mEasterEggPattern);
                    }
                    else {
                        // The second successful draw stores practicePattern, not the kept first
                        // draw, and then goes back to leave this screen.
                        SysDBServe.storageGesturePwd(practicePattern,
                                EIApplication.getInstance().getLoginUserSimpleName());
                        Toast.makeText(getActivity(), "图案设置成功！",
                                Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    }
                }
                else if("initEdPwd".equals(tipTextview.getTag().toString())){
                    tipTextview.setText("请设置密码");
                    tipTextview.setTag("notInitPwd");
                    mEasterEggPattern.clear();
                }
            }

            @Override
            public void failurComplete() {
                Toast.makeText(getActivity(), "图案错误！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public int minPointLength() {return mGenerator.getMinNodes();}

            @Override
            public int maxPointLength(){
                return mGenerator.getMaxNodes();
            }
        });
    }

    @Override
    protected void initWidgetsData() {

        // 参数初始化
        mGenerator = new PatternGenerator();
        // The grid length goes to both the generator and the view so they agree. A 3 by 3 grid has
        // 9 nodes, which lets the maximum of 9 use every node.
        setGridLength(3);                 // 手势密码的方格数
        setPatternMin(4);                 // 手势密码允许的最小节点数
        setPatternMax(9);                 // 手势密码允许的最大节点数
        setHighlightMode("no");             // 手势密码的高亮样式
        mPatternView.setTactileFeedbackEnabled(true);


        // Chooses the starting stage: a kept pattern leads to "initEdPwd", and otherwise the
        // screen begins at "notInitPwd".
        if(mEasterEggPattern != null && !mEasterEggPattern.isEmpty()) {
            tipTextview.setText("请绘制解锁图案");
            mPatternView.setPattern(mEasterEggPattern);
            tipTextview.setTag("initEdPwd");
        }
        else{
            tipTextview.setText("修改手势密码");
            tipTextview.setTag("notInitPwd");
        }
        mPatternView.setPracticeMode(true);

        // Forces a redraw so the new grid, highlight and pattern settings take effect.
        mPatternView.invalidate();
    }

    private void setGridLength(int gl) {
        mGenerator.setGridLength(gl);
        mPatternView.setGridLength(gl);
    }

    private void setPatternMin(int min) {
        mGenerator.setMinNodes(min);
    }

    private void setPatternMax(int max) {
        mGenerator.setMaxNodes(max);
    }

    private void setHighlightMode(String mode) {
        // Only "no", "first" and "rainbow" are recognised; any other string leaves the view's
        // highlight mode unchanged.
        if("no".equals(mode)) {
            mPatternView.setHighlightMode(new LockPatternView.NoHighlight());
        } else if ("first".equals(mode)) {
            mPatternView.setHighlightMode(new LockPatternView.FirstHighlight());
        } else if ("rainbow".equals(mode)) {
            mPatternView.setHighlightMode(new LockPatternView.RainbowHighlight());
        }
    }

}
