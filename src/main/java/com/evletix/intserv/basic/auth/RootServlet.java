/*
 * Base servlet that authenticates every request before passing it to a subclass's process method.
 * GET and POST both go through doPost. doPost sets UTF-8 decoding and takes the user either from
 * an AUTH_TOKEN cross-system login or from the session attribute INTSERV_USER that ISLogin stores.
 * It then checks URI access through UserAccessBean. Rejected requests are forwarded to the
 * facade's login page with a reason code, and exceptions go to handelException, which shows
 * ERROR_PAGE. The entry methods are final, so subclasses cannot skip the check.
 */
package com.evletix.intserv.basic.auth;

import com.evletix.intserv.basic.auth.login.ISLogin;
import com.evletix.intserv.basic.auth.user.ISUser;
import com.evletix.intserv.basic.auth.user.UserAccessBean;
import com.evletix.intserv.basic.runtime.Property;
import com.evletix.intserv.basic.util.log.Log;
import com.evletix.intserv.basic.util.log.LogFactory;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Base servlet that checks the logged-in user before processing a request.
 */
public abstract class RootServlet extends HttpServlet {

    private static final long serialVersionUID = -8752432991587973748L;

    /** 系统里面所有request 的字符集编码方式 */
    public static final String REQ_CHAR_ENCODING = "UTF-8";

    /**
     * Shared by all subclasses and fixed once at class load; this default stays if reading the
     * property throws.
     */
    public static String ERROR_PAGE = "/intserv/facade/default/error.jsp";
    static {
        try {
            String facade = Property.getProperty(0, "INTSERV_FACADE", "default");
            // For example, a facade value of blue gives "/intserv/facade/blue/error.jsp".
            ERROR_PAGE = "/intserv/facade/" + facade + "/error.jsp";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with getClass(), so each entry is logged under the concrete subclass and not
     * RootServlet.
     */
    protected Log log = LogFactory.getLog(getClass());

    /**
     * ISServlet default construction method. There are no initialization
     * operations in construction method. If needed, override init() instead.
     */
    public RootServlet() {
    }

    /**
     * Initialize the servlet. Override this method if you need to perform some
     * initialize operation.The default implementation does nothing.
     */
    public void init() throws ServletException {
    }

    /**
     * Any http post request will be forward to this method.
     */
    public final void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        try {
            // Must run before any parameter is read, because the encoding only applies to
            // parameters read after it is set; on failure the container's default encoding is
            // used.
            req.setCharacterEncoding(REQ_CHAR_ENCODING);
        } catch (Throwable e) {
            // Ignore
        }
        log.debug("Request URL:" + req.getRequestURL());
        try {
            // a user has been binded to the session for this servlet, otherwise
            // a logging menu will be
            // forwarded
            ISUser user = null;
            // A non-empty AUTH_TOKEN takes priority, and the session is then not consulted at all.
            String winkToken = req.getParameter("AUTH_TOKEN");
            if (winkToken != null && !"".equals(winkToken)) {
                // 带认证票据的跨系统登录方式
                user = ISLogin.crossLogin(req, winkToken);
                if (user == null) {
                    // 认证票据退出
                    gotoLoginPage(req, res, "crossDeny");
                    return;
                }
                // 判断访问是否被允许
                if (!UserAccessBean.checkURI(user, req)) {
                    // navigate to the authority deny page
                    gotoLoginPage(req, res, "authDeny");
                    return;
                }
            } else {
                // Passing false means no session is created for anonymous requests.
                HttpSession session = req.getSession(false);
                // no available session anymore
                if (session == null) {
                    // navigate to the logging page
                    gotoLoginPage(req, res, "sessionLost");
                    return;
                }
                // Same attribute name that ISLogin.login and crossLogin write the user to.
                user = (ISUser) session.getAttribute("INTSERV_USER");
                // user == null, Jump to login page
                if (user == null) {
                    // navigate to the logging page
                    gotoLoginPage(req, res, "sessionLost");
                    return;
                }
                // 判断访问是否被允许
                if (!UserAccessBean.checkURI(user, req)) {
                    // navigate to the authority deny page
                    gotoLoginPage(req, res, "authDeny");
                    return;
                }
            }
            // Reached only when a user was found and checkURI allowed the URI.
            process(req, res, user); // Servlet调用process方法
        } catch (Exception ex) {
            // Also catches IOException and ServletException thrown by forwarding to the login
            // page.
            handelException(req, res, ex);
        }
    }

    protected void gotoLoginPage(HttpServletRequest req, HttpServletResponse res, String msg) throws ServletException, IOException {
        // navigate to the logging page
        req.setAttribute("is_loginFwdURI", req.getRequestURI());
        req.setAttribute("is_loginFwdPath", req.getServletPath());
        req.setAttribute("is_fwdParamMap", getParameterMap(req));
        req.setAttribute("is_loginMsg", msg);

        // The facade is read on every call, unlike ERROR_PAGE, which is fixed at class load.
        String loginJsp = "/intserv/facade/" + Property.getProperty(0, "INTSERV_FACADE", "default") + "/index.jsp";
        forward(req, res, loginJsp);
    }

    protected Map getParameterMap(HttpServletRequest request) {
        Map map = null;
        try {
            // Any Throwable here, including errors from an older servlet API, switches to the
            // manual map below.
            map = request.getParameterMap();
        } catch (Throwable th) {
            // build the map by hand when getParameterMap is unavailable
            map = new HashMap();
            Enumeration names = request.getParameterNames();
            while (names.hasMoreElements()) {
                String name = (String) names.nextElement();
                String values[] = request.getParameterValues(name);
                // In the manual map a single value is stored as a String and several values as a
                // String[]; for example, a=1&b=2&b=3 gives a to "1" and b to ["2","3"].
                if (values != null && values.length == 1) {
                    map.put(name, values[0]);
                } else {
                    map.put(name, values);
                }

            }
        }
        return map;
    }

    /**
     * Any http get request will be forward to this method.
     */
    public final void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        // GET uses the same authentication path as POST.
        doPost(req, res);
    }

    /**
     * Any http post/get request will be forward to this method.
     */
    public final void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        // Final and only delegating, so subclasses cannot override dispatch and skip the
        // authentication in doPost.
        super.service(req, res);
    }

    /**
     * 
     * @param req the request to inspect
     * @param res the response to display information and to navigate to
     *            appropriate page.
     * @param user the logging user
     */
    public abstract void process(HttpServletRequest req, HttpServletResponse res, ISUser user) throws Exception;

    /*---- logging -----*/
    protected void debug(Object obj) {
        log.debug(obj);
    }

    protected void debug(Object obj, Throwable thr) {
        log.debug(obj, thr);
    }

    /*---- forward/include -----*/

    /**
     * A helper method for performing JSP forwarding. This is a quick utility
     * method, which is equivalent to obtaining a request dispatcher, and
     * forwarding the request and response given the context-relative JSP path.
     * 
     * @param path the JSP context relative path to perform the forwarding,for
     *            instance, "/jsp/success.jsp".
     */
    protected void forward(HttpServletRequest request, HttpServletResponse response, String path) throws ServletException, IOException {
        // The request's dispatcher also accepts paths relative to the current request.
        RequestDispatcher rd = request.getRequestDispatcher(path);
        rd.forward(request, response);
    }

    protected void include(HttpServletRequest request, HttpServletResponse response, String path) throws ServletException, IOException {
        // The context's dispatcher needs a path starting with "/".
        RequestDispatcher rd = getServletContext().getRequestDispatcher(path);
        rd.include(request, response);
    }

    protected void redirect(HttpServletResponse response, String url) throws ServletException, IOException {
        // encodeRedirectURL can add the session id to the URL for clients without cookies.
        response.sendRedirect(response.encodeRedirectURL(url));
    }

    protected void handleError(HttpServletRequest request, HttpServletResponse response, Exception exception) {
        try {
            // Lets callers without a throws clause use the error handling; checked exceptions are
            // wrapped in a RuntimeException and runtime ones are rethrown as they are.
            handelException(request, response, exception);
        } catch (Exception ex) {
            if (RuntimeException.class.isInstance(ex)) {
                throw (RuntimeException) ex;
            } else {
                throw new RuntimeException(ex);
            }
        }
    }

    protected void handelException(HttpServletRequest request, HttpServletResponse response, Exception exception) throws ServletException, IOException {
        // JSP's error page.

        log.info("Exception caught: " + exception);
        log.debug(exception);

        if (exception instanceof ServletException) {
            // A ServletException goes back to the container and not to the error page.
            throw (ServletException) exception;
        }

        request.setAttribute("url", request.getRequestURI());
        // Standard attribute names that JSP error pages read the exception from.
        request.setAttribute("javax.servlet.error.exception", exception);
        request.setAttribute("javax.servlet.jsp.jspException", exception);

        // Forward is only allowed before the response is committed; afterwards the error page is
        // appended with include, and include failures are only logged.
        if (!response.isCommitted()) {
            forward(request, response, ERROR_PAGE);
        } else {
            try {
                include(request, response, ERROR_PAGE);
            } catch (IOException e) {
                log.error("IOException when trying to include the error page path " + ERROR_PAGE, e);
            } catch (ServletException e) {
                log.error("ServletException when trying to include the error page path " + ERROR_PAGE, e);
            }
        }

    }

    protected void setReadonly(HttpServletRequest req, boolean isReadonly) {
        // Stores a Boolean under a fixed attribute name that the views can read.
        req.setAttribute("com.evletix.intserv.basic.auth.READONLY", Boolean.valueOf(isReadonly));
    }

    public void destroy() {
        super.destroy();
    }
}
