/*
 * Fills item_already_goods_detail_shop rows with one goods line each. The type and style passed to
 * the constructor pick the element class: type 1 with style 1 reads
 * RoomAlreadyGoodsPickingDetailShopResp, while type 1 with style 2 and all type 2 rows read
 * ColdAlreadyGoodsDetailListResp. convert hands the name, price and two quantities to setItemData,
 * which turns the integer price into a two-decimal string. Other type or style values bind
 * nothing.
 */
package com.hs.cloudscancode.roomandcold.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.minonor.dto.response.ColdAlreadyGoodsDetailListResp;
import com.minonor.dto.response.RoomAlreadyGoodsPickingDetailShopResp;

import java.math.BigDecimal;
import java.util.List;

/**
 *  AlreadyGoodsDetailAdapter
 */

public class AlreadyGoodsDetailAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder>{

    public  int type;

    /**
     * Overwritten by every cold-branch convert call, so it reflects only the most recently bound
     * row.
     */
    public ColdAlreadyGoodsDetailListResp coldResp;
    private RoomAlreadyGoodsPickingDetailShopResp mRoomPickingItem;

    /**
     *
     * @param data
     * @param type  1,常温   2,冷链
     * @param style 备货配货 1,配货   2.补货
     */
    public AlreadyGoodsDetailAdapter(@Nullable List<T> data, int type, int style) {
        super(R.layout.item_already_goods_detail_shop, data);
        this.type = type;
        this.style = style;
    }

    public int style;

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (type == 1){     //从 常温 跳转
            if(style == 1) {
                mRoomPickingItem = (RoomAlreadyGoodsPickingDetailShopResp) item;
                // A null item is skipped, so the recycled row keeps the text it showed before.
                if(mRoomPickingItem != null){
                    // This branch passes skuNum for both quantity arguments, so tv_num and
                    // tv_confirm_num show the same number.
                    setItemData(helper ,  mRoomPickingItem.skuName
                            , mRoomPickingItem.sellingPrice ,
                            mRoomPickingItem.skuNum, mRoomPickingItem.skuNum);
                }
            }else if (style == 2){
                coldResp = (ColdAlreadyGoodsDetailListResp) item;
                if(coldResp != null){
                    setItemData(helper ,  coldResp.skuName
                            , coldResp.sellingPrice ,
                            coldResp.orderGoodsNum, coldResp.skuNum);
                }
            }

        }else if (type == 2){      //从  冷链 跳转
            coldResp = (ColdAlreadyGoodsDetailListResp) item;
            if(coldResp != null){
                setItemData(helper ,  coldResp.skuName, coldResp.sellingPrice ,
                        coldResp.orderGoodsNum, coldResp.skuNum);
            }
        }
    }

    /**
     * The price arrives as an int in hundredths and is divided by 100 at scale 2, e.g. 1999 gives
     * "19.99" and 5 gives "0.05". The division is always exact at that scale, so ROUND_DOWN never
     * changes a digit. orderGoodsNum goes to tv_num and skuNum goes to tv_confirm_num.
     */
    private void setItemData(BaseViewHolder helper, String skuName, int sellingPrice, int orderGoodsNum, int skuNum) {
        BigDecimal bigDecimal = null;
        bigDecimal = new BigDecimal(sellingPrice + "");
        BigDecimal bigDecimal1 = new BigDecimal("100");
        String price = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_DOWN).toString();//金额(元)
        helper .setText(R.id.tv_shop_name, skuName)
                .setText(R.id.tv_shop_price, price)
                .setText(R.id.tv_num, orderGoodsNum + "")
                .setText(R.id.tv_confirm_num, skuNum + "");
    }
}
