/*
 * Binds the address list of ChooseAddrFragment: inject looks the RecyclerView up by id in source
 * and stores it in rv_addrchoose, and reset sets that field back to null.
 */
package com.torlanor.robot.context.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class ChooseAddrFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torlanor.robot.context.fragment.ChooseAddrFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_addrchoose, "field 'rv_addrchoose'");
    target.rv_addrchoose = (android.support.v7.widget.RecyclerView) view;
  }

  public static void reset(com.torlanor.robot.context.fragment.ChooseAddrFragment target) {
    target.rv_addrchoose = null;
  }
}
