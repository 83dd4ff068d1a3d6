/*
 * FrameLayout whose children can carry percent-based size, margin and text-size attributes.
 * generateLayoutParams gives each child inflated from XML a LayoutParams that parses those
 * attributes once. Before each measure pass, the shared PercentLayoutHelper applies them for the
 * frame type, then the normal FrameLayout measure runs on the adjusted params.
 */
package com.torlanor.robot.view.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 百分比FrameLayout：子View 按屏幕宽高的百分比设置大小、边距和字号
 */
public class PercentFrameLayout extends FrameLayout {
	private final PercentLayoutHelper mHelper = new PercentLayoutHelper(this);

	public PercentFrameLayout(Context context) {
		super(context);
	}

	public PercentFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This must run before super.onMeasure so the frame measures children with the computed
		// sizes.
		mHelper.adjustChildren(Type.FRAME_LAYOUT);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	public static class LayoutParams extends FrameLayout.LayoutParams {
		private final PercentLayoutHelper.PercentLayoutInfo mPercentLayoutInfo;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			// Parsed once per child when it is inflated; the helper reads it during each measure.
			mPercentLayoutInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);
		}

		public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
			return mPercentLayoutInfo;
		}
	}
}
