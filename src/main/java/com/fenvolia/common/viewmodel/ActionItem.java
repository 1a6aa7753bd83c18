/*
 * Describes one action entry: a nullable icon resource, a label resource, a function to run and a
 * function that decides whether the entry applies. All four are fixed at construction and read
 * back through getters.
 */
package com.fenvolia.common.viewmodel;

import kotlin.jvm.functions.Function1;

public final class ActionItem {
    private final Function1 action;
    private final Integer iconRes;
    private final int labelRes;
    /**
     * The mask constructor's default ignores its argument and returns true, so the entry is
     * accepted for every input.
     */
    private final Function1 condition;

    public ActionItem(Integer iconRes, int labelRes, Function1 actionToPerform, Function1 shouldShow) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.action = actionToPerform;
        this.condition = shouldShow;
    }

    public final Function1 getAction() {
        return this.action;
    }

    public final Integer getIconRes() {
        return this.iconRes;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }

    public final Function1 getCondition() {
        return this.condition;
    }

    public ActionItem(Integer iconRes, int labelRes, Function1 action, Function1 condition, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Mask bit 1 makes iconRes null; bit 8 replaces condition with one that always returns
        // true.
        this((mask & 1) != 0 ? null : iconRes, labelRes, action, (mask & 8) != 0 ? (item -> true) : condition);
    }
}
