/*
 * Defines a buttons screen: a list screen whose layout settings (button size, margin, column
 * count) are stored as text and expanded into integer lists on read. Alignment is parsed from a
 * string into the Align enum, the same way the base class handles animation.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.common.Util;

import java.util.ArrayList;

@IxvoNexMessageContainerObjectMetaData(MessageObjectType="screen",Name="Buttons Screen",CanBeEmbeddedInNotifications=true)
public class IxvoNexScreenDefinitionButtons extends IxvoNexScreenDefinitionListBase{
	
	public static enum Align{Left,Center,Right}
	
	
	private String buttonSize;
	private String margin;
	private String columnCount;
	private Align align;

	@SuppressWarnings("unused")
	public void setAlign(Align align) {
		this.align = align;
	}
	
	public void setAlign(String alignString) {
		Align align = Util.parseEnum(alignString, Align.class);
		setAlign(align);
	}
	
	public Align getAlign() {
		return align;
	}
	
	public String getAlignString() {
		return Util.enumToString(getAlign(), Align.class);
	}
	
	public String getButtonSize() {
		return buttonSize;
	}
	/**
	 * The default passed to getCount differs per setting: 40 here, 5 for columns and 0 for
	 * margins.
	 */
	public ArrayList<Integer> getButtonSizeList() {
		return getCount(buttonSize,40);
	}
	public String getColumnCount() {
		return columnCount;
	}
	public ArrayList<Integer> getColumnCountList() {
		return getCount(columnCount,5);
	}
	
	/**
	 * Splits the text with Util.splitToList and converts each piece with Util.parseInt(piece,
	 * def), keeping order and count, so three pieces always yield three integers.
	 */
	public ArrayList<Integer> getCount(String count, Integer def){
		ArrayList<String> elements = Util.splitToList(count);
		ArrayList<Integer> elementsInt = new ArrayList<Integer>();
		for (String element: elements) {
			elementsInt.add(Util.parseInt(element, def));
		}
		return elementsInt;
	}
	
	public String getMargin() {
		return margin;
	}
	public ArrayList<Integer> getMarginList() {
		return getCount(margin,0);
	}
	
	@Override
	public String getNiceName() {
		return "IxvoNex Buttons Screen";
	}
	
	public void setButtonSize(String buttonSize) {
		this.buttonSize = buttonSize;
	}
	public void setColumnCount(String columnCount) {
		this.columnCount = columnCount;
	}
	
	
	public void setMargin(String margin) {
		this.margin = margin;
	}
	
}
