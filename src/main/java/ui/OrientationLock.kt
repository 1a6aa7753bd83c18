package ui

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * Locks the screen orientation when [lock] is set and [shouldLock] agrees; otherwise leaves the
 * orientation to the system.
 */
fun Activity.setOrientationLock(lock: Boolean, shouldLock: () -> Boolean = { true }) {
    requestedOrientation = if (lock && shouldLock()) {
        ActivityInfo.SCREEN_ORIENTATION_LOCKED
    } else {
        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
