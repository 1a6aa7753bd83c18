/*
 * Listens for speech and submits what was heard as commands, in one of two modes chosen by the
 * definition's native flag. In the default mode a Logger observable streams results: final texts
 * collect in commands, partial texts go to confirmedCommands and the status view, and completion
 * submits commands and closes. In native mode a background task waits for the screen to be on and
 * starts the system recognizer, whose result arrives in onActivityResult and is either sent or
 * handed to a confirm screen. resultDelivered records whether anything was sent; if nothing was,
 * onDestroy sends an empty result carrying the command id.
 */
package com.fenvolia.ixvonex.activity;

import callbacks.ValueCallback;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.wear.widget.BoxInsetLayout;

import app.rx.BackgroundExecutor;

import ixvonex.app.IxvoNexHelper;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.message.VoiceResults;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionConfirmWear;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionVoiceWear;
import com.fenvolia.ixvonex.screen.IxvoNexScreenHandlerWear;
import com.fenvolia.ixvonex.service.ServiceIxvoNex;
import com.fenvolia.common.Util;
import com.fenvolia.common.Logger;
import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.reactive.rx.util.DialogRx;

import gesture.ScreenModel;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;

import java.util.ArrayList;
import java.util.Arrays;

public class ActivityIxvoNexScreenVoice extends ActivityIxvoNexScreenBase {
    /**
     * What the recognizer heard when speech ended. These are what gets submitted when listening
     * completes.
     */
    ArrayList commands = new ArrayList();
    /**
     * Transcriptions shown while listening. A single tap submits only the last one.
     */
    ArrayList confirmedCommands = new ArrayList();
    private TextView statusView;
    /**
     * Set before any async send completes, so finishing right after a send does not also trigger
     * the empty result in onDestroy.
     */
    private boolean resultDelivered = false;

    /**
     * Wraps the given list with the prefix, choices, command id and trigger flag copied from the
     * voice definition.
     */
    private VoiceResults buildVoiceResults(ArrayList commands) {
        IxvoNexScreenDefinitionVoiceWear definition = (IxvoNexScreenDefinitionVoiceWear) getScreenDefinition();
        VoiceResults results = new VoiceResults().setCommands(commands).setCommandPrefix(definition.getCommandPrefix()).setChoices(definition.getChoices());
        results.setCommandId(definition.getCommandId());
        results.setTriggerCommandEvent(definition.isTriggerCommandEvent());
        return results;
    }

    /**
     * A result without text resets the status to the definition's prompt; texts are split by
     * isFinal, and only partial ones are shown.
     */
    private void onSpeechResult(Logger.RecognitionResult result) {
        if (result.hasText()) {
            String command = result.getText();
            if (result.isFinal()) {
                commands.add(command);
                return;
            }
            confirmedCommands.add(command);
            statusView.setText(command);
            return;
        }
        String defaultMessage = ((IxvoNexScreenDefinitionVoiceWear) getScreenDefinition()).getPrompt();
        statusView.setText(defaultMessage);
    }

    /**
     * Errors go to DialogRx and close the screen; nothing was sent, so onDestroy sends the empty
     * result.
     */
    private void onSpeechError(Throwable ex) {
        DialogRx.handleError(ex);
        finishWithResult(true);
    }


    private void startNativeRecognizer() {
        // Polls every 100 ms with no timeout until the screen is on; it is only started through
        // BackgroundExecutor, so the wait stays off the main thread.
        while (!IxvoNexHelper.isScreenOn(activityRef)) {
            Util.sleep(100L);
        }
        Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        voiceIntent.putExtra("extraVoiceCommands", new String[]{"one", "two"});
        voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, ((IxvoNexScreenDefinitionVoiceWear) getScreenDefinition()).getPrompt());
        // finishScreen closes the recognizer by this same request code.
        activityRef.startActivityForResult(voiceIntent, 123123);
    }

    public void sendCommands(ArrayList commands) {
        // Null or empty lists send nothing and leave resultDelivered as it was, so onDestroy will
        // send the empty result.
        if (commands == null || commands.size() <= 0) {
            return;
        }
        VoiceResults container = buildVoiceResults(commands);
        // The whole list goes into the results object, but only the first entry is started through
        // IxvoNexHelper and reported through deliverResult. Example: ["lights on", "light son"]
        // sends both and starts "lights on".
        String firstCommand = (String) commands.get(0);
        resultDelivered = true;
        container.sendAsync(activityRef, (t) -> onCommandSent(firstCommand, (ActionFireResult) t));
        IxvoNexHelper.startCommand(activityRef, firstCommand);
    }

    private void onCommandSent(String command, ActionFireResult t) {
        resultDelivered = true;
        deliverResult(command, t.success);
    }

    /**
     * Sending first sets resultDelivered, so the destroy that follows the finish sends no empty
     * result.
     */
    private void submitAndClose(ArrayList commands) {
        sendCommands(commands);
        finishWithResult(true);
    }

    protected void bindVoiceScreen(BoxInsetLayout boxInsetLayout, IxvoNexScreenDefinitionVoiceWear screenDefinition) {
        statusView = boxInsetLayout.findViewById(R.id.text);
        // Placeholder kept until a recognition result sets the status text.
        statusView.setText("Please wait...");
        IxvoNexScreenDefinitionVoiceWear voiceScreenDefinition = (IxvoNexScreenDefinitionVoiceWear) getScreenDefinition();
        if (!((IxvoNexScreenDefinitionVoiceWear) getScreenDefinition()).getNativeMode()) {
            // The subscription is stored so onDestroy can dispose it if the screen closes while
            // still listening.
            disposable = Logger.createObservable(this, true, false)
                            .doOnComplete(new Action() {
                                @Override
                                public void run() {
                                    // On completion the first result is shown, then the results
                                    // are submitted and the screen closes.
                                    if (commands.size() > 0) {
                                        statusView.setText((CharSequence) commands.get(0));
                                    }
                                    submitAndClose(commands);
                                }
                            }).subscribe((t) -> onSpeechResult((Logger.RecognitionResult) t), (t) -> onSpeechError((Throwable) t));
        } else {
            BackgroundExecutor.execute(() -> startNativeRecognizer());
        }
    }

    Disposable disposable;

    @Override
    public int getLayoutId() {
        return 2131558450;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only for RESULT_OK in native mode; a cancelled recognizer, a null
        // intent or missing extras leave the screen open.
        if (resultCode == RESULT_OK && ((IxvoNexScreenDefinitionVoiceWear) getScreenDefinition()).getNativeMode()) {
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            if (extras != null) {
                ArrayList<String> matches = extras.getStringArrayList(RecognizerIntent.EXTRA_RESULTS);
                IxvoNexScreenDefinitionVoiceWear voiceDefinition = (IxvoNexScreenDefinitionVoiceWear) getScreenDefinition();
                // With cancelScreen set and at least one match, the results go to a confirm screen
                // with the configured wait instead of being sent here, and resultDelivered is set
                // so onDestroy stays silent.
                if (voiceDefinition.getCancelScreen() && matches != null && matches.size() != 0) {
                    resultDelivered = true;
                    VoiceResults result = buildVoiceResults(matches);
                    IxvoNexScreenDefinitionConfirmWear definitionConfirmWear = new IxvoNexScreenDefinitionConfirmWear();
                    definitionConfirmWear.setWaitTime(voiceDefinition.getCancelWait());
                    definitionConfirmWear.setVoiceResults(result);
                    ((IxvoNexScreenHandlerWear) definitionConfirmWear.getHandler()).startActivity(activityRef);
                } else {
                    // An empty or null match list sends nothing here, so the empty result follows
                    // from onDestroy.
                    sendCommands(matches);
                }
                // Shake handling is turned back on before finishing, undoing the onPause that
                // turned it off.
                ServiceIxvoNex.setShouldHandleShake(true);
                finishWithResult(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        // A screen closed without sending still sends a results object with its command id and
        // null commands.
        if (!resultDelivered) {
            MessageContainerObject result = new VoiceResults().setCommands(null);
            result.setCommandId(((IxvoNexScreenDefinitionVoiceWear) getScreenDefinition()).getCommandId());
            result.sendAsync(activityRef, new ValueCallback() {
                public void onResult(ActionFireResult t) {
                    resultDelivered = true;
                }

                @Override
                public void run(Object obj) {
                    onResult((ActionFireResult) obj);
                }
            });
        }
        // Re-enables the shake handling that onPause disabled.
        ServiceIxvoNex.setShouldHandleShake(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shake handling stays off while the screen is paused; onDestroy and a handled native
        // result turn it back on.
        ServiceIxvoNex.setShouldHandleShake(false);
    }

    @Override
    public Class getScreenDefinitionClass() {
        return IxvoNexScreenDefinitionVoiceWear.class;
    }

    @Override
    protected ScreenModel createGestureListener() {
        return new ScreenModel() {

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public void onVerticalScroll(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Submits only the latest partial text. Example: with ["turn", "turn on"] shown, a
                // tap sends ["turn on"] and closes; with nothing shown, the tap is not consumed.
                if (!(confirmedCommands.size() == 0)) {
                    String command = (String) confirmedCommands.get(confirmedCommands.size() - 1);
                    submitAndClose(new ArrayList(Arrays.asList(command)));
                    return true;
                }
                return false;
            }
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public void onDown(MotionEvent e) {

            }


        };
    }

    @Override
    protected boolean isKeepOpen() {
        return false;
    }

    @Override
    protected void bindScreen(BoxInsetLayout boxInsetLayout, IxvoNexScreenDefinition ixvoNexScreenDefinition) {
        bindVoiceScreen(boxInsetLayout, (IxvoNexScreenDefinitionVoiceWear) ixvoNexScreenDefinition);
    }

    @Override
    protected void finishScreen() {
        // Closes the recognizer activity started with request code 123123 before finishing this
        // activity.
        finishActivity(123123);
        super.finishScreen();
    }
}
