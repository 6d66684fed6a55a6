// Stand-in for the app's backend server (https://backend.example/api/…), which cannot be had here:
// a small HTTP server on 127.0.0.1 that answers settings.php and api.php from the data it holds
// (stubs/backend/games.json, or the data a test hands it).
package example.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BackendServer {
    private final HttpServer server;
    private final JSONObject data;
    /** The forms posted so far, each with its "path". */
    public final List<Map<String, String>> requests = new ArrayList<>();

    public BackendServer(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = read(exchange);
                try {
                    switch (params.get("path")) {
                        case "/api/settings.php":
                            send(exchange, 200, new JSONArray().put(new JSONObject().put("packages", data.getJSONArray("packages"))));
                            break;
                        case "/api/api.php":
                            if ("get_search".equals(params.get("action"))) {
                                send(exchange, 200, new JSONObject().put("posts", search(params.get("ask"))));
                            } else {
                                send(exchange, 200, new JSONObject().put("avisos", data.getJSONObject("avisos")).put("posts", data.getJSONArray("posts")));
                            }
                            break;
                        default:
                            send(exchange, 404, "");
                    }
                } catch (JSONException e) {
                    send(exchange, 500, e.getMessage());
                }
            }
        });
        server.start();
    }

    /** The shipped data: a few games, the notice and the settings of two apps. */
    public static JSONObject games() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/games.json")), StandardCharsets.UTF_8));
    }

    public String url(String file) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/" + file;
    }

    public void stop() {
        server.stop(0);
    }

    // The posts whose texts contain ask, ignoring case.
    private JSONArray search(String ask) throws JSONException {
        JSONArray posts = data.getJSONArray("posts");
        JSONArray found = new JSONArray();
        for (int x = 0; x < posts.length(); x++) {
            JSONObject post = posts.getJSONObject(x);
            String texts = post.optString("txt_1") + "\n" + post.optString("txt_2") + "\n" + post.optString("txt_3") + "\n" + post.optString("txt_4");
            if (texts.toLowerCase(Locale.ROOT).contains(ask.toLowerCase(Locale.ROOT))) {
                found.put(post);
            }
        }
        return found;
    }

    private Map<String, String> read(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        params.put("path", exchange.getRequestURI().getPath());
        synchronized (requests) {
            requests.add(params);
        }
        return params;
    }

    private void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
