// Stand-in for the app's own server, which cannot be had: a small HTTP server on this machine that answers
// the endpoints the app calls, computing each answer from the request and its data file (data.json).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Backend {
    static final Path DIR = Paths.get("stubs/backend");
    /** data.json's content; users' reminder states change as they are set */
    public final JSONObject data;
    private final HttpServer server;
    private final Set<String> signedIn = new HashSet<>();
    private String host;

    public Backend(int port) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        q.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        JSONObject user = data.getJSONObject("users").getJSONObject(q.getOrDefault("token", ""));
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            send(exchange, "image/png", Files.readAllBytes(DIR.resolve("img.png")));
        } else if (path.equals("/web/detail")) {
            StringBuilder html = new StringBuilder();
            JSONArray images = data.getJSONObject("products").getJSONObject(q.get("id")).getJSONObject("detail").getJSONArray("content_img");
            for (int i = 0; i < images.size(); i++) {
                html.append("<a href=\"http://img.m.shop.example/?flag=clickimg&index=").append(i).append("\"><img src=\"")
                        .append(url(images.getString(i))).append("\"></a>");
            }
            send(exchange, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, "application/json; charset=utf-8", answer(path, q, user).toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String path, Map<String, String> q, JSONObject user) {
        JSONObject list = new JSONObject();
        switch (path) {
            case "/apps/index/index": {
                JSONArray pages = data.getJSONObject("home").getJSONArray("pages");
                int page = Integer.parseInt(q.get("page"));
                JSONArray section = new JSONArray();
                if (page <= pages.size()) {
                    section.addAll(pages.getJSONArray(page - 1));
                }
                if (page != pages.size()) {
                    section.add(new JSONObject().fluentPut("section_type", page < pages.size() ? "page" : "end")
                            .fluentPut("section_datas", new JSONArray()));
                }
                list.put("section", section);
                list.put("navigation", new JSONObject().fluentPut("navigation_items", data.getJSONObject("home").get("navigation")));
                list.put("remind", user == null ? "0" : user.getString("remind"));
                return ok(list);
            }
            case "/apps/index/signIn": {
                if (user == null) {
                    return fail("请先登录");
                }
                String info = signedIn.add(q.get("token")) ? "签到成功，获得" + data.getString("sign_in_score") + "积分" : "";
                list.put("signIn", new JSONObject().fluentPut("remind", user.getString("remind")).fluentPut("info", info)
                        .fluentPut("ruleList", data.get("rules")));
                return ok(list);
            }
            case "/apps/member/scoreRemind": {
                if (user == null) {
                    return fail("请先登录");
                }
                user.put("remind", q.get("remind"));
                return ok(list).fluentPut("hint", "1".equals(q.get("remind")) ? "已开启签到提醒" : "已关闭签到提醒");
            }
            case "/apps/news/category":
                return data.containsKey("categories") ? ok(list).fluentPut("list", data.get("categories")) : fail("暂无分类");
            case "/apps/member/scoreProductDetail": {
                JSONObject products = data.getJSONObject("products");
                JSONObject product = products.getJSONObject(q.getOrDefault("id", ""));
                if (product == null) {
                    return fail("商品不存在");
                }
                JSONObject detail = (JSONObject) product.getJSONObject("detail").clone();
                detail.put("product_id", q.get("id"));
                detail.put("weburl", host + "web/detail?id=" + q.get("id"));
                detail.put("logo", url(detail.getString("logo")));
                detail.put("content_img", urls(detail.getJSONArray("content_img")));
                JSONArray recommend = new JSONArray();
                for (String id : products.keySet()) {
                    JSONObject other = products.getJSONObject(id);
                    if (!id.equals(q.get("id"))) {
                        recommend.add(new JSONObject().fluentPut("product_id", id)
                                .fluentPut("title", other.getJSONObject("detail").get("title"))
                                .fluentPut("price", other.getJSONObject("detail").get("price"))
                                .fluentPut("image", url(other.getJSONArray("carousel").getString(0))));
                    }
                }
                list.put("detail", detail);
                list.put("carousel", urls(product.getJSONArray("carousel")));
                list.put("recommend", recommend);
                list.put("spec", product.getOrDefault("spec", new JSONArray()));
                return ok(list);
            }
            default:
                return fail("没有这个接口");
        }
    }

    private String url(String path) {
        return path.isEmpty() ? "" : host + path;
    }

    private JSONArray urls(JSONArray paths) {
        JSONArray urls = new JSONArray();
        for (Object path : paths) {
            urls.add(url((String) path));
        }
        return urls;
    }

    private static JSONObject ok(JSONObject list) {
        return new JSONObject().fluentPut("code", 40000).fluentPut("hint", "").fluentPut("list", list);
    }

    private static JSONObject fail(String hint) {
        return new JSONObject().fluentPut("code", 40001).fluentPut("hint", hint);
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
