/*
 * Shows goods in editable rows where each row's count can be typed in or stepped with add and
 * less, then saved one row at a time. Each count field is tagged with its position. A touch
 * release records that position in selectEditPosition, gaining focus attaches the shared
 * TextWatcher, and the watcher writes parsed input back into that goods item. Saving parses the
 * field and hands a one-element BatchChangeReq list to the registered OnBatchChangeListener; the
 * adapter itself sends nothing. Touching the row layout hides the keyboard and rebinds every row.
 */
package com.hs.cloudscancode.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hs.cloudscancode.R;
import com.minonor.dto.request.BatchChangeReq;
import com.minonor.dto.response.ShopManagerListResp;

import java.util.ArrayList;
import java.util.List;

public class LotModifyListAdapter extends BaseAdapter implements View.OnTouchListener, View.OnFocusChangeListener {

    private Activity mActivity;
    private ArrayList<ShopManagerListResp> goodsList;

    /**
     * Reused for every save tap: cleared and refilled with one request, so the listener always
     * receives this same list instance.
     */
    private final List<BatchChangeReq> mList;

    /**
     * Row whose count field was last touched, -1 before any touch; the watcher writes only into
     * this row's goods item.
     */
    private int selectEditPosition = -1;

    public LotModifyListAdapter(Activity activity, ArrayList<ShopManagerListResp> goodsList) {
        this.goodsList = goodsList;
        this.mActivity = activity;
        mList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.listitem_lot_change_control, null);
            holder = ViewHolder.findAndCacheViews(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ShopManagerListResp goods = goodsList.get(i);

        holder.tv_goods_name.setText(goods.getGoodsName());
        // A rebind always shows the model's num, so typed text that never reached the model is
        // dropped.
        holder.edCout.setText("" + goods.getNum());
        // The position tag lets onTouch map the field back to its row.
        holder.edCout.setTag(i);

        // Both listeners are this adapter, shared by every row.
        holder.edCout.setOnTouchListener(this);
        holder.edCout.setOnFocusChangeListener(this);

        holder.mTv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(holder.edCout);
                String s = holder.edCout.getText().toString();
                // Empty text sends nothing and rebinds the list, so the field shows the stored num
                // again. Otherwise "12" sends the goods id with num 12, while "abc" or a value
                // beyond int range fails parseInt, shows a toast and sends nothing.
                if (!StringUtils.isEmpty(s)) {
                    mList.clear();
                    BatchChangeReq batchChangeReq = new BatchChangeReq();
                    batchChangeReq.setId(goods.getId());
                    try {
                        batchChangeReq.setNum(Integer.parseInt(s));
                    } catch (Exception e) {
                        ToastUtils.showShort("请输入正确得数量");
                        return;
                    }

                    mList.add(batchChangeReq);
                    // The listener must be set before any save tap, since it is called here
                    // without a null check.
                    mOnBatchChangeListener.onBatchChange(mList);
                } else {
                    notifyDataSetChanged();
                }
            }
        });

        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps update the model first and then the field, so a later rebind keeps the new
                // value.
                int num = goods.getNum();
                num = num + 1;
                goods.setNum(num);

                holder.edCout.setText("" + num);
            }
        });

        holder.less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = goods.getNum();
                // less stops at zero: with num 0 a tap changes nothing.
                if (num > 0) {
                    num = num - 1;
                    goods.setNum(num);

                    holder.edCout.setText("" + num);
                }
            }
        });
        holder.mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // After hiding the keyboard and rebinding, returning false leaves the touch to
                // normal handling.
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(holder.edCout.getWindowToken(), 0);
                notifyDataSetChanged();
                return false;
            }
        });

        return view;
    }


    /**
     * Row view cache stored as the row's tag; edCout is bound to R.id.ed_count and mTv_save to
     * R.id.tv_save_item.
     */
    public static class ViewHolder {

        TextView tv_goods_name;

        EditText et_sort;
        EditText edCout;

        TextView tv_under;
        TextView mTv_save;

        LinearLayout less;
        LinearLayout add;
        LinearLayout mLayout;

        public static ViewHolder findAndCacheViews(View view) {
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            viewHolder.et_sort = (EditText) view.findViewById(R.id.et_sort);
            viewHolder.edCout = (EditText) view.findViewById(R.id.ed_count);

            viewHolder.tv_under = (TextView) view.findViewById(R.id.tv_under);
            viewHolder.mTv_save = (TextView) view.findViewById(R.id.tv_save_item);
            viewHolder.less = (LinearLayout) view.findViewById(R.id.less);
            viewHolder.add = (LinearLayout) view.findViewById(R.id.add);

            viewHolder.mLayout = (LinearLayout) view.findViewById(R.id.layout);

            view.setTag(viewHolder);
            return viewHolder;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (hasFocus) {
            // Gaining focus empties the field so typing starts fresh. The watcher is attached only
            // after clearing, so the empty text never reaches the model. Losing focus detaches it,
            // so text set on an unfocused field does not write through.
            editText.setText("");
            editText.addTextChangedListener(mTextWatcher);
        } else {
            editText.removeTextChangedListener(mTextWatcher);
        }
    }

    /**
     * Both callbacks write the same parsed value. Empty or non-numeric text leaves the stored num
     * unchanged; e.g. typing "1" then "15" stores 1 and then 15.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (selectEditPosition != -1) {
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        goodsList.get(selectEditPosition).setNum(Integer.parseInt(s.toString()));
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (selectEditPosition != -1) {
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        goodsList.get(selectEditPosition).setNum(Integer.parseInt(s.toString()));
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Only the release of a touch records the row. Returning false lets the EditText still
            // take focus and place the cursor.
            case MotionEvent.ACTION_UP:
                EditText editText = (EditText) v;
                selectEditPosition = (int) editText.getTag();
                break;
        }
        return false;
    }

    /**
     * Receives each saved change; it stays null until setOnBatchChangeListener is called.
     */
    private OnBatchChangeListener mOnBatchChangeListener;

    public void setOnBatchChangeListener(OnBatchChangeListener listener) {
        this.mOnBatchChangeListener = listener;
    }

    public interface OnBatchChangeListener {
        void onBatchChange(List<BatchChangeReq> list);
    }
}
