/*
 * Shows one per-category line of a reconciliation row: the category name, the count with the 份
 * unit, and the total, which is in hundredths and converted to two truncated decimals.
 */
package com.hs.cloudscancode.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class CheckingDetailTrainAdapter  extends BaseQuickAdapter<Map<String,Object>,BaseViewHolder> {

    public CheckingDetailTrainAdapter(@Nullable List<Map<String,Object>> data) {
        super(R.layout.item_reconciliation_train_detail,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        // Numeric values are cast to Double, so shopGoodsNum prints with a decimal, e.g. 3.0份. A
        // shopGoodsTotal of 1999.0 becomes the string "1999.0" and then 19.99.
        Double classId = (Double) item.get("classId");
        String className = (String) item.get("className");
        Double shopGoodsNum = (Double) item.get("shopGoodsNum");
        Double shopGoodsTotal = (Double) item.get("shopGoodsTotal");
        BigDecimal totalDecimal=new BigDecimal(""+shopGoodsTotal);
        BigDecimal hundred=new BigDecimal("100");
        String priceStr = totalDecimal.divide(hundred, 2, BigDecimal.ROUND_DOWN).toString();

        helper. setText(R.id.tv_classify_meals,className)
                .setText(R.id.tv_num_meals,shopGoodsNum+"份")
                .setText(R.id.tv_money_meals,priceStr);

    }
}
