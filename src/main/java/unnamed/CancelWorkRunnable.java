package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.UUID;

/**
 * The outcome goes to future: SUCCESS when runWork returns, or Failure holding any throwable.
 * Nothing propagates to the caller of run.
 */
public abstract class CancelWorkRunnable implements Runnable
{
    public final StateHolder future;
    
    public CancelWorkRunnable() {
        this.future = new StateHolder();
    }
    
    public static CancelWorkRunnable createCancelForId(final UUID uuid, final WorkContext workContext) {
        return new CancelWorkRunnable() {
            @Override
            public void runWork() {
                final WorkDatabase database = workContext.getWorkDatabase();
                // All state changes commit in one transaction. Rescheduling runs after commit so
                // schedulers see final states.
                database.beginTransaction();
                try {
                    this.cancelAndRemoveWork(workContext, uuid.toString());
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                this.rescheduleEligibleWork(workContext);
            }
        };
    }
    
    /**
     * Cancels every id from getUnfinishedWorkIds(s). Remaining work is rescheduled only when b is
     * true.
     */
    public static CancelWorkRunnable createCancelForTag(final String s, final WorkContext workContext, final boolean b) {
        return new CancelWorkRunnable() {
            @Override
            public void runWork() {
                final WorkDatabase database = workContext.getWorkDatabase();
                database.beginTransaction();
                try {
                    final Iterator<String> iterator = database.workSpecDao().getUnfinishedWorkIds(s).iterator();
                    while (iterator.hasNext()) {
                        this.cancelAndRemoveWork(workContext, iterator.next());
                    }
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                if (b) {
                    this.rescheduleEligibleWork(workContext);
                }
            }
        };
    }
    
    /**
     * Order: database states first, then running work is stopped, then every scheduler drops the
     * id.
     */
    public void cancelAndRemoveWork(final WorkContext workContext, final String s) {
        this.cancelWorkRecursively(workContext.getWorkDatabase(), s);
        workContext.getProcessor().stopAndCancelWork(s);
        final Iterator<WorkScheduler> iterator = workContext.getSchedulers().iterator();
        while (iterator.hasNext()) {
            iterator.next().cancel(s);
        }
    }
    
    public StateSource getFuture() {
        return this.future;
    }
    
    // Marks the work and everything depending on it as cancelled, leaving finished work untouched
    public final void cancelWorkRecursively(final WorkDatabase workDatabase, final String s) {
        final WorkSpecStore workSpecStore = workDatabase.workSpecDao();
        final DependencyStore dependencyStore = workDatabase.dependencyDao();
        // Breadth-first queue over dependents. Dependents of finished work are still visited, and
        // an id reachable by two paths is processed twice.
        final LinkedList<String> list = new LinkedList<String>();
        list.add(s);
        while (!list.isEmpty()) {
            final String s2 = list.remove();
            final WorkState state = workSpecStore.getState(s2);
            // Succeeded and failed work keep their state. Every other state, including already
            // cancelled, becomes CANCELLED.
            if (state != WorkState.SUCCEEDED) {
                if (state != WorkState.FAILED) {
                    workSpecStore.setState(WorkState.CANCELLED, s2);
                }
            }
            list.addAll(dependencyStore.getDependentWorkIds(s2));
        }
    }
    
    public void rescheduleEligibleWork(final WorkContext workContext) {
        SchedulerUtils.schedule(workContext.getConfiguration(), workContext.getWorkDatabase(), workContext.getSchedulers());
    }
    
    @Override
    public void run() {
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
