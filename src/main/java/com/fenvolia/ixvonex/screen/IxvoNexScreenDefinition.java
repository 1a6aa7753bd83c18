/*
 * Holds the settings common to the screen definitions: background, animation, sensor settings,
 * screen mode and swipe-to-delete. Animation is converted from a string into its enum when set,
 * while screenMode is kept as a raw code and parsed on each read. Subclasses add content fields,
 * and the Wear subclasses supply handlers.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.message.VisualElement;
import com.fenvolia.common.Util;

public abstract class IxvoNexScreenDefinition extends VisualElement{
	
	public static enum IxvoNexScreenAnimation { SlideFromRight,SlideFromLeft,SlideFromBottom,SlideFromTop,None }
	
	private String backgroundColor;
	private String backgroundImage;
	private IxvoNexScreenAnimation animation;
	private String sensorSettings;
	private String screenMode;
	private Boolean swipeLeftToDelete;
	
	
	@SuppressWarnings("unused")
	public void setAnimation(IxvoNexScreenAnimation animation) {
		this.animation = animation;
	}
	/**
	 * String overload for animations that arrive as text; the parsed value goes through the enum
	 * setter, so both paths store the same field.
	 */
	public void setAnimation(String animationString) {
		IxvoNexScreenAnimation animation = Util.parseEnum(animationString, IxvoNexScreenAnimation.class);
		setAnimation(animation);
	}
	@Override
	public String getObjectType() {
		return "screen";
	}
	public IxvoNexScreenAnimation getAnimation() {
		return animation;
	}
	public String getAnimationString() {
		return Util.enumToString(getAnimation(), IxvoNexScreenAnimation.class);
	}
	public String getBackgroundColor() {
		return backgroundColor;
	}
	/**
	 * Converts the stored color string through the inherited getColor on every call; nothing is
	 * cached.
	 */
	public Integer getBackgroundColorInt() {
		return getColor(getBackgroundColor());
	}
	public String getBackgroundImage() {
		return backgroundImage;
	}
	
	
	public String getSensorSettings() {
		return sensorSettings;
	}
	/**
	 * A screen counts for history only when getCommandToOpen is non-null; the value is derived
	 * each time, not stored.
	 */
	public boolean isAddToScreenHistory() {
		return getCommandToOpen()!=null;
	}
	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	
	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
	/**
	 * Checks only for null, so an empty image string still counts as having an image.
	 */
	public boolean hasBackgroundImage() {
		return backgroundImage!=null;
	}
	
	public void setSensorSettings(String sensorSettings) {
		this.sensorSettings = sensorSettings;
	}


	public static enum ScreenMode{KeepState,TurnOn,KeepOn	}
	
	/**
	 * The code is parsed on every call, so setScreenModeCode takes effect immediately; subclasses
	 * such as the emoji definition override this and ignore the code.
	 */
	public ScreenMode getScreenMode() {
		return Util.parseEnum(getScreenModeCode(),ScreenMode.class);
	}
	
	public String getScreenModeCode() {
		return screenMode;
	}


	/**
	 * Returns this so the mode can be set in a chained call.
	 */
	public IxvoNexScreenDefinition setScreenModeCode(String screenMode) {
		this.screenMode = screenMode;
		return this;
	}


	public Boolean getSwipeLeftToDelete() {
		return swipeLeftToDelete==null?false:swipeLeftToDelete;
	}


	public void setSwipeLeftToDelete(Boolean swipeLeftToDelete) {
		// The value is stored as given; null reads as false.
		this.swipeLeftToDelete = swipeLeftToDelete;
	}
	
	/**
	 * Delegates to the inherited isShowSentConfirmation; no separate field backs it.
	 */
	public boolean isShowConfirmationScreen() {
		return isShowSentConfirmation();
	}
}
