/*
 * Runs the inherited message handling, then unlocks the achievement whose id the message carries
 * through AppHelper.
 */
package com.fenvolia.ixvonex.message;

import helpers.AppHelper;

import android.content.Context;

public class AchievementMessageDevice extends AchievementMessage {
    @Override
    public void execute(Context context, boolean wear) {
        super.execute(context, wear);
        AppHelper.unlockAchievement(getAchievementId());
    }

}
