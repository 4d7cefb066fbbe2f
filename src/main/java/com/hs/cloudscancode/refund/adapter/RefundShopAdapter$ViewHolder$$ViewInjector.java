/*
 * Binds the fifteen view fields of RefundShopAdapter.ViewHolder to the views of one inflated row,
 * and clears them again. ButterKnife.inject, called from the ViewHolder constructor, runs inject
 * with the row view as source. reset sets the same fields back to null.
 */
package com.hs.cloudscancode.refund.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.cloudscancode.R;

// Generated code from Butter Knife. Do not modify!
public class RefundShopAdapter$ViewHolder$$ViewInjector {
  /**
   * Each field is looked up by its layout id through findRequiredView, which fails with the quoted
   * field text when the id is absent from source. The cast that follows assumes the layout
   * declares that view type, so changing a view's class in the layout means changing the field
   * type too.
   */
  public static void inject(ButterKnife.Finder finder, final RefundShopAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.g_add, "field 'gAdd'");
    target.gAdd = (ImageView) view;
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ed_count, "field 'edCount'");
    target.edCount = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount'");
    target.llCount = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.g_less, "field 'gLess'");
    target.gLess = (ImageView) view;
    view = finder.findRequiredView(source, R.id.less, "field 'less'");
    target.less = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_shop, "field 'llShop'");
    target.llShop = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_way, "field 'tvWay'");
    target.tvWay = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_else, "field 'llElse'");
    target.llElse = (LinearLayout) view;
  }

  /**
   * Undoes inject field by field, so the holder no longer points at views from the row.
   */
  public static void reset(RefundShopAdapter.ViewHolder target) {
    target.tvShopName = null;
    target.tvPrice = null;
    target.gAdd = null;
    target.add = null;
    target.edCount = null;
    target.tvCount = null;
    target.llCount = null;
    target.gLess = null;
    target.less = null;
    target.layout = null;
    target.llShop = null;
    target.tvType = null;
    target.tvWay = null;
    target.tvMoney = null;
    target.llElse = null;
  }
}
