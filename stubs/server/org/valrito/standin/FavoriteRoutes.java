/*
 * Registers per-user toggle and listing routes over id sets held in s.state(user): each toggle
 * checks the creator exists and adds or removes its id, and each listing returns the set's items
 * in reverse of the set's iteration order, filtered by q and paged; a request without a signed-in
 * user gets the unauthorized reply.
 */
package org.valrito.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Set;

/** The stand-in's routes for each user's alerts and favourites: magazines, creators and articles. */
final class FavoriteRoutes {
    static void register(StandInServer s) {
        toggle(s, "POST", "Creator/AddAlert", "creatorAlerts", true);
        toggle(s, "DELETE", "Creator/DeleteAlert", "creatorAlerts", false);
        toggle(s, "POST", "Creator/AddFavorite", "creatorFavorites", true);
        toggle(s, "DELETE", "Creator/DeleteFavorite", "creatorFavorites", false);
        listing(s, "Creator/GetAlerts", "creatorAlerts", "authors", "CreatorId", "CreatorName", "LNameFName");
        listing(s, "Creator/GetFavorites", "creatorFavorites", "authors", "CreatorId", "CreatorName", "LNameFName");
        listing(s, "Magazine/GetAlerts", "magazineAlerts", "magazines", "MagazineId", "Title", "Title");
        listing(s, "Magazine/GetFavorites", "magazineFavorites", "magazines", "MagazineId", "Title", "Title");
        listing(s, "Article/GetFavorites", "articleFavorites", "articles", "ArticleId", "Title", "MagazineTitle");
    }

    /** Adds the creator to (or takes them from) the user's set; answers the creator's id. */
    private static void toggle(StandInServer s, String method, String path, String set, boolean add) {
        s.api(method, path, r -> {
            String user = s.user(r);
            if (user == null) {
                return s.unauthorized();
            }
            int id = r.intParam("creatorId", 0);
            if (s.find("authors", "CreatorId", id) == null) {
                return s.envelope(null, StandInServer.ERROR, "No such creator");
            }
            Set<Integer> ids = s.state(user).set(set);
            if (add) {
                ids.add(id);
            } else {
                ids.remove(id);
            }
            return s.envelope(new JsonPrimitive(id));
        });
    }

    /** One page of the items in the user's set, newest first, narrowed to those whose keys hold q. */
    private static void listing(StandInServer s, String path, String set, String list, String idKey, String... keys) {
        s.api("GET", path, r -> {
            String user = s.user(r);
            if (user == null) {
                return s.unauthorized();
            }
            String q = r.param("q");
            JsonArray items = new JsonArray();
            Integer[] ids = s.state(user).set(set).toArray(new Integer[0]);
            for (int i = ids.length - 1; i >= 0; i--) {
                JsonObject item = s.find(list, idKey, ids[i]);
                if (item != null && (q == null || q.isEmpty() || SearchRoutes.matches(item, q, keys))) {
                    items.add(list.equals("magazines") ? s.magazine(item) : item.deepCopy());
                }
            }
            return s.envelope(StandInServer.page(items, r));
        });
    }
}
