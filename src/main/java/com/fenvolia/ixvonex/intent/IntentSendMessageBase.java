/*
 * Builds a message object from stored Tasker settings and sends it to the watch, first uploading
 * any images as assets. fire goes to buildAndSend, which holds a lock shared by every instance
 * while it creates the object through createMessageObject, copies settings onto it with
 * copyToObject and lets addAssets queue images. If any queued image exists, sendWithAssets uploads
 * it and then calls sendMessage; otherwise sendMessage is called directly. sendMessage takes one
 * of three routes: a blocking Rx call, a synchronous send, or a send that waits for a command
 * reply and keeps its variables. Subclasses adjust the flow through hooks such as canSend,
 * prepareObject, shouldSendRx and onFireResult.
 */
package com.fenvolia.ixvonex.intent;

import helpers.AppHelper;
import helpers.AssetUploader;
import helpers.ImageDownload;
import helpers.TaskerVariables;

import async.AssetCallback;
import async.AsyncAction;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.message.MessageResult;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.message.RxResponse;
import com.fenvolia.common.MultipleAsyncOperations;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.common.tasker.Command;
import com.fenvolia.common8.NotificationInfo;

import com.google.android.gms.wearable.PutDataMapRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public abstract class IntentSendMessageBase<TScreenDefinition extends MessageContainerObject> extends IntentSettingBase {
    /**
     * Static, so it is shared by all instances of every subclass: only one build-and-send runs at
     * a time, and any wait inside the send holds this lock.
     */
    private static final Object sendLock = new Object();

    /**
     * When false, isSyncSend returns true, so sendMessage uses the synchronous route instead of
     * waiting for a command reply. Subclasses may override isAsyncAllowed and ignore this field.
     */
    private boolean asyncAllowed = true;
    /**
     * When set, it suppresses both toasts in sendMessage and forces the synchronous route.
     */
    private boolean alreadyNotified = false;

    public IntentSendMessageBase(Context context) {
        super(context);
    }

    // Sends the image as an asset named after its prefix and the object index, resized unless told otherwise
    private void sendAsset(ImageDownload imageToDownload, PutDataMapRequest messagePath, AssetCallback callback) throws IOException {
        if (imageToDownload.image != null) {

            // The asset id is the asset name followed by the object index. For example,
            // "singlebackground" with index "0" gives "singlebackground0", because getObjectIndex
            // falls back to "0" when unset.
            String currentAssetId = imageToDownload.assetName + imageToDownload.intent.getObjectIndex();
            if (imageToDownload.skipResize)
            AssetUploader.sendImage(context, imageToDownload.image, currentAssetId, messagePath);
            else
                AppHelper.sendResizedImage(context, imageToDownload.image, currentAssetId, imageToDownload.width, imageToDownload.height, messagePath);
            // The id passed here becomes an operation result that sendWithAssets adds to the
            // message object.
            callback.run(currentAssetId);
        } else {
            // A null id is skipped by the null check in sendWithAssets, so no asset id is added.
            callback.run(null);
        }
    }

    /**
     * When overridden to return true, sendMessage uses the Rx route and ignores isSyncSend.
     */
    protected boolean shouldSendRx() {
        return false;
    }

    /**
     * Receives the result on the canSend-refused, Rx-success and command-reply routes only. It is
     * not called for the synchronous send, Rx failures or missing info.
     */
    protected void onFireResult(ActionFireResult result) {

    }

    /**
     * Called with the full Rx response just before onFireResult receives its result.
     */
    protected void onRxResponse(RxResponse response) {

    }

    /**
     * messagePath is the shared "/assets" request when images were uploaded, and null otherwise.
     * Checks run in this order: canSend first, then whether the object has enough properties, then
     * the send route.
     */
    private ActionFireResult sendMessage(MessageContainerObject messageObject, PutDataMapRequest messagePath) {
        // A refusal returns a default ActionFireResult and still reports it through onFireResult.
        if (!canSend()) {
            ActionFireResult fireResult = new ActionFireResult();
            onFireResult(fireResult);
            return fireResult;
        } else if (messageObject.hasNeededPropertiesToCreate()) {

            // Runs before the toast and before sending, so a subclass can check or change the
            // object first; screens call checkDefinition here.
            prepareObject(messageObject);
            if (!isAlreadyNotified()) {
                AppHelper.showToast(getSendingMessageResId());
            }
            if (shouldSendRx()) {
                try {
                    // blockingGet blocks this thread, which still holds sendLock, until the answer
                    // arrives or fails within the Tasker timeout.
                    RxResponse response = (RxResponse) messageObject.sendRx(context, messagePath, getTaskerTimeout()).blockingGet();
                    onRxResponse(response);
                    ActionFireResult result = response.result;
                    onFireResult(result);
                    return result;
                } catch (Throwable e) {
                    // A watch that doesn't answer in time fails the action only where the action says so.
                    if ((e instanceof TimeoutException || e.getCause() instanceof TimeoutException) && !shouldTimeoutFail()) return new ActionFireResult();
                    // Other errors, and timeouts when shouldTimeoutFail is true, become a failed
                    // result carrying the throwable; onFireResult is not called here.
                    return new ActionFireResult(e);
                }
            } else if (isSyncSend()) { // if it is sync, then simply do it
                // Used when async is disallowed, openNow is false, or the user was already
                // notified; the result is returned as is.
                return messageObject.sendSync(context, messagePath);
            } else {
                // This waits up to the Tasker timeout for the command reply.
                // The reply's json is the command the watch answered with, its type the audio recording.
                MessageResult commandResponse = messageObject.sendAndGetResponseCommand(context, messagePath, getTaskerTimeout());
                ActionFireResult fireResult = commandResponse.result;
                // Only a successful reply replaces the inherited variables and audio fields, so a
                // failure keeps the previous ones.
                if (fireResult.success) {
                    variables = new TaskerVariables(context, new Command(commandResponse.json), true, false);
                    audio = commandResponse.type;

                    // This second toast appears only when the user was not already notified and
                    // the auto-close (trigger event) setting is off.
                    if (!isAlreadyNotified() && !getAutoClose())
                        AppHelper.showToast(R.string.notification_title);
                }
                onFireResult(fireResult);
                return fireResult;

            }

        } else {
            // Posts a notification whose id includes the class name, so repeated failures of one
            // action class share a single notification id.
            showInsufficientInfo(messageObject);
            return new ActionFireResult(false, "info", "Not enough info to send");
        }
    }

    @Override
    protected int getDefaultTimeout() {
        return 60000;
    }

    /**
     * Every upload writes into the same "/assets" data map request, which is then handed to
     * sendMessage so the message travels with its assets.
     */
    private ActionFireResult sendWithAssets(MessageContainerObject messageObject, ArrayList<ImageDownload> imagesToDownload) {

        PutDataMapRequest messagePath = PutDataMapRequest.create("/assets");

        ArrayList<AsyncAction<String>> uploadActions = new ArrayList<>();
        for (final ImageDownload imageToDownload : imagesToDownload) {
            // Entries lacking an asset name or an image are not uploaded.
            if (imageToDownload.assetName != null && imageToDownload.image != null) {
                uploadActions.add((callback) -> sendAsset(imageToDownload, messagePath, callback));
            }
        }

        MultipleAsyncOperations<String, String> uploadAssetsAsync = new MultipleAsyncOperations<>(uploadActions);
        MultipleAsyncOperations.Results<String> assetIds = new MultipleAsyncOperations.Results<>();
        // If the uploads time out or fail, the exception is reported and assetIds stays the empty
        // Results built above. The message is then still sent, without asset ids.
        try {
            assetIds = uploadAssetsAsync.getResults();
        } catch (TimeoutException e) {
            AppHelper.handleException(context, e);
        } catch (ExecutionException e) {
            AppHelper.handleException(context, e);
        }
        for (MultipleAsyncOperations.OperationResult<String> assetId : assetIds) {
            // Skips missing results and null ids, such as those from sendAsset when an image was
            // null.
            if (assetId == null || assetId.value == null) continue;
            messageObject.addAssetId(assetId.value);
        }

        return sendMessage(messageObject, messagePath);
    }

    /**
     * Returns true if any of three conditions holds. For example, with async allowed, openNow true
     * and not yet notified, it returns false, and sendMessage waits for the command reply.
     */
    private boolean isSyncSend() {
        return !isAsyncAllowed() || !getOpenNow() || isAlreadyNotified();
    }

    protected boolean canSend() {
        return true;
    }

    public String getCommandToHide() {
        return getTaskerValue(R.string.appPrefCommandToHide);
    }

    public String getCommandToOpen() {
        return getTaskerValue(R.string.appPrefCommandToOpen);
    }

    /**
     * Reads false when the key is unset; the configured default comes from
     * getDefaultHapticFeedback through fillDefaultValues.
     */
    public Boolean getHapticFeedback() {
        return getTaskerValue(R.string.appPrefHapticFeedback, false);
    }

    public String getId2() {
        return getTaskerValue(R.string.appPrefId2);
    }

    public Class getConfigActivityClass() {
        return getConfigActivity();
    }

    protected abstract Boolean getDefaultHapticFeedback();


    protected abstract String getDefaultName();

    public String getOldId() {
        return getTaskerValue("idold");
    }

    /**
     * Reads false when unset, while fillDefaultValues supplies getDefaultOpenNow (true unless
     * overridden) as the configured default. A false value makes isSyncSend return true.
     */
    public Boolean getOpenNow() {
        return getTaskerValue(R.string.appPrefOpenNow, false);
    }

    public int getIdHashCode() {
        return Math.abs(getId2().hashCode());
    }

    protected abstract TScreenDefinition createMessageObject();

    /**
     * Performs the same creation and copying as buildAndSend, but queues no assets and sends
     * nothing.
     */
    public MessageContainerObject buildMessageObject() {
        TScreenDefinition result = createMessageObject();
        copyToObject(result);
        return result;
    }

    public String getObjectIndex() {
        String result = getTaskerValue(R.string.appPrefObjectIndex);
        // copyToObject parses this string with a fallback of 0, so a non-numeric value such as
        // "abc" reaches the object as 0.
        return result == null ? "0" : result;
    }

    public String getVibrationPattern() {
        return getTaskerValue(R.string.appPrefVibrationPattern);
    }

    /**
     * Whether the object triggers the command event by default; the visual elements do.
     */
    protected Boolean getDefaultAutoClose() {
        return false;
    }

    /**
     * Supplies the default for the show-sent-confirmation key in fillDefaultValues.
     */
    protected Boolean getDefaultShowFeedback() {
        return false;
    }

    /**
     * Whether the object opens (runs) on the watch as soon as it gets there, by default.
     */
    protected Boolean getDefaultOpenNow() {
        return true;
    }

    /**
     * Whether an Rx send whose answer doesn't come in time fails the action.
     */
    protected boolean shouldTimeoutFail() {
        return true;
    }

    /**
     * The action's preferences layout; 0 when its edit screen names its own.
     */
    protected int getLayoutResource() {
        return 0;
    }

    public void showInsufficientInfo(MessageContainerObject messageObject) {
        // The notification text uses the object's display name to say which item could not be
        // sent.
        new NotificationInfo(context).setTitle("Insufficient info").setText("Can't send " + messageObject.getNiceName())
                .setId("insufficientinfo" + getClass().getName()).notifyAutomaticType();
    }

    @Override
    protected void addKeysToList() {
        // The superclass keys are registered first, then these. The command-to-delete key backs
        // getCommandToClose and setCommandToClose.
        super.addKeysToList();
        addStringKey(R.string.appPrefCommandToHide);
        addStringKey(R.string.appPrefCommandToDelete);
        addBooleanKey(R.string.appPrefHapticFeedback);
        addStringKey(R.string.appPrefId2);
        addStringKey(R.string.appPrefObjectIndex);
        addStringKey(R.string.appPrefCommandToOpen);
        addBooleanKey(R.string.appPrefAutoClose);
        addStringKey(R.string.appPrefVibrationPattern);
        addBooleanKey(R.string.appPrefOpenNow);
    }

    protected abstract String getActionVerb();

    @Override
    protected void appendToStringBlurb(StringBuilder result) {
        // This class's lines come before the superclass lines. When getActionVerb returns null,
        // the "Now" and "Command to" lines are dropped; the verb "Show" yields "Show Now" and
        // "Command to show".
        appendIfNotNull(result, "Command to hide", getCommandToHide());
        appendIfNotNull(result, "Command to delete", getCommandToClose());
        String actionVerb = getActionVerb();
        if (actionVerb != null) {
            appendIfNotNull(result, actionVerb + " Now", getOpenNow());
        }
        appendIfNotNull(result, "Vibration Pattern", getVibrationPattern());
        // The trigger-event line appears only for actions whose hasTriggerEvent returns true.
        if (hasTriggerEvent()) appendIfNotNull(result, "Trigger Event", getAutoClose());
        appendIfNotNull(result, "Haptic Feedback", getHapticFeedback());
        if (actionVerb != null) {
            appendIfNotNull(result, "Command to " + actionVerb.toLowerCase(), getCommandToOpen());
        }
        appendIfNotNull(result, "Name", getId2());
        super.appendToStringBlurb(result);
    }

    public boolean isAlreadyNotified() {
        return alreadyNotified;
    }

    public void setAlreadyNotified(boolean alreadyNotified) {
        this.alreadyNotified = alreadyNotified;
    }

    /**
     * String resource for the first toast in sendMessage; screen actions return their own.
     */
    protected int getSendingMessageResId() {
        return R.string.sending_message;
    }

    @Override
    protected void fillDefaultValues(ArrayList<DefaultValue> defaultValues) {
        super.fillDefaultValues(defaultValues);
        // Default values for this level: an empty command to open, plus the defaults each subclass
        // reports for auto close, name, sent confirmation, haptic feedback and open now.
        defaultValues.add(new DefaultValue(getString(R.string.appPrefCommandToOpen), ""));
        defaultValues.add(new DefaultValue(getString(R.string.appPrefAutoClose), getDefaultAutoClose()));
        defaultValues.add(new DefaultValue(getString(R.string.appPrefId2), getDefaultName()));
        defaultValues.add(new DefaultValue(getString(R.string.appPrefShowSentConfirmation), getDefaultShowFeedback()));
        defaultValues.add(new DefaultValue(getString(R.string.appPrefHapticFeedback), getDefaultHapticFeedback()));
        defaultValues.add(new DefaultValue(getString(R.string.appPrefOpenNow), getDefaultOpenNow()));
    }

    @Override
    public ActionFireResult fire() {
        // The lite version returns its own result and never builds or sends a message.
        if (AppHelper.isLiteVersion(context))
            return getResultLiteVersion();
        else
            return buildAndSend();
    }

    /**
     * Works as the inverse of copyToObject, storing each object field under its setting key; the
     * integer object index is stored as a string.
     */
    public void fillFromObject(TScreenDefinition messageObject) {
        setId2(messageObject.getId());
        setOldId(messageObject.getOldId());
        setHapticFeedback(messageObject.isHapticFeedback());
        setObjectIndex(Integer.toString(messageObject.getObjectIndex()));
        setAutoClose(messageObject.isTriggerCommandEvent());
        setCommandToOpen(messageObject.getCommandToOpen());
        setVibrationPattern(messageObject.getVibrationPattern());
        setOpenNow(messageObject.isOpenNow());
        setCommandToClose(messageObject.getCommandToClose());
        setCommandToHide(messageObject.getCommandToHide());
    }

    /**
     * Hook run inside sendMessage only after canSend passes and the object has its needed
     * properties.
     */
    protected void prepareObject(MessageContainerObject messageObject) {

    }

    public void setCommandToClose(String value) {
        setTaskerValue(R.string.appPrefCommandToDelete, value);
    }

    public void setCommandToHide(String value) {
        setTaskerValue(R.string.appPrefCommandToHide, value);
    }

    public void setCommandToOpen(String value) {
        setTaskerValue(R.string.appPrefCommandToOpen, value);
    }

    public void setHapticFeedback(Boolean value) {
        setTaskerValue(R.string.appPrefHapticFeedback, value);
    }

    public void setId2(String value) {
        setTaskerValue(R.string.appPrefId2, value);
    }

    public void setOldId(String value) {
        setTaskerValue("idold", value);
    }

    public void setOpenNow(Boolean value) {
        setTaskerValue(R.string.appPrefOpenNow, value);
    }

    /**
     * Reads each stored setting onto the new object, parsing the object index with a fallback of
     * 0.
     */
    protected void copyToObject(TScreenDefinition result) {
        result.setId(getId2());
        result.setOldId(getOldId());
        result.setHapticFeedback(getHapticFeedback());
        result.setObjectIndex(Util.parseInteger(getObjectIndex(), 0));
        result.setTriggerCommandEvent(getAutoClose());
        result.setCommandToOpen(getCommandToOpen());
        result.setVibrationPattern(getVibrationPattern());
        result.setOpenNow(getOpenNow());
        result.setCommandToClose(getCommandToClose());
        result.setCommandToHide(getCommandToHide());
    }

    /**
     * Hook for subclasses to append ImageDownload entries. Entries with a null image do not
     * trigger the asset route in buildAndSend.
     */
    protected void addAssets(TScreenDefinition object, ArrayList<ImageDownload> imagesToDownload) {
    }

    public void setObjectIndex(String value) {
        setTaskerValue(R.string.appPrefObjectIndex, value);
    }

    public boolean isAsyncAllowed() {
        return asyncAllowed;
    }

    public void setAsyncAllowed(boolean asyncAllowed) {
        this.asyncAllowed = asyncAllowed;
    }

    /**
     * Controls only whether the trigger-event line appears in the summary.
     */
    protected boolean hasTriggerEvent() {
        return true;
    }

    public void setVibrationPattern(String value) {
        setTaskerValue(R.string.appPrefVibrationPattern, value);
    }

    public String getCommandToClose() {
        return getTaskerValue(R.string.appPrefCommandToDelete);
    }

    public IntentSendMessageBase(Context context, Intent intent) {
        super(context, intent);
    }

    /**
     * The lock is held across the whole build and send, including uploads and reply waits. The
     * asset route is taken as soon as any queued entry has an image, and it then uploads every
     * entry that has both a name and an image.
     */
    public ActionFireResult buildAndSend() {
        synchronized (sendLock) {
            TScreenDefinition messageObject = createMessageObject();
            copyToObject(messageObject);
            ArrayList<ImageDownload> imagesToDownload = new ArrayList<>();
            getId2();
            addAssets(messageObject, imagesToDownload);
            for (ImageDownload imageToDownload : imagesToDownload) {
                if (imageToDownload.image != null) {
                    return sendWithAssets(messageObject, imagesToDownload);
                }
            }
            // With no image to upload there is no data map request, so a null messagePath is
            // passed.
            return sendMessage(messageObject, null);
        }
    }

}
