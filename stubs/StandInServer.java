/*
 * Stand-in for the two servers that the app talks to and that can't be had here: its config server
 * (config.example:8080, read by PackageIns) and the ad library's ad server (ads.example: the ad
 * answer, its images and reports, and the third-party track urls). It serves the file under its root
 * folder at the request's path, answers an empty 200 to any other path, and prints each request
 * line. The app's host names stay: it reaches this server through the JVM's proxy settings
 * (http.proxyHost=127.0.0.1, http.proxyPort=its port), so a request carries the whole url.
 * Run alone: java stubs/StandInServer.java [root folder, default stubs/www] [port, default 8080]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandInServer implements HttpHandler {

    /** The request lines received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final File root;

    private final HttpServer server;

    public StandInServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Points the JVM's proxy settings at this server. */
    public StandInServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        System.out.println("stand-in server: " + line);
        requests.add(line);
        File file = new File(root, exchange.getRequestURI().getPath());
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        new StandInServer(new File(args.length > 0 ? args[0] : "stubs/www"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
    }
}
