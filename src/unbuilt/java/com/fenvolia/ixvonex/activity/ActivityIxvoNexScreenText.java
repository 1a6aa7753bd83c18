/*
 * Displays a text screen on a watch: the title and body TextViews are found in the stub's layout
 * and given click listeners, and the body text is set up from the screen definition. Both
 * listeners are attached again on every screen refresh, and the gesture commands come from the
 * current screen definition.
 */
package com.fenvolia.ixvonex.activity;

import android.support.wearable.view.WatchViewStub;
import android.widget.TextView;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.gestures.GestureCommands;
import com.fenvolia.ixvonex.gestures.GestureHandler;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionTextWear;

public class ActivityIxvoNexScreenText extends IxvoNexScreenActivity<IxvoNexScreenDefinitionTextWear> {

	private TextView textView;
	private TextView titleTextView;

	@Override
	protected GestureHandler createGestureHandler() {
		return new TextScreenGestureHandler(this);
	}


	@Override
	protected void onScreenRefresh() {
		super.onScreenRefresh();
		// Both listeners are attached again after the base refresh, in the same title-then-text
		// order used on load.
		setTitleListener();
		setTextListener();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_text;
	}

	@Override
	protected void onLoadScreen(WatchViewStub stub, IxvoNexScreenDefinitionTextWear screen){
		textView = (TextView) stub.findViewById(R.id.text);
		titleTextView = (TextView) stub.findViewById(R.id.text_title);
		// With no screen the views get no listeners or text, but the scroll view still gets this
		// activity as its touch listener below.
		if (screen != null) {
			setTitleListener();
			setTextListener();
			initTextView(textView);
			updateTextView(textView);
		}
		findViewById(R.id.scrollview_text).setOnTouchListener(this);

	}

	@Override
	public Class<IxvoNexScreenDefinitionTextWear> getScreenDefinitionClass() {
		return IxvoNexScreenDefinitionTextWear.class;
	}

	public void setTitleListener() {
		setListener(titleTextView, new TitleClickListener(this));
	}

	public void setTextListener() {
		setListener(textView, new TextClickListener(this));
	}

	public GestureCommands getGestureCommands() {
		return this.getScreenDefinition().getCommands();
	}

}
