/*
 * Base handler for watch screens: each definition subclass supplies the activity class, and every
 * launch path ends in the Bundle overload of startActivity. show() and execute() both lead there.
 * In new-task mode, that overload first hides windows for the container's delete id, then builds
 * an IntentIxvoNexScreen, adds an optional bundle extra and starts it. hide() and delete() close
 * windows by the container id. onCreated deletes a stored background attachment when the screen
 * has no background image.
 */
package com.fenvolia.ixvonex.screen;

import ixvonex.app.IxvoNexAppBase;
import ixvonex.app.IxvoNexHelper;

import android.content.Context;
import android.os.Bundle;

import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenBase;
import com.fenvolia.ixvonex.message.BaseScreenHandler;
import com.fenvolia.ixvonex.message.MessageContainerObject;

import attachments.AttachmentStore;

import com.google.android.gms.wearable.DataMap;

/**
 * A screen handler that shows its container object in a watch activity of type TActivity, built by
 * IntentIxvoNexScreen.
 */
public abstract class IxvoNexScreenHandlerWear<TActivity extends ActivityIxvoNexScreenBase> extends BaseScreenHandler {

    /**
     * Launches only when the notification action equals the container's command to open; any other
     * action does nothing.
     */
    public void startActivity(Context context, String notificationAction) {
        if (getContainerObject().getCommandToOpen().equals(notificationAction))
            startActivity(context);
    }

    public void startActivity(Context context) {
        // The cast selects the Bundle overload; a bare null would match both this and the String
        // overload.
        startActivity(context, (Bundle) null);
    }

    public void startActivity(Context context, Bundle activityScreenBundle) {
        // In new-task mode, each launch starts another task, so existing windows for the
        // container's delete id are hidden first.
        if (alwaysLaunchNewTask())
            IxvoNexHelper.hideWindows(context, getContainerObject().getIdToDelete());
        IntentIxvoNexScreen intentScren = new IntentIxvoNexScreen(context, this);
        if (activityScreenBundle != null)
            intentScren.putExtra("com.fenvolia.ixvonex.EXTRA_ACTIVITY_IXVONEX_SCREEN_BUNDLE", activityScreenBundle);
        // IntentIxvoNexScreen.startActivity sets the component, JSON extra and flags, and
        // overwrites the embedded flag with false.
        intentScren.startActivity();
    }

    public IxvoNexScreenHandlerWear(MessageContainerObject containerObject) {
        super(containerObject);
    }

    /**
     * Decides the launch flags in IntentIxvoNexScreen: true gives MULTIPLE_TASK, false gives
     * SINGLE_TOP.
     */
    protected boolean alwaysLaunchNewTask() {
        return true;
    }

    @Override
    public void delete() {
        super.delete();
        // After the base delete, any open window for this container is also closed.
        hide();
    }

    @Override
    public void execute(Context context, MessageContainerObject action, DataMap executionExtras, boolean onlyIfOpenNow) {
        super.execute(context, action, executionExtras, onlyIfOpenNow);

        // The execute path always passes a non-null, empty bundle, so the bundle extra is present;
        // show() passes none.
        Bundle extras = new Bundle();
        // super.execute has already run at this point; only the activity launch is skipped when
        // the screen is not open.
        if (onlyIfOpenNow && !getContainerObject().isOpenNow())
            return;
        startActivity(context, extras);
    }

    protected abstract Class<TActivity> getActivity();

    @Override
    public void hide() {
        super.hide();
        // Uses the application instance as context and the container's plain id, not the delete id
        // used by startActivity.
        IxvoNexHelper.hideWindows(IxvoNexAppBase.getInstance2(), getContainerObject().getId());
    }

    @Override
    public void onCreated(Context context, MessageContainerObject container, DataMap executionExtras) {
        super.onCreated(context, container, executionExtras);

        IxvoNexScreenDefinition message = (IxvoNexScreenDefinition) container;
        // Without its own background image, an attachment left under the indexed
        // "singlebackground" key is removed.
        if (!message.hasBackgroundImage()) {
            String key = IxvoNexHelper.appendObjectIndex("singlebackground", message);
            AttachmentStore.getInstance(context).deleteAttachment(message.getId(), key);
        }
    }

    @Override
    public void show() {
        super.show();
        // Showing always launches the activity with the application instance as context.
        startActivity(IxvoNexAppBase.getInstance2());
    }
}
