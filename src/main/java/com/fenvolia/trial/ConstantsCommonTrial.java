package com.fenvolia.trial;

/**
 * How long each app's trial lasts, in days.
 */
public abstract class ConstantsCommonTrial {
    public static final int DEFAULT_TRIAL_DAYS = 7;

    public static Integer getAppTrialDays(String packageName) {
        return DEFAULT_TRIAL_DAYS;
    }
}
