package unnamed;

import com.google.android.datatransport.cct.internal.LogRequest;

import java.util.List;
import java.util.Objects;

/** A batch of {@link LogRequest}s. */
public final class BatchedLogRequest extends com.google.android.datatransport.cct.internal.BatchedLogRequest {

  public BatchedLogRequest(List<LogRequest> logRequests) {
    Objects.requireNonNull(logRequests, "Null logRequests");
    this.logRequests = logRequests;
  }

  /** Gets the list of all {@link LogRequest}. */
  @Override
  public List<LogRequest> getLogRequests() {
    return logRequests;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any cct BatchedLogRequest, not only this class, and compares only the request lists.
    if (o instanceof com.google.android.datatransport.cct.internal.BatchedLogRequest) {
      com.google.android.datatransport.cct.internal.BatchedLogRequest that = (com.google.android.datatransport.cct.internal.BatchedLogRequest) o;
      return this.logRequests.equals(that.getLogRequests());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The list is stored as given, so later changes to it change both hashCode and equals.
    int h = 1;
    h *= 1000003;
    h ^= logRequests.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "BatchedLogRequest{" + "logRequests=" + logRequests + "}";
  }

  public final List<LogRequest> logRequests;
}
