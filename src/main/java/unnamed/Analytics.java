/*
 * Records app events by writing each one to the Android log at info level under the tag Analytics.
 * Each entry is the event name followed by its values in Arrays.toString form. Every public method
 * binds a fixed event name to its arguments, and nothing is stored or sent elsewhere. Some methods
 * share a name: logError and trackError both write error, logIssueClick and trackIssueClick both
 * write issue_click, and logScreen and trackScreen both write screen. The log cannot tell those
 * pairs apart.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;

/**
 * The analytics events that the app reports: each event is written to the log with its values.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    /**
     * Varargs packs the values into an array, and with none an empty bracket pair is printed;
     * log("save_as") writes save_as []. A null value prints as null.
     */
    private static void log(String event, Object... values) {
        Log.i(TAG, event + " " + Arrays.toString(values));
    }

    public static void logSupportUsing() { log("support_using"); }
    /**
     * The long is boxed and printed after the author, so the entry reads author_alert [author,
     * value].
     */
    public static void logAuthorAlert(String author, long value) { log("author_alert", author, value); }
    public static void logAuthorFavorite(String author, long value) { log("author_favorite", author, value); }
    public static void logAuthorView(Object author) { log("author_view", author); }
    public static void logBannerClick(Object from) { log("banner_click", from); }
    /**
     * The three values print in argument order: title, price, value.
     */
    public static void logCreditCharge(Object title, Object price, long value) { log("credit_charge", title, price, value); }
    public static void logError(String what) { log("error", what); }
    public static void logFacetFilter(Object label, Object type) { log("facet_filter", label, type); }
    public static void logFailure(String what) { log("failure", what); }
    /**
     * Written as article_favorite, a name that does not follow the method name.
     */
    public static void logFavoriteStatus(String title, long value) { log("article_favorite", title, value); }
    public static void logHtmlDownload(String title, long value) { log("html_download", title, value); }
    public static void logIscClick() { log("isc_click"); }
    public static void logIssueClick(String magazine, Object issue) { log("issue_click", magazine, issue); }
    public static void logMagazineAlert(String magazine, long value) { log("magazine_alert", magazine, value); }
    public static void logMagazineClick(Object magazine) { log("magazine_click", magazine); }
    public static void logMagazineFavorite(String magazine, long value) { log("magazine_favorite", magazine, value); }
    public static void logMagazineOpen(Object magazine) { log("magazine_open", magazine); }
    public static void logOldPressClick() { log("old_press_click"); }
    public static void logPdfDownload(String title, long value) { log("pdf_download", title, value); }
    public static void logRequestFailed(String what) { log("request_failed", what); }
    public static void logSaveAs() { log("save_as"); }
    public static void logScientificResearchClick() { log("scientific_research_click"); }
    public static void logScientificSpreadClick() { log("scientific_spread_click"); }
    public static void logScreen(String screen) { log("screen", screen); }
    public static void logScreenView(String screen) { log("screen_view", screen); }
    public static void logSearch(Object phrase) { log("search", phrase); }
    /**
     * Same search event as the one-argument form, with the value appended as a second element.
     */
    public static void logSearch(Object phrase, long value) { log("search", phrase, value); }
    public static void logSearchResult(String phrase, long value) { log("search_result", phrase, value); }
    public static void logSeeAlso(Object article) { log("see_also", article); }
    public static void logShare(Object article) { log("share", article); }
    public static void logSimilarArticles(Object article) { log("similar_articles", article); }
    public static void logViewMode(Object viewMode) { log("view_mode", viewMode); }
    /**
     * The boolean prints as true or false after the article.
     */
    public static void trackArticleView(Object article, boolean track) { log("article_view", article, track); }
    public static void trackError(String what) { log("error", what); }
    public static void trackFeedback(String type, String text) { log("feedback", type, text); }
    public static void trackIssueClick(String magazine, Object issue) { log("issue_click", magazine, issue); }
    public static void trackKeywordArticles(Object keyword) { log("keyword_articles", keyword); }
    public static void trackKeywordPublish(Object keyword) { log("keyword_publish", keyword); }
    public static void trackKeywordRelated(Object keyword) { log("keyword_related", keyword); }
    public static void trackLoadFailure(String what) { log("load_failure", what); }
    /**
     * Only the number is logged; logout [3] for a value of 3.
     */
    public static void trackLogout(long value) { log("logout", value); }
    public static void trackPublisherView(Object publisher) { log("publisher_view", publisher); }
    public static void trackRecommendedClick(String articleId) { log("recommended_click", articleId); }
    public static void trackScreen(String screen) { log("screen", screen); }
}
