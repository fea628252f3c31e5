// Stand-in for the TextDrawable library (com.amulyakhare.textdrawable), not served by the registry:
// a round or square drawable filled with a colour and showing a text (a letter) centred on it in white.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

public class TextDrawable extends ShapeDrawable {

	private final String mText;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private TextDrawable(Shape shape, String text, int color) {
		super(shape);
		mText = text;
		getPaint().setColor(color);
		// No intrinsic size (-1): the drawable fills the view it is set on.
		setIntrinsicWidth(-1);
		setIntrinsicHeight(-1);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public static IShapeBuilder builder() {
		return new Builder();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Rect bounds = getBounds();
		mTextPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
		float baseline = bounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
		canvas.drawText(mText, bounds.centerX(), baseline, mTextPaint);
	}

	public interface IBuilder {
		TextDrawable build(String text, int color);
	}

	public interface IConfigBuilder {
		IShapeBuilder endConfig();
	}

	public interface IShapeBuilder {
		/**
		 * Between beginConfig and endConfig the library can set text colour, font, font size,
		 * bold, upper case, width, height and border; here there is nothing to set, so every
		 * drawable gets white sans-serif-light text at half its shorter side.
		 */
		IConfigBuilder beginConfig();

		IBuilder rect();

		IBuilder round();

		TextDrawable buildRect(String text, int color);

		TextDrawable buildRound(String text, int color);
	}

	private static class Builder implements IBuilder, IConfigBuilder, IShapeBuilder {
		private boolean mRound;

		@Override
		public IConfigBuilder beginConfig() {
			return this;
		}

		@Override
		public IShapeBuilder endConfig() {
			return this;
		}

		@Override
		public IBuilder rect() {
			mRound = false;
			return this;
		}

		@Override
		public IBuilder round() {
			mRound = true;
			return this;
		}

		@Override
		public TextDrawable buildRect(String text, int color) {
			return rect().build(text, color);
		}

		@Override
		public TextDrawable buildRound(String text, int color) {
			return round().build(text, color);
		}

		@Override
		public TextDrawable build(String text, int color) {
			return new TextDrawable(mRound ? new OvalShape() : new RectShape(), text, color);
		}
	}
}
