// Stand-in for the two servers the app calls, which can't be had here: the app catalogue
// (http://appcatalog.example/store/...) and the ad server (http://adserver.example/Adminpanel/...).
// It answers their paths from stubs/data/server.json and the images in stubs/data, on loopback,
// and points the JVM's HTTP proxy at itself so the app's URLs stay as written. /echo answers with what
// it was sent, for the tests of the app's HTTP client.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    static final Path DATA = Paths.get("stubs", "data");
    static HttpServer server;
    static JSONObject data;

    public static synchronized void start() throws IOException {
        if (server == null) {
            try {
                data = new JSONObject(new String(Files.readAllBytes(DATA.resolve("server.json")), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IOException(e);
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = new HashMap<>();
        for (String part : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] pair = part.split("=", 2);
            query.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        Path image = DATA.resolve(path.substring(path.lastIndexOf('/') + 1));
        int status = 200;
        byte[] bytes;
        try {
            Object body;
            if (path.equals("/store/get_all_products.php")) {
                body = new JSONObject().put("success", 1).put("products", data.getJSONArray("products"));
            } else if (path.equals("/Adminpanel/CategoryJson.php") && query.containsKey("adz")) {
                body = data.getJSONArray("ads");
            } else if (path.equals("/Adminpanel/CategoryJson.php") && query.containsKey("category")) {
                body = data.getJSONArray("categories");
            } else if (path.equals("/Adminpanel/CategoryJson.php") && query.containsKey("product")) {
                JSONArray products = new JSONArray();
                JSONArray shop = data.getJSONArray("shop");
                for (int i = 0; i < shop.length(); i++) {
                    if (shop.getJSONObject(i).getString("category").equals(query.get("id"))) {
                        products.put(shop.getJSONObject(i));
                    }
                }
                body = products;
            } else if (path.equals("/echo")) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = new JSONObject().put("method", exchange.getRequestMethod()).put("query", rawQuery).put("form", form);
            } else if ((path.startsWith("/store/image/") || path.startsWith("/Adminpanel/image/")) && Files.isRegularFile(image)) {
                body = Files.readAllBytes(image);
            } else {
                status = 404;
                body = "not found: " + path;
            }
            bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
