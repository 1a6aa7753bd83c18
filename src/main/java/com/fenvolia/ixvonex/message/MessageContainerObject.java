/*
 * Holds a message that one device sends to another as JSON, and runs it when it arrives.
 * Subclasses name their type and may supply a ScreenHandler; execute, onCreated, show, hide and
 * delete are handed to that handler. A subclass that turns on shouldExecuteRx instead runs
 * executeRx on a background thread and sends an RxResponse carrying the same commandId back.
 * Request and reply are paired through commandId: sendAndGetResponseCommand waits for a broadcast
 * with that id, and sendRx waits for an RxResponse event with it.
 */
package com.fenvolia.ixvonex.message;

import events.EventReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import ixvonex.app.IxvoNexAppBase;

import callbacks.ValueCallback;

import com.fenvolia.common.CallbackFutureTask;
import com.fenvolia.common.CallbackTask;
import com.fenvolia.common.GsonHolder;
import com.fenvolia.common.TaskArgs;
import com.fenvolia.common.Util;
import com.fenvolia.common.VibrationPattern;
import com.fenvolia.common.tasker.ActionFireResult;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;

import com.fenvolia.ixvonex.accessibility.IxvoNexInput;
import com.fenvolia.ixvonex.adbwifi.IxvoNexAdbWifi;
import com.fenvolia.ixvonex.app.App;
import com.fenvolia.ixvonex.complications.IxvoNexComplications;
import com.fenvolia.ixvonex.floating.FloatingIcon;
import com.fenvolia.ixvonex.keyboard.IxvoNexKeyboard;
import com.fenvolia.ixvonex.notification.MessageNotification;
import com.fenvolia.ixvonex.say.IxvoNexSay;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionButtons;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionConfirm;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionDialog;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionEmoji;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionFour;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionImage;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionKeyboard;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionList;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionProgress;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionSingle;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionText;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionVoice;
import com.fenvolia.ixvonex.securesettings.IxvoNexSecureSettings;
import com.fenvolia.ixvonex.settings.IxvoNexSettings;
import com.fenvolia.ixvonex.tiles.IxvoNexTiles;
import com.fenvolia.ixvonex.time.IxvoNexTime;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.rx.BackgroundExecutor;

import io.reactivex.rxjava3.core.Single;

public abstract class MessageContainerObject {
    public static final String TAG_RX_MESAGE = "RxMessage";
    /**
     * Filled on the first getMessageObjectTypes call; because it is public and not final, a list
     * set here beforehand is returned unchanged instead.
     */
    public static ArrayList<Class<? extends MessageContainerObject>> messageObjectTypes;
    private ArrayList<String> assetIds;
    private String audioRecording;
    /**
     * Pairs a sent message with its reply; sendRx and startCommand overwrite it with a fresh UUID
     * on every send.
     */
    private String commandId;
    private String commandToClose;
    private String commandToHide;
    private String commandToOpen;
    /**
     * Transient, so Gson leaves it out of the JSON; each side builds its own handler lazily
     * through getHandler.
     */
    transient private ScreenHandler handler;
    private boolean hapticFeedback;
    private String id;
    private int objectIndex;
    /**
     * When set, getIdToDelete returns this instead of id.
     */
    private String oldId;
    private boolean openNow;
    private boolean showSentConfirmation;
    /**
     * Boxed, so it can also be null, which isTriggerCommandEvent returns unchanged.
     */
    private Boolean triggerCommandEvent;
    private String vibrationPattern;

    /**
     * openNow must be forced before executeRxIfNeeded runs, because that method reads isOpenNow to
     * choose between running executeRx and replying with an empty RxResponse. When the Rx path is
     * taken, the handler is not called at all.
     */
    public void execute(Context context, boolean openFromPhone) {
        setOpenNowIfNotFromPhone(openFromPhone);

        if (executeRxIfNeeded(context, null, openFromPhone))
            return;
        ScreenHandler handler = getHandler();
        if (handler != null)
            handler.execute(context, this, null, openFromPhone);
    }

    public void onCreated(Context context) {
        ScreenHandler handler = getHandler();
        if (handler != null)
            handler.onCreated(context, this, null);
    }

    /**
     * Returns true here; subclasses may override it.
     */
    public boolean hasNeededPropertiesToCreate() {
        return true;
    }

    /**
     * Duplicate ids are skipped, and the list is created on first use through getAssetIds.
     */
    public void addAssetId(String assetId) {
        ArrayList<String> assetIds = getAssetIds();
        if (!assetIds.contains(assetId)) assetIds.add(assetId);
    }


    public <T extends MessageContainerObject> T sendAndGetResponse(Context c, int timeoutMillis, boolean asContainer) {
        return sendAndGetResponse(c, null, timeoutMillis, asContainer);
    }


    public void delete() {
        ScreenHandler handler = getHandler();
        if (handler != null) handler.delete();
    }

    /**
     * Called only when shouldExecuteRx is true and openNow is set. With this default the
     * blockingGet on null throws, and the catch in executeRxIfNeeded sends the error text back as
     * an RxResponse.
     */
    public Single executeRx(Context context, DataMap extras, boolean openFromPhone) {
        return null;
    }

    public ArrayList<String> getAssetIds() {
        if (assetIds == null) assetIds = new ArrayList<>();
        return assetIds;
    }

    public String getAudioRecording() {
        return audioRecording;
    }

    public String getCommandId() {
        return commandId;
    }

    public String getCommandToClose() {
        return commandToClose;
    }

    public String getCommandToHide() {
        return commandToHide;
    }

    public String getCommandToOpen() {
        return commandToOpen;
    }

    /**
     * When getNewHandler returns null, as the default does, nothing is cached, so it is asked
     * again on every call and the delegating methods do nothing.
     */
    public ScreenHandler getHandler() {
        if (handler == null) handler = getNewHandler();
        return handler;
    }

    public String getId() {
        return id;
    }

    /**
     * Example: with id "b" and oldId "a" this returns "a"; with oldId null it returns "b".
     */
    public String getIdToDelete() {
        String id = getId();
        String oldId = getOldId();
        if (oldId != null) id = oldId;
        return id;
    }

    public ScreenHandler getNewHandler() {
        return null;
    }

    public abstract String getNiceName();

    public int getObjectIndex() {
        return objectIndex;
    }

    public abstract String getObjectType();

    public String getOldId() {
        return oldId;
    }

    public String getVibrationPattern() {
        return vibrationPattern;
    }

    /**
     * A null pattern means no vibration; otherwise the string is handed to VibrationPattern as is.
     */
    public void handleVibration(Context c) {
        String vibrationPattern = getVibrationPattern();
        if (vibrationPattern == null)
            return;
        new VibrationPattern(vibrationPattern).vibrate(c);
    }

    public void hide() {
        ScreenHandler handler = getHandler();
        if (handler != null) handler.hide();
    }

    public boolean isHapticFeedback() {
        return hapticFeedback;
    }

    public boolean isOpenNow() {
        return openNow;
    }

    public boolean isShowSentConfirmation() {
        return showSentConfirmation;
    }

    public Boolean isTriggerCommandEvent() {
        return triggerCommandEvent;
    }

    /** The watch app's variables in the text; on the phone (no watch app) the text as it is. */
    protected String replace(String text) {
        IxvoNexAppBase watchApp = IxvoNexAppBase.getInstance2();
        return watchApp == null ? text : watchApp.replaceVariables(text);
    }

    public ActionFireResult send(Context c) {
        return MessageListenerService.sendRawMessage(c, toMessageJson());
    }

    /**
     * Returns null when the send or the wait fails; otherwise the reply is converted by
     * MessageResult, with asContainer passed through, and the cast to T is unchecked.
     */
    public <T extends MessageContainerObject> T sendAndGetResponse(Context c, PutDataMapRequest device, int timeoutMillis, boolean asContainer) {
        MessageResult messageResult = sendAndGetResponseCommand(c, device, timeoutMillis);
        if (!messageResult.result.success)
            return null;

        return (T) messageResult.toContainerObject(asContainer);
    }

    public MessageResult sendAndGetResponseCommand(Context c, int timeoutMillis) {
        return sendAndGetResponseCommand(c, null, timeoutMillis);
    }

    public String sendAndGetResponseString(Context c, int timeoutMillis) {
        return sendAndGetResponseString(c, null, timeoutMillis);
    }

    /**
     * Blocks the caller until the reply arrives or timeoutMillis passes. An ExecutionException is
     * wrapped into the MessageResult, and a timeout becomes a failed ActionFireResult, so the
     * caller gets a MessageResult in either case.
     */
    public MessageResult sendAndGetResponseCommand(Context c, PutDataMapRequest device, int timeoutMillis) {
        SendCommandTask.SendCommandInput input = new SendCommandTask.SendCommandInput();
        input.container = this;
        input.device = device;
        input.setTimeOutMillis(timeoutMillis);
        CallbackFutureTask sendCommandTask = new SendCommandTask(new SendCommandTask.ResponseWaitTask(input));
        try {
            return (MessageResult) sendCommandTask.getWithExceptions();
        } catch (ExecutionException ex) {
            ex.printStackTrace();
            return new MessageResult(ex);
        } catch (TimeoutException ex) {
            ex.printStackTrace();
            return new MessageResult(new ActionFireResult(false));
        }
    }

    /**
     * Gives the raw JSON of the reply, or null when the send or the wait failed.
     */
    public String sendAndGetResponseString(Context c, PutDataMapRequest device, int timeoutMillis) {
        MessageResult messageResult = sendAndGetResponseCommand(c, device, timeoutMillis);
        if (!messageResult.result.success)
            return null;

        return messageResult.json;
    }

    /**
     * Sends even when the node is offline.
     */
    public ActionFireResult sendSync(Context context, PutDataMapRequest node) {
        return sendSync(context, node, true);
    }

    public ActionFireResult sendSync(Context context, PutDataMapRequest node, boolean sendEvenOfflineNode) {
        return MessageListenerService.sendMessage(context, node, toMessageJson(), sendEvenOfflineNode);
    }

    public void onCreated(Context context, DataMap extras) {
        ScreenHandler handler = getHandler();
        if (handler != null)
            handler.onCreated(context, this, extras);
    }

    public void sendAsync(Context c, ValueCallback<ActionFireResult> callback) {
        MessageListenerService.sendRawMessageAsync(c, toMessageJson(), callback);
    }

    public void sendAsync(Context c, PutDataMapRequest node, ValueCallback<ActionFireResult> callback) {
        sendAsync(c, node, callback, true);
    }

    public void sendAsync(Context c, PutDataMapRequest node, ValueCallback<ActionFireResult> callback, boolean sendEvenOfflineNode) {
        MessageListenerService.sendMessageAsync(c, node, toMessageJson(), callback, sendEvenOfflineNode);
    }

    public void setAssetIds(ArrayList<String> assetIds) {
        this.assetIds = assetIds;
    }

    public void setAudioRecording(String audioRecording) {
        this.audioRecording = audioRecording;
    }

    public void execute(Context context, DataMap extras, boolean openFromPhone) {
        setOpenNowIfNotFromPhone(openFromPhone);
        if (executeRxIfNeeded(context, extras, openFromPhone)) return;

        ScreenHandler handler = getHandler();
        if (handler != null)
            handler.execute(context, this, extras, openFromPhone);
    }

    /**
     * Returns true as soon as the work is queued, so execute skips the handler; the real outcome
     * goes back later as an RxResponse.
     */
    private boolean executeRxIfNeeded(Context context, DataMap extras, boolean openFromPhone) {
        if (!shouldExecuteRx())
            return false;

        BackgroundExecutor.execute(() -> {
            try {
                Single rxResponseSingle;
                // If the message is not to be opened now, executeRx is skipped and a default
                // RxResponse is sent back right away.
                if (!isOpenNow())
                    rxResponseSingle = Single.just(new RxResponse());
                else
                    rxResponseSingle = executeRx(context, extras, openFromPhone);
                // Both blockingGet calls wait on this background thread: first for the executeRx
                // result, then for the send callback.
                ActionFireResult result = (ActionFireResult) sendRxResponse(context, (RxResponse) rxResponseSingle.blockingGet()).blockingGet();
                Log.v(TAG_RX_MESAGE, result.toString());
            } catch (Throwable e) {
                // Any failure, including a null Single or a failed cast, is reported back as an
                // RxResponse holding the exception text; subscribe is needed because the Single
                // does nothing until subscribed.
                sendRxResponse(context, new RxResponse(e.toString())).subscribe();
            }
        });
        return true;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public void setCommandToClose(String commandToClose) {
        this.commandToClose = commandToClose;
    }

    public void setCommandToHide(String commandToHide) {
        this.commandToHide = commandToHide;
    }

    public void setCommandToOpen(String commandToOpen) {
        this.commandToOpen = commandToOpen;
    }

    public void setHapticFeedback(boolean hapticFeedback) {
        this.hapticFeedback = hapticFeedback;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObjectIndex(int objectIndex) {
        this.objectIndex = objectIndex;
    }

    public void setOldId(String oldId) {
        this.oldId = oldId;
    }

    public void setOpenNow(
            boolean openNow) {
        this.openNow = openNow;
    }

    /**
     * When opened from the phone, openNow keeps whatever value it was deserialized with.
     */
    private void setOpenNowIfNotFromPhone(boolean openFromPhone) {
        if (!openFromPhone)
            setOpenNow(true);
    }

    public void setShowSentConfirmation(boolean showSentConfirmation) {
        this.showSentConfirmation = showSentConfirmation;
    }

    public void setTriggerCommandEvent(Boolean triggerCommandEvent) {
        this.triggerCommandEvent = triggerCommandEvent;
    }

    public void setVibrationPattern(String vibrationPattern) {
        this.vibrationPattern = vibrationPattern;
    }

    /**
     * False by default, so execute takes the handler path.
     */
    protected boolean shouldExecuteRx() {
        return false;
    }

    public void show() {
        ScreenHandler handler = getHandler();
        if (handler != null)
            handler.show();
    }

    /**
     * Lazy: nothing is sent until the Single is subscribed. The commandId is copied from this
     * message so the receiving side's RxResponseReceiver can match it, and the Single emits the
     * ActionFireResult from the send callback.
     */
    public Single sendRxResponse(Context context, RxResponse rxResponse) {
        return Single.create(emitter -> {
                rxResponse.setCommandId(MessageContainerObject.this.getCommandId());
                MessageContainer container = new MessageContainer<>(rxResponse);
                MessageListenerService.sendRawMessageAsync(context, GsonHolder.getGson().toJson(container), (ValueCallback<ActionFireResult>) emitter::onSuccess);
        });
    }

    /**
     * The UUID is written into commandId before sendSync serializes the message, so the reply can
     * carry it back. The returned Single fails with a timeout error if no matching RxResponse
     * comes within timeout milliseconds.
     */
    public Single sendRx(Context c, PutDataMapRequest device, int timeout) {

        String commandId = UUID.randomUUID().toString();
        setCommandId(commandId);
        EventReceiver eventReceiver = new RxResponseReceiver(commandId);
        sendSync(c, device);
        return EventReceiver.listen(eventReceiver).timeout(timeout, TimeUnit.MILLISECONDS);
    }

    /**
     * A public class, as the event bus calls only public subscribers of public classes.
     */
    public static class RxResponseReceiver extends EventReceiver {
        /**
         * Only RxResponse events carrying this id are passed on.
         */
        private final String commandId;

        public RxResponseReceiver(String commandId) {
            this.commandId = commandId;
        }

        @Override
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onReceiveEvent(Object object) {
            onReceiveEvent((RxResponse) object);
        }

        // Only passes on responses that belong to this command
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onReceiveEvent(RxResponse event) {
            if (commandId.equals(event.getCommandId()))
                super.onReceiveEvent(event);
        }
    }

    /**
     * Runs the blocking sendAndGetResponse on the IO scheduler. A null result on failure becomes a
     * NullPointerException error, since RxJava's map does not allow null.
     */
    public <T extends MessageContainerObject> Single sendAndGetResponseRx(Context c, int timeoutMillis, boolean asContainer, Class<T> type) {
        return BackgroundExecutor.ioSingle().map(ignored -> sendAndGetResponse(c, null, timeoutMillis, asContainer));
    }

    /**
     * Serializes the object alone; toMessageJson adds the MessageContainer envelope, which is the
     * form the send methods transmit.
     */
    public String toJson() {
        return GsonHolder.getGson().toJson(this);
    }

    public String toMessageJson() {
        return new MessageContainer(this).toJson();
    }

    @Override
    public String toString() {
        return GsonHolder.getGson().toJson(this);
    }

    /**
     * Runs a ResponseWaitTask whose doOnStart and doOnEnd lead to startCommand and finishCommand;
     * getWithExceptions on it yields the MessageResult.
     */
    public static class SendCommandTask extends CallbackFutureTask {


        public SendCommandTask(ResponseWaitTask responseWaitTask) {
            super(responseWaitTask);
        }

        public static class SendCommandInput extends TaskArgs {
            public MessageContainerObject container;
            public PutDataMapRequest device;
        }

        public static class ResponseWaitTask extends CallbackTask {
            /**
             * Set when registration hands the receiver back. The unregistered flag stops a second
             * unregister, since both a matching reply and finishCommand release it.
             */
            private BroadcastReceiver receiver;
            private boolean unregistered = false;

            public ResponseWaitTask(SendCommandInput args) {
                super(args);
            }

            /**
             * Also unregisters when no reply arrived, for example after a timeout.
             */
            protected void finishCommand(SendCommandTask.SendCommandInput input) {
                super.doOnEnd(input);
                unregisterReceiver(com.fenvolia.common.BaseApplication.getInstance());
            }

            /**
             * A fresh UUID is set on every attempt before sending. If the send succeeds, a
             * receiver for the sync command action waits for the reply; otherwise the failed
             * result is set right away. True is returned in both cases.
             */
            protected boolean startCommand(SendCommandInput args) {
                Context context2 = com.fenvolia.common.BaseApplication.getInstance();

                String commandId = UUID.randomUUID().toString();
                args.container.setCommandId(commandId);
                ActionFireResult result = args.container.sendSync(context2, args.device);
                if (result.success) {
                    Util.registerReceiver(context2, "com.fenvolia.ixvonex.ACTION_SYNC_COMMAND", new ValueCallback<BroadcastReceiver>() {
                        public void handleReceiver(BroadcastReceiver r) {
                            setReceiver(ResponseWaitTask.this, r);
                        }

                        @Override
                        public void run(BroadcastReceiver r) {
                            handleReceiver(r);
                        }
                    }, new ValueCallback<Bundle>() {
                        public void handleBundle(Bundle extras) {
                            String json = extras.getString("com.fenvolia.ixvonex.EXTRA_SYNC_COMMAND");
                            String responseId = extras.getString("com.fenvolia.ixvonex.EXTRA_SYNC_COMMAND_ID");


                            // Replies to other commands are ignored and the receiver stays
                            // registered.
                            if (!commandId.equals(responseId))
                                return;
                            // Released before setResult so that later broadcasts no longer reach
                            // it.
                            releaseReceiver(ResponseWaitTask.this, context2);
                            String audioRecording = extras.getString("com.fenvolia.ixvonex.EXTRA_AUDIO_RECORDING");
                            MessageResult messageResult = new MessageResult(json, audioRecording);
                            ResponseWaitTask.this.setResult(messageResult);
                        }

                        @Override
                        public void run(Bundle extras) {
                            handleBundle(extras);
                        }
                    });
                } else {
                    setResult(new MessageResult(result));
                }
                return true;
            }

            static void setReceiver(ResponseWaitTask r, BroadcastReceiver receiver) {
                r.receiver = receiver;
            }

            static void releaseReceiver(ResponseWaitTask r, Context context) {
                r.unregisterReceiver(context);
            }

            private void unregisterReceiver(Context context) {
                // The receiver is null when the send failed or registration has not yet handed it
                // back.
                if (receiver == null) {
                    return;
                }
                if (!unregistered) {
                    unregistered = true;
                    Util.unregisterReceiver(context, receiver);
                }
            }

            @Override
            protected void doOnEnd(TaskArgs args) {
                finishCommand((SendCommandInput) args);
            }

            @Override
            protected boolean doOnStart(TaskArgs args) {
                return startCommand((SendCommandInput) args);
            }
        }
    }

    public static <T extends MessageContainerObject> T fromJson(String json, Class<T> type) {
        return GsonHolder.getGson().fromJson(json, type);
    }

    /**
     * Synchronized so that concurrent first calls build only one list. It registers 24 types, in
     * this order.
     */
    public static synchronized ArrayList<Class<? extends MessageContainerObject>> getMessageObjectTypes() {
        if (messageObjectTypes != null) return messageObjectTypes;

        messageObjectTypes = new ArrayList<>();
        messageObjectTypes.add(IxvoNexScreenDefinitionFour.class);
        messageObjectTypes.add(IxvoNexScreenDefinitionSingle.class);
        messageObjectTypes.add(IxvoNexScreenDefinitionImage.class);
        messageObjectTypes.add(IxvoNexScreenDefinitionButtons.class);
        messageObjectTypes.add(IxvoNexScreenDefinitionVoice.class);
        messageObjectTypes.add(IxvoNexScreenDefinitionEmoji.class);
        messageObjectTypes.add(IxvoNexScreenDefinitionList.class);
        messageObjectTypes.add(IxvoNexScreenDefinitionKeyboard.class);
        messageObjectTypes.add(IxvoNexScreenDefinitionDialog.class);
        messageObjectTypes.add(IxvoNexScreenDefinitionConfirm.class);
        messageObjectTypes.add(IxvoNexScreenDefinitionText.class);
        messageObjectTypes.add(IxvoNexScreenDefinitionProgress.class);
        messageObjectTypes.add(MessageNotification.class);
        messageObjectTypes.add(App.class);
        messageObjectTypes.add(IxvoNexSettings.class);
        messageObjectTypes.add(IxvoNexTime.class);
        messageObjectTypes.add(FloatingIcon.class);
        messageObjectTypes.add(IxvoNexComplications.class);
        messageObjectTypes.add(IxvoNexTiles.class);
        messageObjectTypes.add(IxvoNexSecureSettings.class);
        messageObjectTypes.add(IxvoNexAdbWifi.class);
        messageObjectTypes.add(IxvoNexKeyboard.class);
        messageObjectTypes.add(IxvoNexInput.class);
        messageObjectTypes.add(IxvoNexSay.class);
        return messageObjectTypes;
    }
}
