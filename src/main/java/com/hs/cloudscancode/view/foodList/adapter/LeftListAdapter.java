/*
 * Builds the category column from CategoryBean rows, drawing the selected row (flag true) with red
 * text on white and the others with dark text on the common background. The adapter never changes
 * a flag itself; the caller sets the flags on the beans and then refreshes through setData or
 * notifyDataSetChanged. Because the list is held by reference, flag changes on the same beans show
 * after any refresh.
 */
package com.hs.cloudscancode.view.foodList.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.view.foodList.bean.CategoryBean;

import java.util.List;

/**
 * 左边的分类列表，选中（flag）的一行白底红字，其余灰底。
 */
public class LeftListAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<CategoryBean<T>> mList;

    public LeftListAdapter(Context context, List<CategoryBean<T>> list) {
        this.mContext = context;
        this.mList = list;
    }

    /** 换数据；notify 为 true 时立即刷新 */
    public void setData(List<CategoryBean<T>> list, boolean notify) {
        // With notify false, the caller must refresh later; until then the list keeps drawing with
        // the previous row count.
        this.mList = list;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list shows an empty column instead of throwing.
        return mList == null ? 0 : mList.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_left_class, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_left_class);
        CategoryBean<T> bean = mList.get(position);
        name.setText(bean.getTypeName());
        // Color and background are both set on every bind because a recycled row may still carry
        // the previous row's selected look.
        name.setTextColor(ContextCompat.getColor(mContext, bean.isFlag() ? R.color.red : R.color.color_33));
        convertView.setBackgroundColor(ContextCompat.getColor(mContext, bean.isFlag() ? R.color.white : R.color.common_bg));
        return convertView;
    }
}
