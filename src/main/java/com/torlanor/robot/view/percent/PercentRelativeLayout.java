/*
 * RelativeLayout whose children can carry percent-based size, margin and text-size attributes.
 * generateLayoutParams makes each XML-inflated child's LayoutParams parse those attributes once.
 * At each measure, PercentLayoutHelper updates the children's params for the relative type, and
 * then RelativeLayout measures and positions them with the updated values.
 */
package com.torlanor.robot.view.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 百分比RelativeLayout：子View 按屏幕宽高的百分比设置大小、边距和字号
 */
public class PercentRelativeLayout extends RelativeLayout {
	private final PercentLayoutHelper mHelper = new PercentLayoutHelper(this);

	public PercentRelativeLayout(Context context) {
		super(context);
	}

	public PercentRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Must come before super.onMeasure, which resolves the relative rules using the params set
		// here.
		mHelper.adjustChildren(Type.RELATIVE_LAYOUT);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	public static class LayoutParams extends RelativeLayout.LayoutParams {
		private final PercentLayoutHelper.PercentLayoutInfo mPercentLayoutInfo;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			// Percent attributes are parsed once at inflation and returned unchanged by
			// getPercentLayoutInfo.
			mPercentLayoutInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);
		}

		public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
			return mPercentLayoutInfo;
		}
	}
}
