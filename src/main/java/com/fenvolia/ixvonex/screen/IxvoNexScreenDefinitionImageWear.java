/*
 * Gives the image definition a Wear handler typed to ActivityIxvoNexScreenImage; each
 * getNewHandler call creates a fresh handler bound to this definition.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenImage;

/**
 * Wear-side image screen; its handler opens ActivityIxvoNexScreenImage.
 */
public class IxvoNexScreenDefinitionImageWear extends
		IxvoNexScreenDefinitionImage {
	@Override
	public IxvoNexScreenHandlerWear<ActivityIxvoNexScreenImage> getNewHandler() {
		return new IxvoNexScreenHandlerWear<ActivityIxvoNexScreenImage>(this) {

			@Override
			protected Class<ActivityIxvoNexScreenImage> getActivity() {
				return ActivityIxvoNexScreenImage.class;
			}
			
		} ;
	}
}
