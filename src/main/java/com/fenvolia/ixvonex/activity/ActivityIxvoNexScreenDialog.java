/*
 * Shows a yes/no dialog. The OK button sends the OK command (default "Ok") and the cancel button
 * sends the cancel command (default "Cancel"); either then finishes the screen. When the
 * definition asks for audio, a recorder starts during binding. sendCommand stops it and passes the
 * encoded clip as the second value of sendCommandPair. commandSent records that an answer went
 * out, so onDestroy only deals with the recorder when none did.
 */
package com.fenvolia.ixvonex.activity;

import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.wear.widget.BoxInsetLayout;

import audio.AudioRecorder;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionDialogWear;
import com.fenvolia.common.Util;

import gesture.ScreenModel;

public class ActivityIxvoNexScreenDialog extends ActivityIxvoNexScreenBase {

    @Override
    public int getLayoutId() {
        return R.layout.auto_wear_screen_dialog;
    }

    @Override
    public Class getScreenDefinitionClass() {
        return IxvoNexScreenDefinitionDialogWear.class;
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

    ImageButton okButton;
    ImageButton cancelButton;
    TextView messageView;
    TextView confirmMessageView;
    AudioRecorder voiceRecorder;

    @Override
    protected void bindScreen(BoxInsetLayout layout, IxvoNexScreenDefinition screenDefinition) {
        setUpViews(layout, (IxvoNexScreenDefinitionDialogWear)screenDefinition);
    }

    protected void setUpViews(BoxInsetLayout layout, IxvoNexScreenDefinitionDialogWear screenDefinition) {
        okButton = (ImageButton)findViewById(R.id.button_yes);
        cancelButton = (ImageButton)findViewById(R.id.button_no);
        messageView = (TextView)findViewById(R.id.message);
        confirmMessageView = (TextView)findViewById(R.id.confirmMessage);

        String message = ((IxvoNexScreenDefinitionDialogWear)getScreenDefinition()).getMessage();
        if (message != null)
            messageView.setText(message);

        String confirmMessage = ((IxvoNexScreenDefinitionDialogWear)getScreenDefinition()).getConfirmMessage();
        if (confirmMessage != null)
            confirmMessageView.setText(confirmMessage);

        applyTextStyle(messageView);
        applyTextStyle(confirmMessageView);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the definition has no OK command, the button sends "Ok".
                String addToVoiceResults = ((IxvoNexScreenDefinitionDialogWear)getScreenDefinition()).getOkCommand();
                if (addToVoiceResults == null)
                    addToVoiceResults = "Ok";
                sendCommand(addToVoiceResults);
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the definition has no cancel command, the button sends "Cancel". Both
                // buttons send a value, so both stop the recording through sendCommand.
                String addToVoiceResults = ((IxvoNexScreenDefinitionDialogWear)getScreenDefinition()).getCancelCommand();
                if (addToVoiceResults == null)
                    addToVoiceResults = "Cancel";
                sendCommand(addToVoiceResults);
                finish();
            }
        });

        // Recording starts when the screen binds and stops in sendCommand (or in onDestroy when no
        // answer was sent), so the clip covers the time from showing the dialog until the answer.
        if (screenDefinition.isRecordAudio()) {
            voiceRecorder = new AudioRecorder();
            voiceRecorder.startRecording2();
        }
    }

    private MediaRecorder mediaRecorder = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When no answer went out, the recorder started in setUpViews has not been stopped by
        // sendCommand, so it is stopped here.
        if (!commandSent) {
            sendCommand(null);
            if (voiceRecorder != null)
                voiceRecorder.stopRecording();
        }
    }

    private boolean commandSent = false;

    @Override
    public void sendCommand(String command) {
        // Empty commands return before the recorder is touched and before commandSent is set.
        if (Util.isEmpty(command))
            return;

        // With recording on, stopping the recorder here ends the clip at the moment of the answer,
        // and its encoded data travels with the command. Without recording, the second value is
        // null. This relies on setUpViews having created voiceRecorder whenever isRecordAudio is
        // true.
        super.sendCommandPair(command, ((IxvoNexScreenDefinitionDialogWear)getScreenDefinition()).isRecordAudio()
                ? Util.encodeForSending(voiceRecorder.stopRecording())
                : null);

        // Set only after a non-empty command has been passed on, which is what onDestroy checks.
        commandSent = true;
    }
}
