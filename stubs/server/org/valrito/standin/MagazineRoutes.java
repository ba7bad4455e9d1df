package org.valrito.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/** The stand-in's routes for magazine lists, subjects, publishers and a magazine's page. */
final class MagazineRoutes {
    static void register(StandInServer s) {
        // the dashboard's four lists: scientificRankId (when sent), isisc=true and isold=true narrow
        // the list; a false flag does not
        s.api("GET", "Magazine/GetListByChar", r -> {
            JsonArray result = new JsonArray();
            for (JsonElement e : s.list("magazines")) {
                JsonObject m = e.getAsJsonObject();
                if (r.param("scientificRankId") != null && m.get("ScientificRankId").getAsInt() != r.intParam("scientificRankId", 0)
                        || "true".equalsIgnoreCase(r.param("isisc")) && m.get("IscRankId").getAsInt() <= 0
                        || "true".equalsIgnoreCase(r.param("isold")) && !m.get("IsOld").getAsBoolean()
                        || "true".equalsIgnoreCase(r.param("isfree")) && !(m.has("IsFree") && m.get("IsFree").getAsBoolean())) {
                    continue;
                }
                result.add(s.magazine(m));
            }
            return s.envelope(StandInServer.page(result, r));
        });
        s.api("GET", "Magazine/GetCategories", r -> {
            JsonArray result = new JsonArray();
            for (JsonElement e : s.list("categories")) {
                JsonObject category = e.getAsJsonObject().deepCopy();
                category.addProperty("MagazineCount", s.filter("magazines", "CategoryId", category.get("CategoryId").getAsInt()).size());
                result.add(category);
            }
            return s.envelope(result);
        });
        s.api("GET", "Magazine/GetListByCategory", r ->
                s.envelope(StandInServer.page(s.filter("magazines", "CategoryId", r.intParam("categoryId", 0)), r)));

        s.api("GET", "Publisher/GetList", r -> {
            JsonArray result = new JsonArray();
            for (JsonElement e : s.list("publishers")) {
                result.add(publisher(s, e.getAsJsonObject()));
            }
            return s.envelope(StandInServer.page(result, r));
        });
        s.api("GET", "Publisher/Get/{id}", r -> {
            JsonObject publisher = s.find("publishers", "PublisherId", r.id());
            if (publisher == null) {
                return s.envelope(null, StandInServer.ERROR, "Publisher not found");
            }
            JsonObject result = publisher(s, publisher);
            result.add("Magazines", s.filter("magazines", "PublisherId", r.id()));
            return s.envelope(result);
        });

        s.api("GET", "Magazine/Get/{id}", r -> journal(s, r));
        s.api("GET", "congress/Get/{id}", r -> journal(s, r));
        s.api("GET", "Magazine/GetNumbers", r -> s.envelope(issues(s, r.intParam("magId", 0))));
        s.api("GET", "congress/getvolumes/{id}", r -> s.envelope(issues(s, r.id())));

        s.api("POST", "Magazine/AddAlert", r -> mark(s, r, "magazineAlerts", true));
        s.api("DELETE", "Magazine/DeleteAlert", r -> mark(s, r, "magazineAlerts", false));
        s.api("POST", "Magazine/AddFavorite", r -> mark(s, r, "magazineFavorites", true));
        s.api("DELETE", "Magazine/DeleteFavorite", r -> mark(s, r, "magazineFavorites", false));
    }

    /** A publisher as the app's Publisher reads it, with the number of its magazines. */
    private static JsonObject publisher(StandInServer s, JsonObject p) {
        JsonObject result = p.deepCopy();
        result.addProperty("MagazineCount", s.filter("magazines", "PublisherId", p.get("PublisherId").getAsInt()).size());
        return result;
    }

    /** A magazine as Journal reads it: its publisher and category as objects, and the user's marks. */
    private static StandInServer.Reply journal(StandInServer s, StandInServer.Request r) {
        JsonObject m = s.find("magazines", "MagazineId", r.id());
        if (m == null) {
            return s.envelope(null, StandInServer.ERROR, "Magazine not found");
        }
        JsonObject result = s.magazine(m);
        result.add("Publisher", publisher(s, s.find("publishers", "PublisherId", m.get("PublisherId").getAsInt())));
        result.add("Category", s.find("categories", "CategoryId", m.get("CategoryId").getAsInt()).deepCopy());
        String user = s.user(r);
        result.addProperty("IsAlerted", user != null && s.state(user).set("magazineAlerts").contains(r.id()));
        result.addProperty("IsFavorite", user != null && s.state(user).set("magazineFavorites").contains(r.id()));
        return s.envelope(result);
    }

    /** A magazine's issues (a congress's volumes), newest first. */
    private static JsonArray issues(StandInServer s, int magazineId) {
        List<JsonElement> issues = new ArrayList<>();
        s.filter("issues", "MagazineId", magazineId).forEach(issues::add);
        issues.sort(Comparator.comparing((JsonElement i) -> i.getAsJsonObject().get("DatePublish").getAsString()).reversed());
        JsonArray result = new JsonArray();
        issues.forEach(result::add);
        return result;
    }

    /** Adds the magazine to, or takes it from, the signed-in user's set; answers the magazine's id. */
    private static StandInServer.Reply mark(StandInServer s, StandInServer.Request r, String set, boolean add) {
        String user = s.user(r);
        if (user == null) {
            return s.unauthorized();
        }
        int id = r.intParam("magazineId", 0);
        if (s.find("magazines", "MagazineId", id) == null) {
            return s.envelope(null, StandInServer.ERROR, "Magazine not found");
        }
        Set<Integer> ids = s.state(user).set(set);
        if (add) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
        return s.envelope(new com.google.gson.JsonPrimitive(id));
    }
}
