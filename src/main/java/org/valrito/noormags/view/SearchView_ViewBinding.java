/*
 * Connects SearchView's spinner, delayed auto-complete field and clear button to its public fields
 * by id. It throws with the field's description if any view is missing or has another type, and it
 * clears the fields in unbind. SearchView's setup code reads these fields, so this binding has to
 * finish first.
 */
package org.valrito.noormags.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.valrito.noormags.R;

public class SearchView_ViewBinding implements Unbinder {
    public SearchView target;

    public SearchView_ViewBinding(SearchView target, View source) {
        this.target = target;

        target.spinnerDomain = Utils.findRequiredViewAsType(source, R.id.spinner_search_domain, "field 'spinnerDomain'", Spinner.class);
        target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'autoCompleteTextView'", DelayAutoCompleteTextView.class);
        target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", ImageButton.class);
    }

    @Override
    public void unbind() {
        SearchView target = this.target;
        // A cleared target makes any repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.spinnerDomain = null;
        target.autoCompleteTextView = null;
        target.btnClear = null;

    }
}
