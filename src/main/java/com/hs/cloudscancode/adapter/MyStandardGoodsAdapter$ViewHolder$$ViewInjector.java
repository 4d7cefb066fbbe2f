/*
 * Connects the five fields of MyStandardGoodsAdapter.ViewHolder to the views with the matching ids
 * in a row. findRequiredView fails with the field name in its message if an id is absent. reset
 * clears the same fields, so the holder no longer holds the views.
 */
package com.hs.cloudscancode.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.cloudscancode.R;

public class MyStandardGoodsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyStandardGoodsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = (TextView) view;
    view = finder.findRequiredView(source, R.id.add, "field 'mAdd'");
    target.mAdd = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ed_count, "field 'mEdCount'");
    target.mEdCount = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.less, "field 'mLess'");
    target.mLess = (LinearLayout) view;
  }

  /**
   * Nulls every field that inject set.
   */
  public static void reset(MyStandardGoodsAdapter.ViewHolder target) {
    target.mName = null;
    target.mAdd = null;
    target.mEdCount = null;
    target.mTvCount = null;
    target.mLess = null;
  }
}
