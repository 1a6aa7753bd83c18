/*
 * Builds and shows a custom toast "card" from the string-valued settings of a CardBuilder.
 * showCard reads every setting, fills defaults, and inflates the toast layout on the calling
 * thread. It styles the background, corners, padding, font, image and text there. Only the Toast
 * itself is created later through ActivityRxRunner, using the given context for unit conversion
 * and the inflated view. Most numeric settings are strings parsed with a fallback, so bad input
 * usually falls back to a default instead of failing. The exception is font family, whose failure
 * is rethrown as TaskerDynamicExecutionException.
 */
package com.fenvolia.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException;
import com.fenvolia.common.web.ImageManager;
import com.fenvolia.reactive.ActivityRxRunner;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public abstract class CardViewHelper {
	public static void applyTextColorAndShadow(Integer textColor, TextView textView) {
		if (textColor != null) {
			textView.setTextColor(textColor);
			// A shadow of radius 1 offset 1,1 in black is added only when a colour is given,
			// keeping light text legible on light backgrounds.
			textView.setShadowLayer(1, 1, 1, Color.BLACK);
		}
	}

	public static void applyTextSize(String textSize, TextView textView) {
		if (textSize != null) {
			// A text size that does not parse falls back to 10.
			textView.setTextSize(Util.parseFloat(textSize, 10.0f));
		}
	}

	public static void showCard(final Context c, CardBuilder cardBuilder) {
		String text = CardBuilder.getText(cardBuilder);
		String textSize = CardBuilder.getTextSize(cardBuilder);
		if (Util.isEmpty(textSize))
			textSize = "14";
		String textColorString = CardBuilder.getTextColor(cardBuilder);
		String fontFamily = CardBuilder.getFontFamily(cardBuilder);
		Boolean html = CardBuilder.getHtml(cardBuilder);
		if (html == null)
			html = false;
		String bgcolorString = CardBuilder.getBackgroundColor(cardBuilder);
		String borderRadiusString = CardBuilder.getCornerRadius(cardBuilder);
		if (Util.isEmpty(borderRadiusString))
			borderRadiusString = "30";
		String paddingString = CardBuilder.getPadding(cardBuilder);
		String toastText = CardBuilder.getToastText(cardBuilder);
		String gravityX = CardBuilder.getGravityX(cardBuilder);
		Integer gravity = CardBuilder.getGravity(cardBuilder);
		String imageUrl = CardBuilder.getImageUrl(cardBuilder);
		//noinspection SimplifiableIfStatement
		boolean longDuration;
		if (CardBuilder.getLongDuration(cardBuilder) != null)
			longDuration = CardBuilder.getLongDuration(cardBuilder);
		else
			longDuration = false;
		String imageSizeString = CardBuilder.getImageSize(cardBuilder);
		if (Util.isEmpty(imageSizeString))
			imageSizeString = "30";

		LayoutInflater inflater = LayoutInflater.from(c);
		LinearLayout parent = new LinearLayout(c);
		View toastView = inflater.inflate(LayoutIds.toastCard, parent);
		View card = toastView.findViewById(ViewIds.card);
		TextView textView = (TextView) toastView.findViewById(ViewIds.cardText);
		GradientDrawable cardBackground = (GradientDrawable) card.getBackground();
		if (bgcolorString != null) {
			// A set but unparsable background colour becomes transparent; with no colour set the
			// card gets semi-transparent black (alpha 150 of 255).
			cardBackground.setColor(Util.parseColor(bgcolorString, Color.TRANSPARENT));
		} else {
			cardBackground.setColor(Color.argb(150, 0, 0, 0));
		}
		if (borderRadiusString != null)
			cardBackground.setCornerRadius(DisplayUtil.dipToPx(c, (int) Util.parseFloat(borderRadiusString, 20.0f).floatValue()));
		if (Util.isEmpty(paddingString))
			paddingString = "16,4,16,4";
		if (paddingString != null) {
			String[] splitPadding = Util.split(paddingString, ",");
			if (splitPadding.length == 0 && Util.parseInt(paddingString, null) != null)
				splitPadding = new String[]{paddingString};
			if (splitPadding.length != 0 && splitPadding.length >= 1) {
				Integer paddingPXs = null;
				List<Integer> paddings = new ArrayList<>();
				int i = 0;
				for (i = 0; i < splitPadding.length; i++) {
					// Each side falls back to 4 dp when it does not parse, then is converted to
					// pixels.
					paddingPXs = DisplayUtil.dipToPx(c, Util.parseInt(splitPadding[i], 4));
					paddings.add(paddingPXs);
				}
				// missing sides repeat the last given padding
				for (int j = i; j < 4; j++) {
					paddings.add(paddingPXs);
				}
				// Only the first four values are used, so "8,2" gives left 8, top 2, right 2,
				// bottom 2 dp, and a fifth value is ignored.
				textView.setPadding(paddings.get(0), paddings.get(1), paddings.get(2), paddings.get(3));
			}
		}

		try {
			Util.setFontFamily(textView, fontFamily);
		} catch (Exception e1) {
			// A bad font family aborts the whole card with a Tasker execution error rather than
			// falling back.
			throw new TaskerDynamicExecutionException(e1.getMessage());
		}

		Bitmap bmp = cardBuilder.getImage();
		final ImageView imageView = (ImageView) toastView.findViewById(ViewIds.cardImage);
		if (imageUrl != null || bmp != null) {
			Integer imageSize = Util.parseInt(imageSizeString, null);
			if (imageSize != null)
				imageSize = DisplayUtil.dipToPx(c, imageSize);
			// A supplied bitmap wins over imageUrl; it is resized to the same square pixel size a
			// downloaded image would get.
			if (bmp != null)
				bmp = ImageManager.resize(bmp, imageSize, imageSize);
			else
				bmp = ImageManager.getImage(c, imageUrl, imageSize, imageSize, 30000);
			if (bmp != null) {
				imageView.setImageDrawable(new BitmapDrawable(c.getResources(), bmp));
				Integer imageMargin = Util.parseInt(cardBuilder.getImageMargin(), null);
				if (imageMargin != null) {
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
					// The margin is applied only on the right, separating the image from the text.
					layoutParams.setMargins(0, 0, DisplayUtil.dipToPx(c, imageMargin), 0);
					imageView.setLayoutParams(layoutParams);
				}
			} else {
				// If the image could not be obtained the image view is hidden, so the text fills
				// the card.
				imageView.setVisibility(View.GONE);
			}
		} else {
			imageView.setVisibility(View.GONE);
		}

		if (Util.isNotEmpty(textColorString)) {
			try {
				// Parse errors are swallowed, so an invalid colour leaves the layout's default
				// colour and no shadow.
				applyTextColorAndShadow(Util.parseColor(textColorString), textView);
			} catch (Exception e) {
				// an invalid color leaves the default text color
			}
		}
		applyTextSize(textSize, textView);
		if (text != null) {
			// With html set, text is rendered from HTML markup; otherwise it is shown literally.
			if (html)
				textView.setText(Html.fromHtml(text));
			else
				textView.setText(text);
		}
		ActivityRxRunner.runLater(activityRx -> {
			Toast toast = new Toast(activityRx);
			Integer offsetDip = 0;

			// gravityX is parsed as the horizontal offset in dp, defaulting to 0.
			offsetDip = Util.parseInt(gravityX, 0);

			Integer yOffset = 30;
			// toastText is parsed as the vertical offset in dp; when it is missing or unparsable
			// the offset is 30 dp.
			yOffset = Util.parseInt(toastText, yOffset);
			if (yOffset != null) {
				if (offsetDip == null)
					offsetDip = 0;
				Integer toastGravity = gravity;
				if (toastGravity == null) {
					// Without an explicit gravity the card sits at the bottom of the screen.
					toastGravity = Gravity.BOTTOM;
				}
				yOffset = DisplayUtil.dipToPx(c, yOffset);

				int offsetPx = DisplayUtil.dipToPx(c, offsetDip);
				toast.setGravity(toastGravity, offsetPx, yOffset);
			}

			// A null longDuration was already mapped to false, so the short toast length is the
			// default.
			toast.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
			toast.setView(toastView);
			toast.show();
			return Unit.INSTANCE;
		});
	}


	/**
	 * Chainable holder for card settings. Every field may stay null, meaning "use showCard's
	 * default"; the package-level static getters let showCard read the fields.
	 */
	public static class CardBuilder {
		private String text;
		private String textSize;
		private String textColor;
		private String fontFamily;
		private Boolean html;
		private String backgroundColor;
		private String cornerRadius;
		private String imageSize;
		private String imageMargin;
		private String padding;
		private String toastText;
		private String gravityX;
		private Integer gravity;
		private String imageUrl;
		private Boolean longDuration;
		private Bitmap image;

		public CardBuilder setTextSize(String textSize) {
			this.textSize = textSize;
			return this;
		}

		public CardBuilder setHtml(Boolean html) {
			this.html = html;
			return this;
		}

		public void show() {
			// Uses the application instance as context, so it requires the application to be
			// created.
			CardViewHelper.showCard(BaseApplication.getInstance(), this);
		}

		static String getBackgroundColor(CardBuilder cardBuilder) {
			return cardBuilder.backgroundColor;
		}

		static Integer getGravity(CardBuilder cardBuilder) {
			return cardBuilder.gravity;
		}

		static String getImageUrl(CardBuilder cardBuilder) {
			return cardBuilder.imageUrl;
		}

		static String getPadding(CardBuilder cardBuilder) {
			return cardBuilder.padding;
		}

		static String getText(CardBuilder cardBuilder) {
			return cardBuilder.text;
		}

		static String getCornerRadius(CardBuilder cardBuilder) {
			return cardBuilder.cornerRadius;
		}

		static String getFontFamily(CardBuilder cardBuilder) {
			return cardBuilder.fontFamily;
		}

		static String getImageSize(CardBuilder cardBuilder) {
			return cardBuilder.imageSize;
		}

		static Boolean getLongDuration(CardBuilder cardBuilder) {
			return cardBuilder.longDuration;
		}

		static String getGravityX(CardBuilder cardBuilder) {
			return cardBuilder.gravityX;
		}

		static String getToastText(CardBuilder cardBuilder) {
			return cardBuilder.toastText;
		}

		static String getTextColor(CardBuilder cardBuilder) {
			return cardBuilder.textColor;
		}

		static String getTextSize(CardBuilder cardBuilder) {
			return cardBuilder.textSize;
		}

		static Boolean getHtml(CardBuilder cardBuilder) {
			return cardBuilder.html;
		}


		public Bitmap getImage() {
			return image;
		}

		public String getImageMargin() {
			return imageMargin;
		}


		public CardBuilder setBackgroundColor(String backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}

		public CardBuilder setGravity(Integer gravity) {
			this.gravity = gravity;
			return this;
		}

		public CardBuilder setImage(Bitmap image) {
			this.image = image;
			return this;
		}

		public CardBuilder setText(String text) {
			this.text = text;
			return this;
		}

		public CardBuilder setCornerRadius(String cornerRadius) {
			this.cornerRadius = cornerRadius;
			return this;
		}

		/**
		 * Returns nothing, so it cannot be chained like the other setters.
		 */
		public void setImageMargin(String imageMargin) {
			this.imageMargin = imageMargin;
		}

		public CardBuilder setImageSize(String imageSize) {
			this.imageSize = imageSize;
			return this;
		}

		public CardBuilder setLongDuration(Boolean longDuration) {
			this.longDuration = longDuration;
			return this;
		}

		public CardBuilder setToastText(String toastText) {
			this.toastText = toastText;
			return this;
		}

		public CardBuilder setTextColor(String textColor) {
			this.textColor = textColor;
			return this;
		}
	}

}
