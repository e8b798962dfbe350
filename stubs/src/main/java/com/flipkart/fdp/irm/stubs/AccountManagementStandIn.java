/*
 * Stand-in for the account-management service (orgs and their namespaces). It answers
 * GET /orgs/{org} with the org's namespaces as a JSON list, from a plain file of lines
 * "org: namespace, namespace"; an org missing from the file answers 404.
 */
package com.flipkart.fdp.irm.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountManagementStandIn {

    private final Map<String, List<String>> namespacesByOrg = new HashMap<>();
    private final HttpServer server;

    public AccountManagementStandIn(Path orgsFile, int port) throws IOException {
        for (String line : Files.readAllLines(orgsFile)) {
            int colon = line.indexOf(':');
            if (line.startsWith("#") || colon < 0) {
                continue;
            }
            List<String> namespaces = new ArrayList<>();
            for (String namespace : line.substring(colon + 1).split(",")) {
                if (!namespace.isBlank()) {
                    namespaces.add(namespace.trim());
                }
            }
            namespacesByOrg.put(line.substring(0, colon).trim(), namespaces);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/orgs/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String org = exchange.getRequestURI().getPath().substring("/orgs/".length());
        List<String> namespaces = namespacesByOrg.get(org);
        byte[] body = namespaces == null ? ("{\"message\":\"unknown org " + org + "\"}").getBytes(StandardCharsets.UTF_8)
                : new ObjectMapper().writeValueAsBytes(namespaces);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(namespaces == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
