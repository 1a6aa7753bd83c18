/*
 * Wraps a Tasker plugin intent for a dialog screen. It stores a message, a confirm message, OK and
 * cancel commands as strings, plus a boolean record-audio flag. fillFromObject and copyToObject
 * map these fields to and from an IxvoNexScreenDefinitionDialog. The screen mode is always
 * reported as KeepOn.
 */
package com.fenvolia.ixvonex.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenDialog;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionDialog;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.IntentTaskerPlugin.DefaultValue;

import java.util.ArrayList;

public class IntentSetScreenDialog extends IntentSetScreenBase<IxvoNexScreenDefinitionDialog> {

	@Override
	protected void addKeysToList() {
		super.addKeysToList();
		addStringKey(R.string.param_message);
		addStringKey(R.string.param_confirmMessage);
		addStringKey(R.string.param_oKCommand);
		addStringKey(R.string.param_cancelCommand);
		// Record-audio is the only boolean key here; the other four are strings.
		addBooleanKey(R.string.param_recordAudio);
	}

	public IntentSetScreenDialog(Context context) {
		super(context);
	}

	public String getMessage() {
		return getTaskerValue(R.string.param_message);
	}

	public String getConfirmMessage() {
		return getTaskerValue(R.string.param_confirmMessage);
	}

	public String getOkCommand() {
		return getTaskerValue(R.string.param_oKCommand);
	}

	public String getCancelCommand() {
		return getTaskerValue(R.string.param_cancelCommand);
	}

	public Boolean getRecordAudio() {
		// Returns false when no record-audio value has been stored.
		return getTaskerValue(R.string.param_recordAudio, false);
	}

	@Override
	protected void appendToStringBlurb(StringBuilder sb) {
		appendIfNotNull(sb, "Message", getMessage());
		appendIfNotNull(sb, "Confirm Message", getConfirmMessage());
		appendIfNotNull(sb, "Ok Command", getOkCommand());
		appendIfNotNull(sb, "Cancel Command", getCancelCommand());
		appendIfNotNull(sb, "Record Audio", getRecordAudio());
		super.appendToStringBlurb(sb);
	}

	@Override
	public String getScreenModeCode() {
		// Always KeepOn, whatever the stored mode is.
		return Util.enumToString(IxvoNexScreenDefinition.ScreenMode.KeepOn, IxvoNexScreenDefinition.ScreenMode.class);
	}

	@Override
	protected void fillDefaultValues(ArrayList<DefaultValue> defaultValues) {
		super.fillDefaultValues(defaultValues);
		defaultValues.add(new DefaultValue(getString(R.string.param_oKCommand), "ok"));
		defaultValues.add(new DefaultValue(getString(R.string.param_cancelCommand), "cancel"));
		// Default commands are "ok" and "cancel", and the default confirm message is "Are You
		// Sure?". Record-audio has no entry here and relies on the getter's false fallback
		// instead.
		defaultValues.add(new DefaultValue(getString(R.string.param_confirmMessage), "Are You Sure?"));
	}

	@Override
	protected Class getConfigActivity() {
		return ActivityConfigSetScreenDialog.class;
	}

	public IntentSetScreenDialog(Context context, Intent anotherIntent){
		super(context,anotherIntent);
	}

	@Override
	public boolean isAsyncAllowed() {
		return true;
	}

	@Override
	protected IxvoNexScreenDefinitionDialog createMessageObject() {
		return new IxvoNexScreenDefinitionDialog();
	}

	public void setCancelCommand(String cancelCommand) {
		setTaskerValue(R.string.param_cancelCommand, cancelCommand);
	}

	public void setConfirmMessage(String confirmMessage) {
		setTaskerValue(R.string.param_confirmMessage, confirmMessage);
	}

	@Override
	public void fillFromObject(IxvoNexScreenDefinitionDialog item) {
		super.fillFromObject(item);
		setMessage(item.getMessage());
		setConfirmMessage(item.getConfirmMessage());
		setOkCommand(item.getOkCommand());
		setCancelCommand(item.getCancelCommand());
		// The flag is passed on as returned by isRecordAudio, and setRecordAudio unboxes it, so
		// this value must not be null.
		setRecordAudio(item.isRecordAudio());
	}

	public void setMessage(String message) {
		setTaskerValue(R.string.param_message, message);
	}

	public void setOkCommand(String okCommand) {
		setTaskerValue(R.string.param_oKCommand, okCommand);
	}

	public void setRecordAudio(Boolean recordAudio) {
		// Unboxes the flag before storing it, so a null argument throws a NullPointerException.
		setTaskerValue(R.string.param_recordAudio, recordAudio.booleanValue());
	}

	@Override
	protected void copyToObject(IxvoNexScreenDefinitionDialog item) {
		super.copyToObject(item);
		item.setMessage(getMessage());
		item.setConfirmMessage(getConfirmMessage());
		item.setOkCommand(getOkCommand());
		item.setCancelCommand(getCancelCommand());
		item.setRecordAudio(getRecordAudio());
	}
}
