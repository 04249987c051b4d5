// Stand-in for the ad-control server: answers POST /ads/ads_control.php?app=<package> with
// [{"banner":..,"kare":..,"gecis":..}] holding the ids set here for that package, and [] for a
// package it does not know. It speaks HTTPS with the JVM's default key store (javax.net.ssl.keyStore).
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdControlServer {
    private final Map<String, JSONObject> ids = new ConcurrentHashMap<>();
    private final HttpsServer server;

    public AdControlServer(String host, int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress(host, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/ads/ads_control.php", this::answer);
    }

    public void setIds(String app, String banner, String kare, String gecis) throws Exception {
        ids.put(app, new JSONObject().put("banner", banner).put("kare", kare).put("gecis", gecis));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String app = query != null && query.startsWith("app=") ? query.substring(4) : "";
        JSONArray answer = new JSONArray();
        if ("POST".equals(exchange.getRequestMethod()) && ids.containsKey(app)) {
            answer.put(ids.get(app));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
