/*
 * Binds each scrap record to the R.layout.item_scrap_list row: the creation time, the remark, a
 * status label, and the goods name and return count of the first purRetGoods entry.
 * BaseQuickAdapter calls convert once for each row it shows. The name and count pass through the
 * mGoodsName and mReturnNum fields before they are written to the row.
 */
package com.hs.cloudscancode.scrap.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.minonor.dto.response.ScrapListResp;
import com.minonor.dto.response.ScrapListShopResp;

import java.util.List;

public class ScrapListAdapter extends BaseQuickAdapter<ScrapListResp, BaseViewHolder> {

    private String mGoodsName;
    private int mReturnNum;


    public ScrapListAdapter(@Nullable List<ScrapListResp> data) {
        super(R.layout.item_scrap_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScrapListResp item) {

        // Only the first ScrapListShopResp of the list is read. If the list is null or empty, or
        // its first entry is null, the two fields are left as they were.
        List<ScrapListShopResp> purRetGoods = item.purRetGoods;
        if (purRetGoods != null && purRetGoods.size() > 0){
            ScrapListShopResp purRetGoodsBean = purRetGoods.get(0);
            if (purRetGoodsBean != null){
                mGoodsName = purRetGoodsBean.goodsName;
                mReturnNum = purRetGoodsBean.returnNum;
            }
        }


        // documentStatus "0" picks one of two labels by applyStatus ("0" or anything else), and
        // "1" picks a third. Any other documentStatus leaves tv_state untouched.
        if ("0".equals(item.documentStatus)){
            if ("0".equals(item.applyStatus)){
                helper.setText(R.id.tv_state,"未审核");
            }else {
                helper.setText(R.id.tv_state,"审核通过");
            }
        }else if ("1".equals(item.documentStatus)){
            helper.setText(R.id.tv_state,"审核不通过");
        }

        helper
                .setText(R.id.tv_time,item.createTime)
                .setText(R.id.tv_shop_name,mGoodsName)
                .setText(R.id.tv_count,mReturnNum + "")
                .setText(R.id.tv_remark,item.remark);

    }
}
