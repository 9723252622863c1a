/*
 * Manages login state through two session attributes, INTSERV_TOKEN and INTSERV_USER, which
 * RootServlet also reads. login replaces the session, checks the credentials for a token, loads
 * the user and sets the session timeout. It then stores both attributes and, on some plants, also
 * stores employee data. crossLogin trades an external AUTH_TOKEN for a local token and reuses the
 * session user when the token has not changed. logout revokes the token remotely and removes both
 * attributes.
 */
package com.evletix.intserv.basic.auth.login;

import com.evletix.intserv.basic.auth.employee.EmployeeArchClient;
import com.evletix.intserv.basic.auth.employee.ISBankEmployee;
import com.evletix.intserv.basic.auth.user.ISUser;
import com.evletix.intserv.basic.auth.user.PasswordConfig;
import com.evletix.intserv.basic.auth.user.UserAccessClient;
import com.evletix.intserv.basic.runtime.Property;
import com.evletix.intserv.basic.runtime.plant.Plant;
import com.evletix.intserv.basic.util.Tools;
import com.evletix.intserv.basic.util.log.Log;
import com.evletix.intserv.basic.util.log.LogFactory;
import com.evletix.intserv.basic.util.web.WebTools;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ISLogin {
    /** Logger */
    private static Log log = LogFactory.getLog(ISLogin.class);

    public static ISUser login(HttpServletRequest request, String userName, String password) throws Exception {
        ISUser user = null;

        log.info("login user: " + userName);

        // 根据session取得sid
        HttpSession oldSession = request.getSession(false);
        if (oldSession != null) {
            // The old session is dropped before a new one is created, so every login gets a fresh
            // session id, which is sent to verify.
            oldSession.invalidate();
        }
        HttpSession session = request.getSession(true);
        String sid = session.getId();
        String ip = WebTools.getIpAddr(request); // 用户ip地址

        String token = UserAccessClient.verify(Plant.getLocalId(), userName, password, sid, ip);
        if (token == null || "".equals(token)) {
            // On failure the old session is already gone and the new one is left without a user.
            return null;
        }

        user = UserAccessClient.getUserModel(Plant.getLocalId(), token);
        if (user == null) {
            return null;
        }

        // 设置session过期时间
        String sysNo = Property.getProperty(0, "INTSERV_PLANT_ID");
        PasswordConfig pwdConfig = UserAccessClient.getPwdConfigModel(sysNo);
        if (pwdConfig != null && pwdConfig.getSessionTime() != null) {
            // setMaxInactiveInterval takes seconds, so the configured sessionTime is used as a
            // number of seconds.
            session.setMaxInactiveInterval(Tools.toInteger(pwdConfig.getSessionTime()));
        }

        session.setAttribute("INTSERV_TOKEN", token);
        session.setAttribute("INTSERV_USER", user);

        String userId = Tools.toString(user.getUserId());
        String bankCode = Tools.toString(request.getParameter("bankCode"));
        String teller = Tools.toString(request.getParameter("teller"));
        // For example, plant "2" with user category "105" loads the bank employee using the
        // bankCode and teller request parameters.
        if (("2".equals(sysNo) || "3".equals(sysNo)) && ("102".equals(user.getUserCate()) || "105".equals(user.getUserCate()))) {
            // 平台2或3登录，且用户类别为102或105时，取得员工信息
            ISBankEmployee bankEmployee = EmployeeArchClient.getBankEmployee(userId, bankCode, teller, ip);
            // getSession() returns the session created above, because it is still valid.
            request.getSession().setAttribute("bankEmployee", bankEmployee);
        }

        return user;
    }

    public static boolean validUserInfo(String userName, String password) throws Exception {
        String plantId = Tools.toString(Plant.getLocalId());
        return UserAccessClient.validUserInfo(userName, password, plantId);
    }

    /**
     * 带认证票据的跨系统登录方式
     */
    public static ISUser crossLogin(HttpServletRequest request, String winkToken) throws Exception {
        // The token returned here is compared with the token already in the session.
        String token = UserAccessClient.crossVerify(Plant.getLocalId(), winkToken);

        String token_c = null;
        ISUser user = null;
        HttpSession session = request.getSession(true);
        if (session != null) {
            token_c = (String) session.getAttribute("INTSERV_TOKEN");
        }

        // If the token matches, the cached user is reused without a remote lookup; otherwise the
        // user is loaded and the session is replaced.
        if (token.equals(token_c)) {
            user = (ISUser) session.getAttribute("INTSERV_USER");
        } else {
            user = UserAccessClient.getUserModel(Plant.getLocalId(), token);
            // Invalidating first drops any attributes left by an earlier user before the new token
            // and user are stored.
            session.invalidate();
            session = request.getSession(true);
            session.setAttribute("INTSERV_TOKEN", token);
            session.setAttribute("INTSERV_USER", user);
        }

        log.info("login user: " + user.getUserName());

        return user;
    }

    /**
     *
     * 退出帐号
     */
    public static void logout(HttpServletRequest request) {
        // Check if logged in
        HttpSession session = request.getSession(false);
        if (session != null) {
            String token = (String) session.getAttribute("INTSERV_TOKEN");
            if (token != null && !"".equals(token)) {
                // A failed revoke is only printed; the local attributes are still removed, so the
                // user is logged out here in any case.
                try {
                    UserAccessClient.revoke(Plant.getLocalId(), token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            session.removeAttribute("INTSERV_TOKEN");
            session.removeAttribute("INTSERV_USER");
        }
    }

    /**
     * Returns the logging user of the specified request.
     */
    public static ISUser getISUser(HttpServletRequest req) {
        HttpSession session = req.getSession(false);
        // Passing false means looking up the user never creates a session.
        return session == null ? null : (ISUser) session.getAttribute("INTSERV_USER");
    }

}
