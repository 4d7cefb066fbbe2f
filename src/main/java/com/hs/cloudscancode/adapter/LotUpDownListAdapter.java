/*
 * Renders goods rows with a checkbox for picking items in bulk, and keeps the chosen goods ids in
 * the public mList. Checking a box adds the row's id once, and unchecking removes it. Each of
 * these changes hands the whole list to the AddGoodsClicklintener. getView inflates a new row on
 * every call, attaches the listener, and only then restores the box from allCheck or from
 * membership in mList.
 */
package com.hs.cloudscancode.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.minonor.dto.response.ShopManagerListResp;

import java.util.ArrayList;
import java.util.List;

public class LotUpDownListAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<ShopManagerListResp> goodsList;

    /**
     * Selected goods ids in the order they were checked, with no duplicates. The same instance
     * goes to every callback, so a receiver that keeps it sees later changes.
     */
    public final List<Integer> mList;

    public LotUpDownListAdapter(Activity activity, ArrayList<ShopManagerListResp> goodsList) {
        this.goodsList = goodsList;
        this.mActivity = activity;
        mList = new ArrayList<>();
    }

    /**
     * The listener must be set before any box changes, including changes made while binding, since
     * onaddChecked is called directly.
     */
    public void setUpDownClickLintener(AddGoodsClicklintener addGoodsClicklintener) {
        this.addChecked = addGoodsClicklintener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public AddGoodsClicklintener addChecked;

    /**
     * Scratch flag for the membership scan, reset at the start of every change.
     */
    private boolean isHas = false;

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Views are never reused: each call builds and looks up a fresh row, so no listener from
        // another row carries over.
        view = LayoutInflater.from(mActivity).inflate(R.layout.listitem_lot_goods_control, null);
        holder = ViewHolder.findAndCacheViews(view);
        final ShopManagerListResp good = goodsList.get(i);
        holder.tv_goods_name.setText(good.getGoodsName());
        holder.tv_num.setText("" + good.getNum());
        holder.tv_sort.setText("" + good.getGoodsSort());
        holder.tv_under.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isHas = false;
                // Checked: the id is added only when absent. With mList [3, 7], checking goods 5
                // gives [3, 7, 5] and a callback, while checking 7 again changes nothing.
                if (b) {
                    if (mList != null) {
                        if (mList.size() > 0) {
                            for (int k = 0; k < mList.size(); k++) {
                                if (mList.get(k) == good.getGoodsId()) {
                                    isHas = true;
                                    break;
                                }
                                isHas = false;
                            }
                            if (!isHas) {
                                mList.add(good.getGoodsId());
                                addChecked.onaddChecked(mList);
                            }
                        } else {
                            mList.add(good.getGoodsId());
                            addChecked.onaddChecked(mList);
                        }

                    }
                } else {
                    if (mList != null) {
                        if (mList.size() > 0) {
                            for (int k = 0; k < mList.size(); k++) {
                                if (mList.get(k) == good.getGoodsId()) {
                                    isHas = true;
                                    break;
                                }
                                isHas = false;
                            }
                            if (isHas) {
                                // Integer.valueOf makes this remove(Object), removing by value
                                // rather than by index.
                                mList.remove(Integer.valueOf(good.getGoodsId()));
                                addChecked.onaddChecked(mList);
                            }
                        }
                    }
                }
            }
        });

        // This runs after the listener is attached, so setChecked(true) for allCheck 1 fires the
        // listener when the state changes and puts the id into mList. Otherwise the box mirrors
        // current membership.
        if (good.allCheck == 1) {
            holder.tv_under.setChecked(true);
        } else {
            holder.tv_under.setChecked(mList.contains(Integer.valueOf(good.getGoodsId())));
        }

        holder.tv_under.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return view;
    }


    public static class ViewHolder {
        TextView tv_goods_name;
        TextView tv_num;
        TextView tv_sort;
        CheckBox tv_under;//下架

        public static ViewHolder findAndCacheViews(View view) {
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            viewHolder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            viewHolder.tv_sort = (TextView) view.findViewById(R.id.tv_sort);
            viewHolder.tv_under = (CheckBox) view.findViewById(R.id.tv_under);
            view.setTag(viewHolder);
            return viewHolder;
        }
    }

    /**
     * 自定义点击接口
     */
    public interface AddGoodsClicklintener {

        /**
         * Called with the full selection list after every add or remove.
         */
        void onaddChecked(List<Integer> list);

    }


}
