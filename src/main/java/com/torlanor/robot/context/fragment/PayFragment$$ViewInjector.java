/*
 * Binds the eight view fields of PayFragment to views found by resource id in a source, and clears
 * them again. inject must run before any of those fields is read. reset nulls the same eight
 * fields so the fragment no longer holds the old view tree.
 */
package com.torlanor.robot.context.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class PayFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, whose description string names the field for the
   * failure message when the id is missing. The result is then cast to the field's declared widget
   * type, so a layout that puts a different widget class under the same id fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final PayFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ordernum, "field 'tv_ordernum'");
    target.tv_ordernum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_getmoney_who, "field 'tv_getmoney_who'");
    target.tv_getmoney_who = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay_value, "field 'tv_pay_value'");
    target.tv_pay_value = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_family_pay, "field 'tv_family_pay'");
    target.tv_family_pay = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rest_pay, "field 'tv_rest_pay'");
    target.tv_rest_pay = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_pay_commit, "field 'bt_pay_commit'");
    target.bt_pay_commit = (Button) view;
    view = finder.findRequiredView(source, R.id.im_family_pay, "field 'im_family_pay'");
    target.im_family_pay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.im_rest_pay, "field 'im_rest_pay'");
    target.im_rest_pay = (ImageView) view;
  }

  /**
   * Mirrors inject field by field, so a field added to one method needs the matching line in the
   * other.
   */
  public static void reset(PayFragment target) {
    target.tv_ordernum = null;
    target.tv_getmoney_who = null;
    target.tv_pay_value = null;
    target.tv_family_pay = null;
    target.tv_rest_pay = null;
    target.bt_pay_commit = null;
    target.im_family_pay = null;
    target.im_rest_pay = null;
  }
}
