/*
 * Bottom-sheet dictionary lookup. A submitted word is posted with the current language to a search
 * endpoint, and the first result's word, root and per-book descriptions are drawn into the sheet.
 * onCreateView binds the views and wires the search listener, and the dialog's show listener
 * stretches the sheet to full screen height. The view fields are set in onCreateView, so search
 * and showResults must run only after it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import org.valrito.noormags.R;
import org.valrito.noormags.app.NoormagsApp;
import org.valrito.noormags.web.service.HostSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DictionaryFragment extends BottomSheetDialogFragment {
    public ImageView closeButton;
    public TextView wordView;
    public TextView noItemView;
    public ProgressBar progressBar;
    public LinearLayout resultContainer;
    public SearchView searchView;
    public TextView spellView;
    /**
     * Word that is searched automatically once the view is created; a null or empty value skips
     * that search.
     */
    public String initialWord;

    /**
     * This constructor leaves initialWord null, so no search runs until the user submits one.
     */
    public DictionaryFragment() {

    }

    public DictionaryFragment(String initialWord) {
        this.initialWord = initialWord;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dictionary, container, false);
        searchView = rootView.findViewById(R.id.search_view);
        resultContainer = rootView.findViewById(R.id.frame);
        noItemView = rootView.findViewById(R.id.no_item);
        progressBar = rootView.findViewById(R.id.progress_bar);
        wordView = rootView.findViewById(R.id.word);
        closeButton = rootView.findViewById(R.id.close);
        spellView = rootView.findViewById(R.id.spell);

        // Shows the search field expanded at once, then drops its input focus.
        searchView.onActionViewExpanded();
        searchView.clearFocus();

        closeButton.setOnClickListener(this::onCloseClick);
        if (initialWord != null && !initialWord.isEmpty()) {
            // Passing false fills the field without firing onQueryTextSubmit, so the posted
            // runnable starts this search instead.
            searchView.setQuery(initialWord, false);

            // Posting defers the search to a later pass of the main looper, after onCreateView has
            // returned. Unlike the submit path, it does not show the progress bar or hide the
            // no-result view first.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    search(initialWord);
                    searchView.clearFocus();
                }
            });
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Resets the result state before each request: the no-result view hides, and the
                // progress bar shows until the callback hides it.
                noItemView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                search(s);
                searchView.clearFocus();
                return false;
            }
        });
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(this::onDialogShow);
        return dialog;
    }

    private void onDialogShow(DialogInterface dialogInterface) {
        // The cast requires the shown dialog to be a BottomSheetDialog.
        expandBottomSheet((BottomSheetDialog) dialogInterface);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Enqueues an asynchronous call and returns at once; the callback updates the views later. The
     * body pairs the query with the LocaleManager language.
     */
    public final void search(String queryText) {
        NoormagsApp.getMobileApiService().postToUrl(
                HostSettings.resolve("https://library.example/api/sideService/searchInDictionary"),
                new LocalizedText(queryText, LocaleManager.getInstance().getLanguage())
        ).enqueue(new Callback<ApiResult<SearchResponse>>() {
            @Override
            public void onResponse(Call<ApiResult<SearchResponse>> call, Response<ApiResult<SearchResponse>> response) {
                progressBar.setVisibility(View.GONE);
                // Results show only when the HTTP call succeeded and both the body and its data
                // are non-null; otherwise the no-result view appears.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    SearchResponse searchResponse = response.body().getData();
                    // Only the first result is used, and an empty list or a null first entry
                    // counts as no result.
                    if (searchResponse.getResults() != null && searchResponse.getResults().size() > 0 && searchResponse.getResults().get(0) != null) {
                        showResults(searchResponse.getResults().get(0).getEntryListInputModels());
                        wordView.setText(searchResponse.getResults().get(0).getWord());
                        wordView.setOnClickListener(view -> openWordPage(searchResponse, view));
                        if (searchResponse.getResults().get(0) != null && searchResponse.getResults().size() > 0 && searchResponse.getResults().get(0).getRootWordList() != null && searchResponse.getResults().get(0).getRootWordList().size() > 0) {
                            // The root title is shown in brackets, so a root titled X shows as
                            // [X], and a tap opens the root page. Only the first root is used.
                            spellView.setText("[" + searchResponse.getResults().get(0).getRootWordList().get(0).getTitle() + "]");
                            spellView.setOnClickListener(view -> openRootPage(searchResponse, view));
                        } else {
                            // A word without a root clears the root of an earlier search.
                            spellView.setText("");
                            spellView.setOnClickListener(null);
                        }
                    } else {
                        noItemView.setVisibility(View.VISIBLE);
                    }
                } else {
                    noItemView.setVisibility(View.VISIBLE);
                }


            }

            // Opens the first result's headword page, built from the current language and the word
            // id, with an ACTION_VIEW intent.
            private void openWordPage(SearchResponse searchResponse, View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://dictionary.example/" + LocaleManager.getInstance().getLanguage() + "/headword/" + searchResponse.getResults().get(0).getWordId()));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                requireActivity().startActivity(intent);
            }

            // Same as openWordPage but uses the first root's id, so it needs the non-empty root
            // list that the caller checks first.
            private void openRootPage(SearchResponse searchResponse, View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://dictionary.example/" + LocaleManager.getInstance().getLanguage() + "/root/" + searchResponse.getResults().get(0).getRootWordList().get(0).getRootId()));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                requireActivity().startActivity(intent);
            }

            @Override
            public void onFailure(Call<ApiResult<SearchResponse>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                noItemView.setVisibility(View.VISIBLE);
                // A failure replaces the no-result view's text with the exception message.
                noItemView.setText(t.getMessage());
            }
        });

    }

    /**
     * Reads the height in pixels from the default display's metrics. getContext() must be an
     * Activity, or the cast throws ClassCastException.
     */
    public final int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Rebuilds the list from scratch and removes earlier views first. Only the first entry list is
     * drawn: one coloured heading per entry item, then one line per book. Missing or empty lists
     * show the no-result view.
     */
    public final void showResults(List<EntryListModel> listItems) {
        resultContainer.removeAllViews();
        if (listItems != null && listItems.size() > 0 && listItems.get(0) != null) {
            if (listItems.get(0).getEntryItemInputModels() != null && listItems.get(0).getEntryItemInputModels().size() > 0) {
                for (EntryItem item : listItems.get(0).getEntryItemInputModels()) {
                    TextView title = new TextView(getContext());
                    title.setTextColor(getContext().getResources().getColor(R.color.blue_600));
                    title.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_sans));
                    title.setTextSize(14);
                    title.setText(item.getParent());
                    resultContainer.addView(title);
                    for (EntryItem.BookItem book : item.getBookList()) {
                        // Joins every word description in the book with '-', so x, y and z give
                        // x-y-z. A book without a title keeps an empty string.
                        String innerText = "";

                        if (book.getBookTitle() != null) {
                            for (EntryItem.DescriptionItem descriptionItem : book.getDiscriptionList()) {
                                for (EntryItem.WordItem worditem : descriptionItem.getWordList()) {
                                    if (innerText.isEmpty())
                                        innerText = worditem.getDescription();
                                    else
                                        innerText += ("-" + worditem.getDescription());
                                }
                            }
                        }

                        TextView text = new TextView(getContext());
                        text.setTextColor(getContext().getResources().getColor(R.color.black));
                        text.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_sans));
                        // A tap on the book title opens the book's page for the current language.
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://library.example/" + LocaleManager.getInstance().getLanguage() + "/book/view/" + book.getBookId()));
                                startActivity(intent);
                            }
                        };
                        // A non-empty text implies a non-null title, because the join runs only
                        // when a title exists. An empty text shows the no-result view, even if
                        // other books were drawn.
                        if (!innerText.isEmpty()) {
                            String newStr = innerText + "(" + book.getBookTitle() + ")";

                            SpannableString str = new SpannableString(newStr);
                            // The click span starts at the opening bracket. For x-y with title T,
                            // newStr is x-y(T) of length 6, so start is 6 - 1 - 2 = 3 and end is
                            // 6, which covers (T).
                            int start = newStr.trim().length() - book.getBookTitle().trim().length() - 2;
                            int end = newStr.trim().length();
                            str.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            str.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.green_500)), newStr.length() - book.getBookTitle().length() - 2, newStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            text.setText(str);
                            // The ClickableSpan receives taps only through a LinkMovementMethod.
                            text.setMovementMethod(new LinkMovementMethod());
                            resultContainer.addView(text);
                            resultContainer.setVisibility(View.VISIBLE);
                        } else {
                            noItemView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                noItemView.setVisibility(View.VISIBLE);
            }
        } else {
            noItemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the design_bottom_sheet container's height to the screen height and forces the expanded
     * state, so the sheet opens at full size rather than at its peek height.
     */
    public final void expandBottomSheet(BottomSheetDialog dialogInterface) {
        FrameLayout bottomSheet = dialogInterface.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> bottomBehavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        int screenHeight = getScreenHeight();
        if (params != null) {
            params.height = screenHeight;
        }
        bottomSheet.setLayoutParams(params);
        bottomBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
