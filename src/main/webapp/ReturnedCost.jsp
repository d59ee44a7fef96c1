<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Wholesale cost</title></head>
<body>
<h1>Wholesale cost</h1>
<table border="1">
<tr><td>Item number</td><td>${cb.productNumber}</td></tr>
<tr><td>Wholesale cost</td><td>${cb.cost}</td></tr>
</table>
<p>${cb.message}</p>
<p><a href="ListItemsWitServlet">Back to the items</a></p>
</body>
</html>
