/*
 * Fills rows of item_already_goods for already-checked goods, and the constructor's type decides
 * what each list element is read as. Type 1 casts items to RoomAwaitAndAlreadyGoodsListResultResp
 * and type 2 casts them to ColdAlreadyGoodsListResultResp. convert sets the tv_type label, pulls
 * that class's fields into one argument list and passes it to setData, which writes every other
 * view. With any other type, convert writes nothing and the row keeps its recycled text.
 */
package com.hs.cloudscancode.roomandcold.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.utils.TimeUtils;
import com.minonor.dto.response.ColdAlreadyGoodsListResultResp;
import com.minonor.dto.response.RoomAwaitAndAlreadyGoodsListResultResp;

import java.util.List;

/**
 * AlreadyGoodsAdapter
 * 常温冷链 已验货
 */

public class AlreadyGoodsAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Picks the element class for every row; with any value other than 1 or 2, convert binds
     * nothing.
     */
    public  int type;
    /**
     * Overwritten on each type-1 convert call, so it only ever holds the row drawn last.
     */
    public RoomAwaitAndAlreadyGoodsListResultResp mRoomItem;
    public ColdAlreadyGoodsListResultResp mColdItem;

    public AlreadyGoodsAdapter(@Nullable List<T> data, int type) {
        super(R.layout.item_already_goods, data);
        this.type = type;
        // Keeps the same list reference that was handed to the base adapter, not a copy.
        mList = data;
    }
    public List<T> mList;
    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (type == 1){
            helper.setText(R.id.tv_type, "常温");
            mRoomItem = (RoomAwaitAndAlreadyGoodsListResultResp) item;

            // inSplitTy is joined with "" so setData can compare it as a string, e.g. 2 becomes
            // "2" and the train name gets 大 appended.
            setData(helper , mRoomItem.inSplitTy + "", mRoomItem.inTrainName , mRoomItem.orderType
                    , mRoomItem.sendToStation , mRoomItem.inDutyDate ,
                    mRoomItem.inManagerName , mRoomItem.createOperateTime, mRoomItem.documentNo,
                    mRoomItem.remark);

        }else if (type == 2){
            helper.setText(R.id.tv_type, "冷链");
            mColdItem = (ColdAlreadyGoodsListResultResp) item;
            setData(helper  , mColdItem.splitTy
                    , mColdItem.targetTrainName , mColdItem.orderType
                    , mColdItem.sendToStation , mColdItem.dutyDate ,
                    mColdItem.managerName , mColdItem.createOperateTime,
                    mColdItem.purchaseInstoreNo, mColdItem.remark);
        }
    }

    private void setData(BaseViewHolder helper 
            , String splitTy,  String targetTrainName, int orderType,
            String sendToStation, String dutyDate, String managerName,
            String createOperateTime, String purchaseInstoreNo, String remark) {

            // Only "1", "2" and "3" write tv_train_name; any other value, null included, leaves
            // the recycled view's old text.
            if ("1".equals(splitTy)){
                helper.setText(R.id.tv_train_name, targetTrainName + "小");
            }else if ("2".equals(splitTy)){
                helper.setText(R.id.tv_train_name, targetTrainName + "大");
            }else if ("3".equals(splitTy)){
                helper.setText(R.id.tv_train_name, targetTrainName + "直连");
            }
            
            // orderType values other than 1 and 2 likewise leave tv_style unchanged.
            if (orderType == 1) {
                helper.setText(R.id.tv_style, "配货");
            } else if (orderType == 2) {
                helper.setText(R.id.tv_style, "补货");
            }
            // The duty date goes through TimeUtils.clearHHMMSS before it is shown; the submit time
            // below is shown exactly as received.
            String dutyDateStr = TimeUtils.clearHHMMSS(dutyDate);
            helper.setText(R.id.tv_station, sendToStation)
                .setText(R.id.tv_date, dutyDateStr)
                .setText(R.id.tv_name, managerName)
                .setText(R.id.tv_submit_time, createOperateTime)
                .setText(R.id.tv_order_no, purchaseInstoreNo)
                .setText(R.id.tv_remarks, remark);
    }
}
