/*
 * Supplies the view binding for HealthDataGetFragment: inject looks up the grid and the
 * empty-state text by id and stores them in the fragment's fields, and reset clears both fields
 * again.
 */
package com.torlanor.robot.context.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class HealthDataGetFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torlanor.robot.context.fragment.HealthDataGetFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rc_health_dataget, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_none_tips, "field 'tvNoneTips'");
    target.tvNoneTips = (TextView) view;
  }

  /**
   * Nulls both fields, so the fragment no longer holds references to views after reset.
   */
  public static void reset(com.torlanor.robot.context.fragment.HealthDataGetFragment target) {
    target.recyclerView = null;
    target.tvNoneTips = null;
  }
}
