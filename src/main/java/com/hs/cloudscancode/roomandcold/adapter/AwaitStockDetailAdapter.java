/*
 * Shows the goods lines of a pending-stock order in a classic `ListView` adapter, reusing row
 * views through a tagged `ViewHolder`. The constructor's `type` decides how each item is read:
 * type 1 casts items to `TurnMealDetailGoodsResp` and formats price through `FormatUtils`. Type 2
 * reads them as `ColdAwaitStockDetailGoodsResp` and divides the price by 100 itself.
 */
package com.hs.cloudscancode.roomandcold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hs.cloudscancode.R;
import com.minonor.common.utils.FormatUtils;
import com.minonor.dto.response.ColdAwaitStockDetailGoodsResp;
import com.minonor.dto.response.TurnMealDetailGoodsResp;

import java.math.BigDecimal;
import java.util.List;

/**
 * 待备货详情
 */
public class AwaitStockDetailAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<T> mList;
    private List<ColdAwaitStockDetailGoodsResp> mColdList;
    private int type;

    public AwaitStockDetailAdapter(Context context, List<T> list, int type) {
        this.mContext = context;
        this.mList = list;
        this.type = type;
        // An unchecked cast of the same list object, which is only read when type is 2; with type
        // 1 it is never used.
        this.mColdList = (List<ColdAwaitStockDetailGoodsResp>) list;
    }

    @Override
    public int getCount() {
        // The list must not be null, or this throws; an empty list shows no rows.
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
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to reuse; a reused view brings its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_await_stock_detail_shop, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (type == 1) {
            TurnMealDetailGoodsResp turnMealDetailGoodsResp = (TurnMealDetailGoodsResp) mList.get(position);

            if (turnMealDetailGoodsResp != null) {
                String priceFormat = FormatUtils.getPriceFormat(turnMealDetailGoodsResp.sellingPrice);
                viewHolder.tvShopName.setText(turnMealDetailGoodsResp.skuName);
                viewHolder.tvShopNum.setText(turnMealDetailGoodsResp.skuNum + "");
                viewHolder.tvShopPrice.setText(priceFormat);
            }

        } else if (type == 2) {
            ColdAwaitStockDetailGoodsResp coldAwaitStockDetailGoodsResp = mColdList.get(position);
            if (null != coldAwaitStockDetailGoodsResp) {
                viewHolder.tvShopName.setText(coldAwaitStockDetailGoodsResp.skuName);
                // The price goes through a String so that `BigDecimal` parses its decimal text
                // exactly; a null price becomes "null" and makes the constructor throw
                // `NumberFormatException`.
                BigDecimal bigDecimal = new BigDecimal("" + coldAwaitStockDetailGoodsResp.sellingPrice);
                BigDecimal decimal = new BigDecimal("100");
                // Divides by 100 to two places, truncating, so 1999 shows "19.99" and 5 shows
                // "0.05".
                String price = bigDecimal.divide(decimal, 2, BigDecimal.ROUND_DOWN).toString();
                viewHolder.tvShopPrice.setText(price);
                viewHolder.tvShopNum.setText(coldAwaitStockDetailGoodsResp.skuNum + "");
            }
        }

        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.tv_shop_name)
        TextView tvShopName;
        @InjectView(R.id.tv_shop_price)
        TextView tvShopPrice;
        @InjectView(R.id.tv_shop_num)
        TextView tvShopNum;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
