/*
 * Binds nineteen views of LuruType1Fragment's layout into its fields and clears them on reset.
 * There are eleven TextViews (tv1 to tv8, test time, Bluetooth tips and test scene), two Buttons,
 * two LinearLayouts, a FrameLayout, a RecyclerView, a WebView and a GifView. Each is found by its
 * layout id and cast to its field's type.
 */
package com.torlanor.robot.context.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class LuruType1Fragment$$ViewInjector {
  /**
   * Every lookup is required, so the first id missing from the layout stops injection with an
   * error naming that field, and the fields after it stay unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.torlanor.robot.context.fragment.LuruType1Fragment target, Object source) {
    View view;
    // Field names do not follow the ids: lohealth_item_checkdata fills lo_addBiaoChi. Each cast
    // must match the view class in the layout, or a ClassCastException follows.
    view = finder.findRequiredView(source, R.id.lohealth_item_checkdata, "field 'lo_addBiaoChi'");
    target.lo_addBiaoChi = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
    target.tv3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv4'");
    target.tv4 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_5, "field 'tv5'");
    target.tv5 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_6, "field 'tv6'");
    target.tv6 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_7, "field 'tv7'");
    target.tv7 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_8, "field 'tv8'");
    target.tv8 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_test_time, "field 'tvTestTime'");
    target.tvTestTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.bt_post_healthdata, "field 'bt_postHealthData'");
    target.bt_postHealthData = (android.widget.Button) view;
    // rc_biaoci_view fills luruRecyclerView, a support-library RecyclerView.
    view = finder.findRequiredView(source, R.id.rc_biaoci_view, "field 'luruRecyclerView'");
    target.luruRecyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.fra_layout, "field 'fra_layout'");
    target.fra_layout = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tv_bluetooth_dectips, "field 'tvBlutoothDectips'");
    target.tvBlutoothDectips = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.bt_conect_again, "field 'btConnectAgain'");
    target.btConnectAgain = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.web_load, "field 'webLoad'");
    target.webLoad = (android.webkit.WebView) view;
    // Cast to the project's GifView, so the layout must declare that class for this id.
    view = finder.findRequiredView(source, R.id.gif_view, "field 'gif_view'");
    target.gif_view = (com.torlanor.robot.view.GifView) view;
    view = finder.findRequiredView(source, R.id.lo_1third, "field 'loThirdPart'");
    target.loThirdPart = (android.widget.LinearLayout) view;
    // tv_test_sence fills the field spelled tvtvTestSence.
    view = finder.findRequiredView(source, R.id.tv_test_sence, "field 'tvtvTestSence'");
    target.tvtvTestSence = (android.widget.TextView) view;
  }

  /**
   * Sets all nineteen fields back to null in the order they were injected, so the fragment stops
   * holding views of the old layout.
   */
  public static void reset(com.torlanor.robot.context.fragment.LuruType1Fragment target) {
    target.lo_addBiaoChi = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tvTestTime = null;
    target.bt_postHealthData = null;
    target.luruRecyclerView = null;
    target.fra_layout = null;
    target.tvBlutoothDectips = null;
    target.btConnectAgain = null;
    target.webLoad = null;
    target.gif_view = null;
    target.loThirdPart = null;
    target.tvtvTestSence = null;
  }
}
