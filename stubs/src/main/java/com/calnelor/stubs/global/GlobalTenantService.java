/*
 * Stand-in for the global tenant service, a server that can't be had here. Serves
 * GET /api/global/users/{userId}?extraInfo=N from global-users.json with only the parts that the
 * bits ask for (orgs 1, companies 2, resources 4, currentOrgs 8, parentCompanies 16, parentOrgs 32:
 * ExtraInfo's order), an error answer for an unknown id, and prints each request's path, query and
 * x-phoenix-userinfo.
 * Port: system property global.service.port, by default 8080.
 */
package com.calnelor.stubs.global;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GlobalTenantService {
    private static final ObjectMapper mapper = new ObjectMapper();
    private static final Pattern USER_PATH = Pattern.compile("/api/global/users/(\\d+)");
    private static final Pattern EXTRA_INFO = Pattern.compile("(?:^|&)extraInfo=(\\d+)");
    private static final Map<String, Integer> PART_BITS = Map.of("orgs", 1, "companies", 1 << 1, "resourceCodes", 1 << 2, "currentOrgs", 1 << 3,
            "parentCompanies", 1 << 4, "parentOrgs", 1 << 5);

    public static HttpServer start(int port) throws IOException {
        JsonNode users;
        try (InputStream in = GlobalTenantService.class.getResourceAsStream("/global-users.json")) {
            users = mapper.readTree(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, users));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, JsonNode users) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        System.out.println("GET " + path + " query=" + query + " x-phoenix-userinfo=" + exchange.getRequestHeaders().getFirst("x-phoenix-userinfo"));
        Matcher userPath = USER_PATH.matcher(path);
        JsonNode user = userPath.matches() ? users.get(userPath.group(1)) : null;
        ObjectNode body = mapper.createObjectNode();
        int status = 200;
        if (user == null) {
            status = 404;
            body.put("code", "0").put("message", "user not found: " + path);
        } else {
            Matcher extraInfo = EXTRA_INFO.matcher(query == null ? "" : query);
            int bits = extraInfo.find() ? Integer.parseInt(extraInfo.group(1)) : 0;
            ObjectNode result = body.put("code", "1").put("message", "success").putObject("result");
            result.put("id", Long.parseLong(userPath.group(1)));
            PART_BITS.forEach((part, bit) -> {
                if ((bits & bit) != 0) {
                    result.set(part, user.get(part));
                }
            });
        }
        byte[] bytes = mapper.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("global.service.port", 8080);
        start(port);
        System.out.println("global tenant service stand-in on http://127.0.0.1:" + port);
    }
}
