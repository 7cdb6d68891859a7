// Stand-in for the game's login server (not part of this project): tells UserUC which account a UC session id belongs to.
package loginserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class LoginServer {

	public static HttpServer start(int port) throws IOException {
		final Map<String, Integer> accounts = new HashMap<String, Integer>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/loginServer/sdk/uc/login", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String sid = "";
				String query = exchange.getRequestURI().getRawQuery();
				for (String param : (query == null ? "" : query).split("&")) {
					if (param.startsWith("sid=")) {
						sid = URLDecoder.decode(param.substring(4), "UTF-8");
					}
				}
				String body;
				if (sid.isEmpty()) {
					body = "{\"state\":{\"code\":0,\"msg\":\"no sid\"}}";
				} else {
					if (!accounts.containsKey(sid)) {
						accounts.put(sid, 100001 + accounts.size());
					}
					int account = accounts.get(sid);
					body = "{\"state\":{\"code\":1},\"data\":{\"accountId\":\"" + account
							+ "\",\"nickName\":\"player" + account + "\"}}";
				}
				byte[] bytes = body.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		return server;
	}
}
