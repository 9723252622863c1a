<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*" %><%@ include file="h.jspf" %><%
	// LoginServlet / RootServlet 设置的 is_loginMsg，AuthLogin 设置的 is_remind, effDay, is_choose_teller_info, userName, password
	Map<String, String> msgs = new HashMap<String, String>();
	msgs.put("loginLack", "请输入用户名和密码");
	msgs.put("loginIncorrect", "用户名或密码错误");
	msgs.put("userEffday", "用户已过有效期，已被锁定");
	msgs.put("userLock", "登录失败次数过多，用户已被锁定，请30分钟后再试");
	msgs.put("userCateError", "用户类别不能登录本平台");
	msgs.put("personalAuthDeny", "请先修改密码");
	msgs.put("logout", "您已退出系统");
	msgs.put("crossDeny", "跨系统认证失败，请重新登录");
	msgs.put("sessionLost", "会话已失效，请重新登录");
	msgs.put("authDeny", "您没有访问该页面的权限");
	Object msg = request.getAttribute("is_loginMsg");
	if (msg == null) msg = request.getParameter("is_loginMsg");
	Object remind = request.getAttribute("is_remind");
	Object userName = request.getAttribute("userName");
	if (userName == null) userName = request.getParameter("userName");
	String ctx = request.getContextPath();
%><!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>综合服务平台 - 登录</title></head>
<body>
<h2>综合服务平台 - 登录</h2>
<% if (msg != null) { %><p id="is_loginMsg" style="color:red"><%= h(msgs.containsKey(msg) ? msgs.get(msg) : msg) %> (<%= h(msg) %>)</p><% } %>
<% if (remind != null) {
	String text = "first_login".equals(remind) ? "首次登录，请修改密码" : "remind_day".equals(remind) ? "密码已过期，请修改密码"
			: "密码还有" + request.getAttribute("effDay") + "天过期"; %>
<p id="is_remind"><%= h(text) %> (<%= h(remind) %>):
<a href="<%= ctx + SECURITY %>?sAction=toCrossDayModify&amp;userName=<%= h(userName) %>&amp;is_remind=<%= h(remind) %>&amp;effDay=<%= h(request.getAttribute("effDay")) %>&amp;password=<%= h(java.net.URLEncoder.encode(String.valueOf(request.getAttribute("password")), "UTF-8")) %>">修改密码</a></p>
<% } %>
<% if ("true".equals(request.getAttribute("is_choose_teller_info")) || "true".equals(request.getParameter("is_choose_teller_info"))) { %>
<p id="is_choose_teller_info">请选择柜员:
<a href="<%= ctx + SECURITY %>?sAction=toChooseTellerInfo&amp;userName=<%= h(userName) %>&amp;password=<%= h(request.getAttribute("password")) %>">选择柜员</a></p>
<% } %>
<form method="post" action="<%= ctx + LOGIN %>">
<p>用户名 <input name="_login_user_name" value="<%= h(userName) %>"></p>
<p>密码 <input type="password" name="_login_password"></p>
<p><input type="submit" value="登录"></p>
</form>
</body></html>
