/*
 * Immutable event holding an optional code, a required payload and a required priority. It
 * compares by value with any EventBase.
 */
package unnamed;

public final class EventValue<T> extends EventBase<T> {

  public final Integer code;
  public final T payload;
    public final Priority priority;

    /**
     * Code may be null; a null payload or priority throws NullPointerException at construction.
     */
    public EventValue(Integer code, T payload, Priority priority) {
        this.code = code;
        if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public T getPayload() {
        return this.payload;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof EventBase) {
            EventBase that = (EventBase) o;
            // Null-safe code check: two null codes are equal, and a null code never equals a
            // non-null one.
            return (this.code == null ? that.getCode() == null : this.code.equals(that.getCode()))
                    && this.payload.equals(that.getPayload())
                    && this.priority.equals(that.getPriority());
        }
        return false;
    }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null code hashes as 0, which keeps hashCode consistent with equals.
    h$ ^= (code == null) ? 0 : code.hashCode();
    h$ *= 1000003;
    h$ ^= payload.hashCode();
    h$ *= 1000003;
    h$ ^= priority.hashCode();
    return h$;
  }

    @Override
    public String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
