/*
 * Single endpoint for logging out, cross-system login and username/password login, selected by the
 * _login_sAction parameter. Each branch ends by forwarding to the facade's index.jsp, main.jsp or
 * error.jsp. The facade is read again on every request. A password login runs
 * AuthLogin.changePassword, AuthLogin.loginCheck and then ISLogin.login, in that order.
 */
package com.evletix.intserv.basic.auth.login;

import com.evletix.intserv.basic.runtime.Property;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet implementation class for Servlet: LoginServlet
 */
public class LoginServlet extends HttpServlet implements Servlet {

    private static final long serialVersionUID = 1928866841890413473L;

    public LoginServlet() {
        super();
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doPost(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String sAction = request.getParameter("_login_sAction");
        String facade = Property.getProperty(0, "INTSERV_FACADE", "default");

        try {
            // 退出系统
            if ("logout".equals(sAction)) {
                HttpSession session = request.getSession(false);
                if (session != null) {
                    // ISLogin.logout needs the session attributes to revoke the token, so it must
                    // run before invalidate.
                    ISLogin.logout(request); // 用户退出，修改用户的登录状态
                    session.invalidate();
                }

                request.setAttribute("is_loginMsg", "logout");
                request.getRequestDispatcher("/intserv/facade/" + facade + "/index.jsp").forward(request, response);

                // 带认证票据的跨系统登录方式
            } else if ("crossLogin".equals(sAction)) {
                String winkToken = request.getParameter("AUTH_TOKEN");
                // Short-circuit evaluation means crossLogin runs only when a non-empty token was
                // sent.
                if (winkToken != null && !"".equals(winkToken) && ISLogin.crossLogin(request, winkToken) != null) {
                    String loginFwdPath = "/intserv/facade/" + facade + "/main.jsp";
                    request.removeAttribute("is_loginFwdPath");
                    request.getRequestDispatcher(loginFwdPath).forward(request, response);
                } else {
                    // 认证票据退出
                    request.setAttribute("is_loginMsg", "crossDeny");
                    request.getRequestDispatcher("/intserv/facade/" + facade + "/index.jsp").forward(request, response);
                }

                // 其它登录
            } else {
                String userName = request.getParameter("_login_user_name");
                String password = request.getParameter("_login_password");

                // 如果登录的用户名或密码有一个为空
                if (userName == null || "".equals(userName) || password == null || "".equals(password)) {
                    request.setAttribute("is_loginMsg", "loginLack");
                    request.getRequestDispatcher("/intserv/facade/" + facade + "/index.jsp").forward(request, response);
                    return;
                }

                // 加密标志为"需要加密"，对password加密
                password = AuthLogin.changePassword(userName, password);

                // 用户登录账户验证
                if (AuthLogin.loginCheck(request, userName, password)) {
                    ISLogin.login(request, userName, password);

                    // Request attributes only last for one request, so this holds a value only if
                    // it was set earlier in the same request; otherwise main.jsp is used.
                    String loginFwdPath = (String) request.getAttribute("is_loginFwdPath");
                    // A path equal to the context root, for example "/app", is also replaced by
                    // main.jsp.
                    if (loginFwdPath == null || loginFwdPath.trim().length() == 0 || loginFwdPath.equals(request.getContextPath())) {
                        loginFwdPath = "/intserv/facade/" + facade + "/main.jsp";
                    }

                    request.removeAttribute("is_loginFwdPath");
                    request.getRequestDispatcher(loginFwdPath).forward(request, response);

                } else { // 如果用户登录账户验证失败
                    // loginCheck has already put its failure or reminder message on the request
                    // for index.jsp.
                    request.getRequestDispatcher("/intserv/facade/" + facade + "/index.jsp").forward(request, response);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception from the branches above is shown on the facade's error page under the
            // "exception" attribute.
            request.setAttribute("exception", ex);
            request.getRequestDispatcher("/intserv/facade/" + facade + "/error.jsp").forward(request, response);
        }

    }
}
