/*
 * Links AwaitGoodsDetailAdapter.ViewHolder to its row views: inject looks up each of ten ids in
 * source through the finder and casts the result to the field's declared widget type, and reset
 * sets those same ten fields back to null.
 */
package com.hs.cloudscancode.roomandcold.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.cloudscancode.R;

public class AwaitGoodsDetailAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AwaitGoodsDetailAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name is
    // used in its error message.
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shop_price, "field 'tvShopPrice'");
    target.tvShopPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_await_num, "field 'tvAwaitNum'");
    target.tvAwaitNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.g_add, "field 'gAdd'");
    target.gAdd = (ImageView) view;
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ed_count, "field 'edCount'");
    target.edCount = (EditText) view;
    view = finder.findRequiredView(source, R.id.g_less, "field 'gLess'");
    target.gLess = (ImageView) view;
    view = finder.findRequiredView(source, R.id.less, "field 'less'");
    target.less = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_shop, "field 'llShop'");
    target.llShop = (LinearLayout) view;
  }

  /**
   * Clears every field that inject assigned, so the holder no longer keeps the views alive.
   */
  public static void reset(AwaitGoodsDetailAdapter.ViewHolder target) {
    target.tvShopName = null;
    target.tvShopPrice = null;
    target.tvAwaitNum = null;
    target.gAdd = null;
    target.add = null;
    target.edCount = null;
    target.gLess = null;
    target.less = null;
    target.layout = null;
    target.llShop = null;
  }
}
