/*
 * Provides interpolation helpers and shared interpolator instances for animations; lerpClamped
 * turns an input's position within a limit range into a fraction and then calls lerp with it.
 */
package animation.util;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationUtils {
    /**
     * t is not clamped. With min 0 and max 10, t=0 gives 0, t=1 gives 10 and t=1.5 gives 15.
     */
    public static float lerp(float min, float max, float t) {
        return min + t * (max - min);
    }

    public static float lerpClamped(float min, float max, float minLimit, float maxLimit, float currentValue) {
        // An input at or beyond either limit returns that end directly, so equal limits never
        // reach the division below.
        if (currentValue <= minLimit) {
            return min;
        }
        if (currentValue >= maxLimit) {
            return max;
        }
        // Example: limits 0..200 and input 50 give t=0.25, so outputs 10..30 yield 15.
        float t = (currentValue - minLimit) / (maxLimit - minLimit);
        return AnimationUtils.lerp(min, max, t);
    }

    public static int lerpInt(int min, int max, float t) {
        // The scaled difference is rounded, so min 0, max 3 and t=0.5 give round(1.5)=2.
        return min + Math.round(t * (float)(max - min));
    }

    /**
     * Field names differ from the curves they hold: accelerate is fast-out-slow-in, anticipate is
     * fast-out-linear-in and overshoot is linear-out-slow-in.
     */
    public static final TimeInterpolator accelerateInterpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    public static final TimeInterpolator anticipateInterpolator = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
    public static final TimeInterpolator overshootInterpolator = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
}
