/*
 * Defines a four-section screen whose sections are GestureCommands, each holding text, color,
 * icon, and the commands for single tap, long tap, double tap and swipe. addSection appends
 * sections in call order.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.gestures.GestureCommands;

import java.util.ArrayList;

@IxvoNexMessageContainerObjectMetaData(MessageObjectType="screen",Name="Four Screen",CanBeEmbeddedInNotifications=true)
public class IxvoNexScreenDefinitionFour extends IxvoNexScreenDefinition {
	private ArrayList<GestureCommands> sections;

	public void addSection(String text, String singleTap, String longTap,
			String doubleTap, String swipe, String color, String icon) {
		GestureCommands section = new GestureCommands();
		section.setText(text);
		section.setSingleTap(singleTap);
		section.setColor(color);
		section.setLongTap(longTap);
		section.setDoubleTap(doubleTap);
		section.setSwipe(swipe);
		section.setIcon(icon);
		getSections().add(section);
	}

	@Override
	public String getNiceName() {
		return "IxvoNex 4 Screen";
	}

	/**
	 * Creates the list on first access, so after setSections(null) the next read returns a new
	 * empty list and addSection never meets null.
	 */
	public ArrayList<GestureCommands> getSections() {
		if (sections==null) sections = new ArrayList<GestureCommands>();
		return sections;
	}

	public void setSections(ArrayList<GestureCommands> sections) {
		this.sections = sections;
	}
}
