/*
 * A button that draws its own rounded, bordered background in code and swaps between two colour
 * schemes on touch: normalColor fills it while a finger is down, pressColor fills it once released
 * or cancelled, and the border and text take the other colour. Colours, stroke width and corner
 * radius come from styled attributes; setMyEnabled(false) switches to the enableColor fill and
 * stops the touch swapping.
 */
package com.torlanor.robot.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;

import com.dorvator.robot.R;

/*
 *自定义Button
 * 
 */
public class HFbutton extends Button
{
	/**
	 * These literals have a zero alpha byte; normalColor and pressColor are overwritten in the
	 * constructor, enableColor only if its attribute is given.
	 */
	private int normalColor = 0XEE3202;
	private int pressColor = 0XF0F0F0;
	private int enableColor = 0X4E545C;
	private float strokeWidth = 5;
	private float radius = 10;
	private boolean isEnable = true;

	public HFbutton(Context context) {
		this(context, null);
	}

	public HFbutton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HFbutton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		normalColor = context.getResources().getColor(R.color.blue);
		pressColor = context.getResources().getColor(R.color.white);
		// Index 0 feeds pressColor, 1 normalColor, 2 enableColor, 3 strokeWidth and 4 radius;
		// unset attributes keep the values above.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HFbutton);
		pressColor = typedArray.getColor(0, pressColor);

		normalColor = typedArray.getColor(1, normalColor);

		enableColor = typedArray.getColor(2, enableColor);

		strokeWidth = typedArray.getDimension(3, strokeWidth);

		radius = typedArray.getDimension(4, radius);
		typedArray.recycle();
		// Starts in the released look: pressColor fill with normalColor border and text.
		setBackgroundDrawable(getPressBg());
		setGravity(Gravity.CENTER);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While disabled through setMyEnabled the background is left alone, but the event still
		// reaches Button's own handling.
		if (isEnable) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.setBackgroundDrawable(getNormalBg());

					break;
				case MotionEvent.ACTION_UP:
					this.setBackgroundDrawable(getPressBg());
					break;
				case MotionEvent.ACTION_CANCEL:	
					this.setBackgroundDrawable(getPressBg());
					break;
			}
		}
		return super.onTouchEvent(event);
	}

	private Drawable getNormalBg() {
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(radius);
		// Each builder also sets the text colour as a side effect, so calling it changes the text
		// even before its drawable is applied.
		gd.setStroke((int) strokeWidth, pressColor);
		gd.setColor(normalColor);
		setTextColor(pressColor);
		return gd;

	}

	public Drawable getPressBg() {
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(radius);
		gd.setStroke((int) strokeWidth, normalColor);
		gd.setColor(pressColor);
		setTextColor(normalColor);
		return gd;

	}

	public Drawable getIsEnabledBg() {
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(radius);
		gd.setStroke((int) strokeWidth, normalColor);
		gd.setColor(enableColor);
		setTextColor(normalColor);
		return gd;

	}

	public void setMyEnabled(boolean b) {
		if (b) {
			setBackgroundDrawable(getPressBg());
		} else {
			setBackgroundDrawable(getIsEnabledBg());
		}
		isEnable = b;
		// setEnabled makes Button ignore clicks, while isEnable only controls the background
		// swapping in onTouchEvent.
		this.setEnabled(b);
	}

}
