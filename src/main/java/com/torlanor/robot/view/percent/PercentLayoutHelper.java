/*
 * Sizes and spaces the children of a host ViewGroup from string attributes in XML.
 * getPercentLayoutInfo reads a child's attributes into a PercentLayoutInfo. adjustChildren then
 * visits every child and sorts each string by its suffix with a regular expression. It multiplies
 * the number by a base length, such as the screen width, the application height, the host's or the
 * view's own size, or the text metrics. The result is written into the child's text size, width,
 * height and margins.
 */
package com.torlanor.robot.view.percent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvator.robot.R;
import com.torlanor.robot.utils.MeasureUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @Description:百分比布局辅助类
 */
public class PercentLayoutHelper {
	
	/**
	 * Host whose children are adjusted; its current width and height are the base for the "p"
	 * suffixes.
	 */
	private ViewGroup mHost;

	/**
	 * Screen width and application height are read only in the constructor, so this helper does
	 * not see later changes to them.
	 */
	private int mScreenWidth;

	private int mAppHeight;

	/**
	 * Raw attribute strings, each null when its attribute is absent; they are parsed again on
	 * every adjustChildren call.
	 */
	public static class PercentLayoutInfo {

		String viewWidth;
		String viewHeight;
		String viewMarginLeft;
		String viewMarginTop;
		String viewMarginRight;
		String viewMarginBottom;
		String viewMargin;
		String viewTextSize;

	}

	public PercentLayoutHelper(ViewGroup host) {
		this.mHost = host;
		mScreenWidth = MeasureUtils.getScreenWidth(null);
		mAppHeight = MeasureUtils.getApplicationHeight(null);
	}

	public static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
		PercentLayoutInfo info = new PercentLayoutInfo();
		// The indices 0 to 7 below must match the order of attributes in the LayoutAttribute
		// styleable; reordering the styleable shifts every value.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LayoutAttribute);
		info.viewWidth = array.getString(0);
		info.viewHeight = array.getString(1);
		info.viewMargin = array.getString(6);
		info.viewMarginLeft = array.getString(2);
		info.viewMarginTop = array.getString(3);
		info.viewMarginRight = array.getString(4);
		info.viewMarginBottom = array.getString(5);
		info.viewTextSize = array.getString(7);
		// The TypedArray is handed back after the last read and must not be touched afterwards.
		array.recycle();
		return info;
	}

	/**
	 * Precondition: layoutParamsType is one of the three host kinds in Type and matches every
	 * child's LayoutParams class; any other value leaves info null.
	 */
	public void adjustChildren(int layoutParamsType) {
		int count = mHost.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = mHost.getChildAt(i);
			PercentLayoutInfo info = getInfo(view, layoutParamsType);
			// Text size is applied before size and margins so that the "t" cases there read the
			// new text size.
			if (view instanceof TextView) {
				//text大小的设置
				setTextViewSize(info.viewTextSize, (TextView) view);
			}
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			//View 大小设置
			setViewSize(info, view, params);
			//view边距的设置
			setViewMargin(info, view, params);
		}
	}

	private PercentLayoutInfo getInfo(View view, int layoutParamsType) {
		PercentLayoutInfo info = null;
		switch (layoutParamsType) {
		case Type.LINEAR_LAYOUT:
			info = ((PercentLinearLayout.LayoutParams) view.getLayoutParams()).getPercentLayoutInfo();
			break;
		case Type.FRAME_LAYOUT:
			info = ((PercentFrameLayout.LayoutParams) view.getLayoutParams()).getPercentLayoutInfo();
			break;
		case Type.RELATIVE_LAYOUT:
			info = ((PercentRelativeLayout.LayoutParams) view.getLayoutParams()).getPercentLayoutInfo();
			break;
		default:
			break;
		}
		return info;
	}

	/**
	 * The combined margin is applied last, so when it parses it overrides the four per-side
	 * values.
	 */
	private void setViewMargin(PercentLayoutInfo info, View view, ViewGroup.MarginLayoutParams params) {
		calViewMarginValue(params, view, info.viewMarginLeft, Type.DIRECTION_LEFT);
		calViewMarginValue(params, view, info.viewMarginTop, Type.DIRECTION_TOP);
		calViewMarginValue(params, view, info.viewMarginRight, Type.DIRECTION_RIGHT);
		calViewMarginValue(params, view, info.viewMarginBottom, Type.DIRECTION_BOTTOM);
		calViewMarginValue(params, view, info.viewMargin, Type.DIRECTION_NULL);
	}

	/**
	 * 
	 * @方法说明:设置margin的数值，解析成功赋值给对应的margin
	 */
	private void calViewMarginValue(ViewGroup.MarginLayoutParams params, View view, String strValue, int direction) {
		// A value of -1 leaves the margin unchanged; -2 and -3 mark a combined margin that must be
		// split by axis in the tail.
		int value = -1;
		String frontStrM = "";
		float percent = 0;
		int type = getMarginType(strValue);
		switch (type) {
		case Type.WIDTH:
			// One suffix letter is stripped; with a screen width of 1080, "0.05w" gives (int)(1080
			// * 0.05) = 54.
			frontStrM = strValue.substring(0, strValue.length() - 1);
			float percentW = Float.parseFloat(frontStrM);
			value = (int) (mScreenWidth * percentW);
			break;
		case Type.HEIGHT:
			frontStrM = strValue.substring(0, strValue.length() - 1);
			float percentH = Float.parseFloat(frontStrM);
			value = (int) (mAppHeight * percentH);
			break;
		case Type.TEXT_SIZE:
			if (view instanceof TextView) {
				frontStrM = strValue.substring(0, strValue.length() - 1);
				float percentT = Float.parseFloat(frontStrM);
				float textSize = ((TextView) view).getTextSize();
				value = (int) (percentT * textSize);
			}
			break;
		case Type.PARENT:
			// A view's height is 0 before its first layout, so until the host has been laid out a
			// "p" margin is skipped.
			if (mHost.getHeight() > 0) {
				frontStrM = strValue.substring(0, strValue.length() - 1);
				if (direction == Type.DIRECTION_LEFT || direction == Type.DIRECTION_RIGHT) {
					value = (int) (mHost.getWidth() * Float.parseFloat(frontStrM));
				} else if (direction == Type.DIRECTION_TOP || direction == Type.DIRECTION_BOTTOM) {
					value = (int) (mHost.getHeight() * Float.parseFloat(frontStrM));
				} else {
					// A combined "p" margin has no single axis, so the tail applies host width to
					// left/right and host height to top/bottom.
					value = -3;
				}
			}
			break;
		case Type.DEFAULT:
			percent = Float.parseFloat(strValue);
			if (direction == Type.DIRECTION_LEFT || direction == Type.DIRECTION_RIGHT) {
				value = (int) (mScreenWidth * percent);
			} else if (direction == Type.DIRECTION_TOP || direction == Type.DIRECTION_BOTTOM) {
				value = (int) (mAppHeight * percent);
			} else {
				// A bare number has no axis for the combined margin; percent is kept so the tail
				// can split it.
				value = -2;
			}
			break;
		case Type.NULL:
			value = -1;

		}
		if (value >= 0) {
			switch (direction) {
			case Type.DIRECTION_LEFT:
				params.leftMargin = value;
				break;
			case Type.DIRECTION_TOP:
				params.topMargin = value;
				break;
			case Type.DIRECTION_RIGHT:
				params.rightMargin = value;
				break;
			case Type.DIRECTION_BOTTOM:
				params.bottomMargin = value;
				break;
			case Type.DIRECTION_NULL:
				params.setMargins(value, value, value, value);
				break;
			}
		} else if (value == -2) {
			// With screen 1080 by app height 1920, "0.02" gives 21 px for left and right and 38 px
			// for top and bottom.
			int margint_L_R = (int) (mScreenWidth * percent);
			int margin_T_B = (int) (mAppHeight * percent);
			params.setMargins(margint_L_R, margin_T_B, margint_L_R, margin_T_B);
		} else if (value == -3) {
			// frontStrM still holds the number without its "p", as set in the PARENT case.
			percent = Float.parseFloat(frontStrM);
			int margint_L_R = (int) (mHost.getWidth() * percent);
			int margin_T_B = (int) (mHost.getHeight() * percent);
			params.setMargins(margint_L_R, margin_T_B, margint_L_R, margin_T_B);
		}

	}
	
	private void setTextViewSize(String viewTextSize,TextView textView){
		// -1 keeps the current text size; the parent and self cases also stay -1 while the size
		// they read is still 0.
		int textSize = -1;
		int type = getTextSizeType(viewTextSize);
		switch (type) {
		case Type.WIDTH:
			String textStr_w = viewTextSize.substring(0, viewTextSize.length()-1);
			float valueWidth = Float.parseFloat(textStr_w);
			textSize = (int) (mScreenWidth*valueWidth);
			break;
		case Type.HEIGHT:
			String textStr_h = viewTextSize.substring(0, viewTextSize.length()-1);
			float valueHeight = Float.parseFloat(textStr_h);
			textSize = (int) (mAppHeight*valueHeight);
			break;
		case Type.PARENT_WIDTH:
			if(mHost.getWidth()>0){
				// The two-letter suffixes strip two characters; "0.1pw" on a 600 px wide host
				// gives 60 px.
				String textStr_pw = viewTextSize.substring(0, viewTextSize.length()-2);
				float valuePW = Float.parseFloat(textStr_pw);
				textSize = (int) (mHost.getWidth()*valuePW);
			}	
			break;
		case Type.PARENT_HEIGHT:
			if(mHost.getHeight()>0){
				String textStr_ph = viewTextSize.substring(0, viewTextSize.length()-2);
				float valuePH = Float.parseFloat(textStr_ph);
				textSize = (int) (mHost.getHeight()*valuePH);
			}	
			break;
		case Type.SELF_WIDTH:
			if(textView.getWidth()>0){
				String textStr_sw = viewTextSize.substring(0, viewTextSize.length()-2);
				float valueSW = Float.parseFloat(textStr_sw);
				textSize = (int) (textView.getWidth()*valueSW);
			}	
			break;
		case Type.SELF_HEIGHT:
			if(textView.getHeight()>0){
				String textStr_sh = viewTextSize.substring(0, viewTextSize.length()-2);
				float valueSH = Float.parseFloat(textStr_sh);
				textSize = (int) (textView.getHeight()*valueSH);
			}	
			break;
		case Type.DEFAULT:
			float valueD = Float.parseFloat(viewTextSize);
			textSize = (int) (mScreenWidth*valueD);
			break;
		case Type.NULL:
			textSize = -1;
			break;
		}
		// textSize is in pixels and getTextSize() returns pixels. The value is converted to sp
		// because TextView.setTextSize(float) takes sp.
		if((textSize >= 0) && (textView.getTextSize() != textSize)){
			textView.setTextSize(MeasureUtils.pixToSp(textSize, null));
		}
	}

	private void setViewSize(PercentLayoutInfo info, View view, ViewGroup.MarginLayoutParams params) {
		int viewWidth = calViewWidth(info.viewWidth, view);
		int viewHeight = calViewHeight(info.viewHeight, view);

		// -1 leaves the params dimension as it was.
		if (viewWidth >= 0) {
			params.width = viewWidth;
		}
		if (viewHeight >= 0) {
			params.height = viewHeight;
		}
		// -2 comes from "equal" and copies the other computed dimension, making the view square.
		// When both sides are "equal", neither is set.
		if (viewWidth == -2 && viewHeight >= 0) {
			params.width = viewHeight;
		}
		if (viewHeight == -2 && viewWidth >= 0) {
			params.height = viewWidth;
		}
	}
	/**
	 * 
	 * @方法说明:解析View的height 的numerical 的值 
	 */
	private int calViewHeight(String viewHeight, View view) {
		int height = -1;
		String frontStrH;
		int type = getType(viewHeight);
		switch (type) {
		case Type.WIDTH:
			//宽度的百分比
			frontStrH = viewHeight.substring(0, viewHeight.length() - 1);
			float percentW = Float.parseFloat(frontStrH);
			height = (int) (mScreenWidth * percentW);
			break;
		case Type.HEIGHT:
			//高度的百分比
			frontStrH = viewHeight.substring(0, viewHeight.length() - 1);
			float percentH = Float.parseFloat(frontStrH);
			height = (int) (mAppHeight * percentH);
			break;
		case Type.TEXT_SIZE:
			if (view instanceof TextView) {
				frontStrH = viewHeight.substring(0, viewHeight.length() - 1);
				float percentT = Float.parseFloat(frontStrH);
				float textSize = ((TextView) view).getTextSize();
				Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
				pt.setTextSize(textSize);
				Paint.FontMetrics fm = pt.getFontMetrics();
				// ascent is negative, so this is the full line height; for ascent -28 and descent
				// 7, "1.5t" gives 52.
				float textHeight = -fm.ascent + fm.descent;
				height = (int) (percentT * textHeight);
			}
			break;
		case Type.PARENT:
			if (mHost.getHeight() > 0) {
				frontStrH = viewHeight.substring(0, viewHeight.length() - 1);
				height = (int) (mHost.getHeight() * Float.parseFloat(frontStrH));
			}
			break;
		case Type.DEFAULT:
			float percent = Float.parseFloat(viewHeight);
			height = (int) (mAppHeight * percent);
			break;
		case Type.EQUAL:
			height = -2;
			break;
		case Type.NULL:
			height = -1;
		}
		return height;
	}

	private int calViewWidth(String viewWidth, View view) {
		int width = -1;
		String frontStrW;
		int type = getType(viewWidth);
		switch (type) {
		case Type.WIDTH:
			frontStrW = viewWidth.substring(0, viewWidth.length() - 1);
			float percentW = Float.parseFloat(frontStrW);
			width = (int) (mScreenWidth * percentW);
			break;
		case Type.HEIGHT:
			frontStrW = viewWidth.substring(0, viewWidth.length() - 1);
			float percentH = Float.parseFloat(frontStrW);
			width = (int) (mAppHeight * percentH);
			break;
		case Type.TEXT_SIZE:
			if (view instanceof TextView) {
				float widthBaseOnChildTextSize;
				frontStrW = viewWidth.substring(0, viewWidth.length() - 1);
				float percentT = Float.parseFloat(frontStrW);
				float textSize = ((TextView) view).getTextSize();
				// textLength is used to widen the measured text by one average character width.
				int textLength = ((TextView) view).getText().length();
				Paint mPaint = new Paint();
				mPaint.setTextSize(textSize);
				String strText = ((TextView) view).getText().toString();
				widthBaseOnChildTextSize = mPaint.measureText(strText);

				// For text "abcd" measuring 80 px, this gives 80 * 5 / 4 = 100. Empty text gives
				// 0/0 = NaN in float, which the int cast turns into 0.
				widthBaseOnChildTextSize = (widthBaseOnChildTextSize * (textLength + 1)) / textLength;
				width = (int) (percentT * widthBaseOnChildTextSize);
			}
			break;
		case Type.PARENT:
			if (mHost.getWidth() > 0) {
				frontStrW = viewWidth.substring(0, viewWidth.length() - 1);
				width = (int) (mHost.getWidth() * Float.parseFloat(frontStrW));
			}
			break;
		case Type.DEFAULT:
			float percent = Float.parseFloat(viewWidth);
			width = (int) (mScreenWidth * percent);
			break;
		case Type.EQUAL:
			width = -2;
			break;
		case Type.NULL:
			width = -1;
		}
		return width;
	}

	/**
	 * Classifies a width or height string by its suffix. The whole pattern is wrapped in one outer
	 * group, so the suffix group is number 5, and "equal" must be the entire string.
	 */
	private static int getType(String value) {
		// 6 equals Type.NULL and is returned for null, empty or unmatched input.
		int type = 6;
		if (!TextUtils.isEmpty(value)) {
			String regular = "(^[0-9]+((.[0-9]+)|([0-9]*))([wWHhTtPp]|([0-9]*)$))|(^equal$)";
			Pattern pattern = Pattern.compile(regular);
			Matcher matcher = pattern.matcher(value);
			if (matcher.find()) {
				String group1 = matcher.group(0);
				if (group1.equals("equal")) {
					type = Type.EQUAL;
				} else {
					String frontStr = matcher.group(5);
					if (TextUtils.isEmpty(frontStr)) {
						type = Type.DEFAULT;
					} else if (frontStr.equalsIgnoreCase("w")) {
						type = Type.WIDTH;
					} else if (frontStr.equalsIgnoreCase("h")) {
						type = Type.HEIGHT;
					} else if (frontStr.equalsIgnoreCase("t")) {
						type = Type.TEXT_SIZE;
					} else if (frontStr.equalsIgnoreCase("p")) {
						type = Type.PARENT;
					}
				}
			}
		}
		return type;
	}

	/**
	 * 
	 * @方法说明:解析Margin的值
	 */
	private static int getMarginType(String value) {
		int type = 6;
		if (!TextUtils.isEmpty(value)) {
			String regular = "^[0-9]+((.[0-9]+)|([0-9]*))([wWHhTtPp]|([0-9]*)$)";
			Pattern pattern = Pattern.compile(regular);
			Matcher matcher = pattern.matcher(value);
			if (matcher.find()) {
				String frontStr = matcher.group(4);
				if (TextUtils.isEmpty(frontStr)) {
					type = Type.DEFAULT;
				} else if (frontStr.equalsIgnoreCase("w")) {
					type = Type.WIDTH;
				} else if (frontStr.equalsIgnoreCase("h")) {
					type = Type.HEIGHT;
				} else if (frontStr.equalsIgnoreCase("t")) {
					type = Type.TEXT_SIZE;
				} else if (frontStr.equalsIgnoreCase("p")) {
					type = Type.PARENT;
				}
			}
		}
		return type;
	}
	
	//获得Text Size 的值
	private static int getTextSizeType(String value) {
		int type = 6;
		if (!TextUtils.isEmpty(value)) {
			// The suffix is an optional p or s followed by w or h, in group 4; a bare "t" or "p"
			// matches no suffix here.
			String regular = "^[0-9]+((.[0-9]+)|([0-9]*))(([PpSs]{0,1}[wWHh])|([0-9]*)$)";
			Pattern mPattern = Pattern.compile(regular);
			Matcher mMatcher = mPattern.matcher(value);
			if (mMatcher.find()) {
				String frontStr = mMatcher.group(4);
				if (TextUtils.isEmpty(frontStr)) {
					type = Type.DEFAULT;
				} else if (frontStr.equalsIgnoreCase("pw")) {
					type = Type.PARENT_WIDTH;
				} else if (frontStr.equalsIgnoreCase("ph")) {
					type = Type.PARENT_HEIGHT;
				} else if (frontStr.equalsIgnoreCase("sw")) {
					type = Type.SELF_WIDTH;
				} else if (frontStr.equalsIgnoreCase("sh")) {
					type = Type.SELF_HEIGHT;
				} else if (frontStr.equalsIgnoreCase("w")) {
					type = Type.WIDTH;
				} else if (frontStr.equalsIgnoreCase("h")) {
					type = Type.HEIGHT;
				}
			}
		}
		return type;
	}

}
