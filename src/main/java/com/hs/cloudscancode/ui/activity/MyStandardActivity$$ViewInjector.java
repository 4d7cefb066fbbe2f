/*
 * Copies references to the activity's views out of an inflated layout into its fields, and clears
 * them again. inject looks up each view by resource id through the Finder, casts it to the field's
 * declared type and assigns it to the package-visible field on the target. reset nulls the same
 * fields. inject must run after the layout is set and before any field is read; reset undoes it so
 * the target no longer holds the views.
 */
package com.hs.cloudscancode.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.view.foodList.view.PinnedHeaderListView;

public class MyStandardActivity$$ViewInjector {
    /**
     * Every lookup is required: the description string names the field for the Finder's error when
     * the id is absent from source, so a missing view stops injection rather than leaving a null
     * field. A cast throws ClassCastException if the layout's view has a different type.
     */
    public static void inject(ButterKnife.Finder finder, final com.hs.cloudscancode.ui.activity.MyStandardActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.bt_train_change, "field 'mBtTrainChange'");
        target.mBtTrainChange = (Button) view;
        view = finder.findRequiredView(source, R.id.toolbar_Biling_list, "field 'mToolbarBilingList'");
        target.mToolbarBilingList = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.lv_classify, "field 'lv_left'");
        target.lv_left = (ListView) view;
        view = finder.findRequiredView(source, R.id.sticky_lv, "field 'pinnedListView'");
        target.pinnedListView = (PinnedHeaderListView) view;
        view = finder.findRequiredView(source, R.id.tv_all_num, "field 'mTvAllNum'");
        target.mTvAllNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
        target.mTvNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.bt_clear, "field 'mBtClear'");
        target.mBtClear = (Button) view;
        view = finder.findRequiredView(source, R.id.bt_save, "field 'mBtSave'");
        target.mBtSave = (Button) view;
        view = finder.findRequiredView(source, R.id.ll_data, "field 'mLlData'");
        target.mLlData = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_null_title, "field 'mTvNullTitle'");
        target.mTvNullTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.bt_create_standard, "field 'mBtCreateStandard'");
        target.mBtCreateStandard = (Button) view;
        view = finder.findRequiredView(source, R.id.rl_null_data, "field 'mRlNullData'");
        target.mRlNullData = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_botton, "field 'mRlBotton'");
        target.mRlBotton = (RelativeLayout) view;
    }

    /**
     * Sets every field that inject fills back to null, in the same order, so each view added to
     * inject must also be cleared here.
     */
    public static void reset(com.hs.cloudscancode.ui.activity.MyStandardActivity target) {
        target.mTvTitle = null;
        target.mBtTrainChange = null;
        target.mToolbarBilingList = null;
        target.lv_left = null;
        target.pinnedListView = null;
        target.mTvAllNum = null;
        target.mTvNum = null;
        target.mBtClear = null;
        target.mBtSave = null;
        target.mLlData = null;
        target.mTvNullTitle = null;
        target.mBtCreateStandard = null;
        target.mRlNullData = null;
        target.mRlBotton = null;
    }
}
