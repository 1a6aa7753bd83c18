/*
 * Supplies the progress definition's Wear handler, which opens ActivityIxvoNexScreenProgress.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenProgress;

public class IxvoNexScreenDefinitionProgressWear extends
		IxvoNexScreenDefinitionProgress {
	
	@Override
	public IxvoNexScreenHandlerWear getNewHandler() {
		return new IxvoNexScreenHandlerWear(this) {

			@Override
			protected Class getActivity() {
				return ActivityIxvoNexScreenProgress.class;
			}

			// Returns false here, whereas the other Wear handlers in these files leave
			// alwaysLaunchNewTask to the base class.
			@Override
			protected boolean alwaysLaunchNewTask() {
				return false;
			}
		} ;
	}
}
