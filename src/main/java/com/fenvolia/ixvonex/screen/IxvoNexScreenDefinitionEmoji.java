/*
 * Defines an emoji screen that has no content fields of its own.
 */
package com.fenvolia.ixvonex.screen;

@IxvoNexMessageContainerObjectMetaData(MessageObjectType="screen",Name="Emoji Screen",CanBeEmbeddedInNotifications=false)
public class IxvoNexScreenDefinitionEmoji extends IxvoNexScreenDefinition {

	@Override
	public String getNiceName() {
		return "IxvoNex Emoji Screen";
	}
	
	/**
	 * Always returns TurnOn, whatever code setScreenModeCode stored.
	 */
	@Override
	public ScreenMode getScreenMode() {
		return ScreenMode.TurnOn;
	}
}
