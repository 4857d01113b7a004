/*
 * Stand-in for the FN API server (fnapi.example), which can't be had here. Run it with
 *   java stubs/fnapi/FnApiServer.java PORT [CLIENT_ID...]
 * It listens on 127.0.0.1:PORT; the SDK reaches it through -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT. The real-name tip is open for the client ids it was started with.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FnApiServer {
    private static final String[] PC_LOGIN_FIELDS = {"fnpid", "client_id", "uid", "name", "pcUsername",
            "pcVerifyCode", "roleid", "rolename", "serverid", "deviceType"};

    public static void main(String[] args) throws IOException {
        List<String> openClients = Arrays.asList(args).subList(1, args.length);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/sdk/api/realname_notice_cfg.php", exchange -> {
            boolean open = openClients.contains(params(exchange).get("client_id"));
            reply(exchange, "{\"open\":" + (open ? 1 : 0) + "}");
        });
        server.createContext("/sdk/api/pc_free_password_login.php", exchange -> {
            Map<String, String> params = params(exchange);
            for (String field : PC_LOGIN_FIELDS) {
                if (params.getOrDefault(field, "").isEmpty()) {
                    reply(exchange, "{\"code\":2,\"msg\":\"" + field + " is missing\"}");
                    return;
                }
            }
            reply(exchange, "{\"code\":1,\"msg\":\"ok\"}");
        });
        server.start();
        System.out.println("FN API stand-in on 127.0.0.1:" + args[0]);
    }

    /** The query's and the form body's parameters. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
