/*
 * Answers whether the permissions behind a PermissionRequest are held right now, without asking
 * the user for anything. isGranted branches on the request's subtype. Standard and Sequential
 * requests go through hasPermission, which compares ContextCompat.checkSelfPermission with
 * PERMISSION_GRANTED. Special requests go through hasSpecialPermission, which asks the matching
 * Settings or AlarmManager API. The class keeps no state, so the shared INSTANCE can be called
 * from any caller.
 */
package com.fenvolia.common.permissions.special;

import kotlin.NoWhenBranchMatchedException;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public final class PermissionChecker {
    public static final PermissionChecker INSTANCE = new PermissionChecker();

    private PermissionChecker() {}

    /**
     * An enum constant without a case here throws NoWhenBranchMatchedException instead of
     * returning a value.
     */
    private boolean hasSpecialPermission(Context context, SpecialPermissionType type) {
        switch (type) {
            case OVERLAY:
                return Settings.canDrawOverlays(context);
            case WRITE_SETTINGS:
                return Settings.System.canWrite(context);
            case EXACT_ALARM:
                // Exact alarms only need a grant from API 31 on.
                if (Build.VERSION.SDK_INT >= 31) {
                    return context.getSystemService(AlarmManager.class).canScheduleExactAlarms();
                }
                return true;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private boolean hasPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A Standard request with an empty permission array counts as granted, because the loop never
     * runs.
     */
    public final boolean isGranted(Context context, PermissionRequest request) {
        if (request instanceof PermissionRequest.Standard) {
            for (String permission : ((PermissionRequest.Standard) request).getPermissions()) {
                if (!INSTANCE.hasPermission(context, permission)) {
                    return false;
                }
            }
            return true;
        }

        // Granted only when every foreground permission and the single background permission are
        // held. A missing foreground permission stops the loop early, but the background
        // permission is still checked.
        if (request instanceof PermissionRequest.Sequential) {
            PermissionRequest.Sequential sequential = (PermissionRequest.Sequential) request;

            boolean allForegroundGranted = true;
            for (String permission : sequential.getForeground()) {
                if (!INSTANCE.hasPermission(context, permission)) {
                    allForegroundGranted = false;
                    break;
                }
            }

            boolean backgroundGranted = hasPermission(context, sequential.getBackground());

            return allForegroundGranted && backgroundGranted;
        }

        if (request instanceof PermissionRequest.Special) {
            return hasSpecialPermission(context, ((PermissionRequest.Special) request).getType());
        }

        // Any other PermissionRequest subtype throws instead of returning false.
        throw new NoWhenBranchMatchedException();
    }
}
