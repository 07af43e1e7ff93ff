/*
 * Stand-in for the app's card server, which can't be had here: serves the card catalogue
 * (GET /card/cards.json) and the card images (GET /card/images/<PACKID>/<CARDNAME>) from a folder,
 * and keeps the ids that POST /register and /unregister send (form fields regId, name, email) in
 * the file registered.txt of that folder.
 *
 *     java cardserver.CardServer <folder> <port>
 */
package cardserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class CardServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Card server on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + args[0]);
    }

    /** Starts the server on loopback; port 0 takes a free one. */
    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/card/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(folder, URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8"));
                exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".json") ? "application/json" : "application/octet-stream");
                if (file.isFile()) reply(exchange, 200, Files.readAllBytes(file.toPath()));
                else reply(exchange, 404, new byte[0]);
            }
        });
        for (final String path : new String[]{"/register", "/unregister"})
            server.createContext(path, new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    String regId = field(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), "regId");
                    synchronized (CardServer.class) {
                        File file = new File(folder, "registered.txt");
                        List<String> ids = file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>();
                        ids.remove(regId);
                        if (path.equals("/register")) ids.add(regId);
                        Files.write(file.toPath(), ids);
                    }
                    reply(exchange, 200, new byte[0]);
                }
            });
        server.start();
        return server;
    }

    static String field(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name) && kv.length == 2) return URLDecoder.decode(kv[1], "UTF-8");
        }
        return "";
    }

    static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
