/*
 * Defines a keyboard screen that holds a text and a hide-after-send flag. Unlike the dialog and
 * confirm texts, getText returns the stored value without passing it through replace.
 */
package com.fenvolia.ixvonex.screen;

@IxvoNexMessageContainerObjectMetaData(MessageObjectType="screen",Name="Keyboard Screen",CanBeEmbeddedInNotifications=true)
public class IxvoNexScreenDefinitionKeyboard extends IxvoNexScreenDefinition {
	
	private String text;
	private boolean hideAfterSend;
	


	@Override
	public String getNiceName() {
		return "IxvoNex Keyboard Screen";
	
	}
	


	public String getText() {
		return text;
	}
	
	
	
	public boolean isHideAfterSend() {
		return hideAfterSend;
	}


	public void setHideAfterSend(boolean hideAfterSend) {
		this.hideAfterSend = hideAfterSend;
	}


	public void setText(String text) {
		this.text = text;
	}
}
