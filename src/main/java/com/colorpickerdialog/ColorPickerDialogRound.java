/*
 * Shows a dialog holding one RingView, which draws a hue ring around a filled disc and measures
 * each touch as a distance and angle from its centre. A touch on the ring passes the angle to
 * hueAt and paints the disc with the result. Lifting a finger inside the disc reads the disc's
 * color back, reports it through colorChanged and then colorSet, and closes the dialog. The disc's
 * Paint is the only state, and it starts at the constructor's color.
 */
package com.colorpickerdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

/**
 * Round color picker: a hue ring around a disc that shows the current color. Touching the ring
 * takes the color under the finger into the disc; tapping the disc hands that color to the
 * listener and closes.
 */
public class ColorPickerDialogRound extends Dialog {
	public interface OnColorChangedListener {
		void colorChanged(int color);
		void colorSet(int red, int green, int blue);
	}

	/** The ring's colors, clockwise from its rightmost point, as SweepGradient spreads them. */
	static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

	public ColorPickerDialogRound(Context context, OnColorChangedListener listener, int initialColor) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new RingView(context, listener, initialColor));
	}

	/** The color of the ring at the given angle in radians, clockwise from its rightmost point. */
	static int hueAt(double angle) {
		// Example: a third of a turn, 2π/3, gives turn 1/3 and position 2.0, so i is 2, f is 0 and
		// the result is HUES[2], green.
		double turn = angle / (2 * Math.PI);
		// atan2 yields −π..π, so negative angles get a whole turn added: −π/2 becomes 0.75 and
		// position 4.5, which is halfway from blue to magenta, rgb(128, 0, 255) after rounding.
		double position = (turn < 0 ? turn + 1 : turn) * (HUES.length - 1);
		// Clamping keeps i + 1 inside HUES if position reaches 6; then f is 1 and the result is
		// red.
		int i = Math.min((int) position, HUES.length - 2);
		float f = (float) (position - i);
		int from = HUES[i], to = HUES[i + 1];
		return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * f),
				Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * f),
				Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
	}

	class RingView extends View {
		final OnColorChangedListener listener;
		final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG), centre = new Paint(Paint.ANTI_ALIAS_FLAG);
		final float radius, centreRadius;

		RingView(Context context, OnColorChangedListener listener, int color) {
			super(context);
			this.listener = listener;
			float density = context.getResources().getDisplayMetrics().density;
			radius = 100 * density;
			centreRadius = 32 * density;
			ring.setShader(new SweepGradient(0, 0, HUES, null));
			ring.setStyle(Paint.Style.STROKE);
			ring.setStrokeWidth(32 * density);
			centre.setColor(color);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// At density 1 this is 232 px: the ring's centre line is 100 out, and half the 32-wide
			// stroke lies beyond it. The measure specs are ignored.
			int size = (int) (2 * radius + ring.getStrokeWidth());
			setMeasuredDimension(size, size);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The gradient and both circles are centred on (0, 0), so the origin moves to the
			// view's middle.
			canvas.translate(getWidth() / 2f, getHeight() / 2f);
			canvas.drawCircle(0, 0, radius, ring);
			canvas.drawCircle(0, 0, centreRadius, centre);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX() - getWidth() / 2f, y = event.getY() - getHeight() / 2f;
			double distance = Math.hypot(x, y);
			if (distance <= centreRadius) {
				// Down and move events inside the disc are ignored, and only the lift commits the
				// color.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int color = centre.getColor();
					listener.colorChanged(color);
					listener.colorSet(Color.red(color), Color.green(color), Color.blue(color));
					dismiss();
				}
			} else if (Math.abs(distance - radius) <= ring.getStrokeWidth() / 2) {
				// Reached within half a stroke of the ring's centre line, 84 to 116 at density 1,
				// so touches between 32 and 84 pick nothing. Screen y grows downward, so atan2
				// runs clockwise, as the SweepGradient does.
				centre.setColor(hueAt(Math.atan2(y, x)));
				invalidate();
			}
			// Returning true for every event keeps the later moves and the lift coming to this
			// view.
			return true;
		}
	}
}
