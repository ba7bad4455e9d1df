/*
 * An immutable pair of a facet value and an action, both fixed in the constructor and only read
 * back by subscribers.
 */
package unnamed;

/**
 * EventBus event: a facet value was chosen (ADD) or its chip closed (REMOVE).
 */
public class FilterChangeEvent {
    public enum FilterAction {ADD, REMOVE}

    private final FacetItem facetItem;
    private final FilterAction action;

    public FilterChangeEvent(FacetItem facetItem, FilterAction action) {
        this.facetItem = facetItem;
        this.action = action;
    }

    public FacetItem getFacetItem() {
        return facetItem;
    }

    public FilterAction getAction() {
        return action;
    }
}
