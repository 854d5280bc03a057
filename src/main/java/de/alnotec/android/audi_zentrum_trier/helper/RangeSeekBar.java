/*
 * Positions are stored as two normalized fractions, and every entry point clamps them so the lower
 * fraction never passes the upper one. The constructor fixes the bounds and turns the dp sizes
 * into pixels. The public setters and the touch handler write the fractions. onDraw maps them to
 * screen x through normalizedToScreen. The listener receives them converted back through
 * normalizedToValue. pressedThumb is shared state: ACTION_DOWN chooses a thumb, MOVE and UP move
 * only that thumb, UP and CANCEL clear it, and onDraw reads it to colour the pressed thumb.
 */
package de.alnotec.android.audi_zentrum_trier.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Slider with two thumbs that selects a range between an absolute minimum and maximum. Values are
 * kept normalised (0..1) and handed out again in the number type of the bounds.
 */
public class RangeSeekBar<T extends Number> extends ImageView {

	/**
	 * onStartTrackingTouch is called when a thumb is touched, onRangeSeekBarValuesChanged each
	 * time it is moved or let go; both get the selected values of that moment.
	 */
	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);

		void onStartTrackingTouch(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	/**
	 * Sizes in dp, multiplied by the screen density in the constructor; at density 2 the thumb
	 * radius becomes 24 pixels.
	 */
	private static final float THUMB_RADIUS_DP = 12f;
	private static final float LINE_HEIGHT_DP = 4f;
	private static final float DEFAULT_WIDTH_DP = 200f;

	private static final int COLOR_LINE = 0xFF888888;
	private static final int COLOR_RANGE = 0xFFCC0033;
	private static final int COLOR_THUMB = 0xFFFFFFFF;
	private static final int COLOR_THUMB_PRESSED = 0xFFDDDDDD;
	private static final int COLOR_THUMB_BORDER = 0xFF555555;

	/**
	 * Values of pressedThumb; THUMB_NONE means no drag is running, so MOVE and UP events are
	 * ignored.
	 */
	private static final int THUMB_NONE = 0;
	private static final int THUMB_MIN = 1;
	private static final int THUMB_MAX = 2;

	private final T absoluteMinValue;
	private final T absoluteMaxValue;
	/**
	 * Double forms of the bounds, used by both conversions in place of the boxed T values.
	 */
	private final double absoluteMin;
	private final double absoluteMax;
	/**
	 * Invariant: 0 <= normalizedMinValue <= normalizedMaxValue <= 1.
	 */
	private double normalizedMinValue = 0d;
	private double normalizedMaxValue = 1d;
	private int pressedThumb = THUMB_NONE;
	private OnRangeSeekBarChangeListener<T> listener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private final float thumbRadius;
	private final float lineHeight;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		this.absoluteMinValue = absoluteMinValue;
		this.absoluteMaxValue = absoluteMaxValue;
		this.absoluteMin = absoluteMinValue.doubleValue();
		this.absoluteMax = absoluteMaxValue.doubleValue();
		density = getResources().getDisplayMetrics().density;
		thumbRadius = THUMB_RADIUS_DP * density;
		lineHeight = LINE_HEIGHT_DP * density;
	}

	public void setSelectedMinValue(T value) {
		// Clamped to the current max. With bounds 0..100 and the max at 50,
		// setSelectedMinValue(80) leaves the min at 50, so set the max first when moving the range
		// upward.
		normalizedMinValue = Math.min(valueToNormalized(value), normalizedMaxValue);
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		// Clamped to the current min, so lowering the max below the min stops it at the min.
		normalizedMaxValue = Math.max(valueToNormalized(value), normalizedMinValue);
		invalidate();
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * Position 0..1 of a value between the absolute bounds, limited to that range.
	 */
	private double valueToNormalized(T value) {
		// Equal bounds would divide by zero, so every value maps to the left end.
		if (absoluteMax == absoluteMin) {
			return 0d;
		}
		// Bounds 10..30 and value 15 give (15 - 10) / 20 = 0.25. A value of 40 gives 1.5, which is
		// limited to 1.
		double normalized = (value.doubleValue() - absoluteMin) / (absoluteMax - absoluteMin);
		return Math.max(0d, Math.min(1d, normalized));
	}

	/**
	 * Value for a position 0..1, in the number type of the absolute bounds; whole-number types are
	 * rounded.
	 */
	@SuppressWarnings("unchecked")
	private T normalizedToValue(double normalized) {
		// Integer bounds 0..100 and a position of 0.333 give 33.3, which the Integer branch rounds
		// to 33.
		double value = absoluteMin + normalized * (absoluteMax - absoluteMin);
		Number number;
		// The branch follows the runtime class of the lower bound. Short and Byte round to a long
		// first and are then cast down.
		if (absoluteMinValue instanceof Integer) {
			number = Integer.valueOf((int) Math.round(value));
		} else if (absoluteMinValue instanceof Long) {
			number = Long.valueOf(Math.round(value));
		} else if (absoluteMinValue instanceof Short) {
			number = Short.valueOf((short) Math.round(value));
		} else if (absoluteMinValue instanceof Byte) {
			number = Byte.valueOf((byte) Math.round(value));
		} else if (absoluteMinValue instanceof Float) {
			number = Float.valueOf((float) value);
		} else {
			number = Double.valueOf(value);
		}
		return (T) number;
	}

	private T getSelectedMin() {
		return normalizedToValue(normalizedMinValue);
	}

	private T getSelectedMax() {
		return normalizedToValue(normalizedMaxValue);
	}

	/** The line runs from one thumb radius inside the left edge to one inside the right edge. */
	private float normalizedToScreen(double normalized) {
		// Width 300 and radius 24 put position 0.5 at 24 + 0.5 * 252 = 150.
		return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
	}

	private double screenToNormalized(float x) {
		float width = getWidth() - 2 * thumbRadius;
		// Before layout, or on a view narrower than two thumbs, the usable width is zero or less,
		// so returning 0 avoids dividing by it.
		if (width <= 0) {
			return 0d;
		}
		// Touches beyond either end of the line are limited to that end.
		return Math.max(0d, Math.min(1d, (x - thumbRadius) / width));
	}

	/** Moves the pressed thumb to x, never past the other thumb. */
	private void trackTouch(float x) {
		double normalized = screenToNormalized(x);
		if (pressedThumb == THUMB_MIN) {
			// A min thumb dragged past the max stops on it; the thumbs never swap.
			normalizedMinValue = Math.min(normalized, normalizedMaxValue);
		} else if (pressedThumb == THUMB_MAX) {
			normalizedMaxValue = Math.max(normalized, normalizedMinValue);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets a disabled bar pass the touch on unhandled.
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// The nearer thumb is taken; when both sit on the same spot, the side of the
				// touch decides.
				float minX = normalizedToScreen(normalizedMinValue);
				float maxX = normalizedToScreen(normalizedMaxValue);
				float toMin = Math.abs(x - minX);
				float toMax = Math.abs(x - maxX);
				// With both thumbs at x = 150, a touch at 140 takes the min thumb and one at 160
				// takes the max thumb, so stacked thumbs can still be pulled apart.
				if (toMin < toMax || (toMin == toMax && x < minX)) {
					pressedThumb = THUMB_MIN;
				} else {
					pressedThumb = THUMB_MAX;
				}
				setPressed(true);
				invalidate();
				if (listener != null) {
					// The listener gets values converted back from the fractions, rounded for
					// whole-number types.
					listener.onStartTrackingTouch(this, getSelectedMin(), getSelectedMax());
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (pressedThumb != THUMB_NONE) {
					trackTouch(x);
					if (listener != null) {
						listener.onRangeSeekBarValuesChanged(this, getSelectedMin(), getSelectedMax());
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				if (pressedThumb != THUMB_NONE) {
					// The release position is applied before the listener is told.
					trackTouch(x);
					pressedThumb = THUMB_NONE;
					setPressed(false);
					invalidate();
					if (listener != null) {
						listener.onRangeSeekBarValuesChanged(this, getSelectedMin(), getSelectedMax());
					}
				}
				break;

			// A cancelled drag gets no final listener call; positions already set by moves stay.
			case MotionEvent.ACTION_CANCEL:
				pressedThumb = THUMB_NONE;
				setPressed(false);
				invalidate();
				break;

			default:
				break;
		}
		// Returning true from ACTION_DOWN keeps the later move and up events of the gesture coming
		// to this view.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an UNSPECIFIED width the bar takes 200 dp; under EXACTLY or AT_MOST it takes the
		// whole offered size.
		int width = (int) (DEFAULT_WIDTH_DP * density);
		if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
			width = View.MeasureSpec.getSize(widthMeasureSpec);
		}
		// One thumb diameter plus vertical padding; a radius of 24 gives 48 pixels before padding.
		int height = (int) Math.ceil(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The line and both thumbs are centred one thumb radius below the top padding.
		float centerY = getPaddingTop() + thumbRadius;
		float minX = normalizedToScreen(normalizedMinValue);
		float maxX = normalizedToScreen(normalizedMaxValue);

		// whole line, then the selected part over it
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(COLOR_LINE);
		canvas.drawRect(thumbRadius, centerY - lineHeight / 2, getWidth() - thumbRadius, centerY + lineHeight / 2, paint);
		paint.setColor(COLOR_RANGE);
		canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);

		drawThumb(canvas, minX, centerY, pressedThumb == THUMB_MIN);
		drawThumb(canvas, maxX, centerY, pressedThumb == THUMB_MAX);
	}

	private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
		// The border is one dp wide and centred on the circle's edge, so shrinking the radius by
		// one dp keeps the stroke inside the measured height.
		float radius = thumbRadius - density;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(pressed ? COLOR_THUMB_PRESSED : COLOR_THUMB);
		canvas.drawCircle(x, y, radius, paint);
		// The same circle is drawn again as an outline. The next fill resets the shared Paint's
		// style before drawing, so the stroke setting does not carry over.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(density);
		paint.setColor(COLOR_THUMB_BORDER);
		canvas.drawCircle(x, y, radius, paint);
	}
}
