/*
 * Fills item_await_goods rows for goods waiting to be received. The constructor's type decides
 * whether items are read as RoomAwaitAndAlreadyGoodsListResultResp (type 1) or
 * ColdAwaitGoodsListResp (type 2). convert sets the tv_type label and passes that class's fields
 * to setData, which sets the train suffix, order style and status text, and then writes station,
 * date, manager, time, order number and remark. Numeric room fields are turned into strings first
 * so that both classes share one setData.
 */
package com.hs.cloudscancode.roomandcold.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.utils.TimeUtils;
import com.minonor.dto.response.ColdAwaitGoodsListResp;
import com.minonor.dto.response.RoomAwaitAndAlreadyGoodsListResultResp;

import java.util.List;

/**
 *  AwaitGoodsAdapter
 */

public class AwaitGoodsAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Overwritten by every type-1 convert call; it only holds the last row bound.
     */
    private RoomAwaitAndAlreadyGoodsListResultResp   mRoomShopList;
    private ColdAwaitGoodsListResp mColdAwaitGoodsListResp;
    /**
     * Fixed at construction; with values other than 1 or 2, convert leaves the row unbound.
     */
    private  int type;

    public AwaitGoodsAdapter(@Nullable List<T> data, int type) {
        super(R.layout.item_await_goods, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (type == 1){
            helper.setText(R.id.tv_type, "常温");
            mRoomShopList = (RoomAwaitAndAlreadyGoodsListResultResp) item;
            // inSplitTy and businessStatus are numeric here and get joined with "", e.g. a status
            // of 1 becomes "1", which clears tv_status in setData.
            setData(helper , mRoomShopList.inSplitTy + "", mRoomShopList.inTrainName, mRoomShopList.orderType,
                     mRoomShopList.businessStatus + "" , mRoomShopList.sendToStation, mRoomShopList.inDutyDate,
                    mRoomShopList.inManagerName, mRoomShopList.createOperateTime,
                    mRoomShopList.documentNo ,mRoomShopList.remark);

        }else if (type == 2){
            helper.setText(R.id.tv_type, "冷链");
            mColdAwaitGoodsListResp = (ColdAwaitGoodsListResp) item;
            // The cold class already supplies splitTy and businessStatus as strings, and its
            // purchaseOrderNo fills the order-number view.
            setData(helper , mColdAwaitGoodsListResp.splitTy, mColdAwaitGoodsListResp.targetTrainName,
                    mColdAwaitGoodsListResp.orderType, mColdAwaitGoodsListResp.businessStatus ,
                    mColdAwaitGoodsListResp.sendToStation, mColdAwaitGoodsListResp.dutyDate,
                    mColdAwaitGoodsListResp.managerName, mColdAwaitGoodsListResp.createOperateTime,
                    mColdAwaitGoodsListResp.purchaseOrderNo ,mColdAwaitGoodsListResp.remark);
        }
    }

    private void setData(BaseViewHolder helper , String splitTy, String targetTrainName, int orderType,
                         String businessStatus , String sendToStation, String dutyDate,
                         String managerName, String createOperateTime, String purchaseOrderNo ,String remark) {

        // Only "1", "2" and "3" write tv_train_name; any other split value leaves the recycled
        // text in place.
        if ("1".equals(splitTy)){
            helper.setText(R.id.tv_train_name, targetTrainName + "小");
        }else if ("2".equals(splitTy)){
            helper.setText(R.id.tv_train_name, targetTrainName + "大");
        }else if ("3".equals(splitTy)){
            helper.setText(R.id.tv_train_name, targetTrainName + "直连");
        }

        // orderType values other than 1 and 2 leave tv_style as the recycled view last had it.
        if (orderType == 1) {
            helper.setText(R.id.tv_style, "配货");
        } else if (orderType == 2) {
            helper.setText(R.id.tv_style, "补货");
        }

        // Any status other than "1", including null, shows 待确认收货. A status of "1" clears tv_status.
        if( !"1".equals(businessStatus)){
            helper.setText(R.id.tv_status, "待确认收货");
        } else {
            helper.setText(R.id.tv_status, "");
        }


        // The duty date goes through TimeUtils.clearHHMMSS; the submit time is shown unchanged.
        // The remark goes to tv_remark, which is a different id from the tv_remarks used by the
        // already-checked row layout.
        String dutyDateStr = TimeUtils.clearHHMMSS(dutyDate);
        helper.setText(R.id.tv_station, sendToStation)
                .setText(R.id.tv_date,dutyDateStr)
                .setText(R.id.tv_name, managerName)
                .setText(R.id.tv_submit_time, createOperateTime)
                .setText(R.id.tv_order_no, purchaseOrderNo)
                .setText(R.id.tv_remark, remark);

    }
}
