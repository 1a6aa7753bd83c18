/*
 * Defines a TypefaceSpan that applies a given Typeface when text is both drawn and measured. Any
 * bold or italic that the paint's current typeface has but the new one lacks is simulated with
 * fake bold or a text skew.
 */
package com.fenvolia.common;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypeFaceSpan extends TypefaceSpan {

	private final Typeface typeface;

	/**
	 * Creates a new {@code TypefaceSpan} wrapping the specified {@code Typeface}.
	 *
	 * @param typeface the typeface
	 */
	public CustomTypeFaceSpan(Typeface typeface) {
		// The superclass needs a family name, but applyTypeface replaces the paint's typeface, so
		// this family string does not decide what is drawn.
		super("monospace");
		this.typeface = typeface;
	}

	private static void applyTypeface(Paint paint, Typeface tf) {
		Typeface old = paint.getTypeface();
		int oldStyle = old == null ? 0 : old.getStyle();
		// Keeps the style bits that the old typeface has and the new one lacks. For example, a
		// BOLD_ITALIC paint given a BOLD typeface gives fake ITALIC, so only the skew is added.
		int fake = oldStyle & ~tf.getStyle();
		if ((fake & Typeface.BOLD) != 0) {
			paint.setFakeBoldText(true);
		}
		if ((fake & Typeface.ITALIC) != 0) {
			paint.setTextSkewX(-0.25f);
		}
		paint.setTypeface(tf);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		applyTypeface(ds, typeface);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		applyTypeface(paint, typeface);
	}

}
