/*
 * Abstract start and end callbacks, with a public AnimationHost field set through setListener.
 */
package unnamed;

public abstract class AnimationListener {

  public AnimationHost listener;

  public void setListener(AnimationHost listener) {
    this.listener = listener;
  }
  
  public abstract void onStart();
  public abstract void onEnd();

}
