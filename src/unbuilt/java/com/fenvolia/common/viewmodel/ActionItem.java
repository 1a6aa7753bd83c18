package com.fenvolia.common.viewmodel;

import f7.l_2;

public final class ActionItem {
    private final l_2 action;
    private final Integer labelRes;
    private final int priority;
    private final l_2 condition;

    /**
     * shouldShow is stored as condition and actionToPerform as action.
     */
    public ActionItem(Integer labelRes, int priority, l_2 actionToPerform, l_2 shouldShow) {
        this.labelRes = labelRes;
        this.priority = priority;
        this.action = actionToPerform;
        this.condition = shouldShow;
    }

    public final l_2 getAction() {
        return this.action;
    }

    public final Integer getLabelRes() {
        return this.labelRes;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final l_2 getCondition() {
        return this.condition;
    }

    public ActionItem(Integer labelRes, int priority, l_2 action, l_2 condition, int mask, g7.h_2 marker) {
        // Mask bit 1 makes labelRes null; bit 8 replaces condition with one that always returns
        // true.
        this((mask & 1) != 0 ? null : labelRes, priority, action, (mask & 8) != 0 ? (item -> true) : condition);
    }
}
