/*
 * Filter on the settings tracker for the given context and options that accepts items whose
 * constraints report required, and inverts Boolean values by negation.
 */
package unnamed;

import android.content.Context;

public class EnabledFilter extends AbstractFilter<Boolean> {

    public EnabledFilter(Context context, Options intentOptions){
        super(Settings.getInstance(context, intentOptions).getTracker());
    }

    @Override
    public boolean accepts(Item item) {
        return item.constraints.isRequired();
    }

    @Override
    public boolean invert(Boolean value) {
        return !value;
    }
}
