/*
 * Binds the profile editor's fourteen view fields to layout views and clears them again. inject
 * looks up each id with findRequiredView and casts it to the field's type, and reset nulls the
 * same fields.
 */
package com.torlanor.robot.context.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class EditUserInfoFragment$$ViewInjector {
  /**
   * The description string carries the field name, not the id, so a missing tv_user_age is
   * reported as field 'tvAge' in the error that findRequiredView raises.
   */
  public static void inject(ButterKnife.Finder finder, final com.torlanor.robot.context.fragment.EditUserInfoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_age, "field 'tvAge'");
    target.tvAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.lo_bornday, "field 'loBornDay'");
    target.loBornDay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'rgSex'");
    target.rgSex = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.bt_editcommit, "field 'btEditCom'");
    target.btEditCom = (Button) view;
    // The field's type, not the id's prefix, decides each cast: tv_userweight becomes an EditText,
    // and below, et_userphone becomes a TextView. A view of another class throws
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.tv_userweight, "field 'etWeight'");
    target.etWeight = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_usertall, "field 'etTall'");
    target.etTall = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_userphone, "field 'etPhone'");
    target.etPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUserName'");
    target.etUserName = (EditText) view;
    view = finder.findRequiredView(source, R.id.rd_man, "field 'rdMan'");
    target.rdMan = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rd_women, "field 'rdWomen'");
    target.rdWomen = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tv_idtype, "field 'tv_idtype'");
    target.tv_idtype = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_idnum, "field 'etIdNum'");
    target.etIdNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = (EditText) view;
  }

  /**
   * Clears all fourteen references so the fragment stops holding its views. inject must run again
   * before they are used.
   */
  public static void reset(com.torlanor.robot.context.fragment.EditUserInfoFragment target) {
    target.tvAge = null;
    target.loBornDay = null;
    target.rgSex = null;
    target.btEditCom = null;
    target.etWeight = null;
    target.etTall = null;
    target.etPhone = null;
    target.etUserName = null;
    target.rdMan = null;
    target.rdWomen = null;
    target.tv_idtype = null;
    target.etIdNum = null;
    target.etEmail = null;
    target.etAddress = null;
  }
}
