package org.valrito.noormags.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;

import org.valrito.noormags.R;
import org.valrito.utils.ui.widgets.NoorColorButton;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CodeChargeFragment;
import unnamed.CreditChargeFragment;
import unnamed.InAppBrowserProgressEvent;
import unnamed.PaymentResult;
import unnamed.SingleFragmentActivity;
import unnamed.ToolbarColorizer;
import unnamed.a33;
import unnamed.k33;
import unnamed.s9;
import unnamed.uh;

/**
 * Hosts the credit-charge screen and closes itself once a SUCCESSFUL PaymentResult event arrives.
 */
public class ActivityCreditCharge extends SingleFragmentActivity {

    @BindView(R.id.appbar)
    public AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.codechargepayment)
    public NoorColorButton codechargepayment;

    /**
     * Adds CodeChargeFragment on top of the current content and records the transaction in the
     * back stack, so back returns to the charge screen.
     */
    private void openChargeFragment(View view) {
        uh transaction = y().m();
        transaction.b(android.R.id.content, new CodeChargeFragment());
        transaction.g(null);
        transaction.i();
    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void showFragment(Fragment f, boolean addToBackStack) {
        uh transaction = y().m();
        transaction.r(R.id.content, f);
        if (addToBackStack)
            transaction.g(null);
        transaction.j();
    }

    public final void loadFragment() {
        // When the caller sent no "article_id" extra, this passes null instead of -1.
        showFragment(CreditChargeFragment.newInstance(getIntent().hasExtra("article_id") ? getIntent().getIntExtra("article_id", -1) : null,
                getIntent().getStringExtra("content_type")), false);
    }

    public final void setupToolbar() {
        P(toolbar);
        H().A("");
        H().u(true);

        toolbar.setNavigationOnClickListener(this::goBack);
        toolbar.setBackgroundColor(s9.d(this, R.color.color_primary));
        ToolbarColorizer.colorize(toolbar, s9.d(this, R.color.white), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind must both run before any bound field is used below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_charge);
        ButterKnife.bind(this);
        loadFragment();
        setupToolbar();
        toolbar.setBackgroundColor(s9.d(this, R.color.color_primary));
        H().z(R.string.charge_credit);
        codechargepayment.setOnClickListener(this::openChargeFragment);
        // Paired with the a33 call in onDestroy, which runs before super.onDestroy.
        a33.c().o(this);
    }

    @Override
    public void onDestroy() {
        a33.c().q(this);
        super.onDestroy();
    }

    @k33(threadMode = ThreadMode.MAIN)
    public void onEvent(InAppBrowserProgressEvent inappBrowserProgressEvent) {
        // INVISIBLE hides the button but keeps its layout space.
        codechargepayment.setVisibility(View.INVISIBLE);
    }

    @k33(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentResult event) {
        // Only SUCCESSFUL stores "sales_result" and finishes. Any other status leaves the screen
        // open.
        if (event != null) {
            if (event.getPaymentStatus() == PaymentResult.PaymentStatus.SUCCESSFUL) {
                getIntent().putExtra("sales_result",
                        PaymentResult.PaymentStatus.SUCCESSFUL);
                finish();
            }
        }
    }

}
