/*
 * Holds a rectangle as its left and top corner plus a width and height, in mutable public fields.
 */
package org.valrito.coach_mark;

/**
 * Position and size of a view or popup on screen.
 */
public class CoachMarkDimens<T extends Number> {
    public T x;
    public T y;
    public T width;
    public T height;

    public CoachMarkDimens(T x, T y, T width, T height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
