/*
 * Fills each row of the pending-stock list for one of two order sources, chosen by the `type`
 * passed to the constructor: 1 for room-temperature records, 2 for cold-chain records. `convert`
 * casts the item to the matching response class, writes the row's type label, and passes that
 * record's fields to `setData`. `setData` fills the shared `item_await_stock` layout: the train
 * name with a split suffix, the order style and status, the cancel button's visibility, the
 * station, the date, the manager, the submit time and the order number.
 */
package com.hs.cloudscancode.roomandcold.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.utils.TimeUtils;
import com.minonor.dto.response.ColdAwaitStockResultResp;
import com.minonor.dto.response.RoomAwaitStockListResultResp;

import java.util.List;

/**
 * 待备货列表适配器
 */
public class AwaitStockAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * These hold the most recently bound item of each kind and are overwritten on every `convert`
     * call, so they describe no particular row outside that call.
     */
    private RoomAwaitStockListResultResp mMendAwaitStockResultResp;
    private ColdAwaitStockResultResp mColdAwaitStockResultResp;
    /**
     * Any value other than 1 or 2 skips both branches, so the row only gets the cancel click
     * registration.
     */
    private int type;

    public AwaitStockAdapter(@Nullable List<T> data, int type) {
        super(R.layout.item_await_stock, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (type == 1) {
            helper.setText(R.id.tv_type, "常温");
            mMendAwaitStockResultResp = (RoomAwaitStockListResultResp) item;
            // Room-temperature rows always pass order type 1, so they always show the distribution
            // wording; concatenating with "" turns `applyStatus` into the String that `setData`
            // compares.
            setData(helper, mMendAwaitStockResultResp.inSplitTy, mMendAwaitStockResultResp.inTrainName, 1,
                    "" + mMendAwaitStockResultResp.applyStatus, mMendAwaitStockResultResp.sendToStation,
                    mMendAwaitStockResultResp.inDutyDate, mMendAwaitStockResultResp.inManagerName,
                    mMendAwaitStockResultResp.createOperateTime, mMendAwaitStockResultResp.documentNo);

        } else if (type == 2) {
            helper.setText(R.id.tv_type, "冷链");
            mColdAwaitStockResultResp = (ColdAwaitStockResultResp) item;
            setData(helper, mColdAwaitStockResultResp.splitTy, mColdAwaitStockResultResp.targetTrainName,
                    mColdAwaitStockResultResp.orderType,
                    mColdAwaitStockResultResp.applyStatus, mColdAwaitStockResultResp.sendToStation,
                    mColdAwaitStockResultResp.dutyDate, mColdAwaitStockResultResp.managerName,
                    mColdAwaitStockResultResp.createOperateTime, mColdAwaitStockResultResp.purchasePlanNo);
        }

        // Registered on every row, even where the button is hidden, so the adapter's child-click
        // listener receives taps on `tv_cancel`.
        helper.addOnClickListener(R.id.tv_cancel);
    }

    private void setData(BaseViewHolder helper, String splitTy, String targetTrainName,
                         int orderType, String applyStatus, String sendToStation,
                         String dutyDate, String managerName, String createOperateTime, String purchasePlanNo) {
        // Only the codes "1", "2" and "3" set the train name; any other value, including null,
        // leaves `tv_train_name` with whatever text the reused view already had.
        if ("1".equals(splitTy)) {
            helper.setText(R.id.tv_train_name, targetTrainName + "小");
        } else if ("2".equals(splitTy)) {
            helper.setText(R.id.tv_train_name, targetTrainName + "大");
        } else if ("3".equals(splitTy)) {
            helper.setText(R.id.tv_train_name, targetTrainName + "直连");
        }

        // 配货单或者补货单
        if (orderType == 1) {
            helper.setText(R.id.tv_style, "配货");
            // Status "0" shows the pending text and the cancel button, and "1" shows the confirmed
            // text and hides it; any other status changes neither view.
            if ("0".equals(applyStatus)) {
                helper.setText(R.id.tv_status, "配货待确认");
                helper.setVisible(R.id.tv_cancel, true);
            } else if ("1".equals(applyStatus)) {
                helper.setText(R.id.tv_status, "配货已确认");
                helper.setVisible(R.id.tv_cancel, false);
            }
            helper.setText(R.id.tv_station_name, "配货站：");
            helper.setText(R.id.tv_order_no_name, "配货单号：");
        } else if (orderType == 2) {
            helper.setText(R.id.tv_style, "补货");
            if ("0".equals(applyStatus)) {
                helper.setText(R.id.tv_status, "补货待确认");
                helper.setVisible(R.id.tv_cancel, true);
            } else if ("1".equals(applyStatus)) {
                helper.setText(R.id.tv_status, "补货已确认");
                helper.setVisible(R.id.tv_cancel, false);
            }
            helper.setText(R.id.tv_station_name, "补货站：");
            helper.setText(R.id.tv_order_no_name, "补货单号：");
        }

        // 剔除时分秒数
        String dutyDataStr = TimeUtils.clearHHMMSS(dutyDate);
        // Concatenating with "" makes a null field display as the text "null" instead of failing.
        helper.setText(R.id.tv_station, "" + sendToStation)
                .setText(R.id.tv_ride_date, dutyDataStr)
                .setText(R.id.tv_name, "" + managerName)
                .setText(R.id.tv_submit_time, "" + createOperateTime)
                .setText(R.id.tv_order_no, "" + purchasePlanNo);
    }
}
