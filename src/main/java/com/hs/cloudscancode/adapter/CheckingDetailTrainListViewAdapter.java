/*
 * ListView adapter over loosely typed maps, one row per goods class, reading className,
 * shopGoodsNum and shopGoodsTotal from each map. The list is kept by reference, so the caller's
 * changes appear after notifyDataSetChanged.
 */
package com.hs.cloudscancode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.cloudscancode.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

/**
 * 对账详情里一个车次的分类明细：分类名、份数、金额（分转元）
 */
public class CheckingDetailTrainListViewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Map<String, Object>> mList;

    public CheckingDetailTrainListViewAdapter(Context context, ArrayList<Map<String, Object>> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reconciliation_train_detail, parent, false);
        }
        Map<String, Object> item = mList.get(position);
        // The value must be present and numeric. Any Number type works; for example, 3.0 shows as
        // 3份.
        Number shopGoodsNum = (Number) item.get("shopGoodsNum");
        // Concatenating with empty text turns any value type into digits for BigDecimal, for
        // example 1999.
        BigDecimal totalDecimal = new BigDecimal("" + item.get("shopGoodsTotal"));
        BigDecimal hundred = new BigDecimal("100");
        // Converts cents to yuan at two decimals, rounding toward zero: 1999 gives 19.99, and
        // 1999.7 gives 19.99 as well.
        String priceStr = totalDecimal.divide(hundred, 2, BigDecimal.ROUND_DOWN).toString();
        ((TextView) convertView.findViewById(R.id.tv_classify_meals)).setText((String) item.get("className"));
        ((TextView) convertView.findViewById(R.id.tv_num_meals)).setText(shopGoodsNum.intValue() + "份");
        ((TextView) convertView.findViewById(R.id.tv_money_meals)).setText(priceStr);
        return convertView;
    }
}
