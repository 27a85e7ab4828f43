// Stand-in for FloatWindow 1.0.9 (com.yhao.floatwindow): the move-type constants.
package com.yhao.floatwindow;

/** Move behaviour of the window; only inactive (it cannot be dragged) is implemented. */
public class MoveType {
    /**
     * The builder's default moveType and the only constant defined.
     */
    public static final int inactive = 1;
}
