package org.valrito.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

/** The stand-in's routes for article lists, an article and its pages, its information and keywords. */
final class ArticleRoutes {
    /** The data's keys of an article that the Article model does not have (its info, pages and links). */
    private static final String[] NOT_IN_MODEL = {"Abstract", "MechanicalAbstract", "Keywords", "Language", "Pages", "Similar", "SeeAlso", "TomeId"};

    static void register(StandInServer s) {
        s.api("GET", "Article/GetListByMagsNumber", r -> s.envelope(articles(s.filter("articles", "NumberId", r.intParam("magsNumberId", -1)))));
        s.api("GET", "congress/gettome/{id}", r -> {
            JsonObject tome = new JsonObject();
            tome.add("Articles", articles(s.filter("articles", "TomeId", r.id())));
            return s.envelope(tome);
        });
        s.api("GET", "Article/GetListSimilar", r -> linked(s, r, "Similar"));
        s.api("GET", "Article/GetListSeeAlso", r -> linked(s, r, "SeeAlso"));
        s.api("GET", "Article/Get", r -> {
            JsonObject a = s.find("articles", "ArticleId", r.intParam("articleId", -1));
            return a == null ? s.envelope(null, StandInServer.ERROR, "article not found") : s.envelope(article(a));
        });

        s.api("GET", "ArticlePage/GetArticlePages", r -> {
            JsonObject a = s.find("articles", "ArticleId", r.intParam("articleId", -1));
            if (a == null) {
                return s.envelope(null, StandInServer.ERROR, "article not found");
            }
            JsonArray pages = new JsonArray();
            a.getAsJsonArray("Pages").forEach(p -> pages.add(page(p.getAsJsonObject(), false)));
            return s.envelope(pages);
        });
        s.api("GET", "ArticlePage/GetPageImage", r -> pageData(s, r.intParam("pageId", -1), true));
        s.api("GET", "ArticlePage/GetPageText", r -> pageData(s, r.intParam("pageId", -1), false));

        // the article's star: the app reads a favourite from the answer's success
        s.api("GET", "Article/GetFavorite", r -> {
            String user = s.user(r);
            if (user == null) {
                return s.unauthorized();
            }
            int id = r.intParam("articleId", -1);
            return s.state(user).set("articleFavorites").contains(id)
                    ? s.envelope(new JsonPrimitive(id))
                    : s.envelope(null, StandInServer.ERROR, "not a favourite");
        });
        s.api("POST", "Article/AddFavorite", r -> favorite(s, r, true));
        s.api("DELETE", "Article/DeleteFavorite", r -> favorite(s, r, false));

        s.api("GET", "Article/GetAbstractAndKeywords", r -> {
            JsonObject a = s.find("articles", "ArticleId", r.intParam("articleId", -1));
            if (a == null) {
                return s.envelope(null, StandInServer.ERROR, "article not found");
            }
            JsonObject info = new JsonObject();
            info.add("Abstract", a.get("Abstract"));
            info.add("MechanicalAbstract", a.get("MechanicalAbstract"));
            JsonArray keywords = new JsonArray();
            a.getAsJsonArray("Keywords").forEach(k -> keywords.add(keyword(s, k.getAsString())));
            info.add("Keywords", keywords);
            info.add("MechanicalKeywords", new JsonArray());
            return s.envelope(info);
        });
        s.api("GET", "Keyword/Get", r -> {
            String word = r.param("keyword");
            JsonArray carrying = new JsonArray();
            Map<String, Integer> years = new TreeMap<>();
            Map<String, Integer> related = new TreeMap<>();
            for (JsonElement e : s.list("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (!hasKeyword(a, word)) {
                    continue;
                }
                carrying.add(article(a));
                JsonObject issue = s.find("issues", "NumberId", a.get("NumberId").getAsInt());
                years.merge(issue.get("DatePublish").getAsString().substring(0, 4), 1, Integer::sum);
                a.getAsJsonArray("Keywords").forEach(k -> {
                    if (!k.getAsString().equals(word)) {
                        related.merge(k.getAsString(), 1, Integer::sum);
                    }
                });
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("ArticleCount", carrying.size());
            answer.add("Articles", StandInServer.page(carrying, r));
            JsonArray dispersion = new JsonArray();
            years.forEach((year, count) -> {
                JsonObject d = new JsonObject();
                d.addProperty("Year", Integer.parseInt(year));
                d.addProperty("Count", count);
                dispersion.add(d);
            });
            answer.add("ArticlePublishDispersions", dispersion);
            JsonArray relatedKeywords = new JsonArray();
            related.keySet().forEach(k -> relatedKeywords.add(keyword(s, k)));
            answer.add("RelatedKeywords", relatedKeywords);
            return s.envelope(answer);
        });
    }

    /** An article as the Article model reads it. */
    static JsonObject article(JsonObject a) {
        JsonObject copy = a.deepCopy();
        for (String key : NOT_IN_MODEL) {
            copy.remove(key);
        }
        return copy;
    }

    static JsonArray articles(JsonArray list) {
        JsonArray result = new JsonArray();
        list.forEach(a -> result.add(article(a.getAsJsonObject())));
        return result;
    }

    /** The articles that the article names under the key (Similar or SeeAlso). */
    private static StandInServer.Reply linked(StandInServer s, StandInServer.Request r, String key) {
        JsonObject a = s.find("articles", "ArticleId", r.intParam("articleId", -1));
        if (a == null) {
            return s.envelope(null, StandInServer.ERROR, "article not found");
        }
        JsonArray result = new JsonArray();
        a.getAsJsonArray(key).forEach(id -> result.add(article(s.find("articles", "ArticleId", id.getAsInt()))));
        return s.envelope(result);
    }

    private static JsonObject page(JsonObject p, boolean withText) {
        JsonObject page = new JsonObject();
        page.add("PageId", p.get("PageId"));
        page.add("PageNo", p.get("PageNo"));
        if (withText) {
            page.add("PageText", p.get("PageText"));
        }
        return page;
    }

    /** A page's image (a placeholder PNG, base64) or its text, with the page's own status code. */
    private static StandInServer.Reply pageData(StandInServer s, int pageId, boolean image) {
        for (JsonElement e : s.list("articles")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("Pages")) {
                if (p.getAsJsonObject().get("PageId").getAsInt() == pageId) {
                    JsonObject data = new JsonObject();
                    data.addProperty("StatusCode", 200);
                    data.addProperty("Image", image ? Base64.getEncoder().encodeToString(StandInServer.placeholderPng(60, 80, 0x90A4AE)) : null);
                    data.add("ArticlePage", page(p.getAsJsonObject(), !image));
                    return s.envelope(data);
                }
            }
        }
        JsonObject missing = new JsonObject();
        missing.addProperty("StatusCode", 404);
        return s.envelope(missing);
    }

    private static StandInServer.Reply favorite(StandInServer s, StandInServer.Request r, boolean add) {
        String user = s.user(r);
        if (user == null) {
            return s.unauthorized();
        }
        int id = r.intParam("articleId", -1);
        if (s.find("articles", "ArticleId", id) == null) {
            return s.envelope(null, StandInServer.ERROR, "article not found");
        }
        if (add) {
            s.state(user).set("articleFavorites").add(id);
        } else {
            s.state(user).set("articleFavorites").remove(id);
        }
        return s.envelope(new JsonPrimitive(id));
    }

    private static boolean hasKeyword(JsonObject a, String word) {
        for (JsonElement k : a.getAsJsonArray("Keywords")) {
            if (k.getAsString().equals(word)) {
                return true;
            }
        }
        return false;
    }

    /** A keyword as the Keyword model reads it, with the count of the articles that carry it. */
    private static JsonObject keyword(StandInServer s, String word) {
        int count = 0;
        for (JsonElement e : s.list("articles")) {
            if (hasKeyword(e.getAsJsonObject(), word)) {
                count++;
            }
        }
        JsonObject k = new JsonObject();
        k.addProperty("Keyword", word);
        k.addProperty("KeywordSimpleWord", word);
        k.addProperty("ArticleCount", count);
        return k;
    }
}
