<%@ page contentType="text/html; charset=UTF-8" import="java.util.List, java.util.Map, com.ibm.webtools.as400.SubFileControl" %>
<html>
<head><title>Items</title></head>
<body>
<h1>Items</h1>
<form action="WitOrderServlet" method="post">
<table border="1">
<tr><th></th><th>Item number</th><th>Description</th><th>Price</th></tr>
<%
  List<Map<String, Object>> rows = SubFileControl.getRows(request, "SFL1");
  for (int i = 0; i < rows.size(); i++) {
    Map<String, Object> row = rows.get(i);
%>
<tr>
<td><input type="radio" name="SFL1" value="<%= i + 1 %>"></td>
<td><%= row.get("prodno") %></td>
<td><%= row.get("desc") %></td>
<td><%= row.get("retail") %></td>
</tr>
<% } %>
</table>
<p><input type="submit" name="getPrice" value="Show the item"></p>
</form>
</body>
</html>
