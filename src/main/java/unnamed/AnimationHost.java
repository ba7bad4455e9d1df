package unnamed;

/**
 * The owner an AnimationListener reports to; set through AnimationListener.setListener.
 */
public interface AnimationHost {
}
