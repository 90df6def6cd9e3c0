package articlesapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the articles JSON API that ArticleListActivitu.loadItems asks, which can't be
 * reached here. It serves GET /api/v1/articles.json on 127.0.0.1 from the articles its caller
 * hands it: {"articles":[...]} holds those whose primary_category equals the query's category,
 * in the order given, sliced by page (counted from 1) and per_page. Any other path answers 404.
 */
public class ArticlesApiServer {

    static final String PATH = "/api/v1/articles.json";

    final HttpServer server;

    public ArticlesApiServer(final JSONArray articles) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!exchange.getRequestMethod().equals("GET") || !exchange.getRequestURI().getPath().equals(PATH)) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                Map<String, String> query = new HashMap<String, String>();
                for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                }
                int category = Integer.parseInt(query.get("category"));
                int perPage = Integer.parseInt(query.get("per_page"));
                int skip = (Integer.parseInt(query.get("page")) - 1) * perPage;

                byte[] body;
                try {
                    JSONArray page = new JSONArray();
                    for (int i = 0; i < articles.length() && page.length() < perPage; i++) {
                        JSONObject article = articles.getJSONObject(i);
                        if (article.getInt("primary_category") == category && skip-- <= 0) {
                            page.put(article);
                        }
                    }
                    body = new JSONObject().put("articles", page).toString().getBytes("UTF-8");
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    /** The address to put in the system property articles.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }
}
