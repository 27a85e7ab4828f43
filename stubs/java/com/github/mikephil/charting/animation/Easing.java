// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): easing curves for chart animations.
package com.github.mikephil.charting.animation;

public class Easing {
    /**
     * In the library this interface extends TimeInterpolator; here it stands alone.
     */
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            input *= 2f;
            if (input < 1f) return 0.5f * input * input;
            return -0.5f * ((--input) * (input - 2f) - 1f);
        }
    };
}
