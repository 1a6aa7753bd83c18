package com.fenvolia.common.viewmodel;

import kotlin.jvm.functions.Function1;

public final class ActionItem {
    private final Function1 action;
    private final Integer labelRes;
    private final int priority;
    private final Function1 condition;

    /**
     * shouldShow is stored as condition and actionToPerform as action.
     */
    public ActionItem(Integer labelRes, int priority, Function1 actionToPerform, Function1 shouldShow) {
        this.labelRes = labelRes;
        this.priority = priority;
        this.action = actionToPerform;
        this.condition = shouldShow;
    }

    public final Function1 getAction() {
        return this.action;
    }

    public final Integer getLabelRes() {
        return this.labelRes;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final Function1 getCondition() {
        return this.condition;
    }

    public ActionItem(Integer labelRes, int priority, Function1 action, Function1 condition, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Mask bit 1 makes labelRes null; bit 8 replaces condition with one that always returns
        // true.
        this((mask & 1) != 0 ? null : labelRes, priority, action, (mask & 8) != 0 ? (item -> true) : condition);
    }
}
