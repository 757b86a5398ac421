// Stand-in written for this project for the app's promotion server, which can't be had: a plain
// JDK HTTP server on loopback that serves its data file (promo.json) and icons from this folder.
package promo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's promotion server, which can't be had: a plain JDK HTTP server on
 * 127.0.0.1 that serves the files of its data folder (by default stubs/promo): promo.json, with the
 * promoted and exit app lists, the store and more-apps addresses and the privacy content, and the
 * icon images under icons/. The app finds it through the promo_server_url string resource.
 * Start: java stubs/promo/PromoServer.java [port] [folder]  (from the project folder)
 */
public final class PromoServer {
    public static final int DEFAULT_PORT = 18089;
    private static HttpServer server;

    private PromoServer() { }

    public static synchronized void start(int port, Path folder) throws IOException {
        stop();
        final Path root = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : "not found".getBytes("UTF-8");
            String name = file.getFileName() == null ? "" : file.getFileName().toString();
            exchange.getResponseHeaders().set("Content-Type", !found ? "text/plain"
                    : name.endsWith(".json") ? "application/json; charset=utf-8"
                    : name.endsWith(".png") ? "image/png" : "application/octet-stream");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/promo"));
        System.out.println("Promotion server on http://127.0.0.1:" + port + "/");
    }
}
