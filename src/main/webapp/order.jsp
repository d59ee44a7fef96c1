<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Order item ${sessionScope.Affinity_O_prodno[0]}</title></head>
<body>
<h1>Order from the supplier</h1>
<form action="OrderSupplyServlet" method="post">
<input type="hidden" name="prodno" value="${sessionScope.Affinity_O_prodno[0]}">
<table border="1">
<tr><td>Item number</td><td>${sessionScope.Affinity_O_prodno[0]}</td></tr>
<tr><td>Description</td><td>${sessionScope.Affinity_O_desc[0]}</td></tr>
<tr><td>Cost</td><td>${sessionScope.Affinity_O_cost[0]}</td></tr>
<tr><td>Quantity</td><td><input type="text" name="quantity" value="1"></td></tr>
<tr><td>Size</td><td><select name="size"><option>S</option><option>M</option><option>L</option></select></td></tr>
</table>
<p><input type="submit" value="Order"></p>
</form>
<p><a href="ListItemsWitServlet">Back to the items</a></p>
</body>
</html>
