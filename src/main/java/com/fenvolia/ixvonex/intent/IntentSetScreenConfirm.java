/*
 * Wraps a Tasker plugin intent for a confirm screen. It stores the header, message, confirm
 * message, OK and cancel commands, wait time, button color and button image as string values.
 * fillFromObject loads these from an IxvoNexScreenDefinitionConfirm and copyToObject writes them
 * back. Unset values fall back to the defaults defined here. addAssets also queues the chosen
 * button image for download alongside the base assets. The screen mode is always reported as
 * KeepOn, whatever the base would choose.
 */
package com.fenvolia.ixvonex.intent;

import helpers.ImageDownload;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenConfirm;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinition;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionConfirm;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.IntentTaskerPlugin.DefaultValue;

import java.util.ArrayList;

public class IntentSetScreenConfirm extends IntentSetScreenBase<IxvoNexScreenDefinitionConfirm> {

	@Override
	protected void addKeysToList() {
		// The base keys are registered first, then the eight confirm-specific string keys.
		super.addKeysToList();
		addStringKey(R.string.param_message);
		addStringKey(R.string.param_confirmMessage);
		addStringKey(R.string.param_oKCommand);
		addStringKey(R.string.param_cancelCommand);
		addStringKey(R.string.param_header);
		addStringKey(R.string.param_waitTime);
		addStringKey(R.string.param_button_color);
		addStringKey(R.string.param_button_image);
	}

	public IntentSetScreenConfirm(Context context) {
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

	public String getWaitTime() {
		return getTaskerValue(R.string.param_waitTime);
	}

	public String getHeader() {
		return getTaskerValue(R.string.param_header);
	}

	@Override
	protected void appendToStringBlurb(StringBuilder sb) {
		appendIfNotNull(sb, "Header", getHeader());
		appendIfNotNull(sb, "Message", getMessage());
		// The confirm message is listed under the label "Cancel Message", which matches its
		// default text "Cancel".
		appendIfNotNull(sb, "Cancel Message", getConfirmMessage());
		appendIfNotNull(sb, "Wait", getWaitTime());
		appendIfNotNull(sb, "Ok Command", getOkCommand());
		appendIfNotNull(sb, "Cancel Command", getCancelCommand());
		appendIfNotNull(sb, "Button Color", getButtonColor());
		appendIfNotNull(sb, "Button Image", getButtonImage());
		super.appendToStringBlurb(sb);
	}

	@Override
	public String getScreenModeCode() {
		// Ignores any stored mode and always returns the KeepOn constant, converted to its string
		// form by Util.enumToString.
		return Util.enumToString(IxvoNexScreenDefinition.ScreenMode.KeepOn, IxvoNexScreenDefinition.ScreenMode.class);
	}

	@Override
	protected void fillDefaultValues(ArrayList<DefaultValue> defaultValues) {
		super.fillDefaultValues(defaultValues);
		// Defaults are commands "ok" and "cancel", confirm message "Cancel" and a wait time of
		// "5". The wait time is a string because every value here is stored as text.
		defaultValues.add(new DefaultValue(getString(R.string.param_oKCommand), "ok"));
		defaultValues.add(new DefaultValue(getString(R.string.param_cancelCommand), "cancel"));
		defaultValues.add(new DefaultValue(getString(R.string.param_confirmMessage), "Cancel"));
		defaultValues.add(new DefaultValue(getString(R.string.param_waitTime), Integer.toString(5)));
	}

	@Override
	protected Class getConfigActivity() {
		return ActivityConfigSetScreenConfirm.class;
	}

	public IntentSetScreenConfirm(Context context, Intent anotherIntent){
		super(context,anotherIntent);
	}

	public String getButtonColor(){
		return getTaskerValue(R.string.param_button_color);
	}

	public String getButtonImage(){
		return getTaskerValue(R.string.param_button_image);
	}

	@Override
	public boolean isAsyncAllowed() {
		return true;
	}

	@Override
	protected IxvoNexScreenDefinitionConfirm createMessageObject() {
		return new IxvoNexScreenDefinitionConfirm();
	}

	public void setButtonColor(String buttonColor){
		setTaskerValue(R.string.param_button_color, buttonColor);
	}

	public void setButtonImage(String buttonImage){
		setTaskerValue(R.string.param_button_image, buttonImage);
	}

	public void setCancelCommand(String cancelCommand) {
		setTaskerValue(R.string.param_cancelCommand, cancelCommand);
	}

	public void setConfirmMessage(String confirmMessage) {
		setTaskerValue(R.string.param_confirmMessage, confirmMessage);
	}

	public void setWaitTime(String waitTime) {
		setTaskerValue(R.string.param_waitTime, waitTime);
	}

	@Override
	public void fillFromObject(IxvoNexScreenDefinitionConfirm item) {
		super.fillFromObject(item);
		setHeader(item.getHeader());
		setMessage(item.getMessage());
		setConfirmMessage(item.getConfirmMessage());
		setOkCommand(item.getOkCommand());
		setCancelCommand(item.getCancelCommand());
		setButtonColor(item.getButtonColor());
		setButtonImage(item.getButtonImage());
		// The definition holds the wait time as an Integer. A null wait time leaves the current
		// value untouched instead of storing the text "null".
		final Integer waitTime = item.getWaitTime();
		if (waitTime != null)
			setWaitTime(waitTime.toString());
	}

	public void setHeader(String header) {
		setTaskerValue(R.string.param_header, header);
	}

	public void setMessage(String message) {
		setTaskerValue(R.string.param_message, message);
	}

	public void setOkCommand(String okCommand) {
		setTaskerValue(R.string.param_oKCommand, okCommand);
	}

	@Override
	protected void copyToObject(IxvoNexScreenDefinitionConfirm item) {
		super.copyToObject(item);
		item.setHeader(getHeader());
		item.setMessage(getMessage());
		item.setConfirmMessage(getConfirmMessage());
		item.setOkCommand(getOkCommand());
		item.setCancelCommand(getCancelCommand());
		// The wait time is passed on as the stored string, just as it was read.
		item.setWaitTime(getWaitTime());
		item.setButtonColor(getButtonColor());
		item.setButtonImage(getButtonImage());
	}

	@Override
	protected void addAssets(IxvoNexScreenDefinitionConfirm assets, ArrayList<ImageDownload> imageDownloads){
		super.addAssets(assets,imageDownloads);
		// Queues the selected button image under the asset key "buttonbackground". The arguments
		// 40 and 40 are fixed and do not follow any stored setting.
		imageDownloads.add(new ImageDownload("buttonbackground", getButtonImage(), 40, 40, this));
	}


}
