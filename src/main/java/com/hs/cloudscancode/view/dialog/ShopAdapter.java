/*
 * Adapts a list of strings to rows of one TextView for the single-choice dialog. The list is kept
 * by reference, so changes to it appear after notifyDataSetChanged. A null list shows no rows.
 */
package com.hs.cloudscancode.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.cloudscancode.R;

import java.util.List;

/**
 * 单选对话框的列表，每行一个名称（店铺号、车次或分类名）。
 */
public class ShopAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mNames;

    public ShopAdapter(Context context, List<String> names) {
        this.mContext = context;
        this.mNames = names;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so getItem and getView are never asked for a row.
        return mNames == null ? 0 : mNames.size();
    }

    @Override
    public Object getItem(int position) {
        // The position is used as is, so an out-of-range index throws from the list.
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every row has the same layout, so only the text has to
        // be reset.
        if (convertView == null) {
            // Passing the parent with false applies the layout's own layout_ attributes without
            // adding the row to the list yet.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_single_choice, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_choice_name)).setText(mNames.get(position));
        return convertView;
    }
}
