/*
 * Shows a countdown confirmation. A circular timer runs for the definition's wait time; if it
 * finishes, the OK command is sent, or the recognised voice command is fired when voice results
 * are present. Tapping the confirm text sends the cancel command instead. The tap, timer and
 * destroy paths share the commandSent flag, so only the first of them to run sends anything.
 * Closing the screen without a tap or a timer finish counts as OK and sends the OK command from
 * onDestroy.
 */
package com.fenvolia.ixvonex.activity;

import callbacks.ValueCallback;

import ixvonex.app.IxvoNexHelper;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.wear.widget.BoxInsetLayout;
import androidx.wear.widget.CircularProgressLayout;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.message.VoiceResults;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionConfirmWear;
import com.fenvolia.common.tasker.ActionFireResult;

import gesture.ScreenModel;

public class ActivityIxvoNexScreenConfirm extends ActivityIxvoNexScreenBase implements CircularProgressLayout.OnTimerFinishedListener {
    TextView headerView;
    TextView messageView;
    TextView confirmView;
    /**
     * Set by whichever of the tap, timer or destroy paths runs first. Once it is true, sendCommand
     * forwards nothing more.
     */
    private boolean commandSent = false;

    /**
     * The confirm text acts as the cancel button: tapping it sends the cancel command, never the
     * OK command.
     */
    private void onConfirmClicked(View view) {
        cancelAndFinish();
    }

    private void cancelAndFinish() {
        String cancelCommand = ((IxvoNexScreenDefinitionConfirmWear)getScreenDefinition()).getCancelCommand();
        if (cancelCommand != null)
            sendCommand(cancelCommand);
        // Set even when there is no cancel command, so that onDestroy, which finish leads to, does
        // not send the OK command for a cancelled screen.
        commandSent = true;
        finish();
    }

    @Override
    public void sendCommand(String command) {
        // Only the first call reaches the base class. The flag is set afterwards in either case,
        // so later calls are dropped.
        if (!commandSent)
            super.sendCommand(command);
        commandSent = true;
    }

    private CircularProgressLayout progressLayout;

    @Override
    public int getLayoutId() {
        return R.layout.auto_wear_screen_confirm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reached only when neither the tap nor the timer sent anything, so any other way of
        // leaving the screen sends the OK command.
        if (!commandSent) {
            String addToVoiceResults = ((IxvoNexScreenDefinitionConfirmWear)getScreenDefinition()).getOkCommand();
            sendCommand(addToVoiceResults);
        }
    }

    @Override
    public Class getScreenDefinitionClass() {
        return IxvoNexScreenDefinitionConfirmWear.class;
    }

    @Override
    protected ScreenModel createGestureListener() {
        return new ScreenModel() {

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public void onDown(MotionEvent e) {

            }

            @Override
            public void onUp(MotionEvent e) {

            }
        };
    }

    @Override
    protected void bindScreen(BoxInsetLayout layout, IxvoNexScreenDefinition screenDefinition) {
        setUpViews(layout, (IxvoNexScreenDefinitionConfirmWear) screenDefinition);
    }

    protected void setUpViews(BoxInsetLayout layout, IxvoNexScreenDefinitionConfirmWear screenDefinition) {
        final VoiceResults voiceResults = screenDefinition.getVoiceResults();

        // When voice results exist, the definition is rewritten into a red "Voice Command" screen.
        // Its message is the first recognised command, and its button reads and sends "Cancel", so
        // a tap stops the voice command before the timer fires it.
        if (voiceResults != null) {
            screenDefinition.setButtonColor("#FF0000");
            screenDefinition.setHeader("Voice Command");
            screenDefinition.setMessage((String)voiceResults.getCommands().get(0));
            screenDefinition.setConfirmMessage("Cancel");
            screenDefinition.setCancelCommand("Cancel");
        }

        headerView = (TextView)findViewById(R.id.header);
        messageView = (TextView)findViewById(R.id.message);
        confirmView = (TextView)findViewById(R.id.confirm);
        progressLayout = (CircularProgressLayout)findViewById(R.id.progressLayout);
        String color = screenDefinition.getButtonColor();
        if (color != null)
            progressLayout.setColorSchemeColors(Color.parseColor(color));
        progressLayout.setOnTimerFinishedListener(this);
        // The wait time is in seconds and the timer takes milliseconds, so a wait time of 5 gives
        // 5000 ms.
        progressLayout.setTotalTime(screenDefinition.getWaitTime() * 1000);
        progressLayout.startTimer();

        // Each text is set only when present; a null value keeps the layout's own text.
        String message = ((IxvoNexScreenDefinitionConfirmWear)getScreenDefinition()).getMessage();
        if (message != null)
            messageView.setText(message);

        String header = ((IxvoNexScreenDefinitionConfirmWear)getScreenDefinition()).getHeader();
        if (header != null)
            headerView.setText(header);

        String confirmMessage = ((IxvoNexScreenDefinitionConfirmWear)getScreenDefinition()).getConfirmMessage();
        if (confirmMessage != null)
            confirmView.setText(confirmMessage);

        confirmView.setOnClickListener((view -> onConfirmClicked(view)));

        applyTextStyle(headerView);
        applyTextStyle(messageView);
        applyTextStyle(confirmView);
    }

    /**
     * Without voice results, the OK command (defaulting to "Ok") is sent on a new thread straight
     * through the base class, because this class's guard would drop it once the flag is set. With
     * voice results, the command is fired asynchronously and its outcome is shown through
     * IxvoNexHelper. finish runs in every case, including when a command was already sent.
     */
    @Override
    public void onTimerFinished(CircularProgressLayout progressLayout) {
        IxvoNexScreenDefinitionConfirmWear definition = (IxvoNexScreenDefinitionConfirmWear)getScreenDefinition();
        final VoiceResults voiceResults = definition.getVoiceResults();
        if (voiceResults == null && !commandSent){
            // The flag is set before the thread starts, so the onDestroy triggered by finish below
            // does not send the OK command a second time.
            commandSent = true;
            new Thread(){
                @Override
                public void run() {
                    String addToVoiceResults = definition.getOkCommand();
                    if (addToVoiceResults == null)
                        addToVoiceResults = "Ok";
                    ActivityIxvoNexScreenConfirm.super.sendCommand(addToVoiceResults);
                }
            }.start();
        }
        else if (!commandSent) {
            commandSent = true;
            voiceResults.sendAsync(activityRef, new ValueCallback<ActionFireResult>() {

                @Override
                public void run(ActionFireResult actionFireResult) {
                    IxvoNexHelper.showResult(activityRef, (String)voiceResults.getCommands().get(0), actionFireResult.success, definition.isShowSentConfirmation(), definition.isHapticFeedback());
                }
            });
        }
        finish();
    }
}
