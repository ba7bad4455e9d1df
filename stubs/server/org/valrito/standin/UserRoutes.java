package org.valrito.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The stand-in's routes for each user's recommendations, profile and credit (payment and charge code pages). */
final class UserRoutes {
    /** The app's return address that the payment and code pages go back to with their status. */
    static final String RETURN_URL = "examplepayapp://noormags/payment";

    static void register(StandInServer s) {
        // each user's recommended articles (data "recommended"); new are those the user has not read
        s.api("GET", "User/RecommendedForYou", r -> {
            String user = s.user(r);
            if (user == null) {
                return s.unauthorized();
            }
            JsonArray result = new JsonArray();
            for (int id : recommended(s, user)) {
                JsonObject article = s.find("articles", "ArticleId", id).deepCopy();
                article.addProperty("IsNew", !s.state(user).set("recommendedRead").contains(id));
                result.add(article);
            }
            return s.envelope(result);
        });
        s.api("POST", "User/MakeAsReadRecommands", r -> {
            String user = s.user(r);
            if (user == null) {
                return s.unauthorized();
            }
            s.state(user).set("recommendedRead").addAll(recommended(s, user));
            return s.envelope(new JsonPrimitive(true));
        });

        // the profile: the user's data with the credit the user's state holds
        s.api("GET", "User/GetUserInfo", r -> {
            String user = s.user(r);
            if (user == null) {
                return s.unauthorized();
            }
            JsonObject profile = new JsonObject();
            for (JsonElement e : s.list("users")) {
                if (e.getAsJsonObject().get("UserName").getAsString().equals(user)) {
                    for (String key : new String[]{"Name", "Family", "Email", "PhoneNumber", "DateEntered", "LastLoginDate"}) {
                        profile.add(key, e.getAsJsonObject().get(key));
                    }
                }
            }
            StandInServer.UserState state = s.state(user);
            profile.addProperty("RemainDownloadCount", state.downloadsLeft);
            profile.add("DateChargeExpire", state.chargeExpiry == null ? JsonNull.INSTANCE : new JsonPrimitive(state.chargeExpiry));
            return s.envelope(profile);
        });

        // credit: the products, an order, and the payment page that pays it only when a test set payOrders
        s.api("GET", "Charge/ProductList", r -> {
            JsonObject response = new JsonObject();
            JsonArray products = new JsonArray();
            s.list("products").forEach(p -> {
                if (p.getAsJsonObject().get("IsActive").getAsBoolean()) {
                    products.add(p);
                }
            });
            response.add("Products", products);
            return s.envelope(response);
        });
        Map<Integer, JsonObject> orders = new HashMap<>();
        AtomicInteger lastOrder = new AtomicInteger();
        s.api("POST", "Charge/RegisterOrderHybrid", r -> {
            String user = s.user(r);
            if (user == null) {
                return s.unauthorized();
            }
            JsonObject order = r.jsonBody();
            if (s.find("products", "Id", order.get("ProductId").getAsInt()) == null) {
                return s.envelope(JsonNull.INSTANCE, StandInServer.ERROR, "no such product");
            }
            order.addProperty("user", user);
            int id = lastOrder.incrementAndGet();
            synchronized (orders) {
                orders.put(id, order);
            }
            return s.envelope(new JsonPrimitive(s.url() + "/payment/" + id));
        });
        s.route("GET", "/payment/{id}", r -> {
            JsonObject order;
            synchronized (orders) {
                order = orders.remove(r.id());
            }
            if (order == null) {
                return page(404, "No such order.");
            }
            String returnUrl = order.has("ReturnUrl") && !order.get("ReturnUrl").isJsonNull() ? order.get("ReturnUrl").getAsString() : RETURN_URL;
            if (!s.payOrders) {
                return back(returnUrl, 3);
            }
            JsonObject product = s.find("products", "Id", order.get("ProductId").getAsInt());
            StandInServer.UserState state = s.state(order.get("user").getAsString());
            synchronized (state) {
                state.downloadsLeft += product.get("DownloadCount").getAsInt();
                state.chargeExpiry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                        .format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(product.get("DayCount").getAsInt())));
            }
            return back(returnUrl, 1);
        });

        // the charge code page: one page a user; a code is accepted only when a test set acceptedChargeCode
        Map<Integer, String> codePages = new HashMap<>();
        s.api("GET", "Charge/CodeChargeUrl", r -> {
            String user = s.user(r);
            if (user == null) {
                return s.unauthorized();
            }
            synchronized (codePages) {
                codePages.put(codePages.size() + 1, user);
                return s.envelope(new JsonPrimitive(s.url() + "/chargecode/" + codePages.size()));
            }
        });
        s.route("GET", "/chargecode/{id}", r -> {
            String user;
            synchronized (codePages) {
                user = codePages.get(r.id());
            }
            if (user == null) {
                return page(404, "No such page.");
            }
            String code = r.param("code");
            if (code == null) {
                return page(200, "<form><input name=\"code\"><button>Charge</button></form>");
            }
            if (s.acceptedChargeCode == null || !s.acceptedChargeCode.equals(code.trim())) {
                return back(RETURN_URL, 2);
            }
            s.acceptedChargeCode = null;
            StandInServer.UserState state = s.state(user);
            synchronized (state) {
                state.downloadsLeft += s.chargeCodeDownloads;
            }
            return back(RETURN_URL, 1);
        });
    }

    private static java.util.List<Integer> recommended(StandInServer s, String user) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        JsonObject all = s.data.getAsJsonObject("recommended");
        if (all.has(user)) {
            all.getAsJsonArray(user).forEach(id -> ids.add(id.getAsInt()));
        }
        return ids;
    }

    /** The page's return to the app with the status (1 paid, 2 error, 3 cancelled). */
    private static StandInServer.Reply back(String returnUrl, int status) {
        StandInServer.Reply reply = new StandInServer.Reply(302, "text/plain", new byte[0]);
        reply.headers.put("Location", returnUrl + (returnUrl.contains("?") ? "&" : "?") + "status=" + status);
        return reply;
    }

    private static StandInServer.Reply page(int status, String body) {
        return new StandInServer.Reply(status, "text/html; charset=utf-8",
                ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
