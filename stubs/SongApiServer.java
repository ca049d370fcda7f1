/*
 * Stand-in for the song API server, which can't be had here. Run it with
 *   java stubs/SongApiServer.java PORT FOLDER
 * and start the app with http.proxyHost=127.0.0.1 and http.proxyPort=PORT, so that the app's http
 * requests for its hosts come here. It serves:
 *   /app/api/117/api.json     the catalog, FOLDER/catalog.json
 *   /api/update_hits/CONID    adds one hit to that song and answers the new total
 *   any other path            the file under FOLDER (pictures, videos), or 404
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class SongApiServer {
    private final Path folder;
    private final Map<Integer, Integer> hits = new ConcurrentHashMap<>();

    SongApiServer(Path folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        SongApiServer api = new SongApiServer(Paths.get(args[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", api::handle);
        server.start();
        System.out.println("song API stand-in on 127.0.0.1:" + port + ", serving " + args[1]);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        if (path.equals("/app/api/117/api.json")) {
            answer(exchange, 200, Files.readAllBytes(folder.resolve("catalog.json")));
        } else if (path.startsWith("/api/update_hits/")) {
            String conid = path.substring("/api/update_hits/".length());
            String catalog = new String(Files.readAllBytes(folder.resolve("catalog.json")), StandardCharsets.UTF_8);
            if (conid.matches("\\d+") && Pattern.compile("\"conid\"\\s*:\\s*" + conid + "\\b").matcher(catalog).find()) {
                int total = hits.merge(Integer.parseInt(conid), 1, Integer::sum);
                answer(exchange, 200, String.valueOf(total).getBytes(StandardCharsets.UTF_8));
            } else {
                answer(exchange, 404, "no such song".getBytes(StandardCharsets.UTF_8));
            }
        } else {
            Path file = folder.resolve(path.substring(1));
            if (path.length() > 1 && Files.isRegularFile(file)) {
                answer(exchange, 200, Files.readAllBytes(file));
            } else {
                answer(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
