/*
 * Binds the text views of the body-composition result screen onto a TiZhiCheckResultFragment and
 * later clears them. inject looks up each of nineteen view ids in the given source and stores the
 * cast view in the matching field. reset sets the same nineteen fields back to null. inject must
 * run before the fragment reads any of these fields.
 */
package com.torlanor.robot.context.fragment.healthresultfm;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class TiZhiCheckResultFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which throws when the id is not found in source and
   * uses the quoted field text in its message. A layout missing any of these ids therefore fails
   * here instead of leaving a null field. Each view is then cast to TextView, so an id that
   * belongs to another widget type throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.torlanor.robot.context.fragment.healthresultfm.TiZhiCheckResultFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tizhilv, "field 'tv_tizhilv'");
    target.tv_tizhilv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_waterlv, "field 'tv_waterlv'");
    target.tv_waterlv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_muslelv, "field 'tv_muslelv'");
    target.tv_muslelv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bmi, "field 'tv_bmi'");
    target.tv_bmi = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time_test, "field 'tv_time_test'");
    target.tv_time_test = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tv_weight'");
    target.tv_weight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bone_weight, "field 'tv_bone_weight'");
    target.tv_bone_weight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_daixie, "field 'tv_daixie'");
    target.tv_daixie = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_neizangzf, "field 'tv_neizangzf'");
    target.tv_neizangzf = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_nofat_weight, "field 'tv_nofat_weight'");
    target.tv_nofat_weight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_checkresult_show, "field 'tv_checkresult_show'");
    target.tv_checkresult_show = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zhifanglv_zb, "field 'tv_zhifanglv_zb'");
    target.tv_zhifanglv_zb = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tiwaterlv_zb, "field 'tv_tiwaterlv_zb'");
    target.tv_tiwaterlv_zb = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_musulelv_zb, "field 'tv_musulelv_zb'");
    target.tv_musulelv_zb = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bmilv_zb, "field 'tv_bmilv_zb'");
    target.tv_bmilv_zb = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bonelv_zb, "field 'tv_bonelv_zb'");
    target.tv_bonelv_zb = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_daixielv_zb, "field 'tv_daixielv_zb'");
    target.tv_daixielv_zb = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_neizangfatlv_zb, "field 'tv_neizangfatlv_zb'");
    target.tv_neizangfatlv_zb = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_quzhiweightlv_zb, "field 'tv_quzhiweightlv_zb'");
    target.tv_quzhiweightlv_zb = (TextView) view;
  }

  /**
   * Nulls every field that inject set, in the same order, so the fragment stops holding its views.
   * The fields must not be read again until inject runs again.
   */
  public static void reset(com.torlanor.robot.context.fragment.healthresultfm.TiZhiCheckResultFragment target) {
    target.tv_tizhilv = null;
    target.tv_waterlv = null;
    target.tv_muslelv = null;
    target.tv_bmi = null;
    target.tv_time_test = null;
    target.tv_weight = null;
    target.tv_bone_weight = null;
    target.tv_daixie = null;
    target.tv_neizangzf = null;
    target.tv_nofat_weight = null;
    target.tv_checkresult_show = null;
    target.tv_zhifanglv_zb = null;
    target.tv_tiwaterlv_zb = null;
    target.tv_musulelv_zb = null;
    target.tv_bmilv_zb = null;
    target.tv_bonelv_zb = null;
    target.tv_daixielv_zb = null;
    target.tv_neizangfatlv_zb = null;
    target.tv_quzhiweightlv_zb = null;
  }
}
