package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the car-repair shop's server, which is not to be had here: a small HTTP server on a
 * free loopback port that answers the app's two calls from the data in shop.json beside it.
 * POST /login checks the account and password and issues a token; POST /order/getSaWorkOrderList
 * checks that token and lists the work orders of the body's companyCode.
 */
public class ShopServer {

    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public ShopServer() throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                ShopServer.class.getResourceAsStream("shop.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/login", exchange -> reply(exchange, login(body(exchange))));
        server.createContext("/order/getSaWorkOrderList",
                exchange -> reply(exchange, orders(exchange.getRequestURI().getQuery(), body(exchange))));
        server.start();
    }

    /** The address as the app saves it under Url_Key: host and port. */
    public String address() {
        return server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject login(JsonObject body) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject().deepCopy();
            if (!user.get("userAccounts").equals(body.get("userAccounts"))) {
                continue;
            }
            if (!user.remove("userPassword").equals(body.get("userPassword"))) {
                return failure("密码错误");
            }
            String company = user.get("companyCode").getAsString();
            String token = UUID.randomUUID().toString();
            tokens.put(token, company);
            JsonObject loginInfo = new JsonObject();
            loginInfo.addProperty("access_token", token);
            JsonObject result = new JsonObject();
            result.add("user", user);
            result.add("company", data.getAsJsonObject("companies").get(company));
            result.add("loginInfo", loginInfo);
            result.add("version", data.get("version"));
            return success(result);
        }
        return failure("账号不存在");
    }

    private JsonObject orders(String query, JsonObject body) {
        if (query == null || !query.startsWith("access_token=") || !tokens.containsKey(query.substring(13))) {
            return failure("登录已失效，请重新登录");
        }
        JsonArray list = new JsonArray();
        for (JsonElement order : data.getAsJsonArray("workOrders")) {
            if (order.getAsJsonObject().get("companyCode").equals(body.get("companyCode"))) {
                list.add(order);
            }
        }
        JsonObject result = new JsonObject();
        result.add("workOrderList", list);
        return success(result);
    }

    private static JsonObject success(JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        reply.addProperty("msg", "成功");
        reply.add("data", result);
        return reply;
    }

    private static JsonObject failure(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static void reply(HttpExchange exchange, JsonObject reply) throws IOException {
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
