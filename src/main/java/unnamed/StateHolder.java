package unnamed;

/**
 * Holds the current state and completes a future once the state
 * becomes a success or a failure.
 */
public class StateHolder implements StateSource {
    /**
     * The current state.
     */
    public final StateSubject<StateSource.State> states = new StateSubject<StateSource.State>();
    /**
     * Completed with the success state, or failed with the failure's error.
     */
    public final SettableFuture<StateSource.State.Success> results = SettableFuture.create();

    public StateHolder() {
        // Emitting at construction means states holds a value before any caller reports one.
        onState(StateSource.INITIAL_STATE);
    }

    public void onState(StateSource.State state) {
        states.emit(state);
        // Only Success and Failure complete results; every other state leaves it pending.
        if (state instanceof StateSource.State.Success) {
            results.set((State.Success) state);
        } else if (state instanceof StateSource.State.Failure) {
            results.setException(((State.Failure) state).getError());
        }
    }
}
