/*
 * Builds ready-made PermissionRequest objects for permissions whose names or kind depend on the
 * platform. bodySensorsRequest picks one of three Sequential requests by API level. The overlay
 * and exact-alarm factories wrap a SpecialPermissionType in a Special request. All of them pass
 * the rationale title and message through unchanged.
 */
package com.fenvolia.common.permissions.special;

import android.os.Build;

public abstract class SpecialPermissionRequests {

    /**
     * Example: on API 34 the second branch applies, giving foreground BODY_SENSORS and background
     * BODY_SENSORS_BACKGROUND. From API 36 the three health read permissions are the foreground
     * step and background health data reading is the background step.
     */
    public static PermissionRequest bodySensorsRequest(String rationaleTitle,String rationaleMessage) {
        PermissionRequest.Sequential sequential = null;
        if (Build.VERSION.SDK_INT >= 36) {
            sequential = new PermissionRequest.Sequential(
                    new String[] {
                            "android.permission.health.READ_HEART_RATE",
                            "android.permission.health.READ_OXYGEN_SATURATION",
                            "android.permission.health.READ_SKIN_TEMPERATURE"
                    },
                    "android.permission.health.READ_HEALTH_DATA_IN_BACKGROUND",
                    rationaleTitle,
                    rationaleMessage
            );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            sequential = new PermissionRequest.Sequential(
                    new String[] { "android.permission.BODY_SENSORS" },
                    "android.permission.BODY_SENSORS_BACKGROUND",
                    rationaleTitle,
                    rationaleMessage
            );
        } else {
            // Before API 33 the background permission is BODY_SENSORS itself.
            sequential = new PermissionRequest.Sequential(
                    new String[] { "android.permission.BODY_SENSORS" },
                    "android.permission.BODY_SENSORS",
                    rationaleTitle,
                    rationaleMessage
            );
        }
        return sequential;

    }
    public static PermissionRequest.Special overlayRequest(String rationaleTitle, String rationaleMessage) {
        return new PermissionRequest.Special(
                SpecialPermissionType.OVERLAY,
                rationaleTitle,
                rationaleMessage
        );
    }
    /**
     * Bit 0 of mask replaces the title with null and bit 1 replaces the message. For example, mask
     * 3 passes null for both. The last argument is never read.
     */
    public static PermissionRequest.Special overlayRequest$default(
            String rationaleTitle, String rationaleMessage, int mask, Object ignored
    ) {
        if ((mask & 1) != 0) rationaleTitle = null;
        if ((mask & 2) != 0) rationaleMessage = null;
        return overlayRequest(rationaleTitle, rationaleMessage);
    }

    /**
     * PermissionChecker treats this request as granted on any device below API 31, whatever the
     * alarm settings.
     */
    public static PermissionRequest.Special exactAlarmRequest(String rationaleTitle, String rationaleMessage) {
        return new PermissionRequest.Special(
                SpecialPermissionType.EXACT_ALARM,
                rationaleTitle,
                rationaleMessage
        );
    }
}
