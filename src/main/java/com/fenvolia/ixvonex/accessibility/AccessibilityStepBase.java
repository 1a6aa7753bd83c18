package com.fenvolia.ixvonex.accessibility;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Shared state for accessibility steps. The text and the delay are null until set.
 */
public abstract class AccessibilityStepBase {
    public static final int $stable = 8;
    private Integer delayAfterRunning;
    private String text;

    // Subclasses are created through the marker constructor.
    public AccessibilityStepBase(DefaultConstructorMarker marker) {
        this();
    }

    public AccessibilityStepBase() {
    }

    /**
     * Not final, so subclasses can supply their own delay.
     */
    public Integer getDelayAfterRunning() {
        return this.delayAfterRunning;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String str) {
        this.text = str;
    }
}
