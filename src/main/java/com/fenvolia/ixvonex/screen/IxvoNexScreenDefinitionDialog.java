/*
 * Defines a dialog screen with a message, confirmation text, OK and cancel commands, and an
 * audio-recording flag. The texts and commands pass through the inherited replace on each read,
 * while recordAudio is a primitive that stays false until set. Unlike the confirm screen, it may
 * be embedded in notifications.
 */
package com.fenvolia.ixvonex.screen;

@IxvoNexMessageContainerObjectMetaData(MessageObjectType="screen",Name="Dialog Screen",CanBeEmbeddedInNotifications=true)
public class IxvoNexScreenDefinitionDialog extends IxvoNexScreenDefinition {
	
	private String message;
	private String confirmMessage;
	private boolean recordAudio;
	private String okCommand;
	private String cancelCommand;
	
	
	public String getCancelCommand() {
		return replace(cancelCommand);
	}
	
	public String getConfirmMessage() {
		return replace(confirmMessage);
	}
	public String getMessage() {
		return replace(message);
	}
	@Override
	public String getNiceName() {
		return "IxvoNex Dialog Screen";
	}
	
	public String getOkCommand() {
		return replace(okCommand);
	}
	
	public boolean isRecordAudio() {
		return recordAudio;
	}
	public void setCancelCommand(String cancelCommand) {
		this.cancelCommand = cancelCommand;
	}
	
	
	public void setConfirmMessage(String confirmMessage) {
		this.confirmMessage = confirmMessage;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setOkCommand(String okCommand) {
		this.okCommand = okCommand;
	}
	
	public void setRecordAudio(boolean recordAudio) {
		this.recordAudio = recordAudio;
	}
	
	
}
