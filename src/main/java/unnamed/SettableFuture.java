package unnamed;

import androidx.work.impl.utils.futures.AbstractFuture;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A future whose result or failure is set explicitly by the caller.
 */
public final class SettableFuture<V> extends AbstractFuture<V> {
  /**
     * Creates a new, incomplete SettableFuture object.
     *
     * @return A new SettableFuture object.
     */
  public static <V> SettableFuture<V> create() {
    // The future starts incomplete and stays so until one of the setters below is called.
    return new SettableFuture<V>();
  }

  /**
   * Each override only delegates to AbstractFuture and returns its result unchanged.
   */
  @Override
  public boolean set(V value) {
    return super.set(value);
  }

  @Override
  public boolean setException(Throwable throwable) {
    return super.setException(throwable);
  }

  @Override
  public boolean setFuture(ListenableFuture<? extends V> future) {
    return super.setFuture(future);
  }
}
