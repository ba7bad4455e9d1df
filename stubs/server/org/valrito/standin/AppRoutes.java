package org.valrito.standin;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;

/** The stand-in's routes for feedback, the about page, the apps API (update, delivery mark). */
final class AppRoutes {
    /** The state that holds what comes from no signed-in user: feedback, and the push messages' delivery marks ("delivered"). */
    static final String ANONYMOUS = "";

    static void register(StandInServer s) {
        s.api("GET", "Feedback/GetCategory", r -> s.envelope(s.list("feedbackCategories")));
        // the feedback is kept in the sender's state (received)
        s.api("POST", "Feedback/Send", r -> {
            String text = r.param("text");
            if (s.find("feedbackCategories", "Id", r.intParam("categoryId", 0)) == null || text == null || text.isBlank()) {
                return s.envelope(JsonNull.INSTANCE, StandInServer.ERROR, "category and text are needed");
            }
            String user = s.user(r);
            StandInServer.UserState state = s.state(user == null ? ANONYMOUS : user);
            JsonObject feedback = new JsonObject();
            feedback.addProperty("categoryId", r.intParam("categoryId", 0));
            feedback.addProperty("text", text);
            synchronized (state) {
                state.received.add(feedback);
                return s.envelope(new JsonPrimitive(state.received.size()));
            }
        });

        // the about page: its address, and the page from data "pages"
        s.api("GET", "Page/Noormags", r -> s.envelope(new JsonPrimitive(s.url() + "/pages/about")));
        s.route("GET", "/pages/about", r -> new StandInServer.Reply(200, "text/html; charset=utf-8",
                s.data.getAsJsonObject("pages").get("about").getAsString().getBytes(StandardCharsets.UTF_8)));

        // the apps API (no language segment): the newest version, and a push message's delivery mark
        s.route("GET", "/api/v1.0/App/LatestVersion", r -> s.envelope(s.data.getAsJsonObject("appVersion")));
        s.route("POST", "/api/v1.0/Notification/Delivered", r -> {
            s.state(ANONYMOUS).set("delivered").add(r.intParam("id", 0));
            return s.envelope(new JsonPrimitive(true));
        });
    }
}
