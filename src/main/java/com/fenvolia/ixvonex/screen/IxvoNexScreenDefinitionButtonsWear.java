/*
 * Binds the buttons definition to a Wear handler whose generic type matches the activity class it
 * returns, so the handler is typed to that activity rather than raw.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenButtons;

/**
 * Wear-side buttons screen; its handler opens ActivityIxvoNexScreenButtons to show this
 * definition.
 */
public class IxvoNexScreenDefinitionButtonsWear extends IxvoNexScreenDefinitionButtons {
	@Override
	public IxvoNexScreenHandlerWear<ActivityIxvoNexScreenButtons> getNewHandler() {
		return new IxvoNexScreenHandlerWear<ActivityIxvoNexScreenButtons>(this) {

			@Override
			protected Class<ActivityIxvoNexScreenButtons> getActivity() {
				return ActivityIxvoNexScreenButtons.class;
			}
			
		} ;
	}
}
