/*
 * Stand-in for the YouTube Data API's search endpoint, which no machine here reaches: a small
 * working replacement that answers GET /youtube/v3/search on 127.0.0.1 from catalog.tsv (video id,
 * title and description, tab-separated). An entry matches when its title or description holds
 * every word of q; maxResults entries make a page, and pageToken goes on where the last page ended.
 *
 * Run from the project's folder: java stubs/youtube/SearchServer.java PORT [CATALOG]
 */

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SearchServer {
    public static void main(String[] args) throws Exception {
        List<String[]> catalog = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/youtube/catalog.tsv"))) {
            if (!line.isEmpty()) {
                catalog.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/youtube/v3/search", exchange -> {
            int status = 200;
            String json;
            try {
                if (!exchange.getRequestMethod().equals("GET")) {
                    throw new IllegalArgumentException("only GET");
                }
                // No key parameter is checked, whereas the real endpoint refuses requests without
                // an API key.
                json = search(catalog, parameters(exchange.getRequestURI().getRawQuery()));
            } catch (RuntimeException e) {
                status = 400;
                json = "{\"error\":{\"code\":400,\"message\":" + quote(String.valueOf(e.getMessage())) + "}}";
            }
            byte[] body = json.getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("YouTube search stand-in on http://127.0.0.1:" + args[0] + "/youtube/v3/search");
    }

    static Map<String, String> parameters(String rawQuery) {
        Map<String, String> parameters = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                parameters.put(URLDecoder.decode(pair.substring(0, equals), UTF_8), URLDecoder.decode(pair.substring(equals + 1), UTF_8));
            }
        }
        return parameters;
    }

    static String search(List<String[]> catalog, Map<String, String> parameters) {
        List<String[]> matches = new ArrayList<>();
        // Matching is a lower-cased substring test on title and description; the real service
        // ranks by its own relevance search.
        String[] words = parameters.getOrDefault("q", "").toLowerCase().trim().split("\\s+");
        for (String[] entry : catalog) {
            String text = (entry[1] + " " + entry[2]).toLowerCase();
            boolean matching = true;
            for (String word : words) {
                matching &= text.contains(word);
            }
            if (matching) {
                matches.add(entry);
            }
        }
        // Tokens here are plain offsets into the matches, so a non-numeric token fails with 400;
        // the real API issues opaque tokens.
        int start = Integer.parseInt(parameters.getOrDefault("pageToken", "0"));
        int end = Math.min(start + Integer.parseInt(parameters.getOrDefault("maxResults", "5")), matches.size());
        StringBuilder json = new StringBuilder("{\"kind\":\"youtube#searchListResponse\",");
        if (end < matches.size()) {
            json.append("\"nextPageToken\":\"").append(end).append("\",");
        }
        json.append("\"items\":[");
        for (int i = start; i < end; i++) {
            String[] entry = matches.get(i);
            json.append(i > start ? "," : "")
                    .append("{\"kind\":\"youtube#searchResult\",\"id\":{\"kind\":\"youtube#video\",\"videoId\":").append(quote(entry[0]))
                    .append("},\"snippet\":{\"title\":").append(quote(entry[1]))
                    .append(",\"description\":").append(quote(entry[2])).append("}}");
        }
        return json.append("]}").toString();
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
