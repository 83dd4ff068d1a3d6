/*
 * Binds the fragment's layout views to its fields and clears them again. inject looks up each view
 * id through the ButterKnife finder against the given source, casts it to the field's widget type
 * and stores it on the target. reset sets the same fourteen fields back to null. inject has to run
 * before the fragment touches any of these fields.
 */
package com.torlanor.robot.context.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvator.robot.R;
import com.torlanor.robot.view.GifView;

public class LuRuType2Fragment$$ViewInjector {
  /**
   * Each lookup is a required one, and its description string names the field in the finder's
   * error when the id is absent from the source. The cast after each lookup ties the id's widget
   * type to the field type, so a layout that changes a widget class fails here with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final LuRuType2Fragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_2, "field 'recyclerView2'");
    target.recyclerView2 = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.lo_weightandsport_page, "field 'loWeightpage'");
    target.loWeightpage = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lo_tizhitips, "field 'loTiZHITips'");
    target.loTiZHITips = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_testtime_2, "field 'tvTime2'");
    target.tvTime2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_zb_post, "field 'btPost2'");
    target.btPost2 = (Button) view;
    view = finder.findRequiredView(source, R.id.fra_layout2, "field 'frameLayout2'");
    target.frameLayout2 = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tv_bluetooth_tips2, "field 'tvBluetoothTips2'");
    target.tvBluetoothTips2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_connectagain, "field 'btConnectAgain2'");
    target.btConnectAgain2 = (Button) view;
    view = finder.findRequiredView(source, R.id.lo_luru_first, "field 'loLuruFirst'");
    target.loLuruFirst = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lo_luru_sencond, "field 'loLuruSecond'");
    target.loLuruSecond = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_luru_tips, "field 'tvLuruTips'");
    target.tvLuruTips = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_luru_content, "field 'etLuruContent'");
    target.etLuruContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_bmishow, "field 'tvBmiShow'");
    target.tvBmiShow = (TextView) view;
    view = finder.findRequiredView(source, R.id.gif_view, "field 'gif_view'");
    target.gif_view = (GifView) view;
  }

  /**
   * Nulls every field that inject assigned, in the same order, so the fragment keeps no views once
   * its view hierarchy is gone; reading any of these fields afterwards gives null.
   */
  public static void reset(LuRuType2Fragment target) {
    target.recyclerView2 = null;
    target.loWeightpage = null;
    target.loTiZHITips = null;
    target.tvTime2 = null;
    target.btPost2 = null;
    target.frameLayout2 = null;
    target.tvBluetoothTips2 = null;
    target.btConnectAgain2 = null;
    target.loLuruFirst = null;
    target.loLuruSecond = null;
    target.tvLuruTips = null;
    target.etLuruContent = null;
    target.tvBmiShow = null;
    target.gif_view = null;
  }
}
