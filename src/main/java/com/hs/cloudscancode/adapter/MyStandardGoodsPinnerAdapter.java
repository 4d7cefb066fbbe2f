/*
 * Read-only sectioned list of a user's standard goods: each CategoryBean is one section headed by
 * its typeName, and each row shows a goods name and its standard count. The sectioned base class
 * sizes the list through getSectionCount and getCountForSection. It then asks for header and row
 * views by section and in-section position. Rows reuse the editable goods layout with its input
 * and its plus and minus controls hidden.
 */
package com.hs.cloudscancode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.view.foodList.adapter.LeftListAdapter;
import com.hs.cloudscancode.view.foodList.adapter.SectionedBaseAdapter;
import com.hs.cloudscancode.view.foodList.bean.CategoryBean;
import com.hs.cloudscancode.viewholder.StickyHeaderViewHolder;
import com.minonor.dto.response.MyStandardResp;

import java.util.List;

/**
 * 我的标配（只读）：按分类分段，每段的标题是分类名，每行是商品名和标配数量。
 */
public class MyStandardGoodsPinnerAdapter extends SectionedBaseAdapter {

    private Context context;
    /**
     * Held by reference, so the sections follow the caller's list order; every getList must be
     * non-null.
     */
    private List<CategoryBean<MyStandardResp>> cateBeanList;
    private LeftListAdapter leftAdapter;

    public MyStandardGoodsPinnerAdapter(Context context, List<CategoryBean<MyStandardResp>> cateBeanList,
                                        LeftListAdapter leftAdapter) {
        this.context = context;
        this.cateBeanList = cateBeanList;
        this.leftAdapter = leftAdapter;
    }

    @Override
    public Object getItem(int section, int position) {
        // Position counts within the section: section 1, position 0 is the first goods of the
        // second category.
        return cateBeanList.get(section).getList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Unique only within a section, since the first row of every section has id 0.
        return position;
    }

    @Override
    public int getSectionCount() {
        return cateBeanList.size();
    }

    @Override
    public int getCountForSection(int section) {
        return cateBeanList.get(section).getList().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated row and cached in its tag, then reused when
        // the row is recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_standard_goods_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 只读：编辑框和加减按钮占位但不显示，数量显示在 tv_count
        holder.edCount.setVisibility(View.INVISIBLE);
        holder.add.setVisibility(View.INVISIBLE);
        holder.less.setVisibility(View.INVISIBLE);
        MyStandardResp goods = cateBeanList.get(section).getList().get(position);
        holder.name.setText(goods.getGoodsName());
        // The + "" turns the count into text; a bare int passed to setText would be read as a
        // string resource id.
        holder.tvCount.setText(goods.getNum() + "");
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        StickyHeaderViewHolder stickyHeaderViewHolder;
        // Headers use the same tag-cached holder pattern as rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_header, parent, false);
            stickyHeaderViewHolder = new StickyHeaderViewHolder(convertView);
            convertView.setTag(stickyHeaderViewHolder);
        } else {
            stickyHeaderViewHolder = (StickyHeaderViewHolder) convertView.getTag();
        }
        stickyHeaderViewHolder.mGoodsHeader.setText(cateBeanList.get(section).getTypeName());
        return convertView;
    }

    /**
     * Caches a row's child views; add and less are the containers of the plus and minus controls.
     */
    static class ViewHolder {
        TextView name;
        LinearLayout add;
        EditText edCount;
        TextView tvCount;
        LinearLayout less;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            add = (LinearLayout) view.findViewById(R.id.add);
            edCount = (EditText) view.findViewById(R.id.ed_count);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            less = (LinearLayout) view.findViewById(R.id.less);
        }
    }
}
