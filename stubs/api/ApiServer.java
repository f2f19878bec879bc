// Stand-in for the product web API that R.string.WelterixApiUrl names, which can't be reached from
// here. It answers what DefaultAsyncWelterixAPIClient sends, from the catalogue in
// stubs/api/catalogue.json, and serves the catalogue's images as plain one-colour PNGs.
// Start: mvn -q compile exec:java -Dexec.mainClass=api.ApiServer   (port 8089, as the app expects)
package api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class ApiServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_CATALOGUE = "stubs/api/catalogue.json";
    /** The id of the all-departments entry, whose search matches every item. */
    private static final int ALL_DEPARTMENTS = 1;

    private final HttpServer server;
    private final String base;
    private final JsonObject catalogue;
    /** Identifier to item id of the registered items. */
    private final Map<String, Integer> registered = new HashMap<String, Integer>();
    private final List<JsonObject> appClients = new ArrayList<JsonObject>();
    private int nextItemId = 1;

    public ApiServer(int port, String cataloguePath) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(cataloguePath), StandardCharsets.UTF_8)) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement e : catalogue.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.has("ItemId")) {
                int id = item.get("ItemId").getAsInt();
                registered.put(item.get("Identifier").getAsString(), id);
                nextItemId = Math.max(nextItemId, id + 1);
            }
        }
        base = "http://localhost:" + port;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/", this::handleApi);
        server.createContext("/images/", this::handleImage);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String cataloguePath = args.length > 1 ? args[1] : DEFAULT_CATALOGUE;
        new ApiServer(port, cataloguePath).start();
        System.out.println("API stand-in listening on http://localhost:" + port + "/api");
    }

    private synchronized void handleApi(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api".length());
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();

            if (method.equals("GET") && path.equals("/departments")) {
                send(exchange, 200, departments());
            } else if (method.equals("GET") && path.equals("/items") && query.containsKey("identifiers")) {
                send(exchange, 200, identifiers(query.get("identifiers")));
            } else if (method.equals("GET") && path.equals("/items")) {
                send(exchange, 200, search(query));
            } else if (method.equals("POST") && path.equals("/items")) {
                send(exchange, 200, String.valueOf(register(query.get("identifier"))));
            } else if (method.equals("GET") && path.startsWith("/items/")) {
                JsonObject product = product(Integer.parseInt(path.substring("/items/".length())));
                send(exchange, product == null ? 404 : 200, product == null ? "" : product.toString());
            } else if (method.equals("GET") && path.equals("/deals")) {
                send(exchange, 200, deals(Integer.parseInt(query.get("itemId"))));
            } else if (method.equals("GET") && path.equals("/appversions")) {
                send(exchange, 200, appVersion(query.get("device"), query.get("version")));
            } else if (method.equals("POST") && path.equals("/appclients")) {
                send(exchange, 200, registerAppClient(exchange));
            } else {
                send(exchange, 404, "");
            }
        } catch (RuntimeException e) {
            send(exchange, 400, String.valueOf(e.getMessage()));
        }
    }

    private String departments() {
        JsonArray result = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("departments")) {
            JsonObject department = e.getAsJsonObject().deepCopy();
            department.addProperty("ImageUrl", absolute(department.get("ImageUrl").getAsString()));
            result.add(department);
        }
        return result.toString();
    }

    private String search(Map<String, String> query) {
        String[] keywords = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        int department = Integer.parseInt(query.getOrDefault("department", String.valueOf(ALL_DEPARTMENTS)));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "10"));

        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : catalogue.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            String title = item.get("Title").getAsString().toLowerCase(Locale.ROOT);
            boolean matches = department == ALL_DEPARTMENTS || item.get("Department").getAsInt() == department;
            for (String keyword : keywords) {
                matches &= title.contains(keyword);
            }
            if (matches) {
                found.add(item);
            }
        }

        JsonArray result = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < found.size() && i < page * pageSize; i++) {
            JsonObject item = found.get(i);
            JsonObject searchResultItem = new JsonObject();
            searchResultItem.addProperty("Identifier", item.get("Identifier").getAsString());
            searchResultItem.addProperty("Title", item.get("Title").getAsString());
            searchResultItem.addProperty("ImageUrl", absolute(item.get("ImageUrl").getAsString()));
            searchResultItem.addProperty("Price", item.get("Price").getAsString());
            searchResultItem.addProperty("ListPrice", item.get("ListPrice").getAsString());
            result.add(searchResultItem);
        }
        return result.toString();
    }

    private String identifiers(String identifiers) {
        JsonArray result = new JsonArray();
        for (String identifier : identifiers.split(",")) {
            Integer id = registered.get(identifier);
            JsonObject productIdentifier = new JsonObject();
            productIdentifier.addProperty("Identifier", identifier);
            productIdentifier.addProperty("Exists", id != null);
            productIdentifier.addProperty("ItemId", id == null ? 0 : id);
            result.add(productIdentifier);
        }
        return result.toString();
    }

    private int register(String identifier) {
        if (item(identifier) == null) {
            throw new IllegalArgumentException("unknown identifier " + identifier);
        }
        Integer id = registered.get(identifier);
        if (id == null) {
            id = nextItemId++;
            registered.put(identifier, id);
        }
        return id;
    }

    private JsonObject product(int id) {
        String identifier = registeredIdentifier(id);
        if (identifier == null) {
            return null;
        }
        JsonObject item = item(identifier);
        JsonObject product = new JsonObject();
        product.addProperty("Id", id);
        product.addProperty("Title", item.get("Title").getAsString());
        product.addProperty("Description", item.get("Description").getAsString());
        product.addProperty("OriginalUrl", item.get("OriginalUrl").getAsString());
        product.addProperty("ImageUrl", absolute(item.get("ImageUrl").getAsString()));
        product.addProperty("UserAvatarUrl", absolute(item.get("UserAvatarUrl").getAsString()));
        product.addProperty("UserName", item.get("UserName").getAsString());
        return product;
    }

    private String deals(int itemId) {
        JsonArray deals = new JsonArray();
        JsonObject best = null;
        String identifier = registeredIdentifier(itemId);
        if (identifier != null) {
            JsonObject item = item(identifier);
            for (JsonElement e : item.getAsJsonArray("Offers")) {
                JsonObject offer = e.getAsJsonObject().deepCopy();
                offer.addProperty("Title", item.get("Title").getAsString());
                offer.addProperty("ImageUrl", absolute(item.get("ImageUrl").getAsString()));
                offer.addProperty("RetailerLogoUrl", absolute(offer.get("RetailerLogoUrl").getAsString()));
                offer.addProperty("Type", 1);
                if (best == null || price(offer) < price(best)) {
                    if (best != null) {
                        deals.add(best);
                    }
                    best = offer;
                } else {
                    deals.add(offer);
                }
            }
        }
        JsonObject offersInfo = new JsonObject();
        offersInfo.add("Deals", deals);
        if (best != null) {
            offersInfo.add("BestDeal", best);
        }
        return offersInfo.toString();
    }

    private String appVersion(String device, String version) {
        for (JsonElement e : catalogue.getAsJsonArray("appVersions")) {
            JsonObject appVersion = e.getAsJsonObject();
            if (appVersion.get("Device").getAsString().equals(device)
                    && appVersion.get("Version").getAsString().equals(version)) {
                return appVersion.toString();
            }
        }
        return "";
    }

    private String registerAppClient(HttpExchange exchange) throws IOException {
        JsonObject appClient;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            appClient = JsonParser.parseReader(reader).getAsJsonObject();
        }
        appClients.add(appClient);
        appClient.addProperty("AppClientId", appClients.size());
        return appClient.toString();
    }

    private void handleImage(HttpExchange exchange) throws IOException {
        // /images/RRGGBB.png: a small PNG of that one colour.
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        if (!name.matches("[0-9a-fA-F]{6}\\.png")) {
            send(exchange, 404, "");
            return;
        }
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(Integer.parseInt(name.substring(0, 6), 16)).getRGB();
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, png.toByteArray());
    }

    private JsonObject item(String identifier) {
        for (JsonElement e : catalogue.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("Identifier").getAsString().equals(identifier)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String registeredIdentifier(int id) {
        for (Map.Entry<String, Integer> entry : registered.entrySet()) {
            if (entry.getValue() == id) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static double price(JsonObject offer) {
        return Double.parseDouble(offer.get("Price").getAsString().replaceAll("[^0-9.]", ""));
    }

    private String absolute(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
