/*
 * Draws a round control split into four 90-degree wedges (right, bottom, left, top) and, when a
 * fifth section exists, a center circle, each with its own fill and an optional icon and label.
 * setScreenDefinition builds the text paint and onSizeChanged stores the size and center; both
 * call layoutSections, which turns the definition's sections into ScreenSection entries, so layout
 * needs both a definition and a positive size. The ScreenModel from createGestureListener maps
 * each touch to a section by its angle around the center. It highlights that section while pressed
 * and sends its command string for taps, long presses and vertical scrolls. onDraw paints from the
 * same section list.
 */
package com.fenvolia.ixvonex.view;

import callbacks.AppFilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenFour;
import com.fenvolia.ixvonex.gestures.GestureCommands;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionFourWear;
import com.fenvolia.common.Util;

import gesture.ScreenModel;

import java.util.ArrayList;
import java.util.Random;

public class ViewFourScreen extends View {
	/**
	 * Shared white fill that a ScreenSection returns in place of its own fill while highlighted.
	 */
	Paint highlightPaint;
	Paint textPaint;
	RectF arcBounds;
	/**
	 * One sixth of the width; it bounds both the drawn center circle and the square center hit
	 * area in getSectionIndex.
	 */
	float radius;
	Paint strokePaint;
	Random random = new Random();
	/**
	 * Ordered like the hit-test indices: 0 right, 1 bottom, 2 left, 3 top, 4 center; null until
	 * the first layout that has both a size and a definition.
	 */
	private ArrayList<ScreenSection> sections;

	/**
	 * Half the view width, used for both center coordinates and the first label position.
	 */
	int halfWidth = 0;
	private IxvoNexScreenDefinitionFourWear screenDefinition;

	public ViewFourScreen(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.highlightPaint.setStyle(Paint.Style.FILL);
		this.highlightPaint.setColor(Color.WHITE);
	}

	// Rotates the point around the view's center by the given number of degrees.
	private double[] rotatePoint(double[] pt, int theta) {
		double dx = pt[0] - getWidth() / 2;
		double dy = pt[1] - getHeight() / 2;
		double theta_rad = Math.toRadians(theta);
		double rotatedX = Math.cos(theta_rad) * dx - Math.sin(theta_rad) * dy;
		double rotatedY = Math.sin(theta_rad) * dx + Math.cos(theta_rad) * dy;
		pt[0] = rotatedX + getWidth() / 2;
		pt[1] = rotatedY + getHeight() / 2;
		return pt;
	}

	public ScreenModel createGestureListener(
			final ActivityIxvoNexScreenFour context) {
		return new ScreenModel() {

			// Looks up the section under the event and sends the string the getter extracts. A
			// null string sends nothing, and any exception from the getter, including one raised
			// for a touch with no section, is printed instead of propagating.
			private void runCommand(MotionEvent e, AppFilter getter) {
				ScreenSection section = getSectionAt(e);
				try {
					String sectionCommand = (String) getter.call(section);
					if (sectionCommand != null) {
						context.sendCommand(sectionCommand);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				runCommand(e, new AppFilter() {

					public String getDoubleTapCommand(ScreenSection screenSection) {
						return screenSection.getDoubleTap2();
					}

					@Override
					public Object call(Object o) {
						return getDoubleTapCommand((ScreenSection) o);
					}

				});
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				runCommand(e, new AppFilter() {

					public String getLongTapCommand(ScreenSection screenSection) {
						return screenSection.getLongTap2();
					}

					@Override
					public Object call(Object o) {
						return getLongTapCommand((ScreenSection) o);
					}

				});

			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				runCommand(e, new AppFilter() {

					public String getSingleTapCommand(ScreenSection screenSection) {
						return screenSection.getSingleTap2();
					}

					@Override
					public Object call(Object o) {
						return getSingleTapCommand((ScreenSection) o);
					}

				});
				return true;
			}

			@Override
			public void onVerticalScroll(MotionEvent e) {
				runCommand(e, new AppFilter() {

					public String getSwipeCommand(ScreenSection screenSection) {
						return screenSection.getSwipe2();
					}

					@Override
					public Object call(Object o) {
						return getSwipeCommand((ScreenSection) o);
					}

				});
			}

			@Override
			public void onDown(MotionEvent e) {
				ScreenSection section = getSectionAt(e);
				highlightSection(section);
			}

			@Override
			public void onUp(MotionEvent e) {
				clearHighlights();
			}
		};
	}

	/**
	 * Returns null when the index lies past the list, e.g. a touch in the top wedge (index 3) when
	 * only three sections are defined.
	 */
	public ScreenSection getSectionAt(MotionEvent e) {
		int sectionIndex = getSectionIndex(e);
		if (sectionIndex < this.sections.size())
			return (ScreenSection) this.sections.get(sectionIndex);
		return null;
	}

	/**
	 * Uses the view's own width and height for the center, not the padded centerX and centerY from
	 * onSizeChanged.
	 */
	public int getSectionIndex(MotionEvent e) {
		float xStart = getWidth() / 2;
		float yStart = getHeight() / 2;
		int sectionNumber = 0;

		float xPressed = e.getX();
		float yPressed = e.getY();

		float xDiff = xPressed - xStart;
		float yDiff = yPressed - yStart;

		// The center hit area is a square of side 2*radius, not the drawn circle, so its corners
		// also count as the center; it applies only with more than four sections and yields index
		// 4.
		if ((this.sections.size() > 4) && Math.abs(xDiff) < this.radius
				&& Math.abs(yDiff) < this.radius)
			sectionNumber = 5;
		else {
			// Rotate by 45 degrees so each diagonal quadrant falls on one side of the axes
			double theta_rad = Math.toRadians(45);
			double rotatedX = Math.cos(theta_rad) * xDiff
					- Math.sin(theta_rad) * yDiff;
			double rotatedY = Math.sin(theta_rad) * xDiff
					+ Math.cos(theta_rad) * yDiff;
			// rotatedX is (dx-dy)/√2 and rotatedY is (dx+dy)/√2. Right of center (10, 0): both
			// positive, index 0; below (0, 10): X negative, Y positive, index 1; left (-10, 0):
			// both negative, index 2; above (0, -10): X positive, Y negative, index 3. A point
			// exactly on a diagonal counts as not positive.
			sectionNumber = rotatedX > 0.0D ? rotatedY > 0.0D ? 1 : 4
					: rotatedY > 0.0D ? 2 : 3;
		}
		return sectionNumber - 1;
	}

	/**
	 * Returns early until onSizeChanged has stored a positive size; it also reads
	 * screenDefinition, so setScreenDefinition must have run. Each call rebuilds the list from
	 * scratch, dropping any highlight state.
	 */
	public void layoutSections() {
		if ((this.width <= 0) || (this.height <= 0))
			return;
		// For a 320 px wide view with no padding, radius is 53.3, arcBounds spans about 107 px
		// around the center, and the first label anchor is x 160 + (80 + 25) = 265 on the center
		// line.
		this.radius = (this.width / 6.0F);
		this.arcBounds = new RectF(this.centerX - this.radius, this.centerY
				- radius, this.centerX + radius, this.centerY + radius);
		this.sections = new ArrayList<>();
		// Label anchor for the right wedge; it is rotated in place for the next three sections, so
		// this array carries state across loop iterations.
		double[] sectionStartPoint = { this.centerX
				+ (this.halfWidth / 2 + 25), this.centerY };

		int iCommand = 0;
		for (GestureCommands sectionDefinition : this.screenDefinition
				.getSections()) {
			String serializedSection = sectionDefinition.getText(getContext());
			Integer color = sectionDefinition.getColorInt();

			Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setMaskFilter(new EmbossMaskFilter(new float[] { 0.0F,
					1.0F, 0.5F }, 0.8F, 3.0F, 3.0F));

			// Without a color, every channel including alpha is random in 0..254, so the fill
			// changes on each layout and can be partly transparent.
			if (color == null)
				fillPaint.setColor(Color.argb(this.random.nextInt(255),
						this.random.nextInt(255), this.random.nextInt(255),
						this.random.nextInt(255)));
			else {
				fillPaint.setColor(color);
			}
			// Each of sections 1 to 3 turns the previous anchor a further 90 degrees about the
			// center: right, then bottom, left, top.
			if ((iCommand > 0) && (iCommand < 4)) {
				rotatePoint(sectionStartPoint, 90);
			} else if (iCommand >= 4) {
				sectionStartPoint[0] = this.centerX;
				if (serializedSection != null) {
					Rect bounds = new Rect();
					fillPaint.getTextBounds(serializedSection, 0,
							serializedSection.length(), bounds);
					sectionStartPoint[1] = (this.centerY + bounds.height() / 2);
				} else {
					sectionStartPoint[1] = this.centerY;
				}
			}
			// Start angle of each 90-degree wedge: -45, 45, 135, 225 for indices 0 to 3, matching
			// drawArc's clockwise-from-3-o'clock angles and the hit-test order.
			int degrees = (iCommand * 90) - 45;
			String singleTap = sectionDefinition.getSingleTap();

			ScreenSection sectionToAdd = new ScreenSection()
					.setFillPaint(fillPaint)
					.setText2(serializedSection)
					.setTextPaint(this.textPaint)
					.setAngle(degrees)
					.setX((float) sectionStartPoint[0])
					.setY((float) sectionStartPoint[1])
					.setSingleTap2(singleTap)
					.setLongTap2(sectionDefinition.getLongTap())
					.setDoubleTap2(sectionDefinition.getDoubleTap())
					.setSwipe2(sectionDefinition.getSwipe());
			// An icon is attached only when the definition has a non-null drawable at the same
			// index.
			ArrayList<BitmapDrawable> icons = getScreenDefinition().getIcons();
			if (icons != null) {
				if (icons.size() > iCommand) {
					BitmapDrawable iconDrawable = icons.get(iCommand);
					if (iconDrawable != null) {
						sectionToAdd.setIcon(iconDrawable.getBitmap());
					}
				}
			}
			// The layout is built only for non-null text; onDraw draws a label only when a layout
			// exists, but draws the raw text with the text paint rather than the layout.
			if (serializedSection != null) {
				Spanned html = Html.fromHtml(serializedSection);
				TextPaint textPaint = new TextPaint();
				StaticLayout staticLayout = new StaticLayout(html, textPaint,
						getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F,
						false);
				sectionToAdd.setLayout(staticLayout);
			}

			this.sections.add(sectionToAdd);

			iCommand++;
		}
	}

	public void highlightSection(ScreenSection section) {
		if (section == null)
			return;
		section.setHighlighted(true);
		invalidate();
	}

	/**
	 * Invalidates even when no section was highlighted.
	 */
	public void clearHighlights() {
		for (ScreenSection section : this.sections) {
			section.setHighlighted(false);
		}
		invalidate();
	}

	/**
	 * Built while getWidth() is still 0, so it stays empty until onSizeChanged replaces it.
	 */
	RectF drawBounds = new RectF(0, 0, getWidth(), getHeight());
	int width = 0;
	int height = 0;
	int centerX = 0;
	int centerY = 0;

	public IxvoNexScreenDefinitionFourWear getScreenDefinition() {
		return screenDefinition;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.sections == null) {
			return;
		}
		int iCommand = 0;
		for (ScreenSection command : this.sections) {
			// The first four use drawBounds, three times the view size, so each wedge reaches past
			// the edges and corners; any further section is the full circle in arcBounds.
			if (iCommand < 4) {
				canvas.drawArc(drawBounds, (float) command.getAngle(), 90.0F,
						true, command.getFillPaint());
			} else {
				canvas.drawArc(this.arcBounds, 0.0F, 360.0F, true,
						command.getFillPaint());
			}
			float y = command.getY();
			Bitmap icon = command.getIcon();
			float x = command.getX();
			float textYOffset = 0;
			if (icon != null) {
				// Scaled to 64x64 on every draw, so textYOffset is 32: an upper anchor at y 100
				// puts the icon's top and the text baseline at 68; a lower anchor at y 300 with
				// text size 20 puts the baseline at 352.
				Bitmap iconScaled = Bitmap.createScaledBitmap(icon, 64, 64,
						false);
				int iconWidth = iconScaled.getWidth();
				int iconHeight = iconScaled.getHeight();
				float xIcon = x - (iconWidth / 2);
				textYOffset = iconHeight / 2;
				float yIcon = y - textYOffset;
				// Move the text off the icon, away from the center: above it in the upper
				// sections, a line below it otherwise
				if (y < this.centerY) {
					y = yIcon;
				}
				else {
					y = y + textYOffset + command.getTextPaint().getTextSize();
				}
				canvas.drawBitmap(iconScaled, xIcon, yIcon, null);
			}
			String text = command.getText2();
			StaticLayout staticLayout = command.getLayout();
			// The text paint is center-aligned, so x is the middle of the label.
			if ((text != null) && (staticLayout != null)) {
				canvas.drawText(
						text,
						x,
						y,
						command.getTextPaint());
			}
			iCommand++;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Extends the view by its own size on every side, so wedge arcs drawn in it have straight
		// edges that run past the view's corners.
		drawBounds = new RectF(-w, -h, w * 2, h * 2);
		this.width = w;
		this.height = h;
		this.halfWidth = w / 2;
		this.centerX = this.halfWidth + getPaddingLeft();
		// centerY is also half the width plus top padding, so the layout treats the view as
		// square.
		this.centerY = this.halfWidth + getPaddingTop();
		layoutSections();
	}

	/**
	 * Replaces the text paint shared by every section, then relays out; layoutSections still waits
	 * for a positive size if this runs before the first onSizeChanged.
	 */
	public void setScreenDefinition(IxvoNexScreenDefinitionFourWear definition) {
		screenDefinition = definition;
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		Integer textColorInt = definition.getTextColorInt();
		String textSize = definition.getTextSize();
		// A missing color falls back to black and a missing size to "20".
		if (textColorInt == null) {
			textColorInt = Color.BLACK;
		}
		if (textSize == null) {
			textSize = "20";
		}
		textPaint.setColor(textColorInt);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		Float textSizeNumber = Util.parseFloat(textSize, 10.0F);
		this.textPaint.setTextSize(textSizeNumber);
		this.textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);

		strokePaint = new Paint();
		strokePaint.setARGB(255, 0, 0, 0);
		strokePaint.setTextAlign(Paint.Align.CENTER);
		strokePaint.setTextSize(textSizeNumber);
		strokePaint.setTypeface(Typeface.DEFAULT_BOLD);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(1.0F);

		layoutSections();
		invalidate();
	}

	/**
	 * Holds one section's drawing data and gesture command strings; the strings live in a
	 * GestureCommands created on first access, so a getter whose value was never set returns what
	 * a fresh GestureCommands holds.
	 */
	private class ScreenSection {
		private boolean highlighted;
		private Paint fillPaint;
		private StaticLayout layout;
		private Paint textPaint;
		private int angle;
		private String text;
		private float x;
		private float y;
		private Bitmap icon;
		private GestureCommands commands;
		private Context context = getContext();

		public ScreenSection setY(float y) {
			this.y = y;
			return this;
		}

		public Bitmap getIcon() {
			return icon;
		}

		public String getSingleTap2() {
			return getGestureCommands().getSingleTap();
		}

		public GestureCommands getGestureCommands() {
			if (commands == null) {
				commands = new GestureCommands();
			}
			return commands;
		}

		public String getDoubleTap2() {
			return getGestureCommands().getDoubleTap();
		}

		public String getLongTap2() {
			return getGestureCommands().getLongTap();
		}

		/**
		 * While highlighted, returns the view's shared white paint, so the wedge shows white until
		 * clearHighlights.
		 */
		public Paint getFillPaint() {
			if (isHighlighted()) {
				return ViewFourScreen.this.highlightPaint;
			} else {
				return fillPaint;
			}
		}

		public Paint getTextPaint() {
			return textPaint;
		}

		public int getAngle() {
			return angle;
		}

		public String getSwipe2() {
			return getGestureCommands().getSwipe();
		}

		/**
		 * Falls back to the command object's text only when none was set; setText2 stores the same
		 * string in both places.
		 */
		public String getText2() {
			if (text == null) {
				text = getGestureCommands().getText(context);
			}
			return this.text;
		}

		public StaticLayout getLayout() {
			return this.layout;
		}

		public float getX() {
			return this.x;
		}

		public float getY() {
			return this.y;
		}

		public boolean isHighlighted() {
			return this.highlighted;
		}

		public ScreenSection setIcon(Bitmap icon) {
			this.icon = icon;
			return this;
		}

		public ScreenSection setSingleTap2(String singleTap) {
			getGestureCommands().setSingleTap(singleTap);
			return this;
		}

		public ScreenSection setDoubleTap2(String doubleTap) {
			getGestureCommands().setDoubleTap(doubleTap);
			return this;
		}

		public ScreenSection setLongTap2(String longTap) {
			getGestureCommands().setLongTap(longTap);
			return this;
		}

		public ScreenSection setFillPaint(Paint fillPaint) {
			this.fillPaint = fillPaint;
			return this;
		}

		public ScreenSection setTextPaint(Paint textPaint) {
			this.textPaint = textPaint;
			return this;
		}

		public void setHighlighted(boolean highlighted) {
			this.highlighted = highlighted;
		}

		public ScreenSection setAngle(int angle) {
			this.angle = angle;
			return this;
		}

		public ScreenSection setSwipe2(String swipe) {
			getGestureCommands().setSwipe(swipe);
			return this;
		}

		public ScreenSection setText2(String serializedSection) {
			this.text = serializedSection;
			getGestureCommands().setText(serializedSection);
			return this;
		}

		public void setLayout(StaticLayout staticLayout) {
			this.layout = staticLayout;
		}

		public ScreenSection setX(float x) {
			this.x = x;
			return this;
		}

	}

}
