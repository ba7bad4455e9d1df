/*
 * Immutable backend reply holding a non-null status and a wait time in milliseconds. It compares
 * equal to any BackendResponse with the same values.
 */
package unnamed;

import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.backends.BackendResponse.Status;

public final class BackendResponseValue extends BackendResponse {
  public final Status status;
  public final long nextRequestWaitMillis;

  public BackendResponseValue(Status status, long nextRequestWaitMillis) {
    // Status must be non-null; the wait time can be any long, including zero or negative.
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public long getNextRequestWaitMillis() {
    return nextRequestWaitMillis;
  }

  @Override
  public Status getStatus() {
    return status;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the getters, so it can equal other BackendResponse implementations that
    // hold the same values.
    if (o instanceof BackendResponse) {
      BackendResponse that = (BackendResponse) o;
      return (this.status.equals(that.getStatus()))
           && (this.nextRequestWaitMillis == that.getNextRequestWaitMillis());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= status.hashCode();
    h$ *= 1000003;
    // Folds the high and low 32 bits of the long together, the same way Long.hashCode does.
    h$ ^= (int) (nextRequestWaitMillis >>> 32 ^ nextRequestWaitMillis);
    return h$;
  }

  @Override
  public String toString() {
    return "BackendResponse{"
        + "status=" + status
        + ", "
        + "nextRequestWaitMillis=" + nextRequestWaitMillis
        + "}";
  }
}
