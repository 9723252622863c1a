/*
 * Runs the password-expiry and teller-selection steps that follow login, with one servlet
 * dispatching on the sAction parameter. toCrossDayModify logs the user in and shows the password
 * change page, doCrossDayModify changes the password, and both use isChooseTellerInfo to build the
 * URL the page goes to next. toChooseTellerInfo puts the user's ISBankAgent in the session under
 * bankAgentInfo. getBankCodeList and checkTeller read that attribute, so they need
 * toChooseTellerInfo to have run first in the same session. doSaveBankEmp removes the attribute
 * and logs the user in.
 */
package com.evletix.intserv.basic.auth.login;

import com.evletix.intserv.basic.auth.employee.EmployeeArchClient;
import com.evletix.intserv.basic.auth.employee.ISBankAgent;
import com.evletix.intserv.basic.auth.user.ISUser;
import com.evletix.intserv.basic.auth.user.UserAccessClient;
import com.evletix.intserv.basic.auth.user.UserManageClient;
import com.evletix.intserv.basic.runtime.Property;
import com.evletix.intserv.basic.util.Tools;
import com.evletix.intserv.basic.util.log.Log;
import com.evletix.intserv.basic.util.log.LogFactory;
import com.evletix.intserv.basic.util.security.DoubleMsgDigest;
import com.evletix.intserv.basic.util.security.MsgDigest;
import com.evletix.intserv.basic.util.security.Signature;
import com.evletix.intserv.basic.util.web.WebTools;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UserSecurityServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    /**
     * Shared by all instances; only doPost's catch block writes to it.
     */
    private static Log logger = LogFactory.getLog(UserSecurityServlet.class);

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doPost(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
            IOException {
        // GET requests arrive here as well, because doGet delegates to this method.
        String sAction = request.getParameter("sAction");

        // An absent or unknown sAction matches no branch, so nothing is written or forwarded.
        try {
            if ("toCrossDayModify".equals(sAction)) {
                toCrossDayModify(request, response);

            } else if ("doCrossDayModify".equals(sAction)) {
                doCrossDayModify(request, response);

            } else if ("toChooseTellerInfo".equals(sAction)) {
                toChooseTellerInfo(request, response);

            } else if ("getBankCodeList".equals(sAction)) {
                getBankCodeList(request, response);

            } else if ("checkTeller".equals(sAction)) {
                checkTeller(request, response);

            } else if ("doSaveBankEmp".equals(sAction)) {
                doSaveBankEmp(request, response);
            }

        } catch (Exception e) {
            // Every exception a handler lets out ends here: it is logged and its stack trace
            // printed, and no error response is sent.
            logger.error(e);

            e.printStackTrace();
        }
    }

    /**
     * 
     * toCrossDayModify: 跨天密码修改
     * 
     * @param request
     * @param response
     * @throws Exception
     * 
     */
    public void toCrossDayModify(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Falls back to the "default" facade folder when INTSERV_FACADE is not set.
        String facade = Property.getProperty(0, "INTSERV_FACADE", "default");
        String remindType = request.getParameter("is_remind");
        String forwardUrl = "/intserv/facade/" + facade + "/" + "password_cross_modify.jsp";
        String userName = Tools.toString(request.getParameter("userName"));
        ISUser isUser = UserAccessClient.getUserModel(userName);
        // 以登录时校验过的密码 (index.jsp 的链接带上 AuthLogin 保存的 password) 登录
        ISLogin.login(request, isUser.getUserName(), Tools.toString(request.getParameter("password")));
        // Picks the message from is_remind: "first_login" and "remind_day" have fixed texts, and
        // any other value, null included, shows the effDay request parameter as the days left.
        if ("first_login".equals(remindType)) {
            request.setAttribute("message", "该用户是首次登录，不能使用默认密码，请修改密码！");
        } else if ("remind_day".equals(remindType)) {
            request.setAttribute("message", "该用户的密码已经过期了，请尽快更改密码！");
        } else {
            request.setAttribute("message", "该用户的密码还有" + request.getParameter("effDay") + "天将过期，请尽快更改密码！");
        }
        // Uses the password stored on the user record, not the one typed at login.
        String result = isChooseTellerInfo(request, userName, isUser.getPassword());
        String loginForwardUrl;
        // A non-empty result sends the page back to index.jsp with that query string; otherwise it
        // goes on to main.jsp.
        if (!"".equals(result)) {
            loginForwardUrl = "intserv/facade/" + facade + "/" + "index.jsp?" + result;
        } else {
            loginForwardUrl = "intserv/facade/" + facade + "/" + "main.jsp";
        }
        request.setAttribute("userVo", isUser);
        request.setAttribute("loginForwardUrl", loginForwardUrl);
        request.setAttribute("is_remind", request.getParameter("is_remind"));
        request.getRequestDispatcher(forwardUrl).forward(request, response);
    }

    /**
     * 
     * doCrossDayModify: 跨天密码修改
     * 
     * @param request
     * @param response
     * @throws Exception
     */
    public void doCrossDayModify(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String facade = Property.getProperty(0, "INTSERV_FACADE", "default");
        String forwardUrl = "/intserv/facade/" + facade + "/" + "password_cross_modify.jsp";
        String userName;
        String userNewPwd;
        String message;
        try {
            // Mode 0 also stores each value as a request attribute, so the forwarded JSP can show
            // it again.
            userName = getParam(request, "userName", 0);
            userNewPwd = getParam(request, "userNewPwd", 0);
            ISUser isUser = UserAccessClient.getUserModel(userName);
            // 只修改本会话登录的用户 (toCrossDayModify 以其密码登录) 的密码
            ISUser loginUser = ISLogin.getISUser(request);
            // Throws a message that the catch block below maps to "密码修改失败".
            if (loginUser == null || !userName.equals(loginUser.getUserName())) {
                throw new Exception("change user password failed: cannot find user for password change.");
            }
            request.setAttribute("userVo", isUser);
            String oldPwd;
            // When encryption is "1", the stored password is passed on as is; otherwise it is
            // passed through digestPassword with the user's category and raw staff id.
            if ("1".equals(isUser.getEncryption())) {
                oldPwd = isUser.getPassword();
            } else {
                oldPwd = digestPassword(isUser.getPassword(), isUser.getUserCate(), isUser.getRawStaffId());
            }
            request.setAttribute("is_remind", request.getParameter("is_remind"));
            // Failures here are expected as exceptions whose messages begin with "change user
            // password failed: ", and the catch block matches on those messages.
            UserManageClient.changPassword(Tools.toInteger(isUser.getUserId()), oldPwd, userNewPwd);
            // Runs only after changPassword returns, so a failed change leaves the first-login
            // flag unchanged.
            UserAccessClient.updateUser("is_first_login", "0", isUser.getUserId());
            // Given the new password, unlike toCrossDayModify, which passes the stored one.
            String result = isChooseTellerInfo(request, userName, userNewPwd);
            String loginForwardUrl;
            if (!"".equals(result)) {
                loginForwardUrl = "intserv/facade/" + facade + "/" + "index.jsp?" + result;
            } else {
                loginForwardUrl = "intserv/facade/" + facade + "/" + "main.jsp";
            }
            request.setAttribute("loginForwardUrl", loginForwardUrl);
            message = "修改密码成功。";
            request.setAttribute("message", message);
            // Set only on success; a mapped failure forwards without it.
            request.setAttribute("toParent", "yes");
        } catch (Exception e) {
            e.printStackTrace();
            String errorStr = "change user password failed: ";
            // Matches the exception text exactly; for example, "change user password failed: old
            // password error" becomes "原密码输入错误".
            if ((errorStr + "no user").equals(e.getMessage())) {
                message = "没有此用户";
            } else if ((errorStr + "old password error").equals(e.getMessage())) {
                message = "原密码输入错误";
            } else if ((errorStr + "new password error").equals(e.getMessage())) {
                message = "新密码不能与原密码一样";
            } else if ((errorStr + "cannot find user for password change.").equals(e.getMessage())) {
                message = "密码修改失败";
            } else if ((errorStr + "password length error.").equals(e.getMessage())) {
                message = "密码长度错误";
            } else if ((errorStr + "password must cantain three options.").equals(e.getMessage())) {
                message = "密码必须包含大写字母，小写字母，数字，特殊字符四项中的三项";
            } else {
                // An unmapped message is rethrown, so the page is not forwarded and doPost's
                // handler logs the exception.
                request.setAttribute("exception", e.getMessage());
                throw new Exception(e.getMessage());
            }
            request.setAttribute("message", message);
        }
        // Reached after a success or after a mapped failure, and both forward to the same change
        // page.
        request.getRequestDispatcher(forwardUrl).forward(request, response);
    }

    /**
     * isChooseTellerInfo: 是否需要选择柜员信息
     * 
     * @param request
     * @param userName
     * @param password
     * @return is_choose_teller_info
     */
    public static String isChooseTellerInfo(HttpServletRequest request, String userName, String password)
            throws Exception {
        // The password is not checked here; it is only copied into the query string.
        ISUser isUser = UserAccessClient.getUserModel(userName);
        String sysNo = Property.getProperty(0, "INTSERV_PLANT_ID");
        String str = "";
        // Applies only when INTSERV_PLANT_ID is "2" or "3"; any other plant id returns "".
        if ("2".equals(sysNo) || "3".equals(sysNo)) {
            if ("102".equals(isUser.getUserCate())) {
                str = "is_choose_teller_info=true&userName=" + userName + "&password" + password;
            }
            // Replaces str with the category error unless the category is "105", or "101" on plant
            // "2". For example, plant "3" with category "101" gives "is_loginMsg=userCateError".
            if ((!"101".equals(isUser.getUserCate()) || !"2".equals(sysNo)) && !"105".equals(isUser.getUserCate())) {
                str = "is_loginMsg=userCateError";
            }
        }
        return str;
    }

    /**
     * 
     * getParam: 读取请求参数，并按 mode 保存到 request（0）或 session（1）
     * 
     * @param request
     * @param param
     * @param mode
     * @return String
     */
    public String getParam(HttpServletRequest request, String param, int mode) {
        // Normalises the value with Tools.nullToBlank before storing and returning it.
        String value = Tools.nullToBlank(request.getParameter(param));
        // A mode other than 0 or 1 only returns the value and stores nothing.
        if (mode == 0) {
            request.setAttribute(param, value);
        } else if (mode == 1) {
            request.getSession().setAttribute(param, value);
        }
        return value;
    }

    /**
     * 
     * digestPassword: 获取密码
     * 
     * @param password
     * @param userCate
     * @param rawStaffId
     * @return String
     */
    public static String digestPassword(String password, String userCate, String rawStaffId) throws Exception {
        String convertPassword = "";
        // The literal string "null" counts as an absent staff id, the same as a Java null.
        if ("101".equals(userCate) && rawStaffId != null && !"null".equals(rawStaffId)) {
            convertPassword = DoubleMsgDigest.DoubleMD5encrypt(password);
        } else if ("104".equals(userCate)) {
            // getBytes uses the platform default charset, so the SHA digest can change with the
            // JVM's default encoding.
            convertPassword = Signature.digest("SHA", password.getBytes());
        } else {
            convertPassword = MsgDigest.MD5encrypt(password);
        }
        return convertPassword;
    }

    /**
     * 
     * toChooseTellerInfo: 到选择柜员界面
     * 
     * @param request
     * @param response
     */
    public void toChooseTellerInfo(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String facade = Property.getProperty(0, "INTSERV_FACADE", "default");
        String forwardUrl = "/intserv/facade/" + facade + "/choose_teller_info.jsp";
        // 用户信息
        String userName = request.getParameter("userName");
        String password = request.getParameter("password");
        // The password from the request is not checked here; it is only passed back to the JSP.
        ISUser user = UserAccessClient.getUserModel(userName);

        // 座席信息
        String agentId = Tools.toString(user.getRawStaffId());
        ISBankAgent agent = EmployeeArchClient.getAgentInfo(agentId);
        // The agent is kept in the session for the getBankCodeList and checkTeller requests that
        // follow.
        request.getSession().setAttribute("bankAgentInfo", agent);
        request.setAttribute("userName", userName);
        request.setAttribute("password", password);
        request.getRequestDispatcher(forwardUrl).forward(request, response);
    }

    /**
     * 
     * getBankCodeList: 得到管理网点列表
     * 
     * @param request
     * @param response
     */
    public void getBankCodeList(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Without a prior toChooseTellerInfo in the session, agent is null, and the
        // NullPointerException is caught in doPost.
        ISBankAgent agent = (ISBankAgent) request.getSession().getAttribute("bankAgentInfo");
        Map bankCodeMap = agent.getBankCodeMap();
        String bank = Tools.toString(request.getParameter("bank"));
        // bankCodeMap maps a bank parameter value to a list of entries; WebTools.getOptions
        // renders that list using the bankCode and bankName fields.
        String returnStr = WebTools.getOptions((List) bankCodeMap.get(bank), "bankCode", "bankName", "", "Y", false);
        request.setCharacterEncoding("UTF-8");
        // The content type is set before getWriter, so the writer encodes with GBK.
        response.setContentType("text/html; charset=GBK");
        PrintWriter out = response.getWriter();
        out.print(returnStr);
        out.flush();
        out.close();
    }

    /**
     * 
     * checkTeller: 校验柜员是否属于该机构
     * 
     * @param request
     * @param response
     */
    public void checkTeller(HttpServletRequest request, HttpServletResponse response) throws Exception {
        boolean flag = false;
        // 座席信息
        ISBankAgent agent = (ISBankAgent) request.getSession().getAttribute("bankAgentInfo");
        Map tellerMap = agent.getTellerMap();

        String teller = Tools.toString(request.getParameter("teller"));
        String bankCode = Tools.toString(request.getParameter("bankCode"));
        // A bankCode with no entry gives a null list, and size() then throws.
        List tellerList = (List) tellerMap.get(bankCode);
        for (int i = 0; i < tellerList.size(); i++) {
            // Each list entry is a Map, compared on its internalCode value.
            if (((Map) tellerList.get(i)).get("internalCode").equals(teller)) {
                // A match returns at once, leaving the response body empty.
                return;
            }
        }
        request.setCharacterEncoding("UTF-8");
        response.setContentType("text/html; charset=GBK");
        PrintWriter out = response.getWriter();
        // Reached only when no entry matches, and then writes "false".
        out.print(flag);
        out.flush();
        out.close();
    }

    /**
     * 
     * doSaveBankEmp: 保存工号座席选择信息
     * 
     * @param request
     * @param response
     */
    public void doSaveBankEmp(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String facade = Property.getProperty(0, "INTSERV_FACADE", "default");
        String forwardUrl = "/intserv/facade/" + facade + "/choose_teller_info.jsp";
        // 用户信息
        String userName = request.getParameter("userName");
        String password = request.getParameter("password");

        // Clears the agent data collected during teller selection before logging in.
        request.getSession().removeAttribute("bankAgentInfo");

        // Logs in with the request's userName and password, then forwards back to
        // choose_teller_info.jsp.
        ISLogin.login(request, userName, password);
        request.getRequestDispatcher(forwardUrl).forward(request, response);
    }
}
