/*
 * Binds the six view fields of BillingDetailShopAdapter.ViewHolder to views found by id in a row;
 * the holder's constructor runs inject, and reset is the counterpart that clears those fields.
 */
package com.hs.cloudscancode.billing.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.cloudscancode.R;

// Generated code from Butter Knife. Do not modify!
public class BillingDetailShopAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a row layout lacking any of these ids fails during binding, with
   * the quoted field name in the error; each cast must match the view type used in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.hs.cloudscancode.billing.adapter.BillingDetailShopAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ed_count, "field 'edCount'");
    target.edCount = (EditText) view;
    view = finder.findRequiredView(source, R.id.less, "field 'less'");
    target.less = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
  }

  /**
   * Drops every reference so the holder no longer points at the row's views.
   */
  public static void reset(com.hs.cloudscancode.billing.adapter.BillingDetailShopAdapter.ViewHolder target) {
    target.tvShopName = null;
    target.add = null;
    target.edCount = null;
    target.less = null;
    target.layout = null;
    target.tvPrice = null;
  }
}
