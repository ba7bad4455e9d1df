/*
 * Feeds a spinner from two parallel fixed arrays: DOMAINS supplies the key returned by getItem,
 * and LABELS supplies the string resource shown for the same index.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.valrito.noormags.R;

/**
 * The search domains of SearchView's spinner. getItem gives the domain key ("Articles", "Mags",
 * "Creators") that ActivitySearch switches on; the rows show its localized label.
 */
public class DomainAdapter extends BaseAdapter {
    public static final String[] DOMAINS = {"Articles", "Mags", "Creators"};
    /**
     * Must keep the same order and length as DOMAINS, since index i labels DOMAINS[i].
     */
    public static final int[] LABELS = {R.string.articles, R.string.mags, R.string.creators};

    public Context context;

    public DomainAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return DOMAINS.length;
    }

    @Override
    public Object getItem(int position) {
        return DOMAINS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return makeRow(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return makeRow(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    /**
     * Reuses convertView when given, else inflates the built-in layout, whose root is a TextView
     * as the cast requires. The label is set on every call, so reused rows show the right text.
     */
    private View makeRow(int layout, int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) convertView).setText(LABELS[position]);
        return convertView;
    }
}
