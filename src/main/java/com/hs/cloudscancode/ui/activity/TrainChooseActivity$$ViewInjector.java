/*
 * Binds the five annotated view fields of TrainChooseActivity for ButterKnife. inject looks up
 * each view by id in source and casts it into its field. reset sets the same fields back to null,
 * so the activity stops referring to those views.
 */
package com.hs.cloudscancode.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.hs.cloudscancode.R;

public class TrainChooseActivity$$ViewInjector {
  /**
   * Each cast must match the view's type in the layout, or it throws ClassCastException. The
   * quoted text names the field in the error that findRequiredView reports when an id is missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.hs.cloudscancode.ui.activity.TrainChooseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_train, "field 'etTrain'");
    target.etTrain = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = (Button) view;
    view = finder.findRequiredView(source, R.id.rv_history, "field 'rvHistory'");
    target.rvHistory = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_history_query, "field 'llHistoryQuery'");
    target.llHistoryQuery = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_clear, "field 'llClear'");
    target.llClear = (LinearLayout) view;
  }

  /**
   * Only drops the references. Listeners already set on these views stay attached to them.
   */
  public static void reset(com.hs.cloudscancode.ui.activity.TrainChooseActivity target) {
    target.etTrain = null;
    target.tvConfirm = null;
    target.rvHistory = null;
    target.llHistoryQuery = null;
    target.llClear = null;
  }
}
