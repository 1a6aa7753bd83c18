/*
 * Turns a MessageNotification into a posted Android notification. execute and the handler's show
 * both lead to notifyAutomaticType, which builds and posts the notification unless the run is
 * automatic and the message is not open now. getNotificationInfoFull first cancels any earlier
 * notification for the message. It then either leaves the notification cancelled or fills the
 * NotificationInfo with attachment bitmaps, ServiceCommands intents for each command, icons
 * resolved by name, and display intents parsed from the stored screen JSON. The handler also
 * cancels the notification on delete or hide, and removes picture and icon attachments whose URLs
 * are absent.
 */
package com.fenvolia.ixvonex.notification;

import ixvonex.app.IxvoNexAppBase;
import ixvonex.app.IxvoNexHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.db.attachments.Attachments;
import com.fenvolia.ixvonex.message.BaseScreenHandler;
import com.fenvolia.ixvonex.message.MessageContainer;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.message.ScreenHandler;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;
import com.fenvolia.ixvonex.screen.IxvoNexScreenHandlerWear;
import com.fenvolia.ixvonex.screen.IntentIxvoNexScreen;
import com.fenvolia.ixvonex.service.ServiceCommands;
import com.fenvolia.common.BaseApplication;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.systemicons.DrawableIcons;

import java.util.ArrayList;

import com.google.android.gms.wearable.DataMap;

import attachments.AttachmentStore;

public class MessageNotificationWear extends MessageNotification {
    /**
     * Built on first use by getSystemIcons and reused afterwards.
     */
    icons.SystemIcons systemIcons;

    /**
     * Short form used for the tap and button slots; it never adds the deletenull flag.
     */
    private Intent getActionServiceIntent(Context context, String actionText, boolean showSentConfirmation, boolean hapticFeedback) {
        return getActionServiceIntent(context, actionText, showSentConfirmation, hapticFeedback, false, null);
    }

    @Override
    public void execute(Context context, DataMap executionExtras, boolean isAutomatic) {
        super.execute(context, executionExtras, isAutomatic);
        notifyAutomaticType(context, isAutomatic);
    }

    /**
     * Returns null when there is no command text and no deletenull case, which leaves that action
     * unset. Example: actionText null, deleteMessageBeforeAutomatic true and messageId null give a
     * bare ServiceCommands intent carrying only deletenull=true.
     */
    private Intent getActionServiceIntent(Context context, String actionText, boolean showSentConfirmation, boolean hapticFeedback, boolean deleteMessageBeforeAutomatic, String messageId) {
        Intent intent = null;
        if (actionText != null) {
            intent = getIntentWithCommandClass(context)
                    .putExtra("command", actionText)
                    .putExtra("confirmation", showSentConfirmation)
                    .putExtra("haptic", hapticFeedback);
        }
        // Only the dismissal call passes true here, and the flag is added only when the message
        // has no id.
        if (deleteMessageBeforeAutomatic && messageId == null) {
            if (intent == null) intent = getIntentWithCommandClass(context);
            intent.putExtra("deletenull", true);
        }
        return intent;
    }

    @Override
    public void execute(Context context, boolean isAutomatic) {
        super.execute(context, isAutomatic);
        notifyAutomaticType(context, isAutomatic);
    }

    private Intent getIntentWithCommandClass(Context context) {
        // Every action intent built here targets the ServiceCommands class.
        return new Intent(context, ServiceCommands.class);
    }

    private icons.SystemIcons getSystemIcons() {
        if (systemIcons == null) {
            // Starts from the default launcher icon and the app name. addAll then receives a
            // DrawableIcons that exposes the app's R.drawable class, which getByName can search.
            systemIcons = new icons.SystemIcons(R.drawable.ic_launcher_default, "IxvoNex");
            systemIcons.addAll(0, new DrawableIcons() {
                @Override
                public Class getDrawableClass() {
                    return R.drawable.class;
                }
            });
        }

        return systemIcons;
    }

    @Override
    public ScreenHandler getNewHandler() {
        // This handler ties the posted notification to the message. Deleting or hiding the message
        // cancels the notification, and showing the message posts it again.
        return new BaseScreenHandler(this) {

            // A fresh NotificationInfo that carries only this message's id is enough to cancel the
            // notification posted under that id.
            private void cancelNotificationInfo() {
                new NotificationInfo(IxvoNexAppBase.getInstance2())
                        .setId(MessageNotificationWear.this.getId())
                        .cancel();
            }

            @Override
            public void delete() {
                super.delete();
                cancelNotificationInfo();
            }

            @Override
            public void hide() {
                super.hide();
                cancelNotificationInfo();
            }

            @Override
            public void onCreated(Context context, MessageContainerObject messageContainerObject, DataMap executionExtras) {
                super.onCreated(context, messageContainerObject, executionExtras);
                MessageNotification notification = (MessageNotification) messageContainerObject;
                NotificationInfo notificationInfo = notification.getNotificationInfo();
                AttachmentStore attachmentStore = AttachmentStore.getInstance(context);
                String messageId = notification.getId();
                if (notificationInfo.getPictureUrl() == null)
                    attachmentStore.deleteAttachment(messageId, IxvoNexHelper.appendObjectIndex("picture", notification));
                if (notificationInfo.getIconUrl() == null)
                    attachmentStore.deleteAttachment(messageId, IxvoNexHelper.appendObjectIndex("largeicon", notification));
            }

            @Override
            public void show() {
                super.show();
                // Passing false makes the notification build and post whatever isOpenNow returns.
                MessageNotificationWear.this.notifyAutomaticType(IxvoNexAppBase.getInstance2(), false);
            }
        };
    }



    /**
     * Fills in and returns the same NotificationInfo this message holds, not a copy. init runs
     * before any cancel call.
     */
    public NotificationInfo getNotificationInfoFull() {
        Context context = BaseApplication.getInstance();
        NotificationInfo notificationInfo = getNotificationInfo();
        notificationInfo.init(context);
        String messageId = getId();
        // Any notification already posted for this id is cancelled first, followed by a 500 ms
        // pause. An interrupt during the pause only prints the stack trace.
        if (messageId != null) {
            notificationInfo.cancel();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        boolean isCancel = isCancel();
        // For a cancel message, the info is returned with none of the fields below filled in.
        if (isCancel) {
            notificationInfo.cancel();
        } else {
            boolean showSentConfirmation = isShowSentConfirmation();
            boolean hapticFeedback = isHapticFeedback();
            // Bitmaps are read by message id and the same keys that onCreated clears when the URL
            // is null.
            Bitmap largeIcon = Attachments.getBitmapByScreenAndAttachmentId(context, messageId,
                    IxvoNexHelper.appendObjectIndex("largeicon", this));
            Bitmap bitmapPicture = Attachments.getBitmapByScreenAndAttachmentId(context, messageId,
                    IxvoNexHelper.appendObjectIndex("picture", this));
            notificationInfo.setLargeIconBitmap(largeIcon);
            notificationInfo.setPictureBitmap(bitmapPicture);

            notificationInfo.setAction(getActionServiceIntent(context, getAction(), showSentConfirmation, hapticFeedback));
            // Only the dismissal intent passes true, so only it can carry deletenull.
            notificationInfo.setActionDelete(getActionServiceIntent(context, getActionOnDismiss(), showSentConfirmation, hapticFeedback, true, getId()));
            notificationInfo.setAction1(getActionServiceIntent(context, getAction1(), showSentConfirmation, hapticFeedback));
            notificationInfo.setAction2(getActionServiceIntent(context, getAction2(), showSentConfirmation, hapticFeedback));
            notificationInfo.setAction3(getActionServiceIntent(context, getAction3(), showSentConfirmation, hapticFeedback));
            notificationInfo.setAction4(getActionServiceIntent(context, getAction4(), showSentConfirmation, hapticFeedback));
            notificationInfo.setAction5(getActionServiceIntent(context, getAction5(), showSentConfirmation, hapticFeedback));
            // Icons arrive as resource names and are each swapped for the matching icon from
            // getSystemIcons. Each getNotificationInfo call here runs replace over the labels
            // again.
            notificationInfo.setStatusBarIcon(getSystemIcons().getByName(getNotificationInfo().getStatusBarIcon().getResName()));
            notificationInfo.setAction1Icon(getSystemIcons().getByName(getNotificationInfo().getAction1Icon().getResName()));
            notificationInfo.setAction2Icon(getSystemIcons().getByName(getNotificationInfo().getAction2Icon().getResName()));
            notificationInfo.setAction3Icon(getSystemIcons().getByName(getNotificationInfo().getAction3Icon().getResName()));
            notificationInfo.setAction4Icon(getSystemIcons().getByName(getNotificationInfo().getAction4Icon().getResName()));
            notificationInfo.setAction5Icon(getSystemIcons().getByName(getNotificationInfo().getAction5Icon().getResName()));

            // The URLs are cleared once the bitmaps have been attached directly.
            notificationInfo.setPictureUrl(null);
            notificationInfo.setIconUrl(null);

            ArrayList<Intent> intentsTemp = new ArrayList<>();
            // A screen that fails to parse or whose handler is not an IxvoNexScreenHandlerWear is
            // logged and skipped. The others still become display intents.
            for (String screenJson : getScreens()) {
                try {
                    // Each screen JSON is parsed into a container, and that container's handler is
                    // wrapped in an IntentIxvoNexScreen.
                    MessageContainerObject ixvoNexScreenTemp = new MessageContainer<IxvoNexScreenDefinition>(screenJson, true).getContainerObject();
                    IntentIxvoNexScreen intentIxvoNexScreen = new IntentIxvoNexScreen(context, (IxvoNexScreenHandlerWear) ixvoNexScreenTemp.getHandler());
                    intentIxvoNexScreen.setIntentProperties(true);
                    intentsTemp.add(intentIxvoNexScreen);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Set even when the list is empty, which replaces any earlier display intents.
            notificationInfo.setDisplayIntents(intentsTemp);
        }
        return notificationInfo;
    }

    /**
     * A manual call always builds and posts; an automatic call does so only when isOpenNow is
     * true. Example: isAutomatic true with isOpenNow false does nothing.
     */
    public void notifyAutomaticType(Context context, boolean isAutomatic) {
        if (!isAutomatic || isOpenNow()) {
            NotificationInfo notificationInfo = getNotificationInfoFull();
            if (notificationInfo == null) return;
            notificationInfo.notifyAutomaticType();
        }
    }
}
