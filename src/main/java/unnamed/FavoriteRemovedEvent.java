/*
 * Holds an adapter position, not an article id, so it only has meaning for the list it was taken
 * from.
 */
package unnamed;

/**
 * EventBus event: the favourite article shown at this list position was removed on the server.
 */
public class FavoriteRemovedEvent {
    private final int position;

    public FavoriteRemovedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
