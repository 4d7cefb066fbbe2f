/*
 * Binds and releases the two views of ShopClassifyAdapter.ViewHolder. inject looks up select_view
 * and tv_classify_name through the ButterKnife finder and assigns them to the holder's fields;
 * reset sets both back to null.
 */
package com.hs.cloudscancode.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.cloudscancode.R;

public class ShopClassifyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopClassifyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_view, "field 'mSelectView'");
    target.mSelectView = view;
    view = finder.findRequiredView(source, R.id.tv_classify_name, "field 'mTvClassifyName'");
    target.mTvClassifyName = (TextView) view;
  }

  public static void reset(ShopClassifyAdapter.ViewHolder target) {
    target.mSelectView = null;
    target.mTvClassifyName = null;
  }
}
