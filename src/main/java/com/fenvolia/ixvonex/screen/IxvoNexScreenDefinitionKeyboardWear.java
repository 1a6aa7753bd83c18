/*
 * Gives the keyboard definition a Wear handler whose type argument is the keyboard activity, so
 * getActivity returns a typed class; a new handler is built on each call.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenKeyboard;

/**
 * Wear-side keyboard screen; its handler opens ActivityIxvoNexScreenKeyboard.
 */
public class IxvoNexScreenDefinitionKeyboardWear extends
		IxvoNexScreenDefinitionKeyboard {
	@Override
	public IxvoNexScreenHandlerWear<ActivityIxvoNexScreenKeyboard> getNewHandler() {
		return new IxvoNexScreenHandlerWear<ActivityIxvoNexScreenKeyboard>(this) {

			@Override
			protected Class<ActivityIxvoNexScreenKeyboard> getActivity() {
				return ActivityIxvoNexScreenKeyboard.class;
			}

		};
	}
}
