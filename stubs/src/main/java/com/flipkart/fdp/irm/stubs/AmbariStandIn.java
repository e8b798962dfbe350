/*
 * Stand-in for Ambari. It answers the four calls the service's
 * CAmbariConnector makes: the current tag of a config type, a tagged version of a config type,
 * a PUT that stores a new desired config version, and a REFRESHQUEUES request, which writes the
 * current fair-scheduler "content" to the ResourceManager's allocation file and makes the RM load
 * it. Config types start from the mini clusters' own configuration under the tag "initial".
 */
package com.flipkart.fdp.irm.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class AmbariStandIn {

    /**
     * What the ResourceManager does on REFRESHQUEUES: reload its allocation file.
     */
    public interface QueueRefresher {
        void refreshQueues() throws IOException;
    }

    private static final String INITIAL_TAG = "initial";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * type, then tag, then the properties of that version.
     */
    private final Map<String, Map<String, Map<String, String>>> versions = new HashMap<>();
    private final Map<String, String> currentTags = new HashMap<>();
    private final Path allocationFile;
    private final QueueRefresher queueRefresher;
    private final HttpServer server;
    private int requestId;

    public AmbariStandIn(Map<String, Map<String, String>> initialConfigs, Path allocationFile,
                         QueueRefresher queueRefresher, int port) throws IOException {
        initialConfigs.forEach((type, properties) -> store(type, INITIAL_TAG, properties));
        this.allocationFile = allocationFile;
        this.queueRefresher = queueRefresher;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Any cluster name in the path is accepted and no credentials are checked, whereas Ambari
        // answers 404 for a cluster it doesn't have and requires authentication.
        server.createContext("/api/v1/clusters/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private synchronized void store(String type, String tag, Map<String, String> properties) {
        versions.computeIfAbsent(type, t -> new HashMap<>()).put(tag, properties);
        currentTags.put(type, tag);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        // /api/v1/clusters/{cluster}[/configurations|/requests]
        String[] path = exchange.getRequestURI().getPath().split("/");
        String resource = path.length > 5 ? path[5] : "";
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        try {
            if ("GET".equals(method) && resource.isEmpty()) {
                String type = query.getOrDefault("fields", "").replace("Clusters/desired_configs/", "");
                ObjectNode answer = MAPPER.createObjectNode();
                ObjectNode desired = answer.putObject("Clusters").putObject("desired_configs");
                if (currentTags.containsKey(type)) {
                    desired.putObject(type).put("tag", currentTags.get(type));
                }
                send(exchange, 200, answer);
            } else if ("GET".equals(method) && "configurations".equals(resource)) {
                String type = query.get("type");
                Map<String, String> properties = versions.getOrDefault(type, Map.of()).get(query.get("tag"));
                ObjectNode answer = MAPPER.createObjectNode();
                if (properties != null) {
                    ObjectNode item = answer.putArray("items").addObject();
                    item.put("type", type).put("tag", query.get("tag"));
                    item.set("properties", MAPPER.valueToTree(properties));
                } else {
                    answer.putArray("items");
                }
                send(exchange, 200, answer);
            } else if ("PUT".equals(method) && resource.isEmpty()) {
                JsonNode desiredConfig = MAPPER.readTree(exchange.getRequestBody()).path("Clusters").path("desired_config");
                Map<String, String> properties = MAPPER.convertValue(desiredConfig.path("properties"), Map.class);
                // A PUT always stores the version, replacing one with the same tag, whereas Ambari
                // rejects a tag already used for that config type.
                store(desiredConfig.path("type").asText(), desiredConfig.path("tag").asText(), properties);
                send(exchange, 200, MAPPER.createObjectNode());
            } else if ("POST".equals(method) && "requests".equals(resource)) {
                JsonNode request = MAPPER.readTree(exchange.getRequestBody());
                if (!"REFRESHQUEUES".equals(request.path("RequestInfo").path("command").asText())) {
                    send(exchange, 400, MAPPER.createObjectNode().put("message", "unsupported command"));
                    return;
                }
                String fairScheduler = versions.get("fair-scheduler").get(currentTags.get("fair-scheduler")).get("content");
                // The allocation file is written and the RM reloaded before the 202 is sent, so
                // callers see the new queues at once; Ambari instead queues the command, runs it
                // on the RM host later and reports progress through the request id.
                Files.writeString(allocationFile, fairScheduler);
                queueRefresher.refreshQueues();
                ObjectNode answer = MAPPER.createObjectNode();
                answer.putObject("Requests").put("id", ++requestId).put("status", "Accepted");
                send(exchange, 202, answer);
            } else {
                // Only the four calls above are served; every other Ambari endpoint gets 404 here.
                send(exchange, 404, MAPPER.createObjectNode().put("message", "not served by the stand-in"));
            }
        } catch (IOException | RuntimeException e) {
            send(exchange, 500, MAPPER.createObjectNode().put("message", String.valueOf(e)));
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, JsonNode answer) throws IOException {
        byte[] body = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
