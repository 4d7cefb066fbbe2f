/*
 * Shows cached trains as rows of item_train_choose, each displaying only the train's name in
 * tv_train. BaseQuickAdapter supplies the list handling and calls convert once per bound row with
 * that row's helper and bean.
 */
package com.hs.cloudscancode.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.minonor.dto.cachebean.TrainBean;

import java.util.List;

public class TrainHistoryQueryAdapter extends BaseQuickAdapter<TrainBean,BaseViewHolder> {

    public TrainHistoryQueryAdapter(@Nullable List<TrainBean> data) {
        super(R.layout.item_train_choose, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainBean item) {
        helper.setText(R.id.tv_train,item.getTrainName());
    }
}
