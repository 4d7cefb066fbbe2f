/*
 * Lists MyStandardResp items read-only, under sticky headers named after each item's goods class.
 * Each row shows the name and the number as text, with the editing controls hidden. Header
 * grouping comes from getHeaderId, which uses the item's classId.
 */
package com.hs.cloudscancode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.viewholder.StickyHeaderViewHolder;
import com.minonor.dto.response.MyStandardResp;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 *  自定义标准的商品adapter,用于标准商品的查询
 */
public class MyStandardGoodsAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context context;
    /**
     * Starts as an empty list, so getCount returns 0 before setData is called.
     */
    private List<MyStandardResp> data = new ArrayList<>();

    public MyStandardGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself; the adapter does not refresh on its own when it is replaced.
     */
    public void setData(List<MyStandardResp> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent, so the row's own layout parameters are not resolved
            // against the list.
            view = LayoutInflater.from(context).inflate(R.layout.item_standard_goods_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.setData(i, data);
        return view;
    }

    static class ViewHolder {
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.add)
        LinearLayout mAdd;
        @InjectView(R.id.ed_count)
        EditText mEdCount;
        @InjectView(R.id.tv_count)
        TextView mTvCount;
        @InjectView(R.id.less)
        LinearLayout mLess;

        ViewHolder(View view) {
            // Fills the @InjectView fields by looking up their ids in this row.
            ButterKnife.inject(this, view);
        }

        public void setData(int position, List<MyStandardResp> data) {
            // INVISIBLE rather than GONE keeps the space of the edit controls, so rows keep the
            // same layout as the editable list.
            mEdCount.setVisibility(View.INVISIBLE);
            mAdd.setVisibility(View.INVISIBLE);
            mLess.setVisibility(View.INVISIBLE);
            MyStandardResp myStandardResp = data.get(position);
            String name = myStandardResp.getGoodsName();
            int goodsNumber = myStandardResp.getNum();
            mName.setText(name);
            // Appending "" turns the int count into text; a count of 5 shows as "5".
            mTvCount.setText(goodsNumber+"");
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        StickyHeaderViewHolder stickyHeaderViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_header, parent, false);
            stickyHeaderViewHolder = new StickyHeaderViewHolder(convertView);
            convertView.setTag(stickyHeaderViewHolder);
        } else {
            stickyHeaderViewHolder = (StickyHeaderViewHolder) convertView.getTag();
        }
        // The header text comes from the first row under that header.
        String className = data.get(position).getGoodsClassName();
        stickyHeaderViewHolder.mGoodsHeader.setText(className);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The list library starts a new header wherever this id changes between neighbouring rows,
        // so rows of one class must sit next to each other to share a header.
        return data.get(position).classId;
    }
}
