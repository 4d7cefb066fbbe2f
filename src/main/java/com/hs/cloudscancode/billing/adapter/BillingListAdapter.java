/*
 * Binds each billing record to a card showing business type, total, document number, creation time
 * and the employee name passed in, with a nested list of its goods. The total is summed from the
 * goods' subtotals. The nested list shows up to three goods or all of them, depending on the
 * record's isUnfold flag. The cancel button is hidden for records with status 1, and taps on the
 * cancel and unfold buttons go to the adapter's child click listener.
 */
package com.hs.cloudscancode.billing.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.minonor.dto.response.BillingListResp;
import com.minonor.dto.response.BillingListShopResp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BillingListAdapter extends BaseQuickAdapter<BillingListResp, BaseViewHolder> {

    /**
     * The same name is shown on every card.
     */
    public String mEmpName;

    public BillingListAdapter(@Nullable List<BillingListResp> data, String empName) {
        super(R.layout.item_biling_list, data);
        mEmpName = empName;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillingListResp item) {
        List<BillingListShopResp> ltcwGoodsList = item.outStoreGoodsList;
        // Sums subtotalPrice in cents as a float; goods of 1000 and 2345 give 3345, which is shown
        // below as 33.45.
        float allPay = 0;

        if (ltcwGoodsList != null && ltcwGoodsList.size() > 0) {
            for (int i = 0; i < ltcwGoodsList.size(); i++) {
                BillingListShopResp billingListShopResp = ltcwGoodsList.get(i);
                allPay+=billingListShopResp.subtotalPrice;
            }
        }
        DecimalFormat df = new DecimalFormat("0.00");
        String allPays=df.format((float)allPay/100);
        String createTime=item.documentDate;
        helper.setText(R.id.tv_business_type, item.businessTypeName)
                .setText(R.id.tv_all_pay, allPays)
                .setText(R.id.tv_indent_number_show, item.othersOutstoreNo)
                .setText(R.id.tv_receipts_create_time_show, createTime)
                .setText(R.id.tv_post_show, mEmpName)
                .addOnClickListener(R.id.bt_cancel)
                .addOnClickListener(R.id.bt_unfold);

        RecyclerView lvShop = helper.getView(R.id.rv);
        Button mBtUnfold = helper.getView(R.id.bt_unfold);
        TextView tvState = helper.getView(R.id.tv_state);
        Button btCancel = helper.getView(R.id.bt_cancel);
        List<BillingListShopResp> beanResps = new ArrayList<>();
        // A missing goods list is shown as an empty one
        if (ltcwGoodsList == null) {
            ltcwGoodsList = new ArrayList<>();
        }
        boolean isUnfold = item.isUnfold;
        // Collapsed cards show at most the first three goods, so a record with five shows three;
        // expanded cards show all of them.
        if (!isUnfold) {
            mBtUnfold.setBackgroundResource(R.drawable.biling_down);
            if (ltcwGoodsList.size() > 3) {
                beanResps.addAll(ltcwGoodsList.subList(0, 3));
            } else {
                beanResps.addAll(ltcwGoodsList);
            }
        } else {
            mBtUnfold.setBackgroundResource(R.drawable.biling_up);
            beanResps.addAll(ltcwGoodsList);
        }
        String documentStatus=item.documentStatus;
        // Status "1" marks the record as voided: the state label appears and the cancel button is
        // hidden. Any other status, null included, keeps the cancel button.
        if ("1".equals(documentStatus)){
            tvState.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_state,"作废");
            btCancel.setVisibility(View.GONE);
        }else {
            tvState.setVisibility(View.GONE);
            btCancel.setVisibility(View.VISIBLE);
        }
        // A new layout manager and goods adapter are built on every bind, so the nested list
        // always reflects the current beanResps.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvShop.setLayoutManager(layoutManager);
        BilingGoodsAdapter bilingGoodsAdapterChenge = new BilingGoodsAdapter(beanResps);
        lvShop.setAdapter(bilingGoodsAdapterChenge);
    }
}
