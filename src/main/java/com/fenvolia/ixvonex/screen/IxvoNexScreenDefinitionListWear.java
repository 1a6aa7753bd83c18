/*
 * Attaches a raw-typed Wear handler to the list definition; each getNewHandler call returns a new
 * handler bound to this definition.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenList;

/**
 * Wear-side list screen; its handler opens ActivityIxvoNexScreenList.
 */
public class IxvoNexScreenDefinitionListWear extends
		IxvoNexScreenDefinitionList {
	@Override
	public IxvoNexScreenHandlerWear getNewHandler() {
		return new IxvoNexScreenHandlerWear(this) {

			@Override
			protected Class getActivity() {
				return ActivityIxvoNexScreenList.class;
			}
		} ;
	}
	}
