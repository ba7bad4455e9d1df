/*
 * Deque whose offer inserts at the head, so queue users get last-in, first-out order.
 */
package unnamed;

import com.nostra13.universalimageloader.core.assist.deque.LinkedBlockingDeque;

public class PrependQueue<T> extends LinkedBlockingDeque<T> {

    private static final long serialVersionUID = -4114786347960826192L;

    @Override
    public boolean offer(T t) {
        // The base deque's capacity still applies: offerFirst returns false when the deque is
        // full.
        return super.offerFirst(t);
    }

    @Override
    public T remove() {
        // Takes from the head, so this returns the item offered most recently.
        return super.removeFirst();
    }
}
