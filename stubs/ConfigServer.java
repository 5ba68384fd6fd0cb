// Stand-in for the app's config server (not part of the app): answers every POST with the JSON of
// the given file. Run: java stubs/ConfigServer.java <port> <config.json>
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ConfigServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            byte[] body = "POST".equals(exchange.getRequestMethod()) ? Files.readAllBytes(Paths.get(args[1])) : new byte[0];
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 405, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("config server on 127.0.0.1:" + args[0]);
    }
}
