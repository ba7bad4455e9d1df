/*
 * Moves a work item to the foreground. a hands a Runnable to the task executor's b and then
 * returns the fu it created. Unless that fu is cancelled, the Runnable gets the zq for the UUID
 * string from mWorkSpecDao.m. If that zq is non-null and not finished, it passes the id and launch
 * request to the foreground processor, starts the service built by ss.a, and calls p(null). A null
 * or finished state throws IllegalStateException, which is passed to q like any other Throwable
 * raised in the Runnable.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

public class WorkForegroundUpdater implements lq {
    public final rs mForegroundProcessor;
    public final gu mTaskExecutor;
    public final jt mWorkSpecDao;

    static {
        pq.f("WMFgUpdater");
    }

    public WorkForegroundUpdater(WorkDatabase workDatabase, rs processor, gu taskExecutor) {
        this.mForegroundProcessor = processor;
        this.mTaskExecutor = taskExecutor;
        // The jt is fetched once from the database at construction and reused for every call to a.
        this.mWorkSpecDao = workDatabase.B();
    }

    @Override
    public vk1<Void> a(final Context context, final UUID uuid, final kq launchRequest) {
        final fu future = fu.t();
        this.mTaskExecutor.b(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!future.isCancelled()) {
                        String id = uuid.toString();
                        zq state = WorkForegroundUpdater.this.mWorkSpecDao.m(id);
                        if (state != null && !state.isFinished()) {
                            WorkForegroundUpdater.this.mForegroundProcessor.a(id, launchRequest);
                            context.startService(ss.a(context, id, launchRequest));
                            future.p(null);
                            return;
                        }
                        throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    future.p(null);
                } catch (Throwable throwable) {
                    future.q(throwable);
                }
            }
        });
        return future;
    }
}
