/*
 * Main screen built on ActivityBase: it shows the dashboard fragment and, when launched with a
 * data URI, opens the article or author that URI points to. Dashboard callbacks route through
 * Navigator to magazine lists filtered by type or topic, or to the subject and publisher lists.
 * onResume marks the dashboard menu item as checked each time the screen comes back. Deep-link
 * parse failures are logged and otherwise ignored, so a bad link still leaves the dashboard
 * showing.
 */
package org.valrito.noormags.controller;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import org.valrito.noormags.R;
import org.valrito.noormags.view.fragment.FragmentDashboard;

import unnamed.MagazineItem;
import unnamed.Navigator;
import unnamed.TopicItem;

/**
 * Activity of whole application
 */
public class ActivityMain extends ActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dashboard is added before the deep link is handled, so it is already in place
        // underneath whatever the link opens.
        addDashboard();

        Uri data = getIntent().getData();
        if (data != null) {
            handleDeepLink(data);
        }

        // These view changes come after super.onCreate, which builds the base layout the toolbar
        // and frame belong to.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.frame_main).setPadding(0,0,0,0);

    }

    @Override
    public void onStart() {

        super.onStart();
    }

    public final void addDashboard() {

        FragmentDashboard dashboard = new FragmentDashboard();
        dashboard.setListener(new FragmentDashboard.DashboardListener() {
            @Override
            public void onScientificSpreadClicked() {
                Navigator.openMagListWithItem(ActivityMain.this, MagazineItem.SPREAD);
            }

            @Override
            public void onScientificResearchClicked() {
                Navigator.openMagListWithItem(ActivityMain.this, MagazineItem.RESEARCH);
            }

            @Override
            public void onOldPressClicked() {
                Navigator.openMagListWithTopic(ActivityMain.this, TopicItem.OLD);
            }

            @Override
            public void onIscClicked() {
                Navigator.openMagListWithTopic(ActivityMain.this, TopicItem.ISC);
            }

            @Override
            public void onSubjectListClicked() {
                Navigator.startSubjectList(ActivityMain.this);
            }

            @Override
            public void onPublishersClicked() {
                Navigator.startPublisherList(ActivityMain.this);
            }

        });
        showFragment(dashboard, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        navigationView.getMenu().findItem(R.id.mnu_dashboard).setChecked(true);
    }

    public final void handleDeepLink(Uri uri) {
        String url = uri.toString();
        // "articlepage" is checked first, so a URL containing both words is treated as an article
        // link.
        if (url.contains("articlepage")) {
            int articleId = parseArticleId(url);
            if (articleId > 0){
                try {
                    Navigator.openArticleById(this, articleId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (url.contains("creator")) {
            // Takes the text after the last slash, so ".../creator/42" gives 42; non-numeric text
            // makes Integer.valueOf throw, which is caught and logged.
            String authorIdString = url.substring(url.lastIndexOf("/") + 1);
            try {
                Navigator.openAuthorById(this, Integer.valueOf(authorIdString));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the characters between "articlepage/" and the next slash or the end of the URL. For
     * example, ".../articlepage/1234/title" gives 1234. Non-numeric text returns -1, which
     * handleDeepLink skips because it only opens ids above 0.
     */
    public final int parseArticleId(String url) {
        // skip past "articlepage/" (12 characters)
        int i = url.indexOf("articlepage/") + 12;
        StringBuilder builder = new StringBuilder();
        while (i < url.length() && url.charAt(i) != '/')
            builder.append(url.charAt(i++));
        try {
            return Integer.valueOf(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
