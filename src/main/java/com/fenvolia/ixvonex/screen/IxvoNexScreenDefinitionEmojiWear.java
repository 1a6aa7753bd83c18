/*
 * Supplies the emoji definition's handler as an anonymous raw-typed IxvoNexScreenHandlerWear; each
 * call builds a new handler bound to this definition.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenEmoji;

/**
 * Wear-side emoji screen; its handler opens ActivityIxvoNexScreenEmoji.
 */
public class IxvoNexScreenDefinitionEmojiWear extends IxvoNexScreenDefinitionEmoji {
	@Override
	public IxvoNexScreenHandlerWear getNewHandler() {
		return new IxvoNexScreenHandlerWear(this) {
			
			@Override
			protected Class getActivity() {
				return ActivityIxvoNexScreenEmoji.class;
			}
		} ;
	}
}
