import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Launcher;

/**
 * Goes through the running app over HTTP like a browser, keeping the session cookie.
 */
class ShopTest {
	static List<Tomcat> servers;
	/**
	 * The CookieManager keeps the session cookie, so later requests in a test reach the same
	 * session and host job.
	 */
	final HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	@BeforeAll
	static void start() throws Exception {
		// The list holds the shop first, then the wholesaler.
		servers = Launcher.start();
	}
	@AfterAll
	static void stop() throws Exception {
		for (Tomcat server : servers) {
			server.stop();
			server.destroy();
		}
	}
	HttpResponse<String> get(String path) throws Exception {
		return browser.send(HttpRequest.newBuilder(URI.create("http://localhost:8080/" + path)).build(),
			HttpResponse.BodyHandlers.ofString());
	}
	String post(String path, String form) throws Exception {
		return browser.send(HttpRequest.newBuilder(URI.create("http://localhost:8080/" + path))
			.header("Content-Type", "application/x-www-form-urlencoded")
			.POST(HttpRequest.BodyPublishers.ofString(form)).build(),
			HttpResponse.BodyHandlers.ofString()).body();
	}

	@Test
	void listsTheHostsItems() throws Exception {
		String page = get("").body();
		assertTrue(page.contains("<td>1002</td>\n<td>Hooded sweatshirt</td>\n<td>32.00</td>"), page);
		assertTrue(page.contains("value=\"5\""), page);
		assertTrue(page.contains("name=\"getPrice\""), page);
	}
	@Test
	void showsTheSelectedItemOrSaysNoneWasSelected() throws Exception {
		get("");
		// Row numbers count from 1, so SFL1=3 selects the third row of the subfile.
		String page = post("WitOrderServlet", "SFL1=3&getPrice=x");
		assertTrue(page.contains("<td>1003</td>") && page.contains("Denim jacket") && page.contains("27.80")
			&& page.contains("59.95") && page.contains("images/jacket.png"), page);
		assertTrue(post("WitOrderServlet", "getPrice=x").contains("No item selected"));
		String failed = post("WitOrderServlet", "SFL1=6&getPrice=x");
		// Row 6 must give a status 500 page that shows no exception text.
		assertTrue(failed.contains("HTTP Status 500") && !failed.contains("Exception"), failed);
	}
	@Test
	void orderFormShowsTheChosenItem() throws Exception {
		get("");
		post("WitOrderServlet", "SFL1=1&getPrice=x");
		String page = get("WitPlaceOrderServlet").body();
		assertTrue(page.contains("name=\"prodno\" value=\"1001\"") && page.contains("Cotton T-shirt")
			&& page.contains("6.50") && page.contains("name=\"quantity\"") && page.contains("name=\"size\""), page);
	}
	@Test
	void navigatesToAPageButNotIntoWebInf() throws Exception {
		assertTrue(get("ListItemsWitServlet?affinity_next=nosel.jsp").body().contains("No item selected"));
		// A target inside WEB-INF is not followed, and the item list is shown instead.
		assertTrue(get("ListItemsWitServlet?affinity_next=/WEB-INF/web.xml").body().contains("<h1>Items</h1>"));
		assertEquals(404, get("WitOrderServlet?affinity_previous=../WEB-INF/web.xml").statusCode());
		assertEquals(404, get("WitPlaceOrderServlet?affinity_next=META-INF/MANIFEST.MF").statusCode());
	}
	@Test
	void asksTheWholesalerForTheCost() throws Exception {
		String page = get("QryProdCostServlet?prodno=1002").body();
		assertTrue(page.contains("<td>1002</td>") && page.contains("<td>14.00</td>"), page);
		page = get("QryProdCostServlet?prodno=1005").body();
		// The message is the wholesaler's exception text, shown after the page's own prefix.
		assertTrue(page.contains("Error occured retrieving cost from the wholesaler: ")
			&& page.contains("Item 1005 is not on file"), page);
	}
	@Test
	void ordersFromTheSupplierUntilTheStockRunsOut() throws Exception {
		// Stock is never restored between calls, so the second size-S order relies on the first
		// having taken what was on hand. Item 1005 is not in the catalogue, so OrderSupply returns
		// code U.
		assertTrue(post("OrderSupplyServlet", "prodno=1003&quantity=3&size=S").contains("Order placed"));
		assertTrue(post("OrderSupplyServlet", "prodno=1003&quantity=1&size=S").contains("Insufficient stock"));
		assertTrue(post("OrderSupplyServlet", "prodno=1005&quantity=1&size=S").contains("not on file"));
	}
}
