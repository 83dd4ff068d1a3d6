/*
 * Maps a theme code to an index into parallel resource arrays and applies the drawable or colour
 * at that index to views. The constructor stores the code and the index in static fields, so every
 * instance shares the theme most recently passed to any constructor. Each array is ordered like
 * CODE_ARRAY, with green first and blue second, so a new theme must sit at the same position in
 * every array. setItemImg picks its array by comparing the stored code string instead of using the
 * index.
 */
package com.torlanor.robot.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvator.robot.R;

public class ChangeThemeManager {

    //主题
    public static final String THEME_GREEN = "green";
    public static final String THEME_BLUE = "blue";


    //下面定义用于存储各个界面资源的数组
    private final static String[] CODE_ARRAY = {
            THEME_GREEN, THEME_BLUE
    };

    //界面背景数组
    private final static int[] IMG_BG = {
    };

    //返回按钮图片数组
    private final static int[] BACK_IMG_ARRAY = {
            R.drawable.back_green, R.drawable.back_blue
    };


    //字体背景数组
    private final static int[] TEXT_BACKGRAND = {
    };

    //字体颜色数组
    private final static int[] TEXT_COLOR = {
            R.color.text_green_dark, R.color.text_blue_dark
    };


    //按钮普通状态背景数组
    private final static int[] BTN_BACKGRAND_NORMAL = {
            R.drawable.nav_normal, R.drawable.nav_normal_blue
    };

    //按钮选中状态背景数组
    private final static int[] BTN_BACKGRAND_SELECT = {
            R.drawable.nav_selected, R.drawable.nav_selected_blue
    };

    private final static int[] LAYOUT_BACKGRAND = {
            R.color.layout_color_green, R.color.layout_color_blue
    };

    private final static int[] itemsBlueImg= {
    };
    private final static int[] itemsGreenImg={
    };

    private final static int[] bluetoothItemsBlueImg= {
    };
    private final static int[] bluetoothItemsGreenImg={
    };

    /**
     * Static, so a second constructor call changes the theme seen by instances that already exist.
     */
    private static String theme_code;

    private static int theme_index;

    public ChangeThemeManager(String pTheme_code) {
        ChangeThemeManager.theme_code=pTheme_code;
        // Each pass overwrites theme_index, so only the last comparison counts; with the two
        // entries here, "blue" ends at 1 and any other code, including "green", ends at 0.
        for (int i=0;i<CODE_ARRAY.length;i++){
            if(CODE_ARRAY[i].equals(theme_code)){
                theme_index=i;
            }else{
                theme_index=0;
            }
        }
    }

    public void setBackgandImg(View v){
        v.setBackgroundResource(IMG_BG[theme_index]);
    }

    public void setBackImgTheme(ImageView v){
        v.setImageResource(BACK_IMG_ARRAY[theme_index]);
    }

    public void setBackgrand(View v){
        v.setBackgroundResource(LAYOUT_BACKGRAND[theme_index]);
    }

    /**
     * This overload ignores the theme and applies whatever background resource the caller passes
     * in.
     */
    public void setBackgrand(View v,int res_code){
        v.setBackgroundResource(res_code);
    }

    public void setThemeTextColor(Context contest,TextView v){
        if (v != null) {
            // getColor turns the colour resource id into the colour value that setTextColor needs.
            v.setTextColor(contest.getResources().getColor(TEXT_COLOR[theme_index]));
        }
    }

    public void setThemeTextBgColor(TextView v){
        v.setBackgroundResource(TEXT_BACKGRAND[theme_index]);
    }

    public void setThemeTextColor(Context contest,Button b){
        b.setTextColor(contest.getResources().getColor(TEXT_COLOR[theme_index]));
    }

    /**
     * The colour resource comes from the caller rather than from the theme arrays.
     */
    public void setThemeTextColorOther(Context contest,TextView v,int color_code){
        v.setTextColor(contest.getResources().getColor(color_code));
    }


    public void setBtnSelectBg(View v){
        v.setBackgroundResource(BTN_BACKGRAND_SELECT[theme_index]);
    }

    public void setBtnNoralBg(View v){
        v.setBackgroundResource(BTN_BACKGRAND_NORMAL[theme_index]);
    }

    /**
     * itemType 1 selects the item arrays, and any other value selects the bluetooth arrays. In
     * both branches an unknown theme code falls back to itemsBlueImg. position is used directly as
     * the array index.
     */
    public int setItemImg(int position,int itemType){
        int imgRes;
        if(itemType==1){
            if(theme_code.equals(THEME_BLUE)){
                imgRes=itemsBlueImg[position];
            }else if(theme_code.equals(THEME_GREEN)){
                imgRes=itemsGreenImg[position];
            }else{
                imgRes=itemsBlueImg[position];
            }
        }else{
            if(theme_code.equals(THEME_BLUE)){
                imgRes=bluetoothItemsBlueImg[position];
            }else if(theme_code.equals(THEME_GREEN)){
                imgRes=bluetoothItemsGreenImg[position];
            }else{
                imgRes=itemsBlueImg[position];
            }
        }
        return imgRes;
    }
}
