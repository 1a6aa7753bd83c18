/*
 * Defines the shared part of list-style screens: items, tap settings held as text, a header, and
 * icon paths. Each ListItem wraps a GestureCommands for its text and actions, plus an icon and an
 * icon id. addItem appends an item and records its icon id among the inherited asset ids.
 */
package com.fenvolia.ixvonex.screen;

import android.content.Context;

import com.fenvolia.ixvonex.gestures.GestureCommands;

import java.util.ArrayList;

@IxvoNexMessageContainerObjectMetaData(MessageObjectType="screen",Name="List Screen",CanBeEmbeddedInNotifications=false)
public abstract class IxvoNexScreenDefinitionListBase extends IxvoNexScreenDefinition {

	/**
	 * Setters return the item so calls can be chained; commands are created on first access, so
	 * setText works on a new item.
	 */
	public static class ListItem{
		private GestureCommands commands;
		private String icon;
		private String iconId;
		
		public GestureCommands getCommands() {
			if (commands==null){
				commands = new GestureCommands();
			}
			return commands;
		}
		public String getIcon() {
			return icon;
		}

		public String getIconId() {
			return iconId;
		}		
		
		public ListItem setText(String text){
			getCommands().setText(text);
			return this;
			
		}
		
		/**
		 * The text is read through the commands with a Context, which is why this getter takes one
		 * while setText does not.
		 */
		public String getText(Context context){
			return getCommands().getText(context);
		}
		
		public ListItem setIcon(String icon){
			this.icon = icon;
			return this;
		}
		
		public ListItem setIconId(String iconId){
			this.iconId = iconId;
			return this;
		}
		
		public ListItem setCommands(GestureCommands commands){
			this.commands = commands;
			return this;
		}
	}
	
	private ArrayList<ListItem> items;
	private String taps;
	private String longtaps;
	private String doubletaps;
	private String header;
	private String headerColor;
	private String iconPaths;
	
	
	
	public String getDoubletaps() {
		return doubletaps;
	}
	
	/**
	 * Only the header passes through replace; the tap strings, header color and icon paths are
	 * returned as stored.
	 */
	public String getHeader() {
		return replace(header);
	}
	public String getHeaderColor() {
		return headerColor;
	}
	
	public String getIconPaths() {
		return iconPaths;
	}
	public ArrayList<ListItem> getItems() {
		if (items==null) items = new ArrayList<ListItem>();
		return items;
	}
	public String getLongtaps() {
		return longtaps;
	}
	public String getTaps() {
		return taps;
	}
	public void setDoubletaps(String doubletaps) {
		this.doubletaps = doubletaps;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	
	public void setHeaderColor(String headerColor) {
		this.headerColor = headerColor;
	}
	
	public void setIconPaths(String iconPaths) {
		this.iconPaths = iconPaths;
	}
	public void setItems(ArrayList<ListItem> items) {
		this.items = items;
	}
	public void setLongtaps(String longtaps) {
		this.longtaps = longtaps;
	}
	public void setTaps(String taps) {
		this.taps = taps;
	}
	
	/**
	 * Asset ids are registered only here, so items supplied through setItems or added to getItems
	 * directly are not recorded; an item with no icon id adds nothing.
	 */
	public void addItem(ListItem item) {
		getItems().add(item);
		String iconId = item.getIconId();
		if (iconId!=null) getAssetIds().add(iconId);
	}
	

	
	
	
}
