/*
 * Routes image-loading tasks to executors taken from an ImageLoaderConfig. dispatch checks the
 * disk cache off the caller's thread and picks the cached-image or task executor, while enqueue
 * goes straight to the cached-image one. Before handing over work, both rebuild any non-custom
 * executor that has been shut down. The class also keeps a map from entry-key ids to strings and
 * hands out one ReentrantLock per uri.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class TaskDispatcher {
    /**
     * Keyed by EntryKey.getId(), so two keys with the same id share one slot. The synchronized
     * wrapper makes each single get, put or remove call thread-safe.
     */
    public final Map<Integer, String> entryKeyMap = Collections.synchronizedMap(new HashMap<>());
    public final ImageLoaderConfig config;
    /**
     * Weak keys let a lock's entry drop once nothing else holds its uri string. getLock reads and
     * writes it under the instance monitor.
     */
    public final Map<String, ReentrantLock> lockMap = new WeakHashMap<>();
    public Executor taskExecutor;
    public Executor cachedImageExecutor;
    public Executor defaultExecutor;
    /**
     * Start, stop and close flags. This class exposes them but never changes them.
     */
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final Object lock = new Object();

    public TaskDispatcher(ImageLoaderConfig imageLoaderConfiguration) {
        this.config = imageLoaderConfiguration;
        this.taskExecutor = imageLoaderConfiguration.taskExecutor;
        this.cachedImageExecutor = imageLoaderConfiguration.taskExecutorForCachedImages;
        this.defaultExecutor = ExecutorFactory.defaultExecutor();
    }

    public void removeEntry(EntryKey entryKey) {
        this.entryKeyMap.remove(entryKey.getId());
    }

    public final void ensureExecutorsAlive() {
        // Only executors the loader built are replaced, and a custom one is left as is even when
        // shut down. The cast expects non-custom executors to be ExecutorService instances.
        if (!this.config.customExecutor && ((ExecutorService) this.taskExecutor).isShutdown()) {
            this.taskExecutor = createExecutor();
        }
        if (!this.config.customExecutorForCachedImages && ((ExecutorService) this.cachedImageExecutor).isShutdown()) {
            this.cachedImageExecutor = createExecutor();
        }
    }

    public final Executor createExecutor() {
        return ExecutorFactory.newExecutor(this.config.threadPoolSize, this.config.threadPriority, this.config.tasksProcessingOrder);
    }

    public void runTask(Runnable runnable) {
        this.defaultExecutor.execute(runnable);
    }

    public boolean isStopped() {
        return this.stopped.get();
    }

    public boolean isStarted() {
        return this.started.get();
    }

    public void putEntry(EntryKey entryKey, String entry) {
        this.entryKeyMap.put(entryKey.getId(), entry);
    }

    /**
     * The disk-cache lookup runs on the default executor, not on the caller's thread. Tasks whose
     * cached file exists go to cachedImageExecutor, and all others go to taskExecutor.
     */
    public void dispatch(DispatchTask dispatchTask) {
        this.defaultExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File file = TaskDispatcher.this.config.diskCache.get(dispatchTask.getUri());
                boolean exists = file != null && file.exists();
                TaskDispatcher.this.ensureExecutorsAlive();
                if (exists) {
                    TaskDispatcher.this.cachedImageExecutor.execute(dispatchTask);
                } else {
                    TaskDispatcher.this.taskExecutor.execute(dispatchTask);
                }
            }
        });
    }

    /**
     * Always uses cachedImageExecutor and skips the disk-cache check.
     */
    public void enqueue(QueuedTask task) {
        ensureExecutorsAlive();
        this.cachedImageExecutor.execute(task);
    }

    /**
     * Repeated calls with an equal uri return the same lock while its entry lives. The first call
     * for a uri creates the lock.
     */
    public synchronized ReentrantLock getLock(String uri) {
        ReentrantLock lock = this.lockMap.get(uri);
        if (lock == null) {
            lock = new ReentrantLock();
            this.lockMap.put(uri, lock);
        }
        return lock;
    }

    public AtomicBoolean isClosed() {
        return this.closed;
    }

    public Object getLockObject() {
        return this.lock;
    }

    public String getEntry(EntryKey entryKey) {
        return this.entryKeyMap.get(entryKey.getId());
    }

}
