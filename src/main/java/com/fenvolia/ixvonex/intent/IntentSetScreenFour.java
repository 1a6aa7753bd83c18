/*
 * Maps a five-section gesture screen onto Tasker plugin values. Each section (right, bottom, left,
 * top, center) holds text, single tap, long tap, double tap, swipe, color and icon strings, stored
 * under string-resource keys through getTaskerValue and setTaskerValue. fillFromObject reads an
 * IxvoNexScreenDefinitionFour's sections by index into those values. copyToObject writes them back
 * as sections in the same right, bottom, left, top, center order, so the two mirror each other.
 * addKeysToList registers the keys, appendToStringBlurb builds the summary text, addAssets queues
 * icon downloads, and hasCenterSection decides whether the optional fifth section is used.
 */
package com.fenvolia.ixvonex.intent;

import helpers.ImageDownload;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.ixvonex.R;
import com.fenvolia.ixvonex.activity.ActivityConfigSetScreenFour;
import com.fenvolia.ixvonex.gestures.GestureCommands;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionFour;

import java.util.ArrayList;

/**
 * Binds the base class's type parameter to IxvoNexScreenDefinitionFour, so fillFromObject,
 * copyToObject and addAssets all receive that definition type.
 */
public class IntentSetScreenFour extends IntentSetScreenBase<IxvoNexScreenDefinitionFour> {
	public IntentSetScreenFour(Context context) {
		super(context);
	}

	public String getDoubleTapCenter() {
		return getTaskerValue(R.string.four_double_tap_center);
	}

	public void setSwipeLeft(String swipeLeft) {
		setTaskerValue(R.string.four_swipe_left, swipeLeft);
	}

	/**
	 * Icons use the generic keys firstImage to fifthImage rather than four_-prefixed ones. Their
	 * order (first right, second bottom, third left, fourth top, fifth center) matches the section
	 * order used in copyToObject.
	 */
	public String getIconRight() {
		return getTaskerValue(R.string.firstImage);
	}

	public void setSwipeTop(String swipeTop) {
		setTaskerValue(R.string.four_swipe_top, swipeTop);
	}

	public String getIconBottom() {
		return getTaskerValue(R.string.secondImage);
	}

	public void setSwipeCenter(String swipeCenter) {
		setTaskerValue(R.string.four_swipe_center, swipeCenter);
	}

	public String getIconLeft() {
		return getTaskerValue(R.string.thirdImage);
	}

	public void setTapRight(String tapRight) {
		setTaskerValue(R.string.four_tap_right, tapRight);
	}

	public String getIconTop() {
		return getTaskerValue(R.string.fourthImage);
	}

	/**
	 * The four edge texts are stored under firstTextEntry to fourthTextEntry in right, bottom,
	 * left, top order, while the center text uses four_text_center.
	 */
	public void setTextRight(String textRight) {
		setTaskerValue(R.string.firstTextEntry, textRight);
	}

	public String getIconCenter() {
		return getTaskerValue(R.string.fifthImage);
	}

	public void setTextBottom(String textBottom) {
		setTaskerValue(R.string.secondTextEntry, textBottom);
	}

	/**
	 * The right section's long tap is stored under list_longtaps, and its double tap under
	 * list_doubletaps. The bottom, left, top and center sections use four_long_tap_* and
	 * four_double_tap_* keys instead.
	 */
	public String getLongTapRight() {
		return getTaskerValue(R.string.list_longtaps);
	}

	public void setTextLeft(String textLeft) {
		setTaskerValue(R.string.thirdTextEntry, textLeft);
	}

	public String getLongTapBottom() {
		return getTaskerValue(R.string.four_long_tap_bottom);
	}

	public void setTextTop(String textTop) {
		setTaskerValue(R.string.fourthTextEntry, textTop);
	}

	public String getLongTapLeft() {
		return getTaskerValue(R.string.four_long_tap_left);
	}

	public void setTextCenter(String textCenter) {
		setTaskerValue(R.string.four_text_center, textCenter);
	}

	public String getLongTapTop() {
		return getTaskerValue(R.string.four_long_tap_top);
	}

	/**
	 * Supplies the empty IxvoNexScreenDefinitionFour that copyToObject fills with sections.
	 */
	@Override
	protected IxvoNexScreenDefinitionFour createMessageObject() {
		return new IxvoNexScreenDefinitionFour();
	}

	public String getLongTapCenter() {
		return getTaskerValue(R.string.four_long_tap_center);
	}

	public String getSwipeRight() {
		return getTaskerValue(R.string.four_swipe_right);
	}

	public String getSwipeBottom() {
		return getTaskerValue(R.string.four_swipe_bottom);
	}

	public String getSwipeLeft() {
		return getTaskerValue(R.string.four_swipe_left);
	}

	public String getSwipeTop() {
		return getTaskerValue(R.string.four_swipe_top);
	}

	public String getSwipeCenter() {
		return getTaskerValue(R.string.four_swipe_center);
	}

	public String getTapRight() {
		return getTaskerValue(R.string.four_tap_right);
	}

	public String getTextRight() {
		return getTaskerValue(R.string.firstTextEntry);
	}

	public String getTextBottom() {
		return getTaskerValue(R.string.secondTextEntry);
	}

	public String getTextLeft() {
		return getTaskerValue(R.string.thirdTextEntry);
	}

	public String getTextTop() {
		return getTaskerValue(R.string.fourthTextEntry);
	}

	public String getTextCenter() {
		return getTaskerValue(R.string.four_text_center);
	}

	/**
	 * Any non-null center field counts, including an empty string. addAssets and copyToObject
	 * both depend on this, so the fifth section and its icon are added together or not at all.
	 */
	public boolean hasCenterSection() {
		return getTextCenter() != null || getTapCenter() != null || getLongTapCenter() != null
				|| getDoubleTapCenter() != null || getSwipeCenter() != null || getColorCenter() != null
				|| getIconCenter() != null;
	}

	/**
	 * Colors are kept as plain strings here; nothing in this class parses or checks them.
	 */
	public void setColorRight(String colorRight) {
		setTaskerValue(R.string.four_color_right, colorRight);
	}

	public void setColorBottom(String colorBottom) {
		setTaskerValue(R.string.four_color_bottom, colorBottom);
	}

	public void setColorLeft(String colorLeft) {
		setTaskerValue(R.string.four_color_left, colorLeft);
	}

	/**
	 * Registers 35 string keys, seven for each of the five sections, after the base class's keys.
	 * They are the same resource IDs the getters and setters use, including list_longtaps,
	 * list_doubletaps and firstImage to fifthImage. A new section field needs its key added here
	 * as well as a getter and setter.
	 */
	@Override
	protected void addKeysToList() {
		super.addKeysToList();
		addStringKey(R.string.firstTextEntry);
		addStringKey(R.string.four_tap_right);
		addStringKey(R.string.four_color_right);
		addStringKey(R.string.secondTextEntry);
		addStringKey(R.string.four_tap_bottom);
		addStringKey(R.string.four_color_bottom);
		addStringKey(R.string.thirdTextEntry);
		addStringKey(R.string.four_tap_left);
		addStringKey(R.string.four_color_left);
		addStringKey(R.string.fourthTextEntry);
		addStringKey(R.string.four_tap_top);
		addStringKey(R.string.four_color_top);
		addStringKey(R.string.four_text_center);
		addStringKey(R.string.four_tap_center);
		addStringKey(R.string.four_color_center);
		addStringKey(R.string.list_longtaps);
		addStringKey(R.string.list_doubletaps);
		addStringKey(R.string.four_swipe_right);
		addStringKey(R.string.four_long_tap_bottom);
		addStringKey(R.string.four_double_tap_bottom);
		addStringKey(R.string.four_swipe_bottom);
		addStringKey(R.string.four_long_tap_left);
		addStringKey(R.string.four_double_tap_left);
		addStringKey(R.string.four_swipe_left);
		addStringKey(R.string.four_long_tap_top);
		addStringKey(R.string.four_double_tap_top);
		addStringKey(R.string.four_swipe_top);
		addStringKey(R.string.four_long_tap_center);
		addStringKey(R.string.four_double_tap_center);
		addStringKey(R.string.four_swipe_center);
		addStringKey(R.string.firstImage);
		addStringKey(R.string.secondImage);
		addStringKey(R.string.thirdImage);
		addStringKey(R.string.fourthImage);
		addStringKey(R.string.fifthImage);

	}

	/**
	 * Appends section by section in right, bottom, left, top, center order, and the base class's
	 * fields come last. In the left, top and center groups the color entry comes right after the
	 * tap and before the long tap, unlike right and bottom. The left color is labelled Color3.
	 */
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
		setTaskerValue(R.string.four_color_top, colorTop);
	}

	public void setColorCenter(String colorCenter) {
		setTaskerValue(R.string.four_color_center, colorCenter);
	}

	public void setTapBottom(String tapBottom) {
		setTaskerValue(R.string.four_tap_bottom, tapBottom);
	}

	public void setTapLeft(String tapLeft) {
		setTaskerValue(R.string.four_tap_left, tapLeft);
	}

	public void setTapTop(String tapTop) {
		setTaskerValue(R.string.four_tap_top, tapTop);
	}

	public void setTapCenter(String tapCenter) {
		setTaskerValue(R.string.four_tap_center, tapCenter);
	}

	/**
	 * Names the activity class tied to this plugin action, as the base class asks for.
	 */
	@Override
	protected Class getConfigActivity() {
		return ActivityConfigSetScreenFour.class;
	}

	public void setDoubleTapRight(String doublTapRight) {
		setTaskerValue(R.string.list_doubletaps, doublTapRight);
	}

	public void setDoubleTapBottom(String doubleTapBottom) {
		setTaskerValue(R.string.four_double_tap_bottom, doubleTapBottom);
	}

	public void setDoubleTapLeft(String doubleTapLeft) {
		setTaskerValue(R.string.four_double_tap_left, doubleTapLeft);
	}

	public void setDoubleTapTop(String doubleTapTop) {
		setTaskerValue(R.string.four_double_tap_top, doubleTapTop);
	}

	public void setDoubleTapCenter(String doubleTapCenter) {
		setTaskerValue(R.string.four_double_tap_center, doubleTapCenter);
	}

	/**
	 * Queues icon1 to icon4 for right, bottom, left and top every time, each with 64 passed as
	 * both size arguments. The number is the section index plus one, so icon1 belongs to index 0
	 * (right).
	 */
	@Override
	protected void addAssets(IxvoNexScreenDefinitionFour screen, ArrayList<ImageDownload> imageDownloads) {
		super.addAssets(screen, imageDownloads);
		imageDownloads.add(new ImageDownload("icon1", getIconRight(), 64, 64, this));
		imageDownloads.add(new ImageDownload("icon2", getIconBottom(), 64, 64, this));
		imageDownloads.add(new ImageDownload("icon3", getIconLeft(), 64, 64, this));
		imageDownloads.add(new ImageDownload("icon4", getIconTop(), 64, 64, this));
		// Guarded by the same check as the fifth addSection in copyToObject, so icon5 exists
		// exactly when a center section does. For example, a center with only a tap command set
		// still queues icon5, passing whatever getIconCenter returns, which may be null.
		if (hasCenterSection()) {
			imageDownloads.add(new ImageDownload("icon5", getIconCenter(), 64, 64, this));
		}
	}

	/**
	 * Reads sections by position: index 0 right, 1 bottom, 2 left, 3 top, 4 center. Each size
	 * check guards its own index. With four sections the edges are filled but every center value
	 * keeps whatever it held before the call; it is not cleared. With an empty list only the base
	 * fields change.
	 */
	@Override
	public void fillFromObject(IxvoNexScreenDefinitionFour screen) {
		super.fillFromObject(screen);

		// The same list is indexed below; each block only runs when its index exists.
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
		// A fifth section exists only if copyToObject found hasCenterSection true when the
		// definition was built, so this block is what restores center values on a round trip.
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
		return getTaskerValue(R.string.four_color_right);
	}

	public void setIconRight(String iconRight) {
		setTaskerValue(R.string.firstImage, iconRight);
	}

	public String getColorBottom() {
		return getTaskerValue(R.string.four_color_bottom);
	}

	public void setIconBottom(String iconBottom) {
		setTaskerValue(R.string.secondImage, iconBottom);
	}

	public String getColorLeft() {
		return getTaskerValue(R.string.four_color_left);
	}

	public void setIconLeft(String iconLeft) {
		setTaskerValue(R.string.thirdImage, iconLeft);
	}

	public String getColorTop() {
		return getTaskerValue(R.string.four_color_top);
	}

	public void setIconTop(String iconTop) {
		setTaskerValue(R.string.fourthImage, iconTop);
	}

	public String getColorCenter() {
		return getTaskerValue(R.string.four_color_center);
	}

	public void setIconCenter(String iconCenter) {
		setTaskerValue(R.string.fifthImage, iconCenter);
	}

	public String getTapBottom() {
		return getTaskerValue(R.string.four_tap_bottom);
	}

	public void setLongTapRight(String longTapRight) {
		setTaskerValue(R.string.list_longtaps, longTapRight);
	}

	public String getTapLeft() {
		return getTaskerValue(R.string.four_tap_left);
	}

	public void setLongTapBottom(String longTapBottom) {
		setTaskerValue(R.string.four_long_tap_bottom, longTapBottom);
	}

	public String getTapTop() {
		return getTaskerValue(R.string.four_tap_top);
	}

	public void setLongTapLeft(String longTapLeft) {
		setTaskerValue(R.string.four_long_tap_left, longTapLeft);
	}

	public String getTapCenter() {
		return getTaskerValue(R.string.four_tap_center);
	}

	public void setLongTapTop(String longTapTop) {
		setTaskerValue(R.string.four_long_tap_top, longTapTop);
	}

	public String getDoubleTapRight() {
		return getTaskerValue(R.string.list_doubletaps);
	}

	public void setLongTapCenter(String longTapCenter) {
		setTaskerValue(R.string.four_long_tap_center, longTapCenter);
	}

	public String getDoubleTapBottom() {
		return getTaskerValue(R.string.four_double_tap_bottom);
	}

	public String getDoubleTapLeft() {
		return getTaskerValue(R.string.four_double_tap_left);
	}

	public void setSwipeRight(String swipeRight) {
		setTaskerValue(R.string.four_swipe_right, swipeRight);
	}

	public String getDoubleTapTop() {
		return getTaskerValue(R.string.four_double_tap_top);
	}

	public void setSwipeBottom(String swipeBottom) {
		setTaskerValue(R.string.four_swipe_bottom, swipeBottom);
	}

	/**
	 * Adds the four edge sections every time, even when all their values are null, then a fifth
	 * only if hasCenterSection is true. The call order fixes the indices that fillFromObject reads
	 * back, so reordering these addSection calls would move values to other sections on the next
	 * load. Arguments follow addSection's order: text, tap, long tap, double tap, swipe, color,
	 * icon.
	 */
	@Override
	protected void copyToObject(IxvoNexScreenDefinitionFour screen) {
		super.copyToObject(screen);
		screen.addSection(getTextRight(), getTapRight(), getLongTapRight(), getDoubleTapRight(), getSwipeRight(),
				getColorRight(), getIconRight());
		screen.addSection(getTextBottom(), getTapBottom(), getLongTapBottom(), getDoubleTapBottom(), getSwipeBottom(),
				getColorBottom(), getIconBottom());
		screen.addSection(getTextLeft(), getTapLeft(), getLongTapLeft(), getDoubleTapLeft(), getSwipeLeft(),
				getColorLeft(), getIconLeft());
		screen.addSection(getTextTop(), getTapTop(), getLongTapTop(), getDoubleTapTop(), getSwipeTop(), getColorTop(),
				getIconTop());
		// Uses the same test as addAssets, so the fifth section and the icon5 download appear
		// together.
		if (hasCenterSection())
			screen.addSection(getTextCenter(), getTapCenter(), getLongTapCenter(), getDoubleTapCenter(),
					getSwipeCenter(), getColorCenter(), getIconCenter());
	}

	/**
	 * Second constructor, which passes an existing Intent to the base class along with the
	 * context.
	 */
	public IntentSetScreenFour(Context context, Intent intent) {
		super(context, intent);
	}
}
