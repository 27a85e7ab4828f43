// Stand-in for FloatWindow 1.0.9 (com.yhao.floatwindow): the screen-dimension constants.
package com.yhao.floatwindow;

/** Which screen dimension a ratio of FloatWindow.B / IFloatWindow.updateY is taken of. */
public class Screen {
    public static final int width = 0;
    public static final int height = 1;
}
