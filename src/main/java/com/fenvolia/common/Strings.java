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
    public static final int leaderboard_score = R.string.leaderboard_score;
}
