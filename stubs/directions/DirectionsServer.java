// Stand-in for the Google Directions API web service (not reachable here). A small HTTP server on
// 127.0.0.1 that answers GET /maps/api/directions/json?mode=walking&origin=LAT,LNG&destination=LAT,LNG&key=K
// with a walking route computed from the request: two steps, origin -> corner -> destination, each
// with its polyline encoded as the Directions API encodes polylines. A missing or garbled origin or
// destination gets status INVALID_REQUEST and no routes, with HTTP 200 as the real service answers.
// Point the app's "directionsUrl" preference at url().
package directions;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class DirectionsServer {
    private static final String PATH = "/maps/api/directions/json";
    private static final double EARTH_RADIUS_METERS = 6371009;
    private static final double WALKING_METERS_PER_SECOND = 1.4;

    private final HttpServer server;
    private final AtomicInteger requestCount = new AtomicInteger();

    private DirectionsServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 at the port (0 picks a free one). */
    public static DirectionsServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        DirectionsServer directions = new DirectionsServer(http);
        http.createContext(PATH, directions::handle);
        http.start();
        return directions;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** Directions requests answered so far. */
    public int getRequestCount() {
        return requestCount.get();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DirectionsServer directions = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Directions server at " + directions.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            requestCount.incrementAndGet();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            double[] origin = parsePoint(query.get("origin"));
            double[] destination = parsePoint(query.get("destination"));
            String body = origin == null || destination == null
                    ? "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}"
                    : route(origin, destination);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** "LAT,LNG" as {lat, lng}, or null when missing, not two numbers, or off the globe. */
    private static double[] parsePoint(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            if (!(Math.abs(lat) <= 90) || !(Math.abs(lng) <= 180)) {
                return null;
            }
            return new double[] {lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String route(double[] origin, double[] destination) {
        double[] corner = {origin[0], destination[1]};
        double first = distance(origin, corner);
        double second = distance(corner, destination);
        return "{\"status\":\"OK\",\"routes\":[{\"legs\":[{"
                + "\"distance\":{\"value\":" + Math.round(first + second) + "},"
                + "\"duration\":{\"value\":" + Math.round((first + second) / WALKING_METERS_PER_SECOND) + "},"
                + "\"start_location\":" + location(origin) + ",\"end_location\":" + location(destination) + ","
                + "\"steps\":[" + step(origin, corner, first) + "," + step(corner, destination, second) + "]}]}]}";
    }

    private static String step(double[] from, double[] to, double meters) {
        return "{\"travel_mode\":\"WALKING\","
                + "\"distance\":{\"value\":" + Math.round(meters) + "},"
                + "\"duration\":{\"value\":" + Math.round(meters / WALKING_METERS_PER_SECOND) + "},"
                + "\"start_location\":" + location(from) + ",\"end_location\":" + location(to) + ","
                + "\"polyline\":{\"points\":\"" + jsonEscape(encode(from, to)) + "\"}}";
    }

    private static String location(double[] point) {
        return "{\"lat\":" + point[0] + ",\"lng\":" + point[1] + "}";
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(h));
    }

    /**
     * Encoded polyline algorithm: each coordinate is rounded to 1e-5 degrees, stored as the
     * difference from the previous one, zig-zag signed, and written in 5-bit chunks (low first,
     * 0x20 marking a following chunk), each plus 63 as an ASCII character.
     */
    private static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long delta, StringBuilder out) {
        long value = delta < 0 ? ~(delta << 1) : delta << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    private static String jsonEscape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
