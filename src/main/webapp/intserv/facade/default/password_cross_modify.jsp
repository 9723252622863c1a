<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.evletix.intserv.basic.auth.user.ISUser" %><%@ include file="h.jspf" %><%
	// UserSecurityServlet 设置的 message, userVo, loginForwardUrl, is_remind, toParent
	ISUser user = (ISUser) request.getAttribute("userVo");
	String ctx = request.getContextPath();
%><!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>修改密码</title></head>
<body>
<h2>修改密码</h2>
<p id="message"><%= h(request.getAttribute("message")) %></p>
<% if ("yes".equals(request.getAttribute("toParent"))) { %>
<p><a id="loginForwardUrl" href="<%= ctx %>/<%= h(request.getAttribute("loginForwardUrl")) %>">继续</a></p>
<% } else { %>
<form method="post" action="<%= ctx + SECURITY %>">
<input type="hidden" name="sAction" value="doCrossDayModify">
<input type="hidden" name="is_remind" value="<%= h(request.getAttribute("is_remind")) %>">
<p>用户名 <input name="userName" readonly value="<%= h(user == null ? request.getAttribute("userName") : user.getUserName()) %>"></p>
<p>新密码 <input type="password" name="userNewPwd"></p>
<p><input type="submit" value="修改"></p>
</form>
<% } %>
</body></html>
