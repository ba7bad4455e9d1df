/*
 * Collects an owner view, a target view and an AnimAction listener through chained setters, then
 * passes all three to a new AnimSequence; anything not set is passed as null.
 */
package unnamed;

import android.view.View;

public class SequenceBuilder {
    private View owner;
    private View view;
    private AnimAction listener;

    public SequenceBuilder setOwner(View owner) {
        this.owner = owner;
        return this;
    }

    public SequenceBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public SequenceBuilder setListener(AnimAction listener) {
        this.listener = listener;
        return this;
    }

    public AnimSequence build() {
        return new AnimSequence(owner, view, listener);
    }
}
