/*
 * Lists shop category names and highlights one selected row in red with its marker view visible.
 * setSelectedPosition records the selection and refreshes the list only when it changes. setData
 * swaps the list without a refresh, so callers notify afterwards. View lookup goes through
 * ButterKnife annotations on the holder.
 */
package com.hs.cloudscancode.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hs.cloudscancode.R;

import java.util.ArrayList;

public class ShopClassifyAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 before setData is called.
     */
    private ArrayList<String> shopClassify = new ArrayList<>();
    /**
     * Defaults to 0, so the first row is highlighted until another position is chosen.
     */
    private int mSelectedPosition;

    public ShopClassifyAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<String> shopClassify) {
        this.shopClassify = shopClassify;
    }

    @Override
    public int getCount() {
        return shopClassify.size();
    }

    @Override
    public Object getItem(int position) {
        return shopClassify.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_classify, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();

        }
        String s = shopClassify.get(position);
        viewholder.mTvClassifyName.setText(s);
        // Both branches set color and visibility, because a recycled row may still show the other
        // state.
        if (mSelectedPosition == position) {
            viewholder.mTvClassifyName.setTextColor(Color.RED);
            viewholder.mSelectView.setVisibility(View.VISIBLE);
        } else {
            viewholder.mTvClassifyName.setTextColor(Color.BLACK);
            viewholder.mSelectView.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_classify_name)
        TextView mTvClassifyName;
        @InjectView(R.id.select_view)
        View mSelectView;

        /**
         * Fills the annotated fields from view through ButterKnife.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // Skips notifyDataSetChanged when the position is unchanged, which avoids redrawing every
        // row.
        if (mSelectedPosition != selectedPosition) {
            mSelectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }
}
