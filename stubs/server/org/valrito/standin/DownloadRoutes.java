package org.valrito.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The stand-in's routes for article downloads behind the credit check, the download host, the dictionary and each user's downloaded articles. */
final class DownloadRoutes {
    /** The date every served file carries as Last-Modified (the files never change). */
    private static final String LAST_MODIFIED = "Sat, 01 Jan 2022 00:00:00 GMT";

    static void register(StandInServer s) {
        s.api("GET", "Article/DownloadPdf", r -> link(s, r, "HasPdf", "Pdf", ".pdf"));
        s.api("GET", "Article/DownloadHtml", r -> link(s, r, "HasHtml", "Html", ".zip"));
        // the download host: the files that a granted link names
        s.route("GET", "/Download/Pdf/{id}", r -> file(s, r, "application/pdf", pdf(s.find("articles", "ArticleId", r.id())), true));
        // the zipped article is made for each request and sent whole, as a server that makes a file
        // on request answers a Range: 200 with the whole body
        s.route("GET", "/Download/Html/{id}", r -> file(s, r, "application/zip", htmlZip(s.find("articles", "ArticleId", r.id())), false));
        s.api("GET", "User/UserDownload/", r -> userDownloads(s, r));
        // the dictionary service (library host)
        s.route("POST", "/api/sideService/searchInDictionary", r -> dictionary(s, r));
    }

    /**
     * The credit check: a user without downloads left gets CREDIT_REQUIRED; otherwise one download is
     * taken from the credit, the article joins the user's downloads, and a relative link on the
     * download host comes back ("~/..." as the app expects: it drops the first character).
     */
    private static StandInServer.Reply link(StandInServer s, StandInServer.Request r, String has, String folder, String extension) {
        String user = s.user(r);
        if (user == null) {
            return s.unauthorized();
        }
        JsonObject article = s.find("articles", "ArticleId", r.intParam("id", -1));
        if (article == null || !article.get(has).getAsBoolean()) {
            return s.envelope(null, StandInServer.ERROR, "not found");
        }
        StandInServer.UserState state = s.state(user);
        synchronized (state) {
            if (state.downloadsLeft <= 0) {
                return s.envelope(null, StandInServer.CREDIT_REQUIRED, "credit required");
            }
            state.downloadsLeft--;
        }
        int id = article.get("ArticleId").getAsInt();
        state.set("downloads").add(id);
        return s.envelope(new com.google.gson.JsonPrimitive("~/Download/" + folder + "/" + id + "/Article " + id + extension));
    }

    /** A file of the download host, from the asked byte on when the request has a Range and the file takes ranges. */
    private static StandInServer.Reply file(StandInServer s, StandInServer.Request r, String type, byte[] body, boolean ranges) {
        if (body == null) {
            return new StandInServer.Reply(404, "text/plain", new byte[0]);
        }
        String range = r.headers.get("range");
        StandInServer.Reply reply;
        if (ranges && range != null && range.matches("bytes=\\d+-")) {
            int from = Math.min(body.length, Integer.parseInt(range.replaceAll("\\D", "")));
            reply = new StandInServer.Reply(206, type, java.util.Arrays.copyOfRange(body, from, body.length));
            reply.headers.put("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        } else {
            reply = new StandInServer.Reply(200, type, body);
        }
        reply.headers.put("Last-Modified", LAST_MODIFIED);
        return reply;
    }

    private static String authors(JsonObject article) {
        List<String> names = new ArrayList<>();
        for (JsonElement c : article.getAsJsonArray("Creators")) {
            names.add(c.getAsJsonObject().get("CreatorName").getAsString());
        }
        return String.join(", ", names);
    }

    /** A small valid PDF with the article's page count, each page showing the title and its page text. */
    static byte[] pdf(JsonObject article) {
        if (article == null || !article.get("HasPdf").getAsBoolean()) {
            return null;
        }
        int pages = Math.max(1, article.get("PageCount").getAsInt());
        JsonArray texts = article.has("Pages") ? article.getAsJsonArray("Pages") : new JsonArray();
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            String line = i < texts.size() ? texts.get(i).getAsJsonObject().get("PageText").getAsString() : "Page " + (i + 1);
            String stream = "BT /F1 12 Tf 50 780 Td (" + pdfText(article.get("Title").getAsString()) + ") Tj 0 -20 Td ("
                    + pdfText(line) + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfText(String text) {
        return text.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    /** The article as a zipped HTML page: title, authors, abstract and the text of its pages. */
    static byte[] htmlZip(JsonObject article) {
        if (article == null || !article.get("HasHtml").getAsBoolean()) {
            return null;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(article.get("Title").getAsString())).append("</title></head><body>\n<h1>")
                .append(escape(article.get("Title").getAsString())).append("</h1>\n<p class=\"authors\">")
                .append(escape(authors(article))).append("</p>\n");
        if (article.has("Abstract")) {
            html.append("<p class=\"abstract\">").append(escape(article.get("Abstract").getAsString())).append("</p>\n");
        }
        if (article.has("Pages")) {
            for (JsonElement page : article.getAsJsonArray("Pages")) {
                html.append("<p>").append(escape(page.getAsJsonObject().get("PageText").getAsString())).append("</p>\n");
            }
        }
        html.append("</body></html>\n");
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("article.html"));
                zip.write(html.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The articles that the user has downloaded, newest first, narrowed by q (title or author name) and paged. */
    private static StandInServer.Reply userDownloads(StandInServer s, StandInServer.Request r) {
        String user = s.user(r);
        if (user == null) {
            return s.unauthorized();
        }
        String q = r.param("q") == null ? "" : r.param("q").trim().toLowerCase();
        List<Integer> ids = new ArrayList<>(s.state(user).set("downloads"));
        java.util.Collections.reverse(ids);
        JsonArray items = new JsonArray();
        for (int id : ids) {
            JsonObject article = s.find("articles", "ArticleId", id);
            if (article != null && (article.get("Title").getAsString().toLowerCase().contains(q) || authors(article).toLowerCase().contains(q))) {
                items.add(article.deepCopy());
            }
        }
        return s.envelope(StandInServer.page(items, r));
    }

    /** Looks the posted word up in the data's word list, in the shape of the dictionary model (SearchResponse). */
    private static StandInServer.Reply dictionary(StandInServer s, StandInServer.Request r) {
        String text = r.jsonBody().get("text").getAsString().trim();
        JsonArray results = new JsonArray();
        for (JsonElement e : s.data.getAsJsonObject("dictionary").getAsJsonArray("words")) {
            JsonObject word = e.getAsJsonObject();
            if (!word.get("word").getAsString().equalsIgnoreCase(text)) {
                continue;
            }
            JsonArray books = new JsonArray();
            for (JsonElement b : word.getAsJsonArray("books")) {
                JsonArray words = new JsonArray();
                for (JsonElement d : b.getAsJsonObject().getAsJsonArray("descriptions")) {
                    JsonObject description = new JsonObject();
                    description.add("description", d);
                    words.add(description);
                }
                JsonObject descriptions = new JsonObject();
                descriptions.add("wordList", words);
                JsonArray descriptionList = new JsonArray();
                descriptionList.add(descriptions);
                JsonObject book = new JsonObject();
                book.addProperty("bookId", b.getAsJsonObject().get("bookId").getAsString());
                book.addProperty("bookTitle", b.getAsJsonObject().get("bookTitle").getAsString());
                book.add("discriptionList", descriptionList);
                books.add(book);
            }
            JsonObject item = new JsonObject();
            item.add("parent", word.get("word"));
            item.add("bookList", books);
            JsonArray itemList = new JsonArray();
            itemList.add(item);
            JsonObject entryList = new JsonObject();
            entryList.add("entryItemList", itemList);
            JsonArray entries = new JsonArray();
            entries.add(entryList);
            JsonArray roots = new JsonArray();
            for (JsonElement root : word.getAsJsonArray("roots")) {
                JsonObject copy = root.getAsJsonObject().deepCopy();
                copy.addProperty("rootId", root.getAsJsonObject().get("rootId").getAsString());
                roots.add(copy);
            }
            JsonObject result = new JsonObject();
            result.add("word", word.get("word"));
            result.addProperty("wordId", word.get("wordId").getAsString());
            result.add("rootWordList", roots);
            result.add("entryList", entries);
            results.add(result);
        }
        JsonObject data = new JsonObject();
        data.add("resultList", results);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return s.json(body);
    }
}
