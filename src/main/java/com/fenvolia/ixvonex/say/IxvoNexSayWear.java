/*
 * Speaks the Say text on the Wear side through TextToSpeechSpeaker and turns the outcome into an
 * RxResponse. shouldExecuteRx selects the Rx path, and the handler from getNewHandler runs
 * execution as soon as the screen is shown.
 */
package com.fenvolia.ixvonex.say;

import io.reactivex.rxjava3.functions.Function;

import android.content.Context;
import android.util.Log;

import app.rx.BackgroundExecutor;

import com.fenvolia.ixvonex.message.BaseScreenHandler;
import com.fenvolia.ixvonex.message.RxResponse;
import com.fenvolia.ixvonex.message.ScreenHandler;
import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.TextToSpeechSpeaker;

import com.google.android.gms.wearable.DataMap;

import io.reactivex.rxjava3.core.Single;

public class IxvoNexSayWear extends IxvoNexSay{

	@Override
	protected boolean shouldExecuteRx() {
		return true;
	}

	@Override
	public Single executeRx(Context context, DataMap extras,
			boolean hideShowNotification) {
		// When isOpenNow is false nothing is spoken, and a response built with no arguments is
		// returned at once.
		if (!isOpenNow()) return Single.just(new RxResponse());
		// The speaker result is mapped on the background scheduler: a speaker reported as stopped
		// gives the no-argument response, and any other state gives the initialization-failure
		// message.
		return TextToSpeechSpeaker.createSpeaker(BaseApplication.getInstance(), getText(), getLanguage()).observeOn(BackgroundExecutor.scheduler()).map(new Function() {

			public RxResponse toResponse(TextToSpeechSpeaker input) {
				Log.v("Speak", input.toString());
				if (input.isStopped()) {
					return new RxResponse();
				} else {
					return new RxResponse("Couldn't initialize TTS");
				}
			}

			@Override
			public Object apply(Object o) {
				return toResponse((TextToSpeechSpeaker) o);
			}
		});
	}

	@Override
	public ScreenHandler getNewHandler() {
		return new BaseScreenHandler(this){

			@Override
			protected boolean doExecuteOnShow() {
				return true;
			}
			
		};
	}
	
}
