/*
 * Lists distribution statistics, one row per DistributionStatisticsRES showing a goods name and
 * its quantity.
 */
package com.hs.cloudscancode.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.minonor.dto.response.DistributionStatisticsRES;

import java.util.List;

public class DistributionStatisticsAdapter extends BaseQuickAdapter<DistributionStatisticsRES, BaseViewHolder> {

    public DistributionStatisticsAdapter(@Nullable List<DistributionStatisticsRES> data) {
        super(R.layout.item_distribution_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DistributionStatisticsRES classifyResp) {
        // The quantity is joined with an empty string because setText given an int would read it
        // as a string resource id.
        baseViewHolder.setText(R.id.goods_name, classifyResp.getOgComGoodsName())
                .setText(R.id.goods_num, classifyResp.getOgShopGoodsNum() + "");
    }
}
