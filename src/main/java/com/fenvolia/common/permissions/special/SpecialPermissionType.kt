package com.fenvolia.common.permissions.special

/**
 * Each value maps to its own settings screen in PermissionProxyActivity.
 */
enum class SpecialPermissionType {
    /** “Draw over other apps”. */
    OVERLAY,

    /** “Modify system settings”. */
    WRITE_SETTINGS,

    /** “Schedule exact alarms” (Android 12 +). */
    EXACT_ALARM
}
