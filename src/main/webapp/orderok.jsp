<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Order placed</title></head>
<body>
<h1>Order placed</h1>
<p>The supplier has taken your order.</p>
<p><a href="ListItemsWitServlet">Back to the items</a></p>
</body>
</html>
