/*
 * Draws a horizontal progress bar with a text label above it that slides to the end of the bar.
 * The constructor reads styled attributes and stacks the label over a row that holds a TextView
 * used as the bar. initViewColor gives the label and the bar one rounded, white-stroked
 * background. onMeasure records the width once, and setTipsText turns the number text into
 * progress; after a post, it sizes the bar and offsets the label by viewWidth * progress /
 * lineMax. setLineMax and setLineViewHeight only change fields, which later code reads.
 */
package com.torlanor.robot.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvator.robot.R;

public class HealthZhibiaoView extends LinearLayout {
    private  TextView tvTipsView;
    private  TextView tvProgress;
    private  LinearLayout tvBottomView;
    /**
     * 进度条的高度
     */
    private int lineViewHeight;
    public int getLineViewHeight() {
        return lineViewHeight;
    }
    public void setLineViewHeight(int lineViewHeight) {
        this.lineViewHeight = lineViewHeight;
    }
    /**
     * 进度条背景颜色
     */
    private int viewColorBackgroud;
    public int getViewColorBackgroud() {
        return viewColorBackgroud;
    }
    public void setViewColorBackgroud(int viewColorBackgroud) {
        this.viewColorBackgroud = viewColorBackgroud;
        initViewColor(viewColorBackgroud);
        invalidate();
    }
    /**
     * 进度条最大值
     */
    private  int lineMax = 100;

    public void setLineMax(int lineMax) {
        this.lineMax = lineMax;
    }

    /**
     * 进度值
     */
    private int progress;
    private String tipsText;

    public String getTipsText() {
        return tipsText;
    }

    /**
     * Parses tipstx as a number, so it must be non-null and numeric or this throws. The value is
     * scaled by ten with one decimal kept, so "7.38" gives progress 73 and "7" gives progress 70.
     */
    public void setTipsText(String tipstx) {
        tipsText=tipstx;
        // Keeps the untruncated text for the label, because tipsText is cut to one decimal below.
        String temp=tipsText;
        if(tipsText.contains(".")){
            // Keeps one digit after the dot, so "7.38" becomes "7.3". A string ending in the dot,
            // such as "7.", makes the end index one past the length, and substring throws.
            tipsText=tipsText.substring(0,tipsText.indexOf(".")+2);
            progress=(int) (Float.valueOf(tipsText)*10);
        }else{
            progress=Integer.valueOf(tipsText)*10;
        }
        tvTipsView.setText(temp);
        // Replaces the rounded drawable from initViewColor with a flat fill of the current color.
        tvProgress.setBackgroundColor(viewColorBackgroud);
        // Posted so the margins use viewWidth after measuring.
        tvBottomView.post(new Runnable() {
            @Override
            public void run() {
                //设置态度提示标签margin
                LayoutParams tipsChangeParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                // The multiplication comes before the integer division, so precision is lost only
                // once. For example, viewWidth 300, progress 73 and lineMax 100 give 21900 / 100 =
                // 219 px. Progress above lineMax gives a margin beyond viewWidth.
                tipsChangeParams.leftMargin = viewWidth * progress / lineMax;
                tvTipsView.setLayoutParams(tipsChangeParams);

                //进度条宽度
                LayoutParams progressParams = new LayoutParams(
                        viewWidth * progress / lineMax,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // The bar width equals the label margin, so the label's left edge sits at the end
                // of the bar.
                tvProgress.setLayoutParams(progressParams);
                invalidate();
            }
        });
    }

    /**
     * Set in onMeasure once a width is known; later size changes do not move the bar.
     */
    int viewWidth = 0;

    public HealthZhibiaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.HealthZhibiaoView, defStyleAttr, 0);
        int n = typedArray.getIndexCount();
        int index;//声明一个int型变量来存放我们的单个属性的id
        for (int i = 0; i < n; i++) {
            index = typedArray.getIndex(i);
            switch (index) {
                // Cases are positions in the R.styleable.HealthZhibiaoView array: 3 sets the
                // maximum, 0 the height and 1 the color; other indexes are ignored.
                case 3:
                    // Only runs when the attribute is present; otherwise lineMax stays 100.
                    lineMax = typedArray.getInt(index, 100);//默认是100
                    break;
                case 0:
                    // The 16sp default is converted to pixels. If the attribute is absent, this
                    // case never runs and lineViewHeight stays 0.
                    lineViewHeight = typedArray.getDimensionPixelSize(index,(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                            getResources().getDisplayMetrics())));
                    break;

                case 1:
                    // If the attribute is absent, the color stays 0 until setViewColorBackgroud is
                    // called.
                    viewColorBackgroud = typedArray.getColor(index, Color.BLUE);
                    break;
                default:
                    break;
            }
        }

        //bottom
        tvBottomView=new LinearLayout(context);
        tvBottomView.setOrientation(HORIZONTAL);
        // The row height is fixed here from lineViewHeight; changing that field later does not
        // resize the row.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, lineViewHeight);
        layoutParams.gravity = Gravity.LEFT;
        tvBottomView.setLayoutParams(layoutParams);

        //progress
        tvProgress = new TextView(context);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tvProgress.setLayoutParams(progressParams);
        tvBottomView.addView(tvProgress);

        //tipsview
        tvTipsView= new TextView(context);
        LayoutParams paramsTipsView = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        paramsTipsView.bottomMargin=8;
        tvTipsView.setLayoutParams(paramsTipsView);
        // Must run after both TextViews exist, because it sets both of their backgrounds.
        initViewColor(viewColorBackgroud);
        addView(tvTipsView);
        addView(tvBottomView);
    }

    public HealthZhibiaoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthZhibiaoView(Context context) {
        this(context, null);
    }
    /**
     * Builds one GradientDrawable with a 5 px corner radius and a 1 px white stroke, applies it to
     * the label and the bar, and stores the color in the field.
     */
    private void initViewColor(int filcolor){
        int strokwidth=1;
        int roundradius=5;
        int strokeColor=Color.parseColor("#ffffffff");
        int fillColor=filcolor;
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(roundradius);
        gd.setStroke(strokwidth, strokeColor);
        gd.setGradientType(GradientDrawable.RECTANGLE);
        // setBackground needs API 16. Older devices use setBackgroundDrawable.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            tvTipsView.setBackground(gd);
            tvProgress.setBackground(gd);
        }else{
            tvTipsView.setBackgroundDrawable(gd);
            tvProgress.setBackgroundDrawable(gd);
        }
        viewColorBackgroud=filcolor;
    }

    private boolean isMeasure = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Width is captured on the first measure pass that knows it.
        if (!isMeasure) {
            if (widthMode == MeasureSpec.EXACTLY) {
                viewWidth = widthSize;
            } else {
                // Without an exact size, this reads the row width from an earlier pass. On the
                // first pass that width is 0, so the capture is retried on the next measure.
                viewWidth = tvBottomView.getMeasuredWidth();
                if (widthMode == MeasureSpec.AT_MOST) {
                    viewWidth = Math.min(viewWidth, widthSize);
                }
            }
            // Stays false until a positive width is found, so later passes keep trying.
            isMeasure = viewWidth > 0;
        }
        // The parent still measures the children normally. viewWidth is only bookkeeping for
        // setTipsText.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
