package unnamed;

/**
 * EventBus event: clear every chosen facet.
 */
public class FacetClearEvent {
}
