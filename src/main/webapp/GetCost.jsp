<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Item ${sessionScope.prodno[0]}</title></head>
<body>
<h1>${sessionScope.desc[0]}</h1>
<p><img src="${sessionScope.image[0]}" alt="${sessionScope.desc[0]}"></p>
<table border="1">
<tr><td>Item number</td><td>${sessionScope.prodno[0]}</td></tr>
<tr><td>Description</td><td>${sessionScope.desc[0]}</td></tr>
<tr><td>Cost</td><td>${sessionScope.cost[0]}</td></tr>
<tr><td>Price</td><td>${sessionScope.retail[0]}</td></tr>
</table>
<p>
<a href="QryProdCostServlet?prodno=${sessionScope.prodno[0]}">Wholesale cost</a> |
<a href="WitPlaceOrderServlet">Order from the supplier</a> |
<a href="ListItemsWitServlet">Back to the items</a>
</p>
</body>
</html>
