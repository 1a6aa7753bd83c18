/*
 * Defines a confirmation screen with a header, messages, button look, a wait time, and OK and
 * cancel commands. Messages and commands go through the inherited replace on every read, while the
 * header and button fields come back as stored. The wait time defaults to 5, both when parsing
 * text and when it was never set.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.common.Util;

@IxvoNexMessageContainerObjectMetaData(MessageObjectType="screen",Name="Confirm Screen",CanBeEmbeddedInNotifications=false)
public class IxvoNexScreenDefinitionConfirm extends IxvoNexScreenDefinition {
	
	private String header;
	private String message;
	private String confirmMessage;
	private String buttonImage;
	private String buttonColor;
	private Integer waitTime;
	private String okCommand;
	private String cancelCommand;
	
	
	@SuppressWarnings("unused")
	public void setWaitTime(Integer waitTime) {
		this.waitTime = waitTime;
	}
	
	
	/**
	 * Parses the text with 5 as the default given to Util.parseInt, then stores the result through
	 * the Integer setter.
	 */
	public void setWaitTime(String waitTimeString) {
		Integer waitTime = Util.parseInt(waitTimeString, 5);
		setWaitTime(waitTime);
	}
	
	public String getButtonColor() {
		return buttonColor;
	}
	public String getButtonImage() {
		return buttonImage;
	}
	public String getCancelCommand() {
		return replace(cancelCommand);
	}
	public String getConfirmMessage() {
		return replace(confirmMessage);
	}
	public String getHeader() {
		return header;
	}
	public String getMessage() {
		return replace(message);
	}
	@Override
	public String getNiceName() {
		return "IxvoNex Confirm Screen";
	}
	public String getOkCommand() {
		return replace(okCommand);
	}
	public Integer getWaitTime() {
		// A null wait time, whether set through the Integer setter or never set, reads as 5.
		return waitTime==null?5:waitTime;
	}
	public void setButtonColor(String buttonColor) {
		this.buttonColor = buttonColor;
	}
	public void setButtonImage(String buttonImage) {
		this.buttonImage = buttonImage;
	}
	public void setCancelCommand(String cancelCommand) {
		this.cancelCommand = cancelCommand;
	}
	public void setConfirmMessage(String confirmMessage) {
		this.confirmMessage = confirmMessage;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setOkCommand(String okCommand) {
		this.okCommand = okCommand;
	}
}
