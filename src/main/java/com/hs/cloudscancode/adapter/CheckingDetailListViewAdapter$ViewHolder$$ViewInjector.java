/*
 * Binds the four views of a CheckingDetailListViewAdapter row holder. inject looks up each id in
 * source through ButterKnife's Finder, which requires the view to exist, and casts it to the
 * field's type; reset nulls the same fields.
 */
package com.hs.cloudscancode.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.view.AlreadyListView;

public class CheckingDetailListViewAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.hs.cloudscancode.adapter.CheckingDetailListViewAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_online, "field 'tvOnline'");
    target.tvOnline = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.rv_train_detail, "field 'rvTrainDetail'");
    target.rvTrainDetail = (AlreadyListView) view;
  }

  /**
   * Drops the holder's view references once the row is no longer bound.
   */
  public static void reset(CheckingDetailListViewAdapter.ViewHolder target) {
    target.tvOnline = null;
    target.tvUnit = null;
    target.tvMoney = null;
    target.rvTrainDetail = null;
  }
}
