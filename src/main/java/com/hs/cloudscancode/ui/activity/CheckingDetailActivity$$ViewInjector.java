/*
 * Binds two views of CheckingDetailActivity and clears them again. inject looks up the amount
 * TextView and the detail ListView by id in the given source, casts each one and assigns it to the
 * matching field of the target. reset sets both fields back to null, so they should be used only
 * between inject and reset.
 */
package com.hs.cloudscancode.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.cloudscancode.R;

/**
 * Performs view injection on <code>com.hs.cloudscancode.ui.activity.CheckingDetailActivity</code>
 */
public class CheckingDetailActivity$$ViewInjector {

    /**
     * Inject views for this target
     *
     * @param finder        finder used to look up the views
     * @param target        target which will have it's fields injected with views
     * @param source        source which contains the views
     */
    public static void inject(butterknife.ButterKnife.Finder finder, com.hs.cloudscancode.ui.activity.CheckingDetailActivity target, Object source) {
	    // findRequiredView fails when the id is not found, and the quoted field name goes into
	    // that failure message. The cast on the next line assumes the layout really has a TextView
	    // at tv_money.
	    View tvMoneyView = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");

        target.tvMoney = (TextView) tvMoneyView;

	    View rvReceiptDetailView = finder.findRequiredView(source, R.id.rv_receipt_detail, "field 'rvReceiptDetail'");

        target.rvReceiptDetail = (ListView) rvReceiptDetailView;
    }

    /**
     * Reset state of target {@link #inject(butterknife.ButterKnife.Finder, com.hs.cloudscancode.ui.activity.CheckingDetailActivity, Object)}
     *
     * @param target target to have field references reset {@link #inject(butterknife.ButterKnife.Finder, com.hs.cloudscancode.ui.activity.CheckingDetailActivity, Object)}
     */
    public static void reset(com.hs.cloudscancode.ui.activity.CheckingDetailActivity target) {
	    // Nulling the fields drops the references to the views, so code in the target must not
	    // read them after reset.
	    target.tvMoney = null;

	    target.rvReceiptDetail = null;

    }

}
