/*
 * Adds to the confirm definition a raw-typed Wear handler and a VoiceResults field. Only the
 * field's getter and setter touch it; nothing in this class fills it.
 */
package com.fenvolia.ixvonex.screen;

import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenConfirm;
import com.fenvolia.ixvonex.message.VoiceResults;

/**
 * Wear-side confirm screen, shown by ActivityIxvoNexScreenConfirm, that also carries
 * VoiceResults.
 */
public class IxvoNexScreenDefinitionConfirmWear extends IxvoNexScreenDefinitionConfirm{
	
	private VoiceResults voiceResults;

	@Override
	public IxvoNexScreenHandlerWear getNewHandler() {
		return new IxvoNexScreenHandlerWear(this){

			@Override
			protected Class getActivity() {
				return ActivityIxvoNexScreenConfirm.class;
			}
			
		} ;
	}

	public VoiceResults getVoiceResults() {
		return voiceResults;
	}

	public void setVoiceResults(VoiceResults voiceResults) {
		this.voiceResults = voiceResults;
	}
}
