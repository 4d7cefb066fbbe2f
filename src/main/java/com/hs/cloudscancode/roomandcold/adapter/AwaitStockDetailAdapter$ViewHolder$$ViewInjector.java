/*
 * Binds the three TextViews of `AwaitStockDetailAdapter.ViewHolder` from a row view and clears
 * them again; `inject` runs when the holder's constructor calls `ButterKnife.inject`.
 */
package com.hs.cloudscancode.roomandcold.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.cloudscancode.R;

public class AwaitStockDetailAdapter$ViewHolder$$ViewInjector {
  /**
   * `findRequiredView` fails when the id is absent from the row, and the quoted field name
   * identifies the failing binding in that error.
   */
  public static void inject(ButterKnife.Finder finder, final AwaitStockDetailAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field \'tvShopName\'");
    target.tvShopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shop_price, "field \'tvShopPrice\'");
    target.tvShopPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shop_num, "field \'tvShopNum\'");
    target.tvShopNum = (TextView) view;
  }

  /**
   * Drops the view references so the holder stops pointing at the row's views.
   */
  public static void reset(AwaitStockDetailAdapter.ViewHolder target) {
    target.tvShopName = null;
    target.tvShopPrice = null;
    target.tvShopNum = null;
  }
}
