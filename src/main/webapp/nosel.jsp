<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>No item selected</title></head>
<body>
<h1>No item selected</h1>
<p>Select an item in the list before you ask for its details.</p>
<p><a href="ListItemsWitServlet">Back to the items</a></p>
</body>
</html>
