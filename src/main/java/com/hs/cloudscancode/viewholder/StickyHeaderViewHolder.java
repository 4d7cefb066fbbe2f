/*
 * Keeps the goods list's section-header TextView, found once per header layout.
 */
package com.hs.cloudscancode.viewholder;

import android.view.View;
import android.widget.TextView;

import com.hs.cloudscancode.R;

/**
 * 商品列表分类标题（item_goods_header）的 ViewHolder
 */
public class StickyHeaderViewHolder {
    public TextView mGoodsHeader;

    public StickyHeaderViewHolder(View view) {
        mGoodsHeader = (TextView) view.findViewById(R.id.tv_goods_header);
    }
}
