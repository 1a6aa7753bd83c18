/*
 * Holds the data for a notification message. It keeps a NotificationInfo, the screens that can be
 * shown from the notification as JSON strings, a cancel flag, and command texts for the main tap,
 * for dismissal and for five buttons. Each read of getNotificationInfo passes the title, text and
 * button labels through the inherited replace and writes the results back into the stored object.
 * Screens can be added as definitions, which are turned into JSON with toMessageJson, or as
 * finished strings.
 */
package com.fenvolia.ixvonex.notification;

import com.fenvolia.ixvonex.message.VisualElement;
import com.fenvolia.ixvonex.screen.IxvoNexMessageContainerObjectMetaData;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;
import com.fenvolia.common8.NotificationInfo;

import java.util.ArrayList;

@IxvoNexMessageContainerObjectMetaData(Name = "Notification", MessageObjectType = "notification", CanBeEmbeddedInNotifications = false, CanHide = true)
public class MessageNotification extends VisualElement {
    /**
     * Package-private, unlike the other fields. It stays null until setNotificationInfo is called.
     */
    NotificationInfo notificationInfo;
    /**
     * Null until getScreens creates it or setScreens assigns it.
     */
    private ArrayList<String> screens;
    /**
     * When true, MessageNotificationWear cancels the posted notification instead of building a new
     * one.
     */
    private boolean cancel;
    /**
     * Command texts for the tap, dismissal and button slots. In the wear subclass a null text
     * gives no intent for that slot, except for dismissal, which may still get one.
     */
    private String action;
    private String actionOnDismiss;
    private String action1;
    private String action2;
    private String action3;
    private String action4;
    private String action5;

    @Override
    public String getNiceName() {
        return "Notification";
    }

    public void addScreen(IxvoNexScreenDefinition screen) {
        getScreens().add(screen.toMessageJson());
    }

    public void addScreen(String screen) {
        getScreens().add(screen);
    }

    public String getAction() {
        return action;
    }

    public String getAction1() {
        return action1;
    }

    public String getAction2() {
        return action2;
    }

    public String getAction3() {
        return action3;
    }

    public String getAction4() {
        return action4;
    }

    public String getAction5() {
        return action5;
    }

    public String getActionOnDismiss() {
        return actionOnDismiss;
    }

    @Override
    public String getObjectType() {
        return "notification";
    }

    /**
     * Changes the stored object in place, so every call runs replace again on the current values.
     * Returns null when nothing was set.
     */
    public NotificationInfo getNotificationInfo() {
        if (notificationInfo != null) {
            notificationInfo.setText(replace(notificationInfo.getText()));
            notificationInfo.setTitle(replace(notificationInfo.getTitle()));
            notificationInfo.setAction1Label(replace(notificationInfo.getAction1Label()));
            notificationInfo.setAction2Label(replace(notificationInfo.getAction2Label()));
            notificationInfo.setAction3Label(replace(notificationInfo.getAction3Label()));
            notificationInfo.setAction4Label(replace(notificationInfo.getAction4Label()));
            notificationInfo.setAction5Label(replace(notificationInfo.getAction5Label()));

        }
        return notificationInfo;
    }

    /**
     * Creates the list on first read so addScreen never meets null. It returns the live list, so
     * changes by callers affect this message.
     */
    public ArrayList<String> getScreens() {
        if (screens == null) screens = new ArrayList<String>();
        return screens;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAction1(String action1) {
        this.action1 = action1;
    }

    public void setAction2(String action2) {
        this.action2 = action2;
    }

    public void setAction3(String action3) {
        this.action3 = action3;
    }

    public void setAction4(String action4) {
        this.action4 = action4;
    }

    public void setAction5(String action5) {
        this.action5 = action5;
    }

    public void setActionOnDismiss(String actionOnDismiss) {
        this.actionOnDismiss = actionOnDismiss;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void setNotificationInfo(NotificationInfo notificationInfo) {
        this.notificationInfo = notificationInfo;
    }

    /**
     * Stores the given list as it is. Passing null makes the next getScreens start a new, empty
     * list.
     */
    public void setScreens(ArrayList<String> screens) {
        this.screens = screens;
    }
}
