/*
 * Styles a horizontal search bar in code: its height is set to a twelfth of the application
 * height, and its first child (an EditText) and second child (a Button) are resized and decorated
 * from that height. All sizing happens in onMeasure before the normal LinearLayout measurement, so
 * the changed child layout params are in place when the superclass measures them. A helper scales
 * the search icon bitmap so it fits inside the rounded text field.
 */
package com.torlanor.robot.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvator.robot.R;
import com.torlanor.robot.utils.MeasureUtils;

/**
 * Intent: 这是一个带有搜索功能的layout
 * 有editText和button
 */
public class SearchLinearLayout extends LinearLayout{

    private boolean isFirst = true;


    public SearchLinearLayout(Context context) {
        this(context, null);
    }

    public SearchLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are centred on both axes so the shorter field and button sit in the middle of the
     * taller bar.
     */
    public SearchLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isFirst){
            // Example: an application height of 1200 px gives a 100 px bar and 66 px children
            // (integer division), so the corner radius is 33, the field's left margin 6 and the
            // icon padding 8.
            int appHeight = MeasureUtils.getApplicationHeight(getContext());
            int selfHeight = appHeight/12;
            getLayoutParams().height = selfHeight;
            int childHeight = selfHeight*2/3 ;//获得子控件的高度

            // Assumes the child at index 0 is an EditText and the child at index 1 is a Button;
            // any other order throws ClassCastException.
            EditText editText = (EditText) getChildAt(0);
            LayoutParams layoutParams = (LayoutParams)editText.getLayoutParams();
            layoutParams.height = childHeight;
            // Width 0 with weight 1, against the button's weight of 0.2, splits the width left
            // after margins about 5:1 between the field and the button.
            layoutParams.width = 0;
            layoutParams.weight = 1;//以下为修改子控件的属性值
            layoutParams.leftMargin = childHeight/10;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(MeasureUtils.lineSize, getContext().getResources().getColor(R.color.Silver));//设置边框
            // Setting every corner radius to half the child height makes both ends of the field
            // fully round.
            int a = childHeight/2;
            float[] floats = new float[8];
            floats[0]= a;
            floats[1]= a;
            floats[2]= a;
            floats[3]= a;
            floats[4]= a;
            floats[5]= a;
            floats[6]= a;
            floats[7]= a;//圆角的半径
            drawable.setCornerRadii(floats);
            drawable.setColor(getContext().getResources().getColor(R.color.white));
            editText.setBackgroundDrawable(drawable);//设置背景
            Drawable drawable_icon = getDrawable(childHeight);//设置前面的icon
            drawable_icon.setBounds(0,0, a, a);
            editText.setCompoundDrawables(drawable_icon,null,null,null);
            editText.setCompoundDrawablePadding(childHeight/8);
            int leftPadding = (int)(MeasureUtils.getScreenWidth(getContext())*0.01f);//设置左边内联的距离
            editText.setPadding(leftPadding,0,0,0);

            Button button = (Button) getChildAt(1);
            LayoutParams lp = (LayoutParams) button.getLayoutParams();
            lp.height = childHeight;
            lp.width = 0;
            lp.weight = (float) 0.2;
            lp.setMargins(childHeight/10,0,childHeight/10, 0);//以下为修改子控件的属性值
            // Text on both children is sized to 2/5 of the child height in pixels, then converted
            // to sp because setTextSize reads its argument as sp.
            button.setTextSize(MeasureUtils.pixToSp(childHeight*2/5,getContext()));
            button.setText("搜索");
            editText.setTextSize(MeasureUtils.pixToSp(childHeight*2/5,getContext()));
        }
        // The superclass measure runs after the params change, so the new heights and weights take
        // effect in this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns the search icon rescaled so that its height is half the given field height.
     */
    private Drawable getDrawable(int height_editText) {
        Drawable imgDrawable = getContext().getResources().getDrawable(R.drawable.icon_search) ;
        if (imgDrawable == null){
            return null;
        } else {
            //获得 手机里icon大小
            int h = imgDrawable.getIntrinsicHeight();
            int w = imgDrawable.getIntrinsicWidth();

            //获得 BitMap 对象
            Bitmap oldBmp = ((BitmapDrawable) imgDrawable).getBitmap();
            // 计算宽高缩放率
            float scaleHeight = ((float) height_editText/h)*0.5f;
            // 创建操作图片用的 Matrix 对象
            Matrix matrix = new Matrix();
            // 缩放原 图片的高和宽
            matrix.postScale(scaleHeight, scaleHeight);
            // 创建新的图片
            Bitmap resizeBmp = Bitmap.createBitmap(oldBmp, 0, 0, w, h, matrix, false);
            return new BitmapDrawable(resizeBmp);

        }
    }


}
