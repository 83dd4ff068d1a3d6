/*
 * Binds the view fields of CheckResultFragment to views in its layout for ButterKnife's
 * @InjectView, and releases them again. inject looks up each required view by resource id in
 * source through the given Finder, casts it to the field's declared type and stores it in target.
 * reset sets the same fields back to null. Every field that inject assigns is also cleared in
 * reset, so the two lists must be changed together whenever a bound field is added, renamed or
 * removed.
 */
package com.torlanor.robot.context.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvator.robot.R;
import com.torlanor.robot.view.percent.PercentLinearLayout;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class CheckResultFragment$$ViewInjector {
  /**
   * The lookups run in field declaration order and reuse one local for each result.
   * findRequiredView throws when the id is absent from source, and its last argument names the
   * target field so the failure message points at it. A view of the wrong class fails at the cast
   * instead, with ClassCastException. Because every lookup is required, a layout that drops any
   * one of these ids breaks the whole binding, not just one field.
   */
  public static void inject(ButterKnife.Finder finder, CheckResultFragment target, Object source) {
    // The first five views form the shared result header, and every decType branch of the
    // fragment's initData uses them.
    View view = finder.findRequiredView(source, R.id.tv_recordtime, "field 'tvRecordTime'");
    target.tvRecordTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_test_value, "field 'tvTestValue'");
    target.tvTestValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_test_stuse, "field 'tvTestStuse'");
    target.tvTestStuse = (TextView) view;
    view = finder.findRequiredView(source, R.id.lo_check_result, "field 'loCheckResult'");
    target.loCheckResult = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_testresult_content, "field 'tvTestResultContent'");
    target.tvTestResultContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.xtzhibiao_layout, "field 'xtzhibiao_layout'");
    target.xtzhibiao_layout = (LinearLayout) view;
    // Fields typed as plain View need no cast. The other fields are cast exactly as the fragment
    // declares them: the sugar and pressure item views expect a PercentLinearLayout, while
    // zhibiaoBmi_itemview and zhibiaobodyrate_itemview expect a LinearLayout.
    view = finder.findRequiredView(source, R.id.view_emptyxt, "field 'view_emptyxt'");
    target.view_emptyxt = view;
    view = finder.findRequiredView(source, R.id.zhibiaoempertyxt_itemview, "field 'zhibiaoempertyxt_itemview'");
    target.zhibiaoempertyxt_itemview = (PercentLinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_healthext_tips, "field 'tv_healthext_tips'");
    target.tv_healthext_tips = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewExtProgress, "field 'viewExtProgress'");
    target.viewExtProgress = (ZzHorizontalProgressBar) view;
    view = finder.findRequiredView(source, R.id.view_eatxt, "field 'view_eatxt'");
    target.view_eatxt = view;
    view = finder.findRequiredView(source, R.id.zhibiaoeatxt_itemview, "field 'zhibiaoeatxt_itemview'");
    target.zhibiaoeatxt_itemview = (PercentLinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_healtheatxt_tips, "field 'tv_healtheatxt_tips'");
    target.tv_healtheatxt_tips = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewEatxtProgress, "field 'viewEatxtProgress'");
    target.viewEatxtProgress = (ZzHorizontalProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_test_tips, "field 'tv_test_tips'");
    target.tv_test_tips = (TextView) view;
    view = finder.findRequiredView(source, R.id.hxyzhibiao_itemlayout, "field 'hxyzhibiao_itemlayout'");
    target.hxyzhibiao_itemlayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lxyzhibiao_itemlayout, "field 'lxyzhibiao_itemlayout'");
    target.lxyzhibiao_itemlayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_healthhp_tips, "field 'tvHealthHpTips'");
    target.tvHealthHpTips = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_healthlp_tips, "field 'tv_healthlp_tips'");
    target.tv_healthlp_tips = (TextView) view;
    // The description string names the field, not the id: R.id.viewHpressProgress is stored in
    // zzHorizontalProgressBarHpress, just as R.id.tv_healthhp_tips went to tvHealthHpTips above.
    view = finder.findRequiredView(source, R.id.viewHpressProgress, "field 'zzHorizontalProgressBarHpress'");
    target.zzHorizontalProgressBarHpress = (ZzHorizontalProgressBar) view;
    view = finder.findRequiredView(source, R.id.viewLpressProgress, "field 'viewLpressProgress'");
    target.viewLpressProgress = (ZzHorizontalProgressBar) view;
    view = finder.findRequiredView(source, R.id.zhibiaohp_itemview, "field 'zhibiaohp_itemview'");
    target.zhibiaohp_itemview = (PercentLinearLayout) view;
    view = finder.findRequiredView(source, R.id.zhibiaolp_itemview, "field 'zhibiaolp_itemview'");
    target.zhibiaolp_itemview = (PercentLinearLayout) view;
    view = finder.findRequiredView(source, R.id.viewhp, "field 'viewhp'");
    target.viewhp = view;
    view = finder.findRequiredView(source, R.id.viewlp, "field 'viewlp'");
    target.viewlp = view;
    view = finder.findRequiredView(source, R.id.tzzhibiao_itemlayout, "field 'tzzhibiao_itemlayout'");
    target.tzzhibiao_itemlayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_bmi, "field 'view_bmi'");
    target.view_bmi = view;
    view = finder.findRequiredView(source, R.id.zhibiaoBmi_itemview, "field 'zhibiaoBmi_itemview'");
    target.zhibiaoBmi_itemview = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_healthbmi_tips, "field 'tv_healthbmi_tips'");
    target.tv_healthbmi_tips = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewBmiProgress, "field 'viewBmiProgress'");
    target.viewBmiProgress = (ZzHorizontalProgressBar) view;
    view = finder.findRequiredView(source, R.id.view_bodyrate, "field 'view_bodyrate'");
    target.view_bodyrate = view;
    view = finder.findRequiredView(source, R.id.tv_healthbodyrate_tips, "field 'tv_healthbodyrate_tips'");
    target.tv_healthbodyrate_tips = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewBodyRateProgress, "field 'viewBodyRateProgress'");
    target.viewBodyRateProgress = (ZzHorizontalProgressBar) view;
    view = finder.findRequiredView(source, R.id.zhibiaobodyrate_itemview, "field 'zhibiaobodyrate_itemview'");
    target.zhibiaobodyrate_itemview = (LinearLayout) view;
  }

  /**
   * Clears every reference that inject assigned, so the fragment no longer holds views from a
   * layout that has been torn down. Until the next inject, any use of these fields meets null.
   */
  public static void reset(CheckResultFragment target) {
    target.tvRecordTime = null;
    target.tvTestValue = null;
    target.tvTestStuse = null;
    target.loCheckResult = null;
    target.tvTestResultContent = null;
    target.xtzhibiao_layout = null;
    target.view_emptyxt = null;
    target.zhibiaoempertyxt_itemview = null;
    target.tv_healthext_tips = null;
    target.viewExtProgress = null;
    target.view_eatxt = null;
    target.zhibiaoeatxt_itemview = null;
    target.tv_healtheatxt_tips = null;
    target.viewEatxtProgress = null;
    target.tv_test_tips = null;
    target.hxyzhibiao_itemlayout = null;
    target.lxyzhibiao_itemlayout = null;
    target.tvHealthHpTips = null;
    target.tv_healthlp_tips = null;
    target.zzHorizontalProgressBarHpress = null;
    target.viewLpressProgress = null;
    target.zhibiaohp_itemview = null;
    target.zhibiaolp_itemview = null;
    target.viewhp = null;
    target.viewlp = null;
    target.tzzhibiao_itemlayout = null;
    target.view_bmi = null;
    target.zhibiaoBmi_itemview = null;
    target.tv_healthbmi_tips = null;
    target.viewBmiProgress = null;
    target.view_bodyrate = null;
    target.tv_healthbodyrate_tips = null;
    target.viewBodyRateProgress = null;
    target.zhibiaobodyrate_itemview = null;
  }
}
