/*
 * Cancels scheduled work, either one id or every unfinished id under a tag, and reports how it
 * went through a shared StateHolder. run() calls the subclass's runWork(), which opens a database
 * transaction, calls cancelAndRemoveWork for each id, commits, and then may call
 * rescheduleEligibleWork. cancelAndRemoveWork marks the work and its dependents CANCELLED in the
 * database, then stops the work in the processor and in each scheduler. A normal return from
 * runWork() posts SUCCESS to the holder, and any Throwable posts a Failure carrying it.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.UUID;

public abstract class CancelWorkRunnable implements Runnable
{
    /**
     * Receives exactly one outcome per run(), either SUCCESS or a Failure wrapping whatever
     * runWork() threw.
     */
    public final StateHolder future;
    
    public CancelWorkRunnable() {
        this.future = new StateHolder();
    }
    
    public static CancelWorkRunnable createCancelForId(final UUID uuid, final WorkContext workContext) {
        return new CancelWorkRunnable() {
            @Override
            public void runWork() {
                final WorkDatabase database = workContext.getWorkDatabase();
                // If the body throws, endTransaction runs without setTransactionSuccessful having
                // been called, and the exception then reaches run() as a Failure.
                database.beginTransaction();
                try {
                    this.cancelAndRemoveWork(workContext, uuid.toString());
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                // Runs only after the transaction has ended, so rescheduling happens outside it;
                // an exception inside the try skips this call.
                this.rescheduleEligibleWork(workContext);
            }
        };
    }
    
    /**
     * Cancels every id from getUnfinishedWorkIds(tag). Remaining work is rescheduled only when
     * allowReschedule is true.
     */
    public static CancelWorkRunnable createCancelForTag(final String tag, final WorkContext workContext, final boolean allowReschedule) {
        return new CancelWorkRunnable() {
            @Override
            public void runWork() {
                final WorkDatabase database = workContext.getWorkDatabase();
                database.beginTransaction();
                try {
                    // The ids are read inside the same transaction that cancels them.
                    final Iterator<String> iterator = database.workSpecDao().getUnfinishedWorkIds(tag).iterator();
                    while (iterator.hasNext()) {
                        this.cancelAndRemoveWork(workContext, iterator.next());
                    }
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                if (allowReschedule) {
                    this.rescheduleEligibleWork(workContext);
                }
            }
        };
    }
    
    /**
     * Updates the database first, then stops the work in the processor, then cancels it in every
     * scheduler from workContext, in that order.
     */
    public void cancelAndRemoveWork(final WorkContext workContext, final String workSpecId) {
        this.cancelWorkRecursively(workContext.getWorkDatabase(), workSpecId);
        workContext.getProcessor().stopAndCancelWork(workSpecId);
        final Iterator<WorkScheduler> iterator = workContext.getSchedulers().iterator();
        while (iterator.hasNext()) {
            iterator.next().cancel(workSpecId);
        }
    }
    
    public StateSource getFuture() {
        return this.future;
    }
    
    // Marks the work and everything depending on it as cancelled, leaving finished work untouched
    public final void cancelWorkRecursively(final WorkDatabase workDatabase, final String workSpecId) {
        final WorkSpecStore workSpecStore = workDatabase.workSpecDao();
        final DependencyStore dependencyStore = workDatabase.dependencyDao();
        // Breadth-first queue of ids; for example, if A has dependents B and C and B has D, ids
        // are handled in the order A, B, C, D.
        final LinkedList<String> list = new LinkedList<String>();
        list.add(workSpecId);
        while (!list.isEmpty()) {
            final String id = list.remove();
            final WorkState state = workSpecStore.getState(id);
            // Work in SUCCEEDED or FAILED keeps its state; any other state, including one already
            // CANCELLED, is set to CANCELLED.
            if (state != WorkState.SUCCEEDED) {
                if (state != WorkState.FAILED) {
                    workSpecStore.setState(WorkState.CANCELLED, id);
                }
            }
            // Dependents are queued even when the current id was left unchanged, so the walk goes
            // past finished work.
            list.addAll(dependencyStore.getDependentWorkIds(id));
        }
    }
    
    public void rescheduleEligibleWork(final WorkContext workContext) {
        SchedulerUtils.schedule(workContext.getConfiguration(), workContext.getWorkDatabase(), workContext.getSchedulers());
    }
    
    @Override
    public void run() {
        // Throwable is caught, not just Exception, so Errors from runWork() are also reported as a
        // Failure instead of escaping run().
        try {
            this.runWork();
            this.future.onState(StateSource.SUCCESS);
        }
        catch (Throwable t) {
            this.future.onState(new StateSource.State.Failure(t));
        }
    }
    
    public abstract void runWork();
}
