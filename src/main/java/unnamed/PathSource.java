/*
 * An animation action that supplies the path its target follows.
 */
package unnamed;

/** An animation that moves its target along a path. */
public interface PathSource extends AnimAction {
    PathData createPath();
}
