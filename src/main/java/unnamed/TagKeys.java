package unnamed;

import org.valrito.noormags.R;

/** View tag keys. */
public class TagKeys {
    /** Where a view group keeps its LayoutTransition while layout is suppressed. */
    public static final int layoutTransitionTag = R.id.group_layouttransition_backup;
}
