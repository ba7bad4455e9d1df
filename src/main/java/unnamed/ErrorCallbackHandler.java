/*
 * Puts a response's value into a string sink once it is done, cancelled or failed, returning true
 * only then; it never handles exceptions.
 */
package unnamed;

public class ErrorCallbackHandler implements ResultCallback {

    public final Sink<String> sink;


    public ErrorCallbackHandler(Sink<String> sink) {
        this.sink = sink;
    }

    @Override
    public boolean onResponse(Response2 response) {
        if (response.isDone() || response.isCancelled() || response.isFailed()) {
            sink.put(response.getValue());
            return true;
        }

        return false;
    }

    @Override
    public boolean onException(Exception exception) {
        return false;
    }
}
