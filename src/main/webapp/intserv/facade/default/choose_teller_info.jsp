<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,com.evletix.intserv.basic.auth.employee.ISBankAgent" %><%@ include file="h.jspf" %><%
	// UserSecurityServlet: session bankAgentInfo (toChooseTellerInfo), request userName, password
	ISBankAgent agent = (ISBankAgent) session.getAttribute("bankAgentInfo");
	String ctx = request.getContextPath();
%><!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>选择柜员</title></head>
<body>
<h2>选择柜员</h2>
<% if (agent == null) { %>
<p id="done">柜员信息已提交。<a href="<%= ctx %>/intserv/facade/default/main.jsp">进入系统</a></p>
<% } else { %>
<form method="post" action="<%= ctx + SECURITY %>">
<input type="hidden" name="sAction" value="doSaveBankEmp">
<input type="hidden" name="userName" value="<%= h(request.getAttribute("userName")) %>">
<input type="hidden" name="password" value="<%= h(request.getAttribute("password")) %>">
<p>网点 <select name="bankCode" id="bankCode">
<% for (Object bank : agent.getBankCodeMap().keySet()) for (Object b : (List) agent.getBankCodeMap().get(bank)) { Map row = (Map) b; %>
<option value="<%= h(row.get("bankCode")) %>"><%= h(row.get("bankName")) %></option>
<% } %>
</select></p>
<p>柜员号 <select name="teller" id="teller">
<% for (Object code : agent.getTellerMap().keySet()) for (Object t : (List) agent.getTellerMap().get(code)) { Map row = (Map) t; %>
<option value="<%= h(row.get("internalCode")) %>"><%= h(code) %> / <%= h(row.get("internalCode")) %></option>
<% } %>
</select></p>
<p><input type="submit" value="确定"></p>
</form>
<% } %>
</body></html>
