/*
 * Attaches a raw-typed Wear handler to the dialog definition, so the activity class is returned
 * without a generic bound.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenDialog;

/**
 * Wear-side dialog screen; its handler opens ActivityIxvoNexScreenDialog.
 */
public class IxvoNexScreenDefinitionDialogWear extends IxvoNexScreenDefinitionDialog {
	@Override
	public IxvoNexScreenHandlerWear getNewHandler() {
		return new IxvoNexScreenHandlerWear(this) {

			@Override
			protected Class getActivity() {
				return ActivityIxvoNexScreenDialog.class;
			}
		} ;
	}
}
