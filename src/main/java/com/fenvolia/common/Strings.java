package com.fenvolia.common;

import com.fenvolia.ixvonex.R;

/**
 * String resource ids the shared code uses without knowing the app's R class.
 */
public abstract class Strings {
    public static final int dialogTitle = R.string.unlock_wait_title;
    public static final int dialogMessage = R.string.unlock_wait_message;
    public static final int progress_title = R.string.progress_title;
    public static final int default_message = R.string.default_message;
    public static final int LOG_CATEGORY = R.string.log_name;
    public static final int browseAppMessage = R.string.browse_app_message;
    public static final int browseAppTitle = R.string.browse_app_title;
    public static final int leaderboard_score = R.string.leaderboard_score;

    /**
     * Preference keys of the Command event's edit screen: the same resources as the plug-in's keys
     * (PrefKeys), so screen and plug-in read one value.
     */
    public static final int commandKey = R.string.key_command;
    public static final int commandCaseInsensitiveKey = R.string.key_command_case_insensitive;
    public static final int commandExactKey = R.string.key_command_exact;
    public static final int commandRegexKey = R.string.key_command_regex;
    public static final int variableNamesKey = R.string.key_variable_names;
    public static final int variableArrayKey = R.string.key_variable_array;
    public static final int varNamePrefix = R.string.var_name_prefix_command;
}
