/*
 * Adds to the four-section definition a Wear handler and a list of icon drawables loaded through
 * the activity that shows it.
 */
package com.fenvolia.ixvonex.screen;

import android.graphics.drawable.BitmapDrawable;

import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenFour;

import java.util.ArrayList;

public class IxvoNexScreenDefinitionFourWear extends
		IxvoNexScreenDefinitionFour {
	/**
	 * Transient, so Java serialization skips it; it stays null until initIcons runs.
	 */
	private transient ArrayList<BitmapDrawable> icons;

	@Override
	public IxvoNexScreenHandlerWear getNewHandler() {
		return new IxvoNexScreenHandlerWear(this) {

			@Override
			protected Class getActivity() {
				return ActivityIxvoNexScreenFour.class;
			}
			
		} ;
	}
	
	public ArrayList<BitmapDrawable> getIcons() {
		return icons;
	}

	/**
	 * Replaces the list on each call with five entries in order, icon1 at index 0 through icon5 at
	 * index 4, each holding whatever loadImage returns for that name.
	 */
	public void initIcons(ActivityIxvoNexScreenFour activity){
		icons = new ArrayList<BitmapDrawable>();
		BitmapDrawable icon1 = activity.loadImage("icon1");
		BitmapDrawable icon2 = activity.loadImage("icon2");
		BitmapDrawable icon3 = activity.loadImage("icon3");
		BitmapDrawable icon4 = activity.loadImage("icon4");
		BitmapDrawable icon5 = activity.loadImage("icon5");
		icons.add(icon1);
		icons.add(icon2);
		icons.add(icon3);
		icons.add(icon4);
		icons.add(icon5);
	}
	
}
