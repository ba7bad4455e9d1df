/*
 * Opens the app's screens. Each method builds an Intent for one activity and passes a model as a
 * JSON string extra, or passes an id, before starting the activity from the given context. Many
 * methods cast the context to Activity or ActivityCallback, so any other context type fails with
 * ClassCastException. Both ways of opening article details first require a signed-in user; when no
 * user is signed in, a dialog offers sign-in and nothing starts. The transition variants share a
 * view with the new screen under a transition name taken from a string resource.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import androidx.core.app.ActivityOptionsCompat;

import java.util.ArrayList;
import java.util.List;

import org.valrito.noormags.R;
import org.valrito.noormags.controller.ActivityAbout;
import org.valrito.noormags.controller.ActivityAlerts;
import org.valrito.noormags.controller.ActivityArticleDetails;
import org.valrito.noormags.controller.ActivityArticleInfo;
import org.valrito.noormags.controller.ActivityArticleList;
import org.valrito.noormags.controller.ActivityAuthorDetails;
import org.valrito.noormags.controller.ActivityFavorites;
import org.valrito.noormags.controller.ActivityFeedback;
import org.valrito.noormags.controller.ActivityKeyword;
import org.valrito.noormags.controller.ActivityMagDetails;
import org.valrito.noormags.controller.ActivityMagList;
import org.valrito.noormags.controller.ActivityMain;
import org.valrito.noormags.controller.ActivityMyArticles;
import org.valrito.noormags.controller.ActivityPublisherDetails;
import org.valrito.noormags.controller.ActivityPublisherList;
import org.valrito.noormags.controller.ActivitySubjectList;

public class Navigator {

    public static void startPublisherList(Context context) {
        Intent intent = new Intent(context, ActivityPublisherList.class);
        // With CLEAR_TOP, if this activity already runs in the task, the activities above it are
        // closed instead of a second copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((ActivityCallback) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Works the same way as startPublisherList, so the context must also be an ActivityCallback
     * for the fade call to succeed.
     */
    public static void startSubjectList(Context context) {
        Intent intent = new Intent(context, ActivitySubjectList.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((ActivityCallback) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Returns true at once when a user is signed in. Otherwise it shows a dialog whose OK button
     * dismisses it and starts sign-in with the callback, while cancel only dismisses it. It
     * returns false straight away, before any sign-in finishes.
     */
    public static boolean ensureLoggedIn(Activity activity, final UserAccountManager.LoginCallback callback) {
        if (UserAccountManager.getInstance().isLoggedIn()) {
            return true;
        } else {
            // A null activity skips the dialog entirely, and the caller simply gets false.
            if (activity != null) {
                AlertDialogs.create(activity, "", activity.getString(R.string.login_required), activity.getString(R.string.ok),
                        activity.getString(R.string.cancel), (dialog, which) -> {
                            dialog.dismiss();
                            UserAccountManager.getInstance().signIn(activity, callback);
                        }, (dialog, which) -> dialog.dismiss()).show();
            }
            return false;
        }
    }

    /**
     * Returns the intent without starting it, so transition variants can start it with options;
     * the author travels as JSON under "author".
     */
    public static Intent authorIntent(Context context, Author author) {
        Intent intent = new Intent(context, ActivityAuthorDetails.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("author", Author.toJson(author));
        return intent;
    }

    public static Intent magazineIntent(Context context, MagazineInfo2 magazine) {
        Intent intent = new Intent(context, ActivityMagDetails.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("magazine", MagazineInfo2.toJson(magazine));
        return intent;
    }

    public static void openAbout(Context context) {
        context.startActivity(new Intent(context, ActivityAbout.class));
    }

    public static void openAlerts(Context context) {
        Intent intent = new Intent(context, ActivityAlerts.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * When no user is signed in, the dialog starts sign-in with a null callback, so signing in
     * does not reopen this article afterwards.
     */
    public static void openArticleById(Context context, int articleId) {
        if (Navigator.ensureLoggedIn((Activity) context, null)) {
            Intent intent = new Intent(context, ActivityArticleDetails.class);
            // Only the id is sent, under article_id, rather than a full article extra.
            intent.putExtra("article_id", articleId);
            context.startActivity(intent);
        }
    }

    public static void openArticle(Context context, Article article) {
        if (Navigator.ensureLoggedIn((Activity) context, null)) {
            Intent intent = new Intent(context, ActivityArticleDetails.class);
            intent.putExtra("article", Article.toJson(article));
            context.startActivity(intent);
        }
    }

    /**
     * Unlike openArticle, this skips the login check and fades the new screen in.
     */
    public static void openArticleInfo(Context context, Article article) {
        Intent intent = new Intent(context, ActivityArticleInfo.class);
        intent.putExtra("article", Article.toJson(article));
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Passes the issue as JSON plus ListType.ISSUE, so the list screen knows which kind of article
     * list to show.
     */
    public static void openIssueArticles(Context context, Issue issue) {
        Intent intent = new Intent(context, ActivityArticleList.class);
        intent.putExtra("issue", Issue.toJson(issue));
        intent.putExtra("article_type", ArticleListFragments.ListType.ISSUE);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Same as openIssueArticles, with the IsCongress and TomeId extras added.
     */
    public static void openIssueArticlesWithTome(Context context, Issue issue, int tomeId, boolean congress) {
        Intent intent = new Intent(context, ActivityArticleList.class);
        intent.putExtra("issue", Issue.toJson(issue));
        intent.putExtra("article_type", ArticleListFragments.ListType.ISSUE);
        intent.putExtra("IsCongress", congress);
        intent.putExtra("TomeId", tomeId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void openAuthorById(Context context, int authorId) {
        Intent intent = new Intent(context, ActivityAuthorDetails.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("author_id", authorId);
        context.startActivity(intent);
    }

    /**
     * Starts without a shared-element transition; openAuthorWithTransition is the animated
     * variant.
     */
    public static void openAuthor(Context context, Author author) {
        context.startActivity(authorIntent(context, author));
    }

    public static void openAuthorWithTransition(Context context, Author author, View authorImage) {
        Intent intent = authorIntent(context, author);

        // The transition name comes from R.string.pub_image.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, authorImage,
                context.getString(R.string.pub_image));
        // Writes the author JSON again under the same key that authorIntent already filled.
        intent.putExtra("author", Author.toJson(author));
        // From API 16 (JELLY_BEAN) onward, the options bundle carries the shared-element
        // animation; on older releases the screen starts without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    public static void openFavorites(Context context) {
        Intent intent = new Intent(context, ActivityFavorites.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openFeedback(Context context) {
        context.startActivity(new Intent(context, ActivityFeedback.class));
    }

    public static void openKeyword(Context context, Keyword keyword) {
        Intent intent = new Intent(context, ActivityKeyword.class);
        intent.putExtra("keyword", Keyword.toJson(keyword));
        context.startActivity(intent);
    }

    /**
     * The options are built before the intent, and the intent comes from magazineIntent, so
     * CLEAR_TOP is set.
     */
    public static void openMagazineWithTransition(Context context, MagazineInfo2 magazine, View magImage) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, magImage,
                context.getString(R.string.mag_image));
        Intent intent = magazineIntent(context, magazine);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Wraps the single item in a new one-element list inside a fresh config and hands it to
     * openMagList; the topic and group variants do the same with their own lists.
     */
    public static void openMagListWithItem(Context context, MagazineItem item) {
        MagListConfig config = new MagListConfig();
        List<MagazineItem> list = new ArrayList<>();
        list.add(item);
        config.setMagazineItems(list);
        openMagList(context, config);
    }

    public static void openMagListWithTopic(Context context, TopicItem item) {
        MagListConfig config = new MagListConfig();
        List<TopicItem> list = new ArrayList<>();
        list.add(item);
        config.setTopicItems(list);
        openMagList(context, config);
    }

    public static void openMagListWithGroup(Context context, GroupItem item) {
        MagListConfig config = new MagListConfig();
        List<GroupItem> list = new ArrayList<>();
        list.add(item);
        config.setGroupItems(list);
        openMagList(context, config);
    }

    public static void openMagList(Context context, MagListConfig config) {
        Intent intent = new Intent(context, ActivityMagList.class);
        // The whole config travels as JSON under mag_list_config, and the new screen then fades
        // in.
        intent.putExtra("mag_list_config", MagListConfig.toJson(config));
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void openMain(Context context) {
        Intent intent = new Intent(context, ActivityMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openMyArticles(Context context) {
        Intent intent = new Intent(context, ActivityMyArticles.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Unlike the author and magazine variants, this builds its intent inline and sets no CLEAR_TOP
     * flag.
     */
    public static void openPublisherWithTransition(Context context, Publisher publisher, View pubImage) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, pubImage,
                context.getString(R.string.pub_image));
        Intent intent = new Intent(context, ActivityPublisherDetails.class);
        intent.putExtra("publisher", Publisher.toJson(publisher));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }
}
