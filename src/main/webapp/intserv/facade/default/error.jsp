<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><%@ include file="h.jspf" %><%
	Object e = request.getAttribute("exception");
%><!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>系统错误</title></head>
<body>
<h2>系统错误</h2>
<p id="exception"><%= h(e instanceof Throwable ? ((Throwable) e).getMessage() : e) %></p>
<p><a href="<%= request.getContextPath() %>/intserv/facade/default/index.jsp">返回登录</a></p>
</body></html>
