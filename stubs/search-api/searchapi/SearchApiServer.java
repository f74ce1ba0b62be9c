// A small working replacement for the hashtag search API, which cannot be had here. It answers
// GET api/?q=..&q=.. with {"results":[{"related":"#.."},..]}: the hashtags that occur in the same
// posts of its data file (tags.txt, one post's hashtags a line) as the asked ones, most shared first.
// Run from the project's root: java stubs/search-api/searchapi/SearchApiServer.java [port]
package searchapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchApiServer {

    private static final int MAX_RESULTS = 30;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port, Paths.get("stubs/search-api/tags.txt"));
        System.out.println("Search API on http://localhost:" + port + "/api/");
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        List<Set<String>> posts = new ArrayList<>();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            Set<String> post = new HashSet<>();
            for (String tag : line.split("\\s+")) {
                post.add(normalize(tag));
            }
            post.remove("");
            posts.add(post);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = related(posts, askedTags(query)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String normalize(String tag) {
        return tag.trim().replaceFirst("^#+", "").toLowerCase();
    }

    private static Set<String> askedTags(String query) {
        Set<String> asked = new HashSet<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue[0].equals("q") && keyValue.length == 2) {
                String tag = normalize(URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
                if (!tag.isEmpty()) {
                    asked.add(tag);
                }
            }
        }
        return asked;
    }

    /**
     * Counts, for every other tag, the posts it shares with at least one asked tag.
     */
    static String related(List<Set<String>> posts, Set<String> asked) {
        Map<String, Integer> shared = new HashMap<>();
        for (Set<String> post : posts) {
            if (!Collections.disjoint(post, asked)) {
                for (String tag : post) {
                    if (!asked.contains(tag)) {
                        shared.merge(tag, 1, Integer::sum);
                    }
                }
            }
        }
        List<String> tags = new ArrayList<>(shared.keySet());
        tags.sort((a, b) -> shared.get(a).equals(shared.get(b)) ? a.compareTo(b) : shared.get(b) - shared.get(a));
        StringBuilder json = new StringBuilder("{\"results\":[");
        for (int i = 0; i < Math.min(tags.size(), MAX_RESULTS); i++) {
            json.append(i == 0 ? "" : ",").append("{\"related\":\"#").append(tags.get(i)).append("\"}");
        }
        return json.append("]}").toString();
    }
}
