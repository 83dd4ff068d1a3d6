/*
 * Draws a circular progress indicator: a full inner ring, an outer arc swept in proportion to
 * currentProgress, and the percentage as centred text. Colours, font size and stroke width come
 * from styled attributes, init builds the three paints from them, onLayout derives the centre,
 * radius and arc bounds from the measured size, and onDraw uses those values. Callers move
 * progress with invalidateCurrent, which takes a current and total, or setAnim, which advances one
 * step; both redraw.
 */
package com.torlanor.robot.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dorvator.robot.R;

/**
 * 进度加载自定义控件
 * 
 */
public class CustomProgressView extends View implements View.OnClickListener
{

	private Paint inRingPaint;
	private Paint outRingPaint;
	private Paint fontPaint;

	private int inColor = 0XFF889977;
	private int outColor = 0XFF223311;

	private float strokeWidth;
	private float cX;
	private float cY;
	private RectF outRectF;
	private float radius;
	private float fontSize = 30;
	/**
	 * 控件宽
	 */
	private int width;
	/**
	 * 控件高
	 */
	private int height;
	/**
	 * 当前进度
	 */
	private int currentProgress;
	/**
	 * 总进度
	 */
	private long totalValue;

	public CustomProgressView(Context context) {
		this(context, null);
	}

	public CustomProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (attrs != null) {
			// Attributes are read by index within the styleable array; strokeWidth starts at 0,
			// which Android draws as a hairline unless the attribute sets it.
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressView);
			inColor = typedArray.getColor(1, inColor);
			outColor = typedArray.getColor(2, outColor);
			fontSize = typedArray.getDimension(0, fontSize);
			strokeWidth = typedArray.getDimension(3, strokeWidth);

		}
		setOnClickListener(this);
		// init must run after the attribute reads, because the paints copy the colours and widths
		// at the moment they are built.
		init();
	}

	public void init() {

		inRingPaint = new Paint();
		inRingPaint.setColor(inColor);
		inRingPaint.setAntiAlias(true);
		inRingPaint.setDither(true);
		inRingPaint.setStyle(Paint.Style.STROKE);
		inRingPaint.setStrokeWidth(strokeWidth);

		outRingPaint = new Paint();
		outRingPaint.setColor(outColor);
		outRingPaint.setAntiAlias(true);
		outRingPaint.setDither(true);
		outRingPaint.setStrokeCap(Paint.Cap.ROUND);
		outRingPaint.setStyle(Paint.Style.STROKE);
		outRingPaint.setStrokeWidth(strokeWidth);

		fontPaint = new Paint();
		fontPaint.setColor(inColor);
		fontPaint.setAntiAlias(true);
		fontPaint.setDither(true);
		fontPaint.setTextSize(fontSize);
		fontPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only when a dimension is AT_MOST is the size replaced by a square of 18% of the shorter
		// screen side, e.g. 1080 px gives (int) 194.4 = 194 px.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST
				|| MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			width = Math.min(getResources().getDisplayMetrics().widthPixels,
					getResources().getDisplayMetrics().heightPixels);
			height = width = (int) (width * 0.18);
			setMeasuredDimension(width, width);
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		cY = getMeasuredHeight() / 2;
		cX = getMeasuredWidth() / 2;
		// The radius and the arc box both use the width for every axis, so the arc lines up with
		// the circle only when width equals height.
		radius = cX - strokeWidth;
		outRectF = new RectF(strokeWidth, strokeWidth, cX * 2 - strokeWidth, cX * 2 - strokeWidth);
		// The font size from attributes is overwritten here with 20% of the width, e.g. 194 px
		// gives 38.8 px text.
		float textSize = getMeasuredWidth() * 0.2F;
		fontPaint.setTextSize(textSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint selfPaint = new Paint();
		selfPaint.setAlpha(1);
		canvas.drawPaint(selfPaint);
		super.onDraw(canvas);
		canvas.drawCircle(cX, cY, radius, inRingPaint);
		// Integer math turns percent into degrees: 50 gives 50*360/100 = 180, starting at 3
		// o'clock and sweeping clockwise.
		canvas.drawArc(outRectF, 0, currentProgress * 360 / 100, false, outRingPaint);
		String currentProgressStr = currentProgress + "%";
		Paint.FontMetrics fontMetrics = fontPaint.getFontMetrics();
		// Offset from cY to the text baseline so the glyphs sit roughly centred on the circle
		// vertically.
		int baseLine = (int) ((fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.bottom);
		canvas.drawText(currentProgressStr, cX, cY + baseLine, fontPaint);

	}

	public void setAnim() {
		// Each call advances one percent and redraws; after 100 it resets to 0 without
		// invalidating, so the reset appears only on the next redraw.
		if (currentProgress < 100) {
			currentProgress++;
			invalidate();
		} else {
			currentProgress = 0;
		}

	}

	/**
	 * 设置当前值
	 * 
	 * @param curvalue
	 */
	public void invalidateCurrent(long curvalue , long totalvalue) {
		totalValue = totalvalue;
		Log.i("AAA", "cur =" + curvalue + "  total=" + totalvalue);
		float getCurValue = curvalue;
		float getTotValue = totalValue;
		// Float division avoids truncation: 30 of 120 gives 0.25*100 = 25. With a total of 0 the
		// ratio is infinite or NaN, and the int cast gives Integer.MAX_VALUE or 0.
		currentProgress = (int) ((getCurValue / getTotValue) * 100);
		invalidate();
	}

	@Override
	public void onClick(View v) {
		// A click only forces a redraw; progress is unchanged.
		invalidate();

	}

}
