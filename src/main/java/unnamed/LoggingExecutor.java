package unnamed;

import android.util.Log;

import java.util.concurrent.Executor;

/**
 * An Executor that wraps a delegate Executor and logs exceptions thrown by its tasks.
 */
public class LoggingExecutor implements Executor {

  public final Executor delegate;

  public LoggingExecutor(Executor delegate) {
    this.delegate = delegate;
  }

  @Override
  public void execute(Runnable command) {
    delegate.execute(new SafeRunnable(command));
  }

  /** A runnable that catches and logs exceptions to prevent interrupting the worker thread. */
  public static class SafeRunnable implements Runnable {
    public final Runnable wrappedRunnable;

    public SafeRunnable(Runnable wrapped) {
      this.wrappedRunnable = wrapped;
    }

    @Override
    public void run() {
      // Only Exception is caught, so Errors still reach the worker thread. A failed task is logged
      // at debug level and then dropped.
      try {
        wrappedRunnable.run();
      } catch (Exception e) {
        Log.d("Executor", "Background execution failure.", e);
      }
    }
  }
}
