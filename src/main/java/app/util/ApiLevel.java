package app.util;

import android.os.Build;

/**
 * Helper class for checking the API level of the device.
 */
abstract class ApiLevel {

    static boolean isTiramisuOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

}
