/*
 * Builds a vibration pattern as comma-separated millisecond values and returns it to the caller,
 * either from taps on a text view or from text typed into an edit field. The shared pattern
 * builder holds the value: touch handling appends to it, the text watcher replaces it in Manual
 * mode, and updateDisplay copies it into both views. OK plays a valid pattern on a background
 * thread, Done returns it with RESULT_OK, and Cancel returns RESULT_CANCELED.
 */
package com.fenvolia.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.Util;
import com.fenvolia.common.VibrationPattern;
import com.fenvolia.common.ViewIds;

import java.util.Date;

import app.rx.BackgroundExecutor;

public class ActivityVibrationPattern extends Activity {

  private enum Mode {
    Auto,
    Manual
  }

  /**
   * Clear and the text watcher replace this with a new builder, so code must read the field each
   * time rather than hold an old instance.
   */
  StringBuilder pattern = new StringBuilder();
  /**
   * Time of the last touch down or up; 0 means no tap since start or the last clear, so the next
   * touch down begins the pattern with a 0.
   */
  long lastTouchTime = 0;
  EditText manualInput;
  private Mode mode = Mode.Auto;
  Button startButton;
  Button clearButton;
  Button cancelButton;
  Button okButton;
  Button modeButton;
  TextView patternText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activityVibrationPattern);
    patternText = (TextView) findViewById(ViewIds.textViewPattern);
    manualInput = (EditText) findViewById(ViewIds.editTextPattern);

    startButton = (Button) findViewById(ViewIds.buttonDone);
    cancelButton = (Button) findViewById(ViewIds.buttonCancel);
    clearButton = (Button) findViewById(ViewIds.buttonClear);
    okButton = (Button) findViewById(ViewIds.buttonOk);
    modeButton = (Button) findViewById(ViewIds.buttonMode);
    startButton.setEnabled(false);

    // Each touch down and up appends the milliseconds since the previous touch event
    patternText.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          if (lastTouchTime == 0) {
            startButton.setEnabled(true);
            // The first tap adds a zero delay, and a comma goes first only if manual text already
            // left something in the pattern.
            pattern.append(pattern.length() > 0 ? ",0" : "0");
          } else
            appendDuration();
          markTouchTime();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
          appendDuration();
          markTouchTime();
        }
        // Returning true consumes the down event, which is needed for the view to deliver the
        // matching up event.
        return true;
      }

      // Appends the time since the previous touch event. Example: first down gives "0", up 250 ms
      // later gives "0,250", next down 150 ms later gives "0,250,150", so values alternate between
      // hold and gap lengths.
      public void appendDuration() {
        long now = new Date().getTime();
        long duration = now - lastTouchTime;
        pattern.append("," + Long.toString(duration));
        refreshDisplay(ActivityVibrationPattern.this);
      }

      public void markTouchTime() {
        lastTouchTime = new Date().getTime();
      }

    });

    manualInput.addTextChangedListener(new TextWatcher() {

      @Override
      public void afterTextChanged(Editable s) {
        // Only Manual-mode edits replace the pattern and decide whether the start button is
        // usable.
        if (getMode(ActivityVibrationPattern.this) == Mode.Manual) {
          pattern = new StringBuilder(s.toString());
          startButton.setEnabled(pattern.length() > 0);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
    });
    startButton.setOnClickListener(this::onDoneClicked);
    cancelButton.setOnClickListener(this::onCancelClicked);
    clearButton.setOnClickListener(this::onClearClicked);
    modeButton.setOnClickListener(this::onModeClicked);
    okButton.setOnClickListener(this::onOkClicked);

  }

  private void onDoneClicked(View v) {
    Intent result = new Intent();
    result.putExtra("com.fenvolia.common.EXTRA_PATTERN", pattern.toString());
    setResult(RESULT_OK, result);
    finish();
  }

  private void onCancelClicked(View v) {
    setResult(RESULT_CANCELED);
    finish();
  }

  private void onClearClicked(View v) {
    pattern = new StringBuilder();
    updateDisplay();
    lastTouchTime = 0;
    startButton.setEnabled(false);
  }

  private void onModeClicked(View v) {
    toggleMode();
  }

  private void enableOkButton() {
    okButton.setEnabled(true);
  }

  /**
   * Runs on the background thread: plays the pattern, passing true to vibrateOptionallyWait, then
   * re-enables OK on the main thread, where views must be touched.
   */
  private void onPatternValidated(VibrationPattern pattern, ActivityVibrationPattern a) {
    pattern.vibrateOptionallyWait(a, true);
    BackgroundExecutor.runOnMain(this::enableOkButton);
  }

  private void onOkClicked(View v) {
    VibrationPattern pattern = new VibrationPattern(this.pattern.toString());
    if (!pattern.isValid(this)) {
      Util.showToast(this, "Vibration pattern is invalid");
    } else {
      // Disabled while playback runs so another tap cannot start a second run.
      okButton.setEnabled(false);
      BackgroundExecutor.runInBackground(() -> this.onPatternValidated(pattern, ActivityVibrationPattern.this));
    }
  }

  private void updateDisplay() {
    String patternString = pattern.toString();
    if (Util.isEmpty(patternString)) {
      patternText.setText("Click Pattern Here");
      manualInput.setText("");
    } else {
      patternText.setText(patternString);
      manualInput.setText(patternString);
    }
  }

  static Mode getMode(ActivityVibrationPattern a) {
    return a.mode;
  }

  /**
   * The mode flips before updateDisplay, so when entering Manual the text watcher already sees
   * Manual and rebuilds pattern from the text it was just given.
   */
  private void toggleMode() {
    if (mode == Mode.Auto) {
      mode = Mode.Manual;
    } else {
      mode = Mode.Auto;
    }
    updateDisplay();
    if (mode == Mode.Auto) {
      patternText.setVisibility(View.VISIBLE);
      manualInput.setVisibility(View.GONE);
      modeButton.setText("Manual Input");
    } else {
      patternText.setVisibility(View.GONE);
      manualInput.setVisibility(View.VISIBLE);
      modeButton.setText("Touch Input");
    }
  }

  static void refreshDisplay(ActivityVibrationPattern a) {
    a.updateDisplay();
  }
}
