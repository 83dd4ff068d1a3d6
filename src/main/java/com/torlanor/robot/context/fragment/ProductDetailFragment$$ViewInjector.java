/*
 * Binds ProductDetailFragment's web view, buy button and six text views to views found by id, and
 * nulls all of them on reset.
 */
package com.torlanor.robot.context.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvator.robot.R;

public class ProductDetailFragment$$ViewInjector {
  /**
   * Each description string names the target field for findRequiredView's failure message. Several
   * field names differ from their ids, such as webProductDetail for web_productdetail, and the
   * string follows the field, not the id. A view of the wrong widget type under an id fails at the
   * cast.
   */
  public static void inject(ButterKnife.Finder finder, final ProductDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_productdetail, "field 'webProductDetail'");
    target.webProductDetail = (WebView) view;
    view = finder.findRequiredView(source, R.id.bt_buy, "field 'btBuy'");
    target.btBuy = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_loadproduct_tips, "field 'tvLoadProductTips'");
    target.tvLoadProductTips = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_prodname, "field 'tv_prodname'");
    target.tv_prodname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_oldprice, "field 'tv_oldprice'");
    target.tv_oldprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_yunfei, "field 'tv_yunfei'");
    target.tv_yunfei = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_alreadybuy, "field 'tv_alreadybuy'");
    target.tv_alreadybuy = (TextView) view;
  }

  /**
   * Clears the same eight fields that inject sets, dropping the fragment's references to the
   * discarded view tree. Both lists must be kept in step.
   */
  public static void reset(ProductDetailFragment target) {
    target.webProductDetail = null;
    target.btBuy = null;
    target.tvLoadProductTips = null;
    target.tv_prodname = null;
    target.tv_price = null;
    target.tv_oldprice = null;
    target.tv_yunfei = null;
    target.tv_alreadybuy = null;
  }
}
