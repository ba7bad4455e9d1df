/*
 * Test helper for the Robolectric tests. It starts one StandInServer per sandbox class loader on
 * first use and resets its state before each app start, pointing the HostSettings property at that
 * server's URL. It also gives polling helpers that drive the main looper while background calls
 * finish on real threads. idleUntil checks its condition every 20 ms for up to ten seconds and
 * idles the main looper between checks so posted callbacks run; idleUntilNoThreadRuns and follow
 * are built on it.
 */
package org.valrito.noormags;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.valrito.noormags.web.service.HostSettings;
import org.valrito.standin.StandInServer;

/** Starts the stand-in server once, points the app's hosts at it, and waits on the main looper. */
public final class StandIn {
    /**
     * Created on the first server() call and kept for every later test in this class loader;
     * nothing here stops it.
     */
    private static StandInServer server;

    /**
     * Each test starts on the stand-in's fresh state, and the app's hosts point at it (called before
     * the app of each test starts).
     */
    public static synchronized void freshState() {
        server().resetState();
        // Set after the reset, so the app created afterwards reads this server's URL, which
        // differs from the build's value when the port fell back to a free one.
        System.setProperty(HostSettings.PROPERTY, server.url());
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                // the build sets the host (pom.xml, surefire), the server takes its port; a test
                // sandbox of another Robolectric configuration has its own server, on a free port
                server = new StandInServer();
                try {
                    server.start(Integer.parseInt(System.getProperty(HostSettings.PROPERTY).replaceAll(".*:", "")));
                } catch (java.net.BindException e) {
                    // Port 0 lets the system pick any free port; this is the case when another
                    // sandbox's server already holds the build's port.
                    server.start(0);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** An article of the stand-in's data as the app's JSON carries it (Navigator.openArticle's extra). */
    public static String articleJson(int id) {
        // Linear scan: the first article whose ArticleId matches is returned, and no match throws.
        for (com.google.gson.JsonElement article : server().data.getAsJsonArray("articles")) {
            if (article.getAsJsonObject().get("ArticleId").getAsInt() == id) {
                return article.toString();
            }
        }
        throw new IllegalArgumentException("no article " + id);
    }

    /** Runs the main looper until no thread runs code of the class or its inner classes. */
    public static void idleUntilNoThreadRuns(Class<?> owner) {
        // Only frames whose class name starts with the owner's name plus '$' count, so nested and
        // anonymous classes such as callbacks are waited on, but the owner's own methods are not.
        idleUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> java.util.Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(owner.getName() + "$"))));
    }

    /** Runs the main looper until the condition holds (background calls finish on real threads). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One more idle after the condition holds runs callbacks posted just before it turned
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity has started the next screen, checks which, and brings it up as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> next) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a later follow waits for a new start
        // instead of seeing this one again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A different started activity fails the test, naming the class that was started.
        if (!next.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(next, intent).setup().get();
    }
}
