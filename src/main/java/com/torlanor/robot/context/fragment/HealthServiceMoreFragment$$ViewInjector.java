/*
 * Binds the RecyclerView with id recyview_service into HealthServiceMoreFragment's recyviewService
 * field on inject and clears that field on reset.
 */
package com.torlanor.robot.context.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class HealthServiceMoreFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torlanor.robot.context.fragment.HealthServiceMoreFragment target, Object source) {
    View view;
    // A required lookup, so if the layout lacks this id ButterKnife throws with the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.recyview_service, "field 'recyviewService'");
    target.recyviewService = (android.support.v7.widget.RecyclerView) view;
  }

  public static void reset(com.torlanor.robot.context.fragment.HealthServiceMoreFragment target) {
    target.recyviewService = null;
  }
}
