/*
 * Binds and clears TXHWebFragment's single field, the FrameLayout that hosts its web view.
 */
package com.torlanor.robot.context.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class TXHWebFragment$$ViewInjector {
  /**
   * Fails through findRequiredView if the layout has no lo_webcontainer.
   */
  public static void inject(ButterKnife.Finder finder, final TXHWebFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lo_webcontainer, "field 'loWebContainer'");
    target.loWebContainer = (FrameLayout) view;
  }

  public static void reset(TXHWebFragment target) {
    target.loWebContainer = null;
  }
}
