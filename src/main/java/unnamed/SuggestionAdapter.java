/*
 * List adapter with a filter for a text field that offers suggestions. The filter builds a new
 * list from each non-null constraint, remembers that constraint as the query, and swaps the list
 * in when results are published. getView highlights the query inside each row's text, so the query
 * and the list are state shared between the filter and the rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.valrito.noormags.R;
import org.valrito.util.TextUtils;

public class SuggestionAdapter extends BaseAdapter implements Filterable {

    public Context context;
    /**
     * Replaced as a whole by publishResults; getCount and getItem read whichever list is current.
     */
    public List<String> suggestions = new ArrayList<>();
    /**
     * Last non-null constraint, written in performFiltering, which Filter runs off the main
     * thread, and read by getView for highlighting.
     */
    public CharSequence query = "";

    public SuggestionAdapter(Context context) {
        this.context = context;
    }

    public final List<String> findSuggestions(Context context, String query) {
        // Fixed placeholder suggestions; context and query are not used.
        List<String> list = new ArrayList<>();
        list.add("ArrayList");
        list.add("result");
        list.add("findMags");
        list.add("context");
        list.add("phrase");
        list.add("constraint");
        list.add("count");
        list.add("hello");
        list.add("title1");
        list.add("title2");
        list.add("title3");
        return list;
    }

    @Override
    public String getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // A null constraint returns empty results with count 0 and leaves query unchanged.
                if (constraint != null) {
                    query = constraint;
                    List<String> found = findSuggestions(context, constraint.toString());
                    results.values = found;
                    results.count = found.size();
                }

                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // With zero results the old list is kept, but the view is told the data is invalid
                // rather than changed.
                if (results != null && results.count > 0) {
                    suggestions = (List<String>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when there is no recycled view to reuse.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_suggetion_row, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.txt_title);
        // Highlights the query inside the item text using the highlight background color.
        textView.setText(TextUtils.highlight(getItem(position), query.toString(), 0, false, ContextCompat.getColor(context, R.color.highlight_bg_color)));

        return convertView;
    }
}
