/*
 * Message object carrying an achievement id, given as a string, resolved from a string resource,
 * or set later. The two-argument sendAsync override is empty, so the one-argument sendAsync goes
 * through it and its logging callback is not run.
 */
package com.fenvolia.ixvonex.message;

import android.content.Context;
import android.util.Log;

import ixvonex.app.IxvoNexAppBase;

import callbacks.ValueCallback;

import com.fenvolia.common.tasker.ActionFireResult;

public class AchievementMessage extends MessageContainerObject {
    private String achievementId;

    public AchievementMessage(){}

    // Does not send anything.
    @Override
    public void sendAsync(Context context, ValueCallback<ActionFireResult> callback) {
    }

    public AchievementMessage(String achievementId) {
        this.achievementId = achievementId;
    }

    public void sendAsync(Context context)
    {
        sendAsync(context, new ValueCallback<ActionFireResult>() {
            @Override
            public void run(ActionFireResult fireResult) {
                Log.v("ACHIEVEMENTS", "Sent " + getAchievementId());
            }
        });
    }

    /**
     * Resolves the id through the application singleton's getString, so the application instance
     * must exist before this constructor runs.
     */
    public AchievementMessage(int achievementResId) {
        achievementId = IxvoNexAppBase.getInstance2().getString(achievementResId);
    }

    /**
     * Wraps the id between a fixed prefix and suffix, so the id abc gives isautowearabcunlocked.
     */
    private String getPrefKey() {
        return "isautowear" + getAchievementId() + "unlocked";
    }

    public String getAchievementId() {
        return achievementId;
    }

    @Override
    public String getNiceName() {
        return "Achievement Message";
    }

    @Override
    public String getObjectType() {
        return "autowearachievementmessage";
    }

    public void setAchievementId(String achievementId) {
        this.achievementId = achievementId;
    }
}
