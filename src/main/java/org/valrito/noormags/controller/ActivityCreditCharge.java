/*
 * Hosts the credit top-up screen. onCreate inflates the layout, binds the app bar, toolbar and
 * code-charge button with ButterKnife, places a CreditChargeFragment in the content area and
 * registers with the default EventBus. Pressing the code-charge button stacks a CodeChargeFragment
 * over that content with a back-stack entry, so Back pops it. Two main-thread subscribers react to
 * events: an in-app browser progress event hides the code-charge button, and a successful payment
 * result returns RESULT_OK with the status attached and closes the screen. The bound fields must
 * be set before setupToolbar or either subscriber runs.
 */
package org.valrito.noormags.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;

import org.valrito.noormags.R;
import org.valrito.utils.ui.widgets.NoorColorButton;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CodeChargeFragment;
import unnamed.CreditChargeFragment;
import unnamed.InAppBrowserProgressEvent;
import unnamed.PaymentResult;
import unnamed.SingleFragmentActivity;
import unnamed.ToolbarUtils;

public class ActivityCreditCharge extends SingleFragmentActivity {

    @BindView(R.id.appbar)
    public AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.codechargepayment)
    public NoorColorButton codechargepayment;

    /**
     * Uses add rather than replace, so the credit fragment stays underneath; the null back-stack
     * name lets Back undo just this transaction.
     */
    private void openChargeFragment(View view) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, new CodeChargeFragment());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Toolbar navigation goes through the normal Back handling, so a stacked code-charge fragment
     * is popped before the activity itself closes.
     */
    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void showFragment(Fragment f, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, f);
        if (addToBackStack)
            transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Passes the "article_id" extra boxed when present and null when absent, so the fragment can
     * tell "no article" apart from any id; "content_type" is passed as is, null if missing.
     */
    public final void loadFragment() {
        showFragment(CreditChargeFragment.newInstance(getIntent().hasExtra("article_id") ? getIntent().getIntExtra("article_id", -1) : null,
                getIntent().getStringExtra("content_type")), false);
    }

    public final void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar is only non-null after ButterKnife.bind, which is why onCreate calls this
        // after binding.
        toolbar.setNavigationOnClickListener(this::goBack);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_primary));
        ToolbarUtils.colorize(toolbar, ContextCompat.getColor(this, R.color.white), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_charge);
        ButterKnife.bind(this);
        loadFragment();
        setupToolbar();
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_primary));
        getSupportActionBar().setTitle(R.string.charge_credit);
        codechargepayment.setOnClickListener(this::openChargeFragment);
        // Paired with the unregister call in onDestroy, which runs before super.onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InAppBrowserProgressEvent inappBrowserProgressEvent) {
        codechargepayment.setVisibility(View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentResult event) {
        // Only a SUCCESSFUL status acts; any other status, or a null event, leaves the screen
        // open. The status goes onto the launching intent, so the caller receives it together with
        // RESULT_OK.
        if (event != null) {
            if (event.getPaymentStatus() == PaymentResult.PaymentStatus.SUCCESSFUL) {
                getIntent().putExtra("sales_result",
                        PaymentResult.PaymentStatus.SUCCESSFUL);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

}
