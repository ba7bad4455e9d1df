/*
 * Carries one Journal, fixed at construction, to the EventBus subscribers that receive the event.
 */
package unnamed;

/**
 * Posted on the EventBus once a magazine's full record has loaded.
 */
public class JournalLoadedEvent {
    private final Journal journal;

    public JournalLoadedEvent(Journal journal) {
        this.journal = journal;
    }

    public Journal getJournal() {
        return journal;
    }
}
