/*
 * Shows an author's page from the launching intent, either at once from the JSON extra or after
 * reading the author by id on a background thread. With neither extra, or after a failed read, it
 * closes; a failed read also shows an error toast first.
 */
package org.valrito.noormags.controller;

import android.os.Bundle;

import org.valrito.noormags.R;
import org.valrito.noormags.view.fragment.FragmentAuthorDetails;

import unnamed.ActivityCallback;
import unnamed.Author;
import unnamed.CreatorDetail;
import unnamed.MagazineRepository;
import unnamed.ToastUtils;

/**
 * An author's page (FragmentAuthorDetails). The intent carries the author as JSON ("author"), or
 * only its id ("author_id", from the creator deep link), in which case the author is first read
 * from Creator/Get/{id}.
 */
public class ActivityAuthorDetails extends ActivityCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_details);
        // After recreation the fragment manager restores the page, so nothing is loaded again.
        if (savedInstanceState != null)
            return;

        String authorJson = getIntent().getStringExtra("author");
        if (authorJson != null) {
            showAuthor(Author.fromJson(authorJson));
            return;
        }
        final int authorId = getIntent().getIntExtra("author_id", -1);
        if (authorId < 0) {
            finish();
            return;
        }
        new Thread(() -> {
            // Runs off the main thread; only the UI step is posted back with runOnUiThread.
            CreatorDetail detail = MagazineRepository.getInstance().fetchCreator(authorId, 1, 1).getData();
            runOnUiThread(() -> {
                // The user may have left while the read ran; in that case nothing is shown.
                if (isFinishing())
                    return;
                if (detail == null || detail.getCreator() == null) {
                    ToastUtils.showErrorToast(this, R.string.operation_failed);
                    finish();
                } else
                    showAuthor(detail.getCreator());
            });
        }).start();
    }

    public final void showAuthor(Author author) {
        // Allows state loss because the result can arrive after the activity has saved its state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, FragmentAuthorDetails.newInstance(author))
                .commitAllowingStateLoss();
    }
}
