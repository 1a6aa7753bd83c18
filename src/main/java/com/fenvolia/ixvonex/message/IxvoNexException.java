package com.fenvolia.ixvonex.message;

/**
 * An error on the watch, sent to the phone so the user can report it there: the notification's
 * title and text, and the subject and text of the report e-mail.
 */
public class IxvoNexException extends MessageContainerObject {
    private String notificationTitle;
    private String notificationText;
    private String emailSubject;
    private String emailText;

    @Override
    public String getNiceName() {
        return "IxvoNex Error";
    }

    @Override
    public String getObjectType() {
        return "ixvonexexception";
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    public String getEmailText() {
        return emailText;
    }

    public void setEmailText(String emailText) {
        this.emailText = emailText;
    }
}
