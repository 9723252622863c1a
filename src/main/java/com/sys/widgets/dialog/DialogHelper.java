/*
 * Static helpers that show AlertDialogs with custom layouts, plus one ProgressDialog. The choice
 * dialogs put a layout into the dialog window after show and fill in the title and message. They
 * report the tapped button to a DialogYesNoBtnClickBack as LEFT_BUTTON_TAG (-1) or
 * RIGHT_BUTTON_TAG (1) before closing. The ProgressDialog lives in a static field, so
 * showProgressDialog, updateProgressDialogMessage and dismissProgressDialog act on the most recent
 * one. btnSure is also static: both choice dialogs store their confirm button there, and
 * setTitleName changes the one shown last.
 */
package com.sys.widgets.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ei.R;
import com.sys.util.StringUtils;

public class DialogHelper {
	/**
	 * Only one progress dialog is tracked; a new show dismisses the previous one if it is still
	 * showing, then replaces it.
	 */
	private static ProgressDialog progressDialog;
	/**
	 * Holds the confirm button of the last choice dialog; it stays null until showChoiceDialog or
	 * showChoiceDialogTwo has run, so setTitleName must come after one of them.
	 */
	public static Button btnSure;
    /**
     * yes no选择点击后回调方法
     */
    public interface DialogYesNoBtnClickBack {
        /**
         * Interface fields are implicitly static and final, so these tags are fixed values passed
         * to onYesNoButtonClick.
         */
        public static int RIGHT_BUTTON_TAG = 1;
        public static int LEFT_BUTTON_TAG = -1;

        public void onYesNoButtonClick(int iChoice);
    }

    /**
     * 以创建ProgressDialog并显示
     *
     * @param msg
     */
    public static void showProgressDialog(Context context, String msg) {
        // Dismisses a visible previous dialog before the field is overwritten, so it is not left
        // on screen without a reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A null or empty message falls back to the default text; a message of only spaces is kept
        // as given.
        if (msg == null || msg.length() == 0) {
            msg = "正在处理数据,请稍后...";
        }
        progressDialog = new ProgressDialog(context, R.style.dialog);
        // Requested before show, since window features must be requested before the dialog's
        // content is set up.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside tap closes it; only dismissProgressDialog or a later
        // showProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public static void updateProgressDialogMessage(String msg) {

        // Blank messages are ignored, and nothing happens when no progress dialog is showing.
        if (!StringUtils.isBlank(msg) && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
        }
    }

    /**
     * 关闭progressDialog
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * 显示yes no选择框体
     *
     * @param title
     * @param msg
     * @param onButtonClick
     */
    public static void showYesNoDialog(Context ctx, String title, String msg, final DialogYesNoBtnClickBack onButtonClick) {
        // Left button gets the cancel string and reports LEFT_BUTTON_TAG; right button gets the
        // sure string and reports RIGHT_BUTTON_TAG.
        showChoiceDialog(ctx, title, msg, ctx.getResources().getString(R.string.cancel), ctx.getResources().getString(R.string.sure), onButtonClick);
    }
    
    /**
     * 显示 继续选择框体
     *
     * @param title
     * @param msg
     * @param onButtonClick
     */
    public static void showYesNoDialogtwo(Context ctx, String title, String msg,final DialogYesNoBtnClickBack onButtonClick) {
        // Single-button variant, so the callback only ever receives RIGHT_BUTTON_TAG.
        showChoiceDialogTwo(ctx, title, msg, ctx.getResources().getString(R.string.sure),onButtonClick);
    }
    /**
     * 显示yes no选择框体
     *
     * @param title
     * @param msg
     * @param onButtonClick
     */
    public static void showYesNoDialog1(Context ctx, String title, String msg, final DialogYesNoBtnClickBack onButtonClick) {
        // Same as showYesNoDialog but labelled with the no and yes strings.
        showChoiceDialog(ctx, title, msg, ctx.getResources().getString(R.string.no), ctx.getResources().getString(R.string.yes), onButtonClick);
    }
    /**
     * 设置确认按钮的文字
     *
     * @param msg
     */
    public static void setTitleName(String msg) {
    	// Acts on the most recently shown choice dialog's confirm button, even if that dialog has
    	// already closed.
    	btnSure.setText(msg);
    }

    /**
     * 选择对话框
     *
     * @param ctx
     * @param title
     * @param msg
     * @param leftChoiceTxt
     * @param rightChoiceTxt
     * @param onButtonClick
     */
    public static void showChoiceDialog(final Context ctx, String title, String msg, String leftChoiceTxt, String rightChoiceTxt, final DialogYesNoBtnClickBack onButtonClick) {
        // A null context shows nothing and never calls the callback.
        if (ctx != null) {
            String dialogTitle = title;
            if (StringUtils.isBlank(dialogTitle)) {
                dialogTitle = "系统提示";
            }
            final AlertDialog dlg = new AlertDialog.Builder(ctx).setCancelable(false).create();
            Window window = dlg.getWindow();
            // An outside tap closes the dialog without calling onButtonClick.
            dlg.setCanceledOnTouchOutside(true);
            // show() comes before window.setContentView, so the custom layout replaces the content
            // the AlertDialog builds when shown; views are looked up only afterwards.
            dlg.show();

            window.setContentView(R.layout.sys_el_dialog_ios);
            TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
            tvTitle.setText(dialogTitle);
            TextView tvMsg = (TextView) window.findViewById(R.id.tvMsg);
            tvMsg.setText(msg);

            Button btnCancell = (Button) window.findViewById(R.id.btnCancell);
            // Blank labels keep the texts defined in the layout.
            if (StringUtils.isNotBlank(leftChoiceTxt)) {
                btnCancell.setText(leftChoiceTxt);
            }
            //获取答案
            btnSure = (Button) window.findViewById(R.id.btnSure);
            if (StringUtils.isNotBlank(rightChoiceTxt)) {
                btnSure.setText(rightChoiceTxt);
            }
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before the dialog is cancelled; with a null callback the
                    // button just closes the dialog.
                    if (onButtonClick != null) {
                        onButtonClick.onYesNoButtonClick(DialogYesNoBtnClickBack.RIGHT_BUTTON_TAG);
                    }
                    if (dlg.isShowing())
                        dlg.cancel();
                }
            });
            btnCancell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onButtonClick != null) {
                        onButtonClick.onYesNoButtonClick(DialogYesNoBtnClickBack.LEFT_BUTTON_TAG);
                    }
                    if (dlg.isShowing())
                        dlg.cancel();
                }
            });
        }
    }
    /**
     * @param ctx
     * @param title
     * @param msg
     * @param rightChoiceTxt
     * @param onButtonClick
     */
    public static void showChoiceDialogTwo(final Context ctx, String title, String msg, String rightChoiceTxt,final DialogYesNoBtnClickBack onButtonClick) {
    	if (ctx != null) {
    		String dialogTitle = title;
    		if (StringUtils.isBlank(dialogTitle)) {
    			dialogTitle = "系统提示";
    		}
    		final AlertDialog dlg = new AlertDialog.Builder(ctx).setCancelable(false).create();
    		Window window = dlg.getWindow();
    		// With the back key and outside taps both disabled, the single button is the only way
    		// to close this dialog.
    		dlg.setCanceledOnTouchOutside(false);
    		dlg.show();

    		window.setContentView(R.layout.dia_log_helper);
    		TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
    		tvTitle.setText(dialogTitle);
    		TextView tvMsg = (TextView) window.findViewById(R.id.tvMsg);
    		tvMsg.setText(msg);
    		//获取答案
    		btnSure = (Button) window.findViewById(R.id.btnSure);
    		if (StringUtils.isNotBlank(rightChoiceTxt)) {
    			btnSure.setText(rightChoiceTxt);
    		}
    		btnSure.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				if (onButtonClick != null) {
    					onButtonClick.onYesNoButtonClick(DialogYesNoBtnClickBack.RIGHT_BUTTON_TAG);
    				}
    				if (dlg.isShowing())
    					dlg.cancel();
    			}
    		});
    	}
    }
    
    /**
     * 删除常款弹出框
     *
     * @param ctx
     * @param onButtonClick
     */
    public static void showDeleteDialog(final Context ctx, final DialogYesNoBtnClickBack onButtonClick) {
    	// Null labels keep both layout texts, and true leaves only the delete button.
    	showUpDownClickDialog(ctx, true,null,null, onButtonClick);
    }
    /**
     * 删除常款弹出框
     *
     * @param ctx
     * @param isOnlyDelete
     * @param btnText1
     * @param btnText2
     * @param onButtonClick
     */
    public static void showUpDownClickDialog(final Context ctx,boolean isOnlyDelete,String btnText1,String btnText2,
    		final DialogYesNoBtnClickBack onButtonClick) {
    	// Cancelable, so the back key closes it without calling onButtonClick.
    	final AlertDialog dlg = new AlertDialog.Builder(ctx).setCancelable(true).create();
    	dlg.show();
    	Window window = dlg.getWindow();
    	window.setContentView(R.layout.el_dialog_long_click);
    	Button btnDelete = (Button) window.findViewById(R.id.btnDelete);
    	Button btnCopy = (Button) window.findViewById(R.id.btnCopy);
    	View line = window.findViewById(R.id.line);
    	// With isOnlyDelete the copy button and divider are hidden and the delete button gets a
    	// fully rounded background, leaving a single button.
    	if(isOnlyDelete) {//只有删除
    		btnCopy.setVisibility(View.GONE);
    		line.setVisibility(View.GONE);
    		btnDelete.setBackgroundResource(R.drawable.db_radius_white);
    	}
    	
    	if(StringUtils.isNotBlank(btnText1)) {
    		btnCopy.setText(btnText1);
    	}
    	if(StringUtils.isNotBlank(btnText2)) {
    		btnDelete.setText(btnText2);
    	}
    	btnCopy.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// onButtonClick is called without a null check, so callers must pass one; the copy
    			// button reports LEFT_BUTTON_TAG, the delete button RIGHT_BUTTON_TAG.
    			onButtonClick.onYesNoButtonClick(DialogYesNoBtnClickBack.LEFT_BUTTON_TAG);
    			dlg.dismiss();
    		}
    	});
    	btnDelete.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			onButtonClick.onYesNoButtonClick(DialogYesNoBtnClickBack.RIGHT_BUTTON_TAG);
    			dlg.dismiss();
    		}
    	});
    }

    /**
     * 显示消息对话框
     *
     * @param ctx
     * @param msg
     */
    public static void showMsgDialog(Context ctx, String msg) {
        // -1 keeps the layout's text colour, and false hides the title.
        showMsgDialog(ctx, null, msg, false, -1);
    }

    /**
     * 显示消息对话框
     *
     * @param ctx
     * @param msg
     */
    public static void showMsgDialog(Context ctx, String msg, int msgTextColor) {
        showMsgDialog(ctx, null, msg, false, msgTextColor);
    }

    /**
     * 显示消息对话框
     *
     * @param ctx
     * @param title
     * @param msg
     * @param isShowTitle   是否显示title
     * @param msgTextColor  文本颜色
     */
    public static void showMsgDialog(Context ctx, String title, String msg, boolean isShowTitle, int msgTextColor) {
        if (ctx != null) {
            String dialogTitle = title;
            if (StringUtils.isBlank(dialogTitle)) {
                dialogTitle = "系统提示";
            }
            final AlertDialog dlg = new AlertDialog.Builder(ctx).setCancelable(false).create();
            Window window = dlg.getWindow();
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();

            window.setContentView(R.layout.sys_el_dialog_msg);
            TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
            tvTitle.setText(dialogTitle);
            TextView tvMsg = (TextView) window.findViewById(R.id.tvMsg);
            tvMsg.setText(msg);
            // -1 is the "no colour" marker, so the int -1, which is opaque white (0xFFFFFFFF),
            // cannot be applied through this parameter.
            if (msgTextColor != -1)//没有设置文本颜色，则取默认设置
                tvMsg.setTextColor(msgTextColor);

            View line = (View) window.findViewById(R.id.line);
            // Hides both title and divider; the title text is still set. Both shorter overloads
            // pass false.
            if (!isShowTitle) {
                tvTitle.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }

            Button btnCancel = ((Button) window.findViewById(R.id.btnCancel));
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With back key and outside taps disabled, this button is the only way to
                    // close the dialog.
                    if (dlg.isShowing())
                        dlg.cancel();
                }
            });
        }
    }
}
