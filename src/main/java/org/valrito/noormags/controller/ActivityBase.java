/*
 * Sets up the shared screen frame: a toolbar used as the action bar, a drawer toggled from it, and
 * a navigation menu whose choices open other screens. Screens swap their content into the main
 * frame through showFragment. The menu entries for a signed-in user are shown or hidden on each
 * resume.
 */
package org.valrito.noormags.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import org.valrito.noormags.R;

import unnamed.ActivityCallback;
import unnamed.Market;
import unnamed.Navigator;
import unnamed.UserAccountManager;

/**
 * Screen with the toolbar over a fragment frame and the navigation drawer.
 */
public class ActivityBase extends ActivityCallback implements NavigationView.OnNavigationItemSelectedListener {
    public Toolbar toolbar;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The toggle draws the drawer icon on the toolbar and opens or closes the drawer; the two
        // strings describe those actions for accessibility.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        // Brings the icon in line with whether the drawer is open right now.
        toggle.syncState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Items for a signed-in user follow the account, which may change on another screen.
        boolean loggedIn = UserAccountManager.getInstance().isLoggedIn();
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.mnu_profile).setVisible(loggedIn);
        menu.findItem(R.id.mnu_alerts).setVisible(loggedIn);
        menu.findItem(R.id.mnu_favorites).setVisible(loggedIn);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace drops whatever fragment held the frame; with addToBackStack, the back key
        // restores it.
        transaction.replace(R.id.frame_main, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void loadFragment(Fragment fragment, boolean addToBackStack) {
        // Passes straight to showFragment, with the same back stack rule.
        showFragment(fragment, addToBackStack);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes for every choice, including ids not handled below.
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.mnu_dashboard) {
            // When already on the main screen, this item only closes the drawer.
            if (!(this instanceof ActivityMain)) {
                Navigator.openMain(this);
            }
        } else if (id == R.id.mnu_search) {
            startActivity(new Intent(this, ActivitySearch.class));
        } else if (id == R.id.mnu_my_articles) {
            Navigator.openMyArticles(this);
        } else if (id == R.id.mnu_alerts) {
            Navigator.openAlerts(this);
        } else if (id == R.id.mnu_favorites) {
            Navigator.openFavorites(this);
        } else if (id == R.id.mnu_profile) {
            startActivity(new Intent(this, ActivityProfile.class));
        } else if (id == R.id.mnu_feedback) {
            Navigator.openFeedback(this);
        } else if (id == R.id.mnu_about) {
            Navigator.openAbout(this);
        } else if (id == R.id.mnu_rate) {
            // Rates in the store that installed the app, as reported by the package manager. When
            // fromPackage finds no market for that installer, Google Play is used.
            Market market = Market.fromPackage(getPackageManager().getInstallerPackageName(getPackageName()));
            (market != null ? market : Market.GOOGLE_PLAY).openCommentPage(this);
        }
        // Returning true marks the item as handled, so it shows as selected.
        return true;
    }
}
