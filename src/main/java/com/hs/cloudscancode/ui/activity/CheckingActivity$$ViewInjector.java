/*
 * Binds CheckingActivity's five query-form TextViews (start time, finish time, train, statistics
 * and query) by id into its fields. It also sends each view's clicks to the activity's single
 * onViewClicked, which tells them apart by view id. inject must run after the layout is set so
 * that the ids resolve; reset nulls the same fields to drop the view references.
 */
package com.hs.cloudscancode.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.cloudscancode.R;

public class CheckingActivity$$ViewInjector {
  /**
   * findRequiredView fails if an id is absent from source, and the quoted text names the field and
   * method for that error. Each listener passes the clicked view itself, so getId identifies which
   * of the five was tapped.
   */
  public static void inject(final ButterKnife.Finder finder, final com.hs.cloudscancode.ui.activity.CheckingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_finish_time, "field 'tvFinishTime' and method 'onViewClicked'");
    target.tvFinishTime = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_choose_train, "field 'tvChooseTrain' and method 'onViewClicked'");
    target.tvChooseTrain = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_statistics, "field 'tvStatistics' and method 'onViewClicked'");
    target.tvStatistics = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_checking_query, "field 'tvCheckingQuery' and method 'onViewClicked'");
    target.tvCheckingQuery = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears only the fields; the click listeners stay attached to the views.
   */
  public static void reset(com.hs.cloudscancode.ui.activity.CheckingActivity target) {
    target.tvStartTime = null;
    target.tvFinishTime = null;
    target.tvChooseTrain = null;
    target.tvStatistics = null;
    target.tvCheckingQuery = null;
  }
}
