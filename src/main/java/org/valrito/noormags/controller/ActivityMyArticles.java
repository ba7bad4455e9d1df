/*
 * Shows the signed-in user's articles inside the ActivityBase layout, with the toolbar and
 * navigation view hidden and the frame padding removed. A user who is not logged in gets an error
 * toast, and the activity finishes before any fragment is added.
 */
package org.valrito.noormags.controller;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.valrito.noormags.R;
import org.valrito.noormags.app.NoormagsApp;

import unnamed.MyArticlesFragment;
import unnamed.ToastUtils;
import unnamed.UserAccountManager;

public class ActivityMyArticles extends ActivityBase{

    public MyArticlesFragment myArticlesFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setVisibility(View.GONE);
        findViewById(R.id.frame_main).setPadding(0,0,0,0);
        toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.color_primary));
        getSupportActionBar().setTitle(R.string.my_article);
        // The toast uses the application context because this activity finishes immediately; the
        // return skips showMyArticles.
        if(!UserAccountManager.getInstance().isLoggedIn()) {
            ToastUtils.showErrorToast(NoormagsApp.getAppContext(),R.string.not_login_message);
            finish();
            return;
        }

        showMyArticles();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden again on every resume, not just once in onCreate, so the navigation view stays
        // hidden whenever the screen returns.
        navigationView.setVisibility(View.GONE);
    }

    public final void showMyArticles() {
        myArticlesFragment = new MyArticlesFragment();
        showFragment(myArticlesFragment,false);
    }
}
