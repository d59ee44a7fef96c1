<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Order failed</title></head>
<body>
<h1>Order failed</h1>
<p>${sessionScope.MSG}</p>
<p><a href="ListItemsWitServlet">Back to the items</a></p>
</body>
</html>
