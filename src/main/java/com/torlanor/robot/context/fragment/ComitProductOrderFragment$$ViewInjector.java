/*
 * Binds the order-form fragment's view fields to views from a layout and clears them again. inject
 * looks up each of eleven ids with findRequiredView and casts each result to the field's declared
 * type, and reset sets the same eleven fields back to null.
 */
package com.torlanor.robot.context.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvator.robot.R;
import com.torlanor.robot.view.percent.PercentRelativeLayout;

public class ComitProductOrderFragment$$ViewInjector {
  /**
   * source is the object that finder searches. The third argument names the field, and ButterKnife
   * puts it into the error it raises when an id is absent. Each cast throws ClassCastException if
   * the view found is not of the field's type, for example if rl_chooseaddr is not a
   * PercentRelativeLayout.
   */
  public static void inject(ButterKnife.Finder finder, final com.torlanor.robot.context.fragment.ComitProductOrderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_chooseaddr, "field 'rl_chooseaddr'");
    target.rl_chooseaddr = (PercentRelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_chooseaddr_left, "field 'tv_chooseaddr_left'");
    target.tv_chooseaddr_left = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_productname, "field 'tv_productname'");
    target.tv_productname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_productprice, "field 'tv_productprice'");
    target.tv_productprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_service_for, "field 'rl_service_for'");
    target.rl_service_for = (PercentRelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_getperson, "field 'tv_getperson'");
    target.tv_getperson = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_remain_text, "field 'et_remain_text'");
    target.et_remain_text = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_discount_money, "field 'tv_discount_money'");
    target.tv_discount_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_paymoney, "field 'tv_paymoney'");
    target.tv_paymoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_commit_order, "field 'bt_commit_order'");
    target.bt_commit_order = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_yunfei, "field 'tv_yunfei'");
    target.tv_yunfei = (TextView) view;
  }

  /**
   * Drops every reference that inject set, so the fragment no longer holds these views. The fields
   * must not be used again until inject runs.
   */
  public static void reset(com.torlanor.robot.context.fragment.ComitProductOrderFragment target) {
    target.rl_chooseaddr = null;
    target.tv_chooseaddr_left = null;
    target.tv_productname = null;
    target.tv_productprice = null;
    target.rl_service_for = null;
    target.tv_getperson = null;
    target.et_remain_text = null;
    target.tv_discount_money = null;
    target.tv_paymoney = null;
    target.bt_commit_order = null;
    target.tv_yunfei = null;
  }
}
