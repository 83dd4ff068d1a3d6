/*
 * Binds the thirteen annotated view fields of UserInfoFragment to views in its inflated layout,
 * and clears them again. inject must run before any of those fields are read, and reset undoes it
 * field by field.
 */
package com.torlanor.robot.context.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class UserInfoFragment$$ViewInjector {
  /**
   * Looks up each view by its layout id through finder, which searches source, and assigns it to
   * the field with a cast to that field's type. findRequiredView fails with an error naming the
   * quoted field when an id is absent, so a layout that lacks any of these ids stops injection at
   * that view. A view of the wrong class fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final UserInfoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_usertall, "field 'tvUserTall'");
    target.tvUserTall = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_userweight, "field 'tvUserWeight'");
    target.tvUserWeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_age, "field 'tvUserAge'");
    target.tvUserAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sick_tangtype, "field 'tvSickTangType'");
    target.tvSickTangType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sickyear, "field 'tvSickYear'");
    target.tvSickYear = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bf_sick, "field 'tvBfSick'");
    target.tvBfSick = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_where_cue, "field 'tvWhereCue'");
    target.tvWhereCue = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_userphone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_versioncode, "field 'tv_versioncode'");
    target.tv_versioncode = (TextView) view;
    view = finder.findRequiredView(source, R.id.lo_versioncode, "field 'lo_versioncode'");
    target.lo_versioncode = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lo_changetoedit, "field 'loEdit'");
    target.loEdit = (LinearLayout) view;
  }

  /**
   * Sets every field that inject assigned back to null, so the fragment holds no view references.
   * This list must stay in step with inject whenever a field is added or removed.
   */
  public static void reset(UserInfoFragment target) {
    target.tvUserName = null;
    target.tvSex = null;
    target.tvUserTall = null;
    target.tvUserWeight = null;
    target.tvUserAge = null;
    target.tvSickTangType = null;
    target.tvSickYear = null;
    target.tvBfSick = null;
    target.tvWhereCue = null;
    target.tvPhone = null;
    target.tv_versioncode = null;
    target.lo_versioncode = null;
    target.loEdit = null;
  }
}
