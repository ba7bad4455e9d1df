/*
 * The ArrayAdapter renders each category through its toString, which is the title, into the
 * built-in spinner layouts.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter of the feedback categories, one title per row.
 */
public class FeedbackCategoryAdapter extends ArrayAdapter<FeedbackCategory> {

    public FeedbackCategoryAdapter(Context context, List<FeedbackCategory> categories) {
        super(context, android.R.layout.simple_spinner_item, categories);
        // Sets the separate layout used for rows of the opened drop-down list.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
