// Stand-in for the app's back-end and for Google's Places details service, neither of which can be had here:
// a small working server on this machine (JDK's com.sun.net.httpserver). Its users, businesses with their
// reviews, and Google places come from backend.json beside it; it keeps every change in memory.
package com.rallerel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BackendServer {
    public static final String PLACES_PATH = "place/details/json";

    private final JsonObject data;
    /** user_id → ("g:" or "b:") + business or place id → the favourite request as sent. */
    private final Map<String, Map<String, JsonObject>> favorites = new HashMap<>();
    private final HttpServer server;

    public BackendServer() throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("backend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public JsonObject user(int index) {
        return data.getAsJsonArray("users").get(index).getAsJsonObject();
    }

    public JsonObject business(String id) {
        return find(data.getAsJsonArray("businesses"), "bussiness_id", id);
    }

    public JsonObject favorite(String userId, String id, boolean google) {
        return favorites.computeIfAbsent(userId, k -> new HashMap<>()).get((google ? "g:" : "b:") + id);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject answer;
        if (path.equals(PLACES_PATH)) {
            answer = place(exchange.getRequestURI().getRawQuery());
        } else {
            JsonObject request = JsonParser.parseReader(new InputStreamReader(
                    exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject user = find(data.getAsJsonArray("users"), "token", exchange.getRequestHeaders().getFirst("token"));
            answer = answer(path, request, user);
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject answer(String path, JsonObject request, JsonObject user) {
        boolean signedIn = user != null && request.has("user_id") && text(user, "user_id").equals(text(request, "user_id"));
        switch (path) {
            case "forgot_password": {
                String email = text(request, "email");
                if (find(data.getAsJsonArray("users"), "email", email) == null)
                    return reply(0, email + " is not registered.", null);
                return reply(1, "A new password has been sent to " + email + ".", new JsonObject());
            }
            case "update_profile": {
                if (!signedIn)
                    return reply(0, "Please sign in again.", null);
                JsonObject profile = new JsonObject();
                for (String field : new String[]{"user_id", "name", "email", "phone"}) {
                    user.add(field, request.get(field));
                    profile.add(field, request.get(field));
                }
                return reply(1, "Profile updated.", profile);
            }
            case "change_password": {
                if (!signedIn)
                    return reply(0, "Please sign in again.", null);
                if (!text(user, "password").equals(text(request, "old_password")))
                    return reply(0, "The old password is wrong.", null);
                user.add("password", request.get("new_password"));
                return reply(1, "Password changed.", new JsonObject());
            }
            case "business_detail": {
                JsonObject business = business(text(request, "bussiness_id"));
                if (business == null)
                    return reply(0, "No such business.", null);
                JsonObject detail = business.deepCopy();
                detail.addProperty("is_favorite", user != null
                        && favorite(text(user, "user_id"), text(business, "bussiness_id"), false) != null);
                return reply(1, "", detail);
            }
            case "add_favorite": {
                if (!signedIn)
                    return reply(0, "Please sign in again.", null);
                Map<String, JsonObject> own = favorites.computeIfAbsent(text(user, "user_id"), k -> new HashMap<>());
                String key = (request.get("is_google_type").getAsBoolean() ? "g:" : "b:") + text(request, "bussiness_id");
                if (request.get("is_favorite").getAsBoolean()) {
                    own.put(key, request);
                    return reply(1, text(request, "bussiness_name") + " is now a favourite.", new JsonObject());
                }
                own.remove(key);
                return reply(1, text(request, "bussiness_name") + " is no longer a favourite.", new JsonObject());
            }
            case "check_favorite": {
                boolean favorite = user != null && favorite(text(user, "user_id"), text(request, "business_id"),
                        request.get("is_google_type").getAsBoolean()) != null;
                return reply(favorite ? 1 : 0, favorite ? "A favourite." : "Not a favourite.", null);
            }
            case "add_review": {
                JsonObject business = business(text(request, "bussiness_id"));
                if (!signedIn || business == null)
                    return reply(0, signedIn ? "No such business." : "Please sign in again.", null);
                JsonObject review = new JsonObject();
                review.add("name", user.get("name"));
                review.add("review", request.get("review"));
                review.add("rating", request.get("rating"));
                review.addProperty("created_at", new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(new Date()));
                business.getAsJsonArray("review_details").add(review);
                return reply(1, "Thank you for your review.", new JsonObject());
            }
            default:
                return null;
        }
    }

    /**
     * Reads only the placeid parameter and ignores any API key, unlike Google's Places details
     * service, which also takes place_id and answers REQUEST_DENIED without a valid key.
     */
    private JsonObject place(String query) {
        String id = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("placeid="))
                id = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
        }
        JsonObject answer = new JsonObject();
        JsonElement result = data.getAsJsonObject("places").get(id);
        answer.addProperty("status", result == null ? "NOT_FOUND" : "OK");
        if (result != null)
            answer.add("result", result);
        return answer;
    }

    private static JsonObject reply(int code, String message, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ResponseCode", code);
        reply.addProperty("ResponseMsg", message);
        if (data != null)
            reply.add("data", data);
        return reply;
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            if (value != null && value.equals(text(item.getAsJsonObject(), field)))
                return item.getAsJsonObject();
        }
        return null;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
