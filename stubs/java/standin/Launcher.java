// Starts the app on this machine the way a servlet container would, with the stand-in servers.
package standin;

import java.io.File;
import java.util.List;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.soap.server.http.RPCRouterServlet;

/**
 * Does the container's part and no more: the web app from src/main/webapp on Tomcat at
 * http://localhost:8080/, and the stand-in wholesaler services, Apache SOAP's RPCRouterServlet
 * with the descriptors in stubs/soap, on port 17301. Run it from the project's root with
 * -Djdk.net.hosts.file=stubs/hosts, so that the services' host name reaches this machine.
 */
public class Launcher {
	public static List<Tomcat> start() throws Exception {
		Tomcat shop = tomcat(8080);
		shop.addWebapp("", new File("src/main/webapp").getAbsolutePath());
		Tomcat wholesaler = tomcat(17301);
		for (String service : new String[] {"SV000514", "SV001586"}) {
			Context context = wholesaler.addContext("/" + service, new File("stubs/soap/" + service).getAbsolutePath());
			Tomcat.addServlet(context, "rpcrouter", new RPCRouterServlet());
			context.addServletMappingDecoded("/servlet/rpcrouter", "rpcrouter");
		}
		wholesaler.start();
		shop.start();
		return List.of(shop, wholesaler);
	}
	private static Tomcat tomcat(int port) {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(new File("target/tomcat." + port).getAbsolutePath());
		tomcat.setPort(port);
		tomcat.getConnector();
		return tomcat;
	}
	public static void main(String[] args) throws Exception {
		start().get(0).getServer().await();
	}
}
