/*
 * Serves author pages, author, magazine and article search, related terms and page snippet images
 * by scanning the in-memory lists held by StandInServer on every request. Matching is a
 * case-insensitive substring test of the trimmed text against the chosen fields, and slice cuts
 * page n of size k as items (n-1)*k up to n*k, so page 2 of size 20 holds items 20 to 39.
 * Search/Search keeps the articles holding the phrase whose facet values include every chosen key
 * and value pair, counts facet values over the kept articles only, and wraps the phrase in em tags
 * in the titles and abstracts of the returned page. A keyword's facet id is its place, from 1, in
 * the sorted set of all keywords, rebuilt for each article. The snippet route answers the same
 * generated placeholder PNG for any existing page.
 */
package org.valrito.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/** The stand-in's routes for article, magazine and author search, and an author's page. */
final class SearchRoutes {
    /** The article search's facet groups, in the app's FacetFilters keys, with their labels. */
    private static final String[][] FACETS = {{"SubjectFacet", "Subject"}, {"SciResFacet", "Scientific rank"},
            {"LangFacet", "Language"}, {"MagazineFacet", "Magazine"}, {"MagazineTypes", "Magazine type"},
            {"Keys", "Keyword"}, {"HasTxt", "Full text"}, {"Creators", "Creator"}};

    static void register(StandInServer s) {
        s.api("GET", "Creator/Get/{id}", r -> creator(s, r));
        s.api("GET", "Creator/GetAlertAndFavorite", r -> {
            String user = s.user(r);
            if (user == null) {
                return s.unauthorized();
            }
            int id = r.intParam("creatorId", 0);
            JsonObject status = new JsonObject();
            status.addProperty("IsFavorite", s.state(user).set("creatorFavorites").contains(id));
            status.addProperty("HasAlert", s.state(user).set("creatorAlerts").contains(id));
            return s.envelope(status);
        });
        s.api("GET", "Creator/GetList", r -> s.envelope(StandInServer.page(authors(s, ""), r)));
        s.api("GET", "Search/CreatorSearch", r -> {
            JsonArray found = authors(s, r.param("parameters.alphabet"));
            JsonObject result = new JsonObject();
            result.addProperty("ItemCount", found.size());
            result.add("Result", slice(found, r.intParam("parameters.pageNumber", 1), r.intParam("parameters.pageSize", 20)));
            return s.envelope(result);
        });
        s.api("GET", "Search/MagazineSearch", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement m : s.list("magazines")) {
                if (matches(m.getAsJsonObject(), r.param("parameters.searchText"), "Title", "Description")) {
                    found.add(s.magazine(m.getAsJsonObject()));
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("ItemCount", found.size());
            result.add("MagazineDataItems", slice(found, r.intParam("parameters.pageNumber", 1), r.intParam("parameters.pageSize", 20)));
            return s.envelope(result);
        });
        s.api("GET", "Search/Search", r -> search(s, r));
        s.api("GET", "Search/SearchTermRelated", r -> {
            String q = r.param("q");
            TreeSet<String> terms = new TreeSet<>();
            for (JsonObject a : articles(s, q)) {
                a.getAsJsonArray("Keywords").forEach(k -> terms.add(k.getAsString()));
            }
            terms.removeIf(t -> t.equalsIgnoreCase(q == null ? "" : q.trim()));
            JsonArray result = new JsonArray();
            terms.stream().limit(8).forEach(result::add);
            return s.envelope(result);
        });
        // the snippet image of a page of an article of the data
        s.api("GET", "Search/ArticleOcrSnipt", r -> {
            JsonObject a = s.find("articles", "ArticleId", r.intParam("articleId", -1));
            if (a == null) {
                return s.envelope(null, StandInServer.ERROR, "article not found");
            }
            for (JsonElement p : a.getAsJsonArray("Pages")) {
                if (p.getAsJsonObject().get("PageNo").getAsInt() == r.intParam("pageNumber", -1)) {
                    return s.envelope(new com.google.gson.JsonPrimitive(
                            Base64.getEncoder().encodeToString(StandInServer.placeholderPng(160, 24, 0xFFF59D))));
                }
            }
            return s.envelope(null, StandInServer.ERROR, "page not found");
        });
    }

    /** The author with the count of their articles, one page of the articles, their dispersion by year and keywords. */
    private static StandInServer.Reply creator(StandInServer s, StandInServer.Request r) {
        JsonObject author = s.find("authors", "CreatorId", r.id());
        if (author == null) {
            return s.envelope(null, StandInServer.ERROR, "No such creator");
        }
        JsonArray articles = new JsonArray();
        TreeMap<String, Integer> years = new TreeMap<>();
        Map<String, Integer> keywords = new LinkedHashMap<>();
        for (JsonElement e : s.list("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (byCreator(a, r.id())) {
                articles.add(a.deepCopy());
                years.merge(a.get("InsertTime").getAsString().substring(0, 4), 1, Integer::sum);
                a.getAsJsonArray("Keywords").forEach(k -> keywords.merge(k.getAsString(), 1, Integer::sum));
            }
        }
        JsonObject creator = author.deepCopy();
        creator.addProperty("ArticleCount", articles.size());
        JsonArray dispersion = new JsonArray();
        years.forEach((year, count) -> {
            JsonObject item = new JsonObject();
            item.addProperty("Year", year);
            item.addProperty("Count", count);
            dispersion.add(item);
        });
        creator.add("ArticlePublishDispersions", dispersion);
        JsonArray related = new JsonArray();
        keywords.forEach((word, count) -> {
            JsonObject item = new JsonObject();
            item.addProperty("Keyword", word);
            item.addProperty("KeywordSimpleWord", word);
            item.addProperty("ArticleCount", count);
            related.add(item);
        });
        creator.add("RelatedKeywords", related);
        JsonObject detail = new JsonObject();
        detail.add("Creator", creator);
        detail.addProperty("ArticleCount", articles.size());
        detail.add("Articles", slice(articles, r.intParam("PageNumber", 1), r.intParam("PageSize", 20)));
        return s.envelope(detail);
    }

    /** Articles matching the phrase, narrowed by the chosen facets, with the facets counted over them. */
    private static StandInServer.Reply search(StandInServer s, StandInServer.Request r) {
        String phrase = r.param("parameters.freeSearch");
        Map<String, String> chosen = new LinkedHashMap<>();
        String facets = r.param("parameters.facets");
        if (facets != null && !facets.isEmpty()) {
            for (JsonElement f : JsonParser.parseString(facets).getAsJsonArray()) {
                chosen.put(f.getAsJsonObject().get("key").getAsString(), f.getAsJsonObject().get("value").getAsString());
            }
        }
        JsonArray found = new JsonArray();
        Map<String, Map<String, JsonObject>> counted = new LinkedHashMap<>();
        for (JsonObject a : articles(s, phrase)) {
            Map<String, List<String[]>> values = facetValues(s, a);
            boolean kept = true;
            for (Map.Entry<String, String> c : chosen.entrySet()) {
                kept &= values.getOrDefault(c.getKey(), List.of()).stream().anyMatch(v -> v[0].equals(c.getValue()));
            }
            if (!kept) {
                continue;
            }
            found.add(a);
            for (String[] group : FACETS) {
                for (String[] v : values.get(group[0])) {
                    JsonObject item = counted.computeIfAbsent(group[0], g -> new LinkedHashMap<>()).computeIfAbsent(v[0], id -> {
                        JsonObject facet = new JsonObject();
                        facet.addProperty("Id", Integer.parseInt(id));
                        facet.addProperty("Label", v[1]);
                        facet.addProperty("Count", 0);
                        facet.addProperty("Facet", group[0]);
                        facet.addProperty("FacetTypeLabel", group[1]);
                        return facet;
                    });
                    item.addProperty("Count", item.get("Count").getAsInt() + 1);
                }
            }
        }
        JsonObject facetFilters = new JsonObject();
        for (String[] group : FACETS) {
            JsonArray items = new JsonArray();
            counted.getOrDefault(group[0], Map.of()).values().forEach(items::add);
            facetFilters.add(group[0], items);
        }
        JsonArray result = slice(found, r.intParam("parameters.pageIndex", 1), r.intParam("parameters.pageSize", 20));
        JsonArray highlights = new JsonArray();
        JsonArray ocr = new JsonArray();
        for (JsonElement e : result) {
            JsonObject a = e.getAsJsonObject();
            String id = a.get("ArticleId").getAsString();
            JsonObject value = new JsonObject();
            JsonArray title = new JsonArray();
            title.add(em(a.get("Title").getAsString(), phrase));
            JsonArray content = new JsonArray();
            content.add(em(a.get(a.get("Abstract").isJsonNull() ? "MechanicalAbstract" : "Abstract").getAsString(), phrase));
            value.add("title", title);
            value.add("content", content);
            JsonObject highlight = new JsonObject();
            highlight.addProperty("Key", id);
            highlight.add("Value", value);
            highlights.add(highlight);
            JsonArray snippets = new JsonArray();
            for (JsonElement p : a.getAsJsonArray("Pages")) {
                if (contains(p.getAsJsonObject().get("PageText").getAsString(), phrase)) {
                    JsonObject snippet = new JsonObject();
                    snippet.addProperty("Sign", id + "-" + p.getAsJsonObject().get("PageNo").getAsInt());
                    JsonObject page = new JsonObject();
                    page.addProperty("pagenum", p.getAsJsonObject().get("PageNo").getAsInt());
                    snippet.add("Ocrhighlight", page);
                    snippet.addProperty("OcrhighlightJson", phrase);
                    snippets.add(snippet);
                }
            }
            if (snippets.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("Key", id);
                group.add("Value", snippets);
                ocr.add(group);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("ItemCount", found.size());
        response.add("Result", result);
        response.add("Facets", facetFilters);
        response.add("ArticleHighlights", highlights);
        response.add("OcrHighlights", ocr);
        return s.envelope(response);
    }

    /** An article's values in each facet group: {id, label}. */
    private static Map<String, List<String[]>> facetValues(StandInServer s, JsonObject a) {
        JsonObject magazine = s.find("magazines", "MagazineId", a.get("MagazineId").getAsInt());
        Map<String, List<String[]>> values = new LinkedHashMap<>();
        values.put("SubjectFacet", one(a.get("CategoryId").getAsString(), a.get("CategoryName").getAsString()));
        int rank = magazine.get("ScientificRankId").getAsInt();
        values.put("SciResFacet", one(String.valueOf(rank), rank == 0 ? "Not ranked" : "Rank " + rank));
        String language = a.get("Language").getAsString();
        values.put("LangFacet", one(language.equals("fa") ? "1" : "2", language.equals("fa") ? "Persian" : "English"));
        values.put("MagazineFacet", one(a.get("MagazineId").getAsString(), a.get("MagazineTitle").getAsString()));
        int type = magazine.get("TypeId").getAsInt();
        values.put("MagazineTypes", one(String.valueOf(type), type == 1 ? "Journal" : "Congress"));
        List<String> allKeywords = new ArrayList<>(keywordIds(s));
        List<String[]> keys = new ArrayList<>();
        a.getAsJsonArray("Keywords").forEach(k -> keys.add(new String[]{String.valueOf(allKeywords.indexOf(k.getAsString()) + 1), k.getAsString()}));
        values.put("Keys", keys);
        boolean text = a.get("HasHtml").getAsBoolean();
        values.put("HasTxt", one(text ? "1" : "0", text ? "With full text" : "Without full text"));
        List<String[]> creators = new ArrayList<>();
        a.getAsJsonArray("Creators").forEach(c -> creators.add(new String[]{c.getAsJsonObject().get("CreatorId").getAsString(),
                c.getAsJsonObject().get("CreatorName").getAsString()}));
        values.put("Creators", creators);
        return values;
    }

    private static List<String[]> one(String id, String label) {
        List<String[]> value = new ArrayList<>();
        value.add(new String[]{id, label});
        return value;
    }

    /** Every keyword of the data, sorted: a keyword's facet id is its place here, from 1. */
    private static TreeSet<String> keywordIds(StandInServer s) {
        TreeSet<String> all = new TreeSet<>();
        s.list("articles").forEach(a -> a.getAsJsonObject().getAsJsonArray("Keywords").forEach(k -> all.add(k.getAsString())));
        return all;
    }

    /** The articles whose title, abstracts, keywords or page text hold the phrase. */
    private static List<JsonObject> articles(StandInServer s, String phrase) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list("articles")) {
            JsonObject a = e.getAsJsonObject();
            StringBuilder pages = new StringBuilder();
            a.getAsJsonArray("Pages").forEach(p -> pages.append(p.getAsJsonObject().get("PageText").getAsString()).append('\n'));
            if (matches(a, phrase, "Title", "Abstract", "MechanicalAbstract") || contains(a.get("Keywords").toString(), phrase)
                    || contains(pages.toString(), phrase)) {
                found.add(a.deepCopy());
            }
        }
        return found;
    }

    /** The authors whose name holds the text (all for an empty text), each with the count of their articles. */
    private static JsonArray authors(StandInServer s, String text) {
        JsonArray found = new JsonArray();
        for (JsonElement e : s.list("authors")) {
            JsonObject author = e.getAsJsonObject().deepCopy();
            if (text == null || text.isEmpty() || matches(author, text, "CreatorName", "LNameFName")) {
                int count = 0;
                for (JsonElement a : s.list("articles")) {
                    count += byCreator(a.getAsJsonObject(), author.get("CreatorId").getAsInt()) ? 1 : 0;
                }
                author.addProperty("ArticleCount", count);
                author.addProperty("RowNumber", found.size() + 1);
                found.add(author);
            }
        }
        return found;
    }

    static boolean byCreator(JsonObject article, int creatorId) {
        for (JsonElement c : article.getAsJsonArray("Creators")) {
            if (c.getAsJsonObject().get("CreatorId").getAsInt() == creatorId) {
                return true;
            }
        }
        return false;
    }

    static boolean matches(JsonObject item, String text, String... keys) {
        for (String key : keys) {
            if (item.has(key) && !item.get(key).isJsonNull() && contains(item.get(key).getAsString(), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String value, String text) {
        return text != null && value.toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT));
    }

    /** The text with each occurrence of the phrase in <em>. */
    private static String em(String text, String phrase) {
        return phrase == null || phrase.trim().isEmpty() ? text
                : text.replaceAll("(?i)(" + java.util.regex.Pattern.quote(phrase.trim()) + ")", "<em>$1</em>");
    }

    /** One page (numbered from 1) of the items. */
    static JsonArray slice(JsonArray items, int number, int size) {
        JsonArray result = new JsonArray();
        for (int i = (Math.max(1, number) - 1) * size; i < Math.min(items.size(), Math.max(1, number) * size); i++) {
            result.add(items.get(i));
        }
        return result;
    }
}
