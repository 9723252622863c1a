/*
 * Credential checks used by LoginServlet before a session is set up. changePassword turns the
 * typed password into the form the account expects, based on the user's encryption flag and
 * category. loginCheck then sends that value to UserAccessClient.checkLogin and copies the
 * returned message codes into request attributes for the login page. It reports success only when
 * the result is success and no message came back.
 */
package com.evletix.intserv.basic.auth.login;

import com.evletix.intserv.basic.auth.user.ISUser;
import com.evletix.intserv.basic.auth.user.UserAccessClient;
import com.evletix.intserv.basic.runtime.Property;
import com.evletix.intserv.basic.util.Tools;
import com.evletix.intserv.basic.util.log.Log;
import com.evletix.intserv.basic.util.log.LogFactory;
import com.evletix.intserv.basic.util.security.DoubleMsgDigest;
import com.evletix.intserv.basic.util.security.MsgDigest;
import com.evletix.intserv.basic.util.security.Signature;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 登录验证
 */
public class AuthLogin {
    /** Logger */
    private static Log log = LogFactory.getLog(AuthLogin.class);

    /**
     * 根据用户提供的加密标志对密码进行加密
     */
    public static String changePassword(String userName, String password) throws Exception {
        ISUser isUser = UserAccessClient.getUserModel(userName);
        // An unknown user (null) or a flag other than "1" returns the password unchanged.
        if (isUser != null && "1".equals(isUser.getEncryption())) {
            // 加密标志为"需要加密"，对password加密
            if ("101".equals(isUser.getUserCate()) && isUser.getRawStaffId() != null && !"null".equals(isUser.getRawStaffId())) {
                // 类别101且rawStaffId非空的user，双重MD5加密
                password = DoubleMsgDigest.DoubleMD5encrypt(password);
            } else if ("104".equals(isUser.getUserCate())) {
                // 类别104，SHA加密（非MD5加密）
                password = Signature.digest("SHA", password.getBytes());
            } else {
                password = MsgDigest.MD5encrypt(password);
            }
        }
        return password;
    }

    /**
     * 用户登录验证
     */
    public static boolean loginCheck(HttpServletRequest request, String userName, String password) throws Exception {

        boolean loggedIn = false;

        // The plant id is sent with the credentials so the check applies to this system.
        String sysNo = Property.getProperty(0, "INTSERV_PLANT_ID");

        Map resultMap = UserAccessClient.checkLogin(userName, password, sysNo);
        String result = Tools.toString(resultMap.get("result"));
        String message = Tools.toString(resultMap.get("message"));

        // 信息类别为"失败信息",发送“失败信息”给前台
        if ("userEffday".equals(message) || "userLock".equals(message) || "userCateError".equals(message) || "loginIncorrect".equals(message)
                || "personalAuthDeny".equals(message)) {
            // Uses the same is_loginMsg attribute that RootServlet.gotoLoginPage sets.
            request.setAttribute("is_loginMsg", message);
        }

        // 信息类别为"提醒信息",发送“提醒信息”给前台
        if ("first_login".equals(message) || "remind_day".equals(message) || "cross_day".equals(message)) {
            request.setAttribute("is_remind", message);
            // effDay is only sent with the reminder codes.
            request.setAttribute("effDay", Tools.toString(resultMap.get("effDay")));
        }

        // 登录消息中返回choose_teller,发送该信息给前台
        if ("choose_teller".equals(message)) {
            request.setAttribute("is_choose_teller_info", "true");
        }

        // 用户每次验证，将用户名和密码值保存
        request.setAttribute("userName", userName);
        // This is the already transformed password, not what the user typed.
        request.setAttribute("password", password);

        // Both conditions are needed: for example, result "success" with message "first_login"
        // sets the reminder but still returns false.
        if (("success".equals(result)) && ("".equals(message))) {

            loggedIn = true;
        }

        return loggedIn;
    }
}
