package com.fenvolia.ixvonex.accessibility;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class AccessibilityToggler extends AccessibilityServiceToggle {

    public AccessibilityToggler(Context context) {
        super(context, ServiceAccessibility.class);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Reports whether the service is actually running, not what the system setting says.
     */
    @Override
    public boolean isEnabled() {
        return ServiceAccessibility.Companion.isServiceRunning();
    }
}
