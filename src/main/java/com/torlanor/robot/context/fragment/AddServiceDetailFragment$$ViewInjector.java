/*
 * Binds three views of AddServiceDetailFragment by id and clears them again. inject looks each one
 * up in source and stores it in the matching field, cast to its widget type. reset sets all three
 * fields back to null.
 */
package com.torlanor.robot.context.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class AddServiceDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torlanor.robot.context.fragment.AddServiceDetailFragment target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from source, and the quoted label names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.rv_addservicedetail, "field 'serviceDetailRV'");
    target.serviceDetailRV = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_err, "field 'tvErr'");
    target.tvErr = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_serveritemname, "field 'tv_serveritemname'");
    target.tv_serveritemname = (android.widget.TextView) view;
  }

  public static void reset(com.torlanor.robot.context.fragment.AddServiceDetailFragment target) {
    target.serviceDetailRV = null;
    target.tvErr = null;
    target.tv_serveritemname = null;
  }
}
