/*
 * Stand-in for the app's back end, which can't be had: a small server on this machine that
 * answers the zone lookup (R.string.web_ip) and the app list (Rest, under the system property
 * soundboard.api). Run from the project folder: java stubs/server/StubServer.java [port]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class StubServer {
    static final Path DIR = Path.of("stubs", "server");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/zone", exchange -> answer(exchange, zoneOf(exchange.getRemoteAddress().getAddress().getHostAddress())));
        server.createContext("/apps", exchange -> answer(exchange, Files.readString(DIR.resolve("apps.json"))));
        server.start();
        System.out.println("stub server on http://localhost:" + port + "/ (zone, apps)");
    }

    /** zones.tsv: address prefix, EU flag, zone; the longest prefix that matches wins; none: not EU, zone 0. */
    static String zoneOf(String address) throws IOException {
        String[] best = {"", "false", "0"};
        for (String line : Files.readAllLines(DIR.resolve("zones.tsv"))) {
            String[] row = line.split("\t");
            if (row.length == 3 && !line.startsWith("#") && address.startsWith(row[0]) && row[0].length() >= best[0].length()) {
                best = row;
            }
        }
        return "{\"is_eu\": " + best[1] + ", \"zone\": " + best[2] + "}";
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
