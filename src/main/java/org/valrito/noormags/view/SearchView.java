/*
 * A search bar that combines a domain spinner, a delayed auto-complete text field and a clear
 * button, and reports each search to an optional SearchCallback as a domain and phrase pair.
 * initView inflates the layout and binds the children before wiring the text field and spinner,
 * because both setups use the bound views. A search starts in one of four ways: pressing enter
 * with at least three characters, picking a suggestion, changing the spinner's domain, or calling
 * setQuery with doSearch true. The clear button's visibility follows focus and the text length,
 * and every change after setup is animated through setClearButtonVisible.
 */
package org.valrito.noormags.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

import org.valrito.noormags.R;

import unnamed.Base64Utils;
import unnamed.DomainAdapter;
import unnamed.SuggestionAdapter;

public class SearchView extends FrameLayout {

    /* #region Views */

    @BindView(R.id.spinner_search_domain)
    public Spinner spinnerDomain;

    @BindView(R.id.edit_search)
    public DelayAutoCompleteTextView autoCompleteTextView;

    @BindView (R.id.btn_clear)
    public ImageButton btnClear;

    /* #endregion */

    public SearchCallback callback;

    public DomainAdapter domainAdapter;
    /**
     * Remembers the last domain the spinner reported. The spinner's first automatic selection
     * starts a search only if its item differs from this initial value and a callback is already
     * set.
     */
    public String selectedDomain = "Articles";

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        View view = View.inflate(getContext(), R.layout.layout_search, this);
        ButterKnife.bind(this, view);

        setupAutoComplete();
        setupDomainSpinner();

        /* set clear button visibility */
        btnClear.setVisibility(GONE);

        // Setting empty text fires onTextChanged with length 0, which hides the button again.
        btnClear.setOnClickListener(v -> clearSearchText(v));
        Base64Utils.applyStyle(autoCompleteTextView);
    }

    public String getSearchPhrase() {
        return autoCompleteTextView.getText().toString();
    }

    public String getSelectedDomain() {
        return selectedDomain;
    }

    public final TransitionSet createFadeTransition() {
        TransitionSet set = new TransitionSet();
        set.addTransition(new Fade());
        set.addTransition(new ChangeBounds());
        // Both the fade and the bounds change run for 400 ms.
        set.setDuration(400);
        return set;
    }

    public final void setupDomainSpinner() {
        domainAdapter = new DomainAdapter(getContext());
        spinnerDomain.setAdapter(domainAdapter);
        spinnerDomain.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String selectedDomain = (String) domainAdapter.getItem(position);
                // A search fires only when the new item differs from the stored domain, but the
                // field below is updated either way.
                if (!selectedDomain.equals(SearchView.this.selectedDomain))
                    if (callback != null)
                        callback.onSearch(selectedDomain, autoCompleteTextView.getText()
                                .toString());

                SearchView.this.selectedDomain = selectedDomain;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public final void setupAutoComplete() {
        autoCompleteTextView.setAdapter(new SuggestionAdapter(getContext()));
        // A threshold of 3 sets when suggestions start. Through the enter-key check below, it is
        // also the minimum phrase length for a search.
        autoCompleteTextView.setThreshold(3);
        // The progress bar is looked up in this view's inflated layout, so this must run after
        // inflation.
        autoCompleteTextView.setLoadingIndicator((ProgressBar) findViewById(R.id.pb_loading_indicator));
        autoCompleteTextView.setOnItemClickListener((adapterView, view, position, id) -> onSuggestionClick(adapterView, view, position, id));

        autoCompleteTextView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    // Only the key-down half of enter can search. The key-up event and phrases
                    // that are too short return false, so the event keeps its default handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (autoCompleteTextView.getText().length() >= autoCompleteTextView.getThreshold()) {
                            // The domain here is the spinner's current item, not the
                            // selectedDomain field.
                            if (callback != null)
                                callback.onSearch(spinnerDomain.getSelectedItem().toString(), autoCompleteTextView.getText().toString());

                            // Dropping focus also hides the clear button, through the focus
                            // listener below.
                            autoCompleteTextView.dismissDropDown();
                            autoCompleteTextView.clearFocus();

                            return true;
                        }
                    }
                }

                return false;
            }
        });

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only lengths 1 and 0 are checked. Typing a first character shows the button and
                // emptying the field hides it, while text set in one step to two or more
                // characters leaves the button as it was.
                if (charSequence.length() == 1) {
                    if (btnClear.getVisibility() == GONE)
                        setClearButtonVisible(true);
                } else if (charSequence.length() == 0) {
                    setClearButtonVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        autoCompleteTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus alone decides visibility here, so an empty field that has focus still
                // shows the button.
                setClearButtonVisible(hasFocus);
            }
        });

    }

    public void setQuery(String searchText, boolean doSearch) {
        autoCompleteTextView.setText(searchText);
        // If this gains focus, the focus listener shows the clear button.
        autoCompleteTextView.requestFocus();

        // With doSearch false, this only fills the field and no callback fires.
        if (callback != null && doSearch)
            callback.onSearch(spinnerDomain.getSelectedItem().toString(), autoCompleteTextView.getText().toString());
    }

    private void clearSearchText(View v) {
        autoCompleteTextView.setText("");
    }

    public final void setClearButtonVisible(boolean isVisible) {
        // The transition has to begin before the visibility change so that the change is animated
        // inside the view with id container.
        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.container), createFadeTransition());
        btnClear.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setCallback(SearchCallback aCallback) {
        callback = aCallback;
    }

    private void onSuggestionClick(AdapterView adapterView, View view, int position, long id) {
        String selectedTerm = (String) adapterView.getItemAtPosition(position);
        // The chosen term is written into the field and sent directly as the phrase, along with
        // the spinner's current domain.
        autoCompleteTextView.setText(selectedTerm);
        if (callback != null)
            callback.onSearch(spinnerDomain.getSelectedItem().toString(), selectedTerm);
    }



    /**
     * Receives the domain label and phrase for each search started from this view. Until one is
     * set through setCallback, searches are skipped.
     */
    public interface SearchCallback {
        void onSearch(String selectedDomain, String searchPhrase);
    }
}
