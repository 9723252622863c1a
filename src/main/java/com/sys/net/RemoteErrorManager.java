/*
 * Turns a numeric server error code into feedback for the user. When a context is given, it logs
 * the code with the caller's class, then shows a short toast for that code. For three login
 * failures it also closes the shared progress dialog and clears the password when the caller is
 * the login screen. A forced-logout code sends the main screen back to login and exits the
 * application. Any code not listed gets a generic network-error toast.
 */
package com.sys.net;

import android.content.Context;
import android.content.Intent;

import com.ei.app.activity.MainActivity;
import com.ei.app.activity.login.LoginActivity;
import com.ei.app.application.EIApplication;
import com.lidroid.xutils.util.LogUtils;
import com.sys.util.adr.ToastUtils;
import com.sys.widgets.dialog.ProgressDialogUtils;

public final class RemoteErrorManager {

	/**
	 * Pass the Activity that made the request: the instanceof checks below decide whether screen
	 * cleanup runs, so an application Context gets only the toast.
	 */
	public static void onError(Context context, int errorCode) {
		// The null check guards only the log line; the toasts below still receive context as
		// given.
		if (context != null) {
			LogUtils.e("Context == " + context.getClass().getName()
					+ "errorCode ==" + errorCode);
		}

		switch (errorCode) {
		case 88888:// 后台接口无应答
			ToastUtils.shortShow(context, "后台接口无应答！");
			break;
		case 30001:// 30001---客户管理平台对用户验证请求无响应
			ToastUtils.shortShow(context, "客户管理平台对用户验证请求无响应！");
			break;
		case 30002:// 30002---跨站访问权限
			ToastUtils.shortShow(context, "对不起，您没有跨站访问权限！");
			break;
		case 30003:// 30003---用户名或密码
			ToastUtils.shortShow(context, "对不起，用户名或密码缺失。请重新登录！");
			break;
		case 30004:// 30004---帐号过期
			ToastUtils.shortShow(context, "对不起，您的账号已经失效，该账户被锁定,请找管理员解锁！");
			break;
		case 30005:// 30005---密码错误次数超过系统允许值,帐号被锁定
			ToastUtils.shortShow(context, "对不起，您的密码输错次数超过系统允许的出错次数，账号被锁定！");
			break;
		case 30006:// 30006---需修改初始密码
			ToastUtils.shortShow(context, "对不起，您需要修改初始密码！");
			break;
		case 30007:// 30007---需修改密码
			ToastUtils.shortShow(context, "对不起，您需要修改密码！");
			break;
		case 30008:// 30008---密码重置
			ToastUtils.shortShow(context, "对不起，账号密码重置，您不能登录，需在示例系统修改后登录！");
			// Only when the caller is the login screen is the progress dialog dismissed and the
			// typed password cleared; other callers see just the toast.
			if (context instanceof LoginActivity) {
				ProgressDialogUtils.dismiss();
				LoginActivity loginActivity = (LoginActivity) context;
				loginActivity.clearPassword();
			}
			break;
		case 30009:// 30009---用户名或密码错误
			ToastUtils.shortShow(context, "对不起，用户名或密码错误。请重新登录！");
			// Same login-screen cleanup as for 30008.
			if (context instanceof LoginActivity) {
				ProgressDialogUtils.dismiss();
				LoginActivity loginActivity = (LoginActivity) context;
				loginActivity.clearPassword();
			}
			break;
		case 30010:// 30010---用户未登录
			ToastUtils.shortShow(context, "对不起，您没有登录或登录信息丢失。请重新登录！");
			break;
		case 30011:// 30011---没有访问权限
			ToastUtils.shortShow(context, "对不起，您没有访问权限！");
			break;
		case 30012:// 30012---权限验证异常
			ToastUtils.shortShow(context, "对不起，权限验证异常！");
			// Same login-screen cleanup as for 30008, so a permission failure during login also
			// resets the form.
			if (context instanceof LoginActivity) {
				ProgressDialogUtils.dismiss();
				LoginActivity loginActivity = (LoginActivity) context;
				loginActivity.clearPassword();
			}
			break;
		case 30013:// 密码到期前三天提醒用户
			ToastUtils.shortShow(context, "您的密码还有3天到期，请尽早修改密码！");
			break;

		case 30021:// 30021---没有此用户
			ToastUtils.shortShow(context, "没有此用户！");
			break;
		case 30022:// 30022---原密码输入错误！
			ToastUtils.shortShow(context, "原密码输入错误！");
			break;
		case 30023:// 30023---新密码不能与原密码一样！
			ToastUtils.shortShow(context, "新密码不能与原密码一样！");
			break;
		case 30024:// 30024---密码修改失败！
			ToastUtils.shortShow(context, "密码修改失败！");
			break;
		case 30025:// 30025---密码长度错误！
			ToastUtils.shortShow(context, "密码长度错误！");
			break;
		case 30026:// 30026---密码必须包含大写字母，小写字母，数字，特殊字符四项中的三项！
			ToastUtils.shortShow(context,
					"密码必须包含大写字母，小写字母，数字，特殊字符四项中的三项！");
			break;

		// This runs only for the main screen; from any other context the code shows nothing, not
		// even a toast.
		case 40001:// 账号在另一处登录，强制退出
			if (context instanceof MainActivity) {
				// longShow takes no Context, unlike the short toasts used elsewhere in this
				// switch.
				ToastUtils.longShow("您的账号已在另一处登录，此处登录信息强制退出！");
				Intent intent = new Intent(context, LoginActivity.class);
				// The login screen is started before the main screen finishes, and exitApp is then
				// called on the application singleton.
				context.startActivity(intent);
				((MainActivity) context).finish();

				EIApplication.getInstance().exitApp();
			}
			break;
		// Listed so that it does not reach the default branch and its generic toast.
		case 40002:// 不做处理
			break;
		case 10001:// 10001 不允许该设备登录
			ToastUtils.shortShow(context, "不允许该设备登录！");
			break;
		case 20001:// 20001 当前版本不是最新

			ToastUtils.shortShow(context, "当前版本不是最新，请升级APP！");
			break;
		case 20002:// 20002 版本信息不合法
			ToastUtils.shortShow(context, "版本信息不合法！");
			break;
		// Every unlisted code, such as 0 or a negative value, ends here with the generic
		// network-error message.
		default:
			ToastUtils.shortShow(context, "接入端网路异常！");
			break;
		}
	}

}
