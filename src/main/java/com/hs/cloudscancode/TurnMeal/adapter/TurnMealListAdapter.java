/*
 * Renders turn-meal records as item_turn_meal rows: creation time, sending and receiving managers,
 * total count, and a status label whose text and colour come from the record's status fields.
 */
package com.hs.cloudscancode.TurnMeal.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.minonor.dto.response.TurnMealListResultResp;

import java.util.List;

public class TurnMealListAdapter extends BaseQuickAdapter<TurnMealListResultResp, BaseViewHolder>{


    public TurnMealListAdapter(@Nullable List<TurnMealListResultResp> data) {
        super(R.layout.item_turn_meal,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TurnMealListResultResp item) {
      helper.setText(R.id.tv_time,item.createOperateTime)
              .setText(R.id.tv_emit,item.outManagerName)
              .setText(R.id.tv_receive,item.inManagerName)
              .setText(R.id.tv_num,item.totalNum+"");

        // Status is chosen in order. A voided record (documentStatus 1) shows 已作废 in text_333.
        // Otherwise businessStatus 1 shows completed (已完成) in text_333, and only an incomplete
        // record lets flag pick a red label: "0" for waiting on the other side to confirm receipt,
        // "1" for waiting on this side. Any other combination leaves tv_status as it was, so a
        // recycled row keeps its earlier text.
        if(item.documentStatus==0){ // documentStatus 1：作废，0：未作废
            if(item.businessStatus==1){
        helper.setText(R.id.tv_status,"已完成");
        helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.text_333));
            }else if("0".equals(item.flag)){
        helper.setText(R.id.tv_status,"待对方确认收货");
        helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.red));
            }else if("1".equals(item.flag)){
        helper.setText(R.id.tv_status,"待确认收货");
        helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.red));
            }
        } else if(item.documentStatus==1){
            helper.setText(R.id.tv_status,"已作废");
            helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.text_333));
        }
    }
}
