/*
 * Holds a globally visible ExecutorFactory that can be swapped. By default it builds fixed-size
 * thread pools whose idle threads exit after sixty seconds. The field is volatile, so a
 * replacement set on one thread is seen by getFactory on other threads.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider {

    public static final ExecutorFactory DEFAULT_FACTORY = new DefaultFactory();
    public static volatile ExecutorFactory factory = DEFAULT_FACTORY;

    public static ExecutorFactory getFactory() {
        return factory;
    }

    public static class DefaultFactory implements ExecutorFactory {

        @Override
        public ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, ExecutorOptions handler) {
            return newExecutor(1, threadFactory, handler);
        }

        public ExecutorService newExecutor(int threadCount, ThreadFactory threadFactory, ExecutorOptions handler) {
            // Core and maximum sizes are both threadCount and the queue is unbounded. The pool
            // therefore never grows past threadCount, and extra tasks wait in the queue.
            ThreadPoolExecutor result =
                    new ThreadPoolExecutor(
                            threadCount,
                            threadCount,
                            60L,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            threadFactory);
            // Lets even core threads die after 60 seconds idle, so a pool that sits unused holds
            // no threads.
            result.allowCoreThreadTimeOut(true);
            // The wrapper hides the ThreadPoolExecutor setters, so callers cannot resize or
            // reconfigure the returned pool.
            return Executors.unconfigurableExecutorService(result);
        }
    }
}
