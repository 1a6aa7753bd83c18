package com.fenvolia.ixvonex.intent;

import images.ImageDownload;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenFour;
import com.fenvolia.ixvonex.gestures.GestureCommands;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionFour;

import java.util.ArrayList;

/**
 * Holds the plugin settings for a screen with right, bottom, left and top sections plus an
 * optional center one. Each section has seven string fields (text, icon, tap, long tap, double
 * tap, swipe and color), and each field is stored under its own key.
 */
public class IntentSetScreenFour extends IntentSetScreenBase<IxvoNexScreenDefinitionFour> {
	public IntentSetScreenFour(Context context) {
		super(context);
	}

	public String getDoubleTapCenter() {
		return getTaskerValue(2131755282);
	}

	public void setSwipeLeft(String swipeLeft) {
		setTaskerValue(2131755372, swipeLeft);
	}

	public String getIconRight() {
		return getTaskerValue(2131755295);
	}

	public void setSwipeTop(String swipeTop) {
		setTaskerValue(2131755373, swipeTop);
	}

	public String getIconBottom() {
		return getTaskerValue(2131755296);
	}

	public void setSwipeCenter(String swipeCenter) {
		setTaskerValue(2131755374, swipeCenter);
	}

	public String getIconLeft() {
		return getTaskerValue(2131755297);
	}

	public void setTapRight(String tapRight) {
		setTaskerValue(2131755380, tapRight);
	}

	public String getIconTop() {
		return getTaskerValue(2131755298);
	}

	public void setTextRight(String textRight) {
		setTaskerValue(2131755381, textRight);
	}

	public String getIconCenter() {
		return getTaskerValue(2131755299);
	}

	public void setTextBottom(String textBottom) {
		setTaskerValue(2131755382, textBottom);
	}

	public String getLongTapRight() {
		return getTaskerValue(2131755314);
	}

	public void setTextLeft(String textLeft) {
		setTaskerValue(2131755383, textLeft);
	}

	public String getLongTapBottom() {
		return getTaskerValue(2131755315);
	}

	public void setTextTop(String textTop) {
		setTaskerValue(2131755384, textTop);
	}

	public String getLongTapLeft() {
		return getTaskerValue(2131755316);
	}

	public void setTextCenter(String textCenter) {
		setTaskerValue(2131755385, textCenter);
	}

	public String getLongTapTop() {
		return getTaskerValue(2131755317);
	}

	@Override
	protected IxvoNexScreenDefinitionFour createMessageObject() {
		return new IxvoNexScreenDefinitionFour();
	}

	public String getLongTapCenter() {
		return getTaskerValue(2131755318);
	}

	public String getSwipeRight() {
		return getTaskerValue(2131755370);
	}

	public String getSwipeBottom() {
		return getTaskerValue(2131755371);
	}

	public String getSwipeLeft() {
		return getTaskerValue(2131755372);
	}

	public String getSwipeTop() {
		return getTaskerValue(2131755373);
	}

	public String getSwipeCenter() {
		return getTaskerValue(2131755374);
	}

	public String getTapRight() {
		return getTaskerValue(2131755380);
	}

	public String getTextRight() {
		return getTaskerValue(2131755381);
	}

	public String getTextBottom() {
		return getTaskerValue(2131755382);
	}

	public String getTextLeft() {
		return getTaskerValue(2131755383);
	}

	public String getTextTop() {
		return getTaskerValue(2131755384);
	}

	public String getTextCenter() {
		return getTaskerValue(2131755385);
	}

	/**
	 * Any non-null center field counts, including an empty string. addAssets and saveToDefinition
	 * both depend on this, so the fifth section and its icon are added together or not at all.
	 */
	public boolean hasCenterSection() {
		return getTextCenter() != null || getTapCenter() != null || getLongTapCenter() != null
				|| getDoubleTapCenter() != null || getSwipeCenter() != null || getColorCenter() != null
				|| getIconCenter() != null;
	}

	public void setColorRight(String colorRight) {
		setTaskerValue(2131755234, colorRight);
	}

	public void setColorBottom(String colorBottom) {
		setTaskerValue(2131755235, colorBottom);
	}

	public void setColorLeft(String colorLeft) {
		setTaskerValue(2131755236, colorLeft);
	}

	@Override
	protected void addKeysToList() {
		super.addKeysToList();
		addStringKey(2131755381);
		addStringKey(2131755380);
		addStringKey(2131755234);
		addStringKey(2131755382);
		addStringKey(2131755241);
		addStringKey(2131755235);
		addStringKey(2131755383);
		addStringKey(2131755242);
		addStringKey(2131755236);
		addStringKey(2131755384);
		addStringKey(2131755243);
		addStringKey(2131755237);
		addStringKey(2131755385);
		addStringKey(2131755244);
		addStringKey(2131755238);
		addStringKey(2131755314);
		addStringKey(2131755278);
		addStringKey(2131755370);
		addStringKey(2131755315);
		addStringKey(2131755279);
		addStringKey(2131755371);
		addStringKey(2131755316);
		addStringKey(2131755280);
		addStringKey(2131755372);
		addStringKey(2131755317);
		addStringKey(2131755281);
		addStringKey(2131755373);
		addStringKey(2131755318);
		addStringKey(2131755282);
		addStringKey(2131755374);
		addStringKey(2131755295);
		addStringKey(2131755296);
		addStringKey(2131755297);
		addStringKey(2131755298);
		addStringKey(2131755299);

	}

	@Override
	protected void appendToStringBlurb(StringBuilder blurbBuilder) {
		appendIfNotNull(blurbBuilder, "Text Right", getTextRight());
		appendIfNotNull(blurbBuilder, "Icon Right", getIconRight());
		appendIfNotNull(blurbBuilder, "Tap Right", getTapRight());
		appendIfNotNull(blurbBuilder, "Long Tap Right", getLongTapRight());
		appendIfNotNull(blurbBuilder, "Double Tap Right", getDoubleTapRight());
		appendIfNotNull(blurbBuilder, "Swipe Right", getSwipeRight());
		appendIfNotNull(blurbBuilder, "Color Right", getColorRight());

		appendIfNotNull(blurbBuilder, "Text Bottom", getTextBottom());
		appendIfNotNull(blurbBuilder, "Icon Bottom", getIconBottom());
		appendIfNotNull(blurbBuilder, "Tap Bottom", getTapBottom());
		appendIfNotNull(blurbBuilder, "Long Tap Bottom", getLongTapBottom());
		appendIfNotNull(blurbBuilder, "Double Tap Bottom", getDoubleTapBottom());
		appendIfNotNull(blurbBuilder, "Swipe Bottom", getSwipeBottom());
		appendIfNotNull(blurbBuilder, "Color Bottom", getColorBottom());

		appendIfNotNull(blurbBuilder, "Text Left", getTextLeft());
		appendIfNotNull(blurbBuilder, "Icon Left", getIconLeft());
		appendIfNotNull(blurbBuilder, "Tap Left", getTapLeft());
		appendIfNotNull(blurbBuilder, "Color3", getColorLeft());
		appendIfNotNull(blurbBuilder, "Long Tap Left", getLongTapLeft());
		appendIfNotNull(blurbBuilder, "Double Tap Left", getDoubleTapLeft());
		appendIfNotNull(blurbBuilder, "Swipe Left", getSwipeLeft());

		appendIfNotNull(blurbBuilder, "Text Top", getTextTop());
		appendIfNotNull(blurbBuilder, "Icon Top", getIconTop());
		appendIfNotNull(blurbBuilder, "Tap Top", getTapTop());
		appendIfNotNull(blurbBuilder, "Color Top", getColorTop());
		appendIfNotNull(blurbBuilder, "Long Tap Top", getLongTapTop());
		appendIfNotNull(blurbBuilder, "Double Tap Top", getDoubleTapTop());
		appendIfNotNull(blurbBuilder, "Swipe Top", getSwipeTop());

		appendIfNotNull(blurbBuilder, "Text Center", getTextCenter());
		appendIfNotNull(blurbBuilder, "Icon Center", getIconCenter());
		appendIfNotNull(blurbBuilder, "Tap Center", getTapCenter());
		appendIfNotNull(blurbBuilder, "Color Center", getColorCenter());
		appendIfNotNull(blurbBuilder, "Long Tap Center", getLongTapCenter());
		appendIfNotNull(blurbBuilder, "Double Tap Center", getDoubleTapCenter());
		appendIfNotNull(blurbBuilder, "Swipe Center", getSwipeCenter());
		super.appendToStringBlurb(blurbBuilder);
	}

	public void setColorTop(String colorTop) {
		setTaskerValue(2131755237, colorTop);
	}

	public void setColorCenter(String colorCenter) {
		setTaskerValue(2131755238, colorCenter);
	}

	public void setTapBottom(String tapBottom) {
		setTaskerValue(2131755241, tapBottom);
	}

	public void setTapLeft(String tapLeft) {
		setTaskerValue(2131755242, tapLeft);
	}

	public void setTapTop(String tapTop) {
		setTaskerValue(2131755243, tapTop);
	}

	public void setTapCenter(String tapCenter) {
		setTaskerValue(2131755244, tapCenter);
	}

	@Override
	protected Class getConfigActivity() {
		return ActivityConfigSetScreenFour.class;
	}

	public void setDoubleTapRight(String doublTapRight) {
		setTaskerValue(2131755278, doublTapRight);
	}

	public void setDoubleTapBottom(String doubleTapBottom) {
		setTaskerValue(2131755279, doubleTapBottom);
	}

	public void setDoubleTapLeft(String doubleTapLeft) {
		setTaskerValue(2131755280, doubleTapLeft);
	}

	public void setDoubleTapTop(String doubleTapTop) {
		setTaskerValue(2131755281, doubleTapTop);
	}

	public void setDoubleTapCenter(String doubleTapCenter) {
		setTaskerValue(2131755282, doubleTapCenter);
	}

	@Override
	protected void addAssets(IxvoNexScreenDefinitionFour screen, ArrayList<ImageDownload> imageDownloads) {
		super.addAssets(screen, imageDownloads);
		imageDownloads.add(new ImageDownload("icon1", getIconRight(), 64, 64, this));
		imageDownloads.add(new ImageDownload("icon2", getIconBottom(), 64, 64, this));
		imageDownloads.add(new ImageDownload("icon3", getIconLeft(), 64, 64, this));
		imageDownloads.add(new ImageDownload("icon4", getIconTop(), 64, 64, this));
		// icon5 is listed only when the center section will be saved, so there is never a download
		// for a section the screen does not have.
		if (hasCenterSection()) {
			imageDownloads.add(new ImageDownload("icon5", getIconCenter(), 64, 64, this));
		}
	}

	@Override
	public void loadFromDefinition(IxvoNexScreenDefinitionFour screen) {
		super.loadFromDefinition(screen);

		ArrayList<GestureCommands> sections = screen.getSections();
		if (sections.size() > 0) {
			GestureCommands right = sections.get(0);
			setTextRight(right.getText());
			setTapRight(right.getSingleTap(false));
			setLongTapRight(right.getLongTap());
			setDoubleTapRight(right.getDoubleTap());
			setSwipeRight(right.getSwipe());
			setColorRight(right.getColor());
			setIconRight(right.getIcon());
		}
		if (sections.size() > 1) {
			GestureCommands bottom = sections.get(1);
			setTextBottom(bottom.getText());
			setTapBottom(bottom.getSingleTap(false));
			setLongTapBottom(bottom.getLongTap());
			setDoubleTapBottom(bottom.getDoubleTap());
			setSwipeBottom(bottom.getSwipe());
			setColorBottom(bottom.getColor());
			setIconBottom(bottom.getIcon());
		}
		if (sections.size() > 2) {
			GestureCommands left = sections.get(2);
			setTextLeft(left.getText());
			setTapLeft(left.getSingleTap(false));
			setLongTapLeft(left.getLongTap());
			setDoubleTapLeft(left.getDoubleTap());
			setSwipeLeft(left.getSwipe());
			setColorLeft(left.getColor());
			setIconLeft(left.getIcon());
		}
		if (sections.size() > 3) {
			GestureCommands top = sections.get(3);
			setTextTop(top.getText());
			setTapTop(top.getSingleTap(false));
			setLongTapTop(top.getLongTap());
			setDoubleTapTop(top.getDoubleTap());
			setSwipeTop(top.getSwipe());
			setColorTop(top.getColor());
			setIconTop(top.getIcon());
		}
		if (sections.size() > 4) {
			GestureCommands center = sections.get(4);
			setTextCenter(center.getText());
			setTapCenter(center.getSingleTap(false));
			setLongTapCenter(center.getLongTap());
			setDoubleTapCenter(center.getDoubleTap());
			setSwipeCenter(center.getSwipe());
			setColorCenter(center.getColor());
			setIconCenter(center.getIcon());
		}
	}

	public String getColorRight() {
		return getTaskerValue(2131755234);
	}

	public void setIconRight(String iconRight) {
		setTaskerValue(2131755295, iconRight);
	}

	public String getColorBottom() {
		return getTaskerValue(2131755235);
	}

	public void setIconBottom(String iconBottom) {
		setTaskerValue(2131755296, iconBottom);
	}

	public String getColorLeft() {
		return getTaskerValue(2131755236);
	}

	public void setIconLeft(String iconLeft) {
		setTaskerValue(2131755297, iconLeft);
	}

	public String getColorTop() {
		return getTaskerValue(2131755237);
	}

	public void setIconTop(String iconTop) {
		setTaskerValue(2131755298, iconTop);
	}

	public String getColorCenter() {
		return getTaskerValue(2131755238);
	}

	public void setIconCenter(String iconCenter) {
		setTaskerValue(2131755299, iconCenter);
	}

	public String getTapBottom() {
		return getTaskerValue(2131755241);
	}

	public void setLongTapRight(String longTapRight) {
		setTaskerValue(2131755314, longTapRight);
	}

	public String getTapLeft() {
		return getTaskerValue(2131755242);
	}

	public void setLongTapBottom(String longTapBottom) {
		setTaskerValue(2131755315, longTapBottom);
	}

	public String getTapTop() {
		return getTaskerValue(2131755243);
	}

	public void setLongTapLeft(String longTapLeft) {
		setTaskerValue(2131755316, longTapLeft);
	}

	public String getTapCenter() {
		return getTaskerValue(2131755244);
	}

	public void setLongTapTop(String longTapTop) {
		setTaskerValue(2131755317, longTapTop);
	}

	public String getDoubleTapRight() {
		return getTaskerValue(2131755278);
	}

	public void setLongTapCenter(String longTapCenter) {
		setTaskerValue(2131755318, longTapCenter);
	}

	public String getDoubleTapBottom() {
		return getTaskerValue(2131755279);
	}

	public String getDoubleTapLeft() {
		return getTaskerValue(2131755280);
	}

	public void setSwipeRight(String swipeRight) {
		setTaskerValue(2131755370, swipeRight);
	}

	public String getDoubleTapTop() {
		return getTaskerValue(2131755281);
	}

	public void setSwipeBottom(String swipeBottom) {
		setTaskerValue(2131755371, swipeBottom);
	}

	@Override
	protected void saveToDefinition(IxvoNexScreenDefinitionFour screen) {
		super.saveToDefinition(screen);
		screen.addSection(getTextRight(), getTapRight(), getLongTapRight(), getDoubleTapRight(), getSwipeRight(),
				getColorRight(), getIconRight());
		screen.addSection(getTextBottom(), getTapBottom(), getLongTapBottom(), getDoubleTapBottom(), getSwipeBottom(),
				getColorBottom(), getIconBottom());
		screen.addSection(getTextLeft(), getTapLeft(), getLongTapLeft(), getDoubleTapLeft(), getSwipeLeft(),
				getColorLeft(), getIconLeft());
		screen.addSection(getTextTop(), getTapTop(), getLongTapTop(), getDoubleTapTop(), getSwipeTop(), getColorTop(),
				getIconTop());
		if (hasCenterSection())
			screen.addSection(getTextCenter(), getTapCenter(), getLongTapCenter(), getDoubleTapCenter(),
					getSwipeCenter(), getColorCenter(), getIconCenter());
	}

	public IntentSetScreenFour(Context context, Intent intent) {
		super(context, intent);
	}
}
