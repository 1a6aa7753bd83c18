package gesture;

import android.view.MotionEvent;

/**
 * The gestures a screen reacts to. ScreenDelegate's gesture listener forwards each touch event
 * here; a screen overrides only the gestures it handles, the rest do nothing.
 */
public interface ScreenModel {

    /**
     * Returns true when the double tap was handled.
     */
    default boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    default void onDown(MotionEvent e) {
    }

    /**
     * The finger rests on the screen without moving yet (a press the user can see).
     */
    default void onShowPress(MotionEvent e) {
    }

    /**
     * Returns true when the lifting of a single tap was handled.
     */
    default boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    default void onLongPress(MotionEvent e) {
    }

    /**
     * Called at most once per gesture, after 100 px of vertical travel; e is the gesture's down
     * event.
     */
    default void onVerticalScroll(MotionEvent e) {
    }

    /**
     * Returns true when the tap was handled.
     */
    default boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    /**
     * The finger left the screen (ACTION_UP).
     */
    default void onUp(MotionEvent e) {
    }
}
