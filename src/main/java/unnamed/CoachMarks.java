/*
 * Factory methods that each build a new CoachMarkItem from the application context, a fixed
 * integer and a localized message string. Nothing is cached, so each call returns a fresh item.
 * All twelve integers differ from one another, so any new mark added here should take an integer
 * not already used.
 */
package unnamed;

import org.valrito.coach_mark.CoachMarkItem;
import org.valrito.noormags.R;
import org.valrito.noormags.app.NoormagsApp;

public class  CoachMarks {

    /**
     * NoormagsApp.getAppContext() is read twice per call, so the application context must already
     * be available when any of these marks is built.
     */
    public static CoachMarkItem articleDownloadMark() {
        return new CoachMarkItem(NoormagsApp.getAppContext(), 19,
                NoormagsApp.getAppContext().getString(R.string.coach_mark_article_download));
    }

    public static CoachMarkItem articleInfoMark() {
        return new CoachMarkItem(NoormagsApp.getAppContext(), 20,
                NoormagsApp.getAppContext().getString(R.string.coach_mark_article_info));
    }

    public static CoachMarkItem favoriteArticleMark() {
        return new CoachMarkItem(NoormagsApp.getAppContext(), 13,
                NoormagsApp.getAppContext().getString(R.string.coach_mark_favorite_article));
    }

    public static CoachMarkItem favoriteAuthorMark() {
        return new CoachMarkItem(NoormagsApp.getAppContext(), 12,
                NoormagsApp.getAppContext().getString(R.string.coach_mark_favorite_author));
    }

    public static CoachMarkItem favoriteMagazineMark() {
        return new CoachMarkItem(NoormagsApp.getAppContext(), 11,
                NoormagsApp.getAppContext().getString(R.string.coach_mark_favorite_magazine));
    }

    public static CoachMarkItem followingAuthorMark() {
        return new CoachMarkItem(NoormagsApp.getAppContext(), 15,
                NoormagsApp.getAppContext().getString(R.string.coach_mark_following_author));
    }

    public static CoachMarkItem followingMagazineMark() {
        return new CoachMarkItem(NoormagsApp.getAppContext(), 14,
                NoormagsApp.getAppContext().getString(R.string.coach_mark_following_magazine));
    }

    public static CoachMarkItem menuInArticleMark() {
        return new CoachMarkItem(NoormagsApp.getAppContext(), 16,
                NoormagsApp.getAppContext().getString(R.string.coach_mark_menu_in_article));
    }

    public static CoachMarkItem onlinePictorialMark() {
        return new CoachMarkItem(NoormagsApp.getAppContext(), 18,
                NoormagsApp.getAppContext().getString(R.string.coach_mark_online_pictorial));
    }

    public static CoachMarkItem onlineTextualMark() {
        return new CoachMarkItem(NoormagsApp.getAppContext(), 17,
                NoormagsApp.getAppContext().getString(R.string.coach_mark_online_textual));
    }

    /**
     * The integers do not follow method order: this mark uses 22 while searchMark below uses 10,
     * so check the whole list before picking a new one.
     */
    public static CoachMarkItem relatedTermsMark() {
        return new CoachMarkItem(NoormagsApp.getAppContext(), 22,
                NoormagsApp.getAppContext().getString(R.string.coach_mark_related_terms));
    }

    public static CoachMarkItem searchMark() {
        return new CoachMarkItem(NoormagsApp.getAppContext(), 10,
                NoormagsApp.getAppContext().getString(R.string.coach_mark_search));
    }

}
