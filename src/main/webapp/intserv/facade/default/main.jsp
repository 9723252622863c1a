<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,com.evletix.intserv.basic.auth.user.ISUser" %><%@ include file="h.jspf" %><%
	ISUser user = (ISUser) session.getAttribute("INTSERV_USER");
	String ctx = request.getContextPath();
%><!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>综合服务平台</title></head>
<body>
<h2>综合服务平台</h2>
<% if (user != null) { %>
<p id="user">欢迎 <%= h(user.getRealName()) %> (<%= h(user.getUserName()) %>)，机构 <%= h(user.getOrganId()) %></p>
<ul id="modules">
<% if (user.getModuleList() != null) for (Object m : user.getModuleList()) { Map module = (Map) m; %>
<li><%= h(module.get("moduleName")) %> <%= h(module.get("url")) %></li>
<% } %>
</ul>
<% } %>
<p><a href="<%= ctx + LOGIN %>?_login_sAction=logout">退出</a></p>
</body></html>
