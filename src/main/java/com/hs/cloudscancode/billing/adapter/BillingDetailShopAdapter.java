/*
 * Backs a list of editable goods quantities, where each row shows a name, a formatted selling
 * price and a count field with plus and minus buttons. Button clicks and typed text both write
 * goodsNumber straight into the shared GoodListsResp objects, then report the item id and new
 * count through AddClicklintener. One shared TextWatcher is attached only while a count field has
 * focus, and selectedEditTextPosition, set on touch-up, tells it which item to update. Touching
 * the row layout pulls focus away, hides the keyboard and redraws the list.
 */
package com.hs.cloudscancode.billing.adapter;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hs.cloudscancode.R;
import com.minonor.common.utils.FormatUtils;
import com.minonor.dto.response.GoodListsResp;

import java.util.List;

public class BillingDetailShopAdapter extends BaseAdapter implements  View.OnFocusChangeListener,
        View.OnTouchListener {
    private List<GoodListsResp> mList;
    /**
     * Must be set through setUpDownClickLintener before any button click or typed count, because
     * every handler calls it directly.
     */
    AddClicklintener addChecked;
    private int count;
    private Context mContext;
    /**
     * Index of the item whose count field was last touched, or -1 until one is; the text watcher
     * writes to this item, not to whichever row fired it.
     */
    private int selectedEditTextPosition = -1;
    private int selectedEditTextSecition=-1;
    public BillingDetailShopAdapter(Context context, List<GoodListsResp> list) {
        mContext = context;
        mList = list;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_billing_detail_shop, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodListsResp goodListsResp=mList.get(position);
        holder.tvShopName.setText(goodListsResp.name);
        holder.tvPrice.setText(FormatUtils.getPriceFormat(goodListsResp.sellingPrice));
        // Detaching the watcher before setText keeps the rebinding of a recycled row from being
        // read as user input and reported again.
        holder.edCount.removeTextChangedListener(mTextWatcher);
        holder.edCount.setText(""+goodListsResp.goodsNumber);
        holder.edCount.setSelection(holder.edCount.length());
        holder.edCount.setOnTouchListener(this);
        holder.edCount.setOnFocusChangeListener(this);
        // The tag carries the row's position so that onTouch can record which item is being
        // edited.
        holder.edCount.setTag(position);
        holder.edCount.clearFocus();
        ViewHolder finalHolder = holder;
        finalHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts from the model value: 4 becomes 5, is reported, then written into the
                // field, while the watcher stays detached unless the field has focus.
                count = goodListsResp.goodsNumber; // 获得它的内容 （加1）
                count++;
                goodListsResp.goodsNumber=count;
                addChecked.onaddChecked(goodListsResp.id,goodListsResp.goodsNumber);
                String str = goodListsResp.goodsNumber+ "";
                finalHolder.edCount.setText(str);
            }
        });
        finalHolder.less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count =goodListsResp.goodsNumber; // 获得它的内容（减1）
                // Stops at zero: a count of 1 drops to 0, while 0 stays 0 and nothing is reported.
                if (count != 0) {
                    goodListsResp.goodsNumber = count - 1;
                    //更新视图控件
                    addChecked.onaddChecked(goodListsResp.id,goodListsResp.goodsNumber);
                    String str = goodListsResp.goodsNumber+ "";
                    finalHolder.edCount.setText(str);
                }
            }
        });
        //输入数量隐藏掉键盘
        View ll_search_friend = (View) convertView.findViewById(R.id.layout);
        // Moving focus onto the row layout makes the count field lose focus, which detaches the
        // watcher; returning false lets the touch continue to other handlers.
        finalHolder.layout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                //获取焦点
                ll_search_friend.setFocusable(true);
                ll_search_friend.setFocusableInTouchMode(true);
                ll_search_friend.requestFocus();
//隐藏键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(finalHolder.edCount.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                notifyDataSetChanged();
                return false;
            }

        });

        return convertView;
    }
    //输入数量
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is ignored, which covers the clearing done in onFocusChange, so the model
            // keeps its old count until a digit is typed. Text that does not parse, such as a
            // number beyond int range, leaves the model unchanged and reports nothing.
            if (selectedEditTextPosition != -1 && !TextUtils.isEmpty(s.toString())) {
                GoodListsResp billingVo = mList.get(selectedEditTextPosition);
                try {
                    billingVo.goodsNumber=Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                addChecked.onaddChecked(billingVo.id,billingVo.goodsNumber);
            }
        }


    };

    static class ViewHolder {
        @InjectView(R.id.tv_shop_name)
        TextView tvShopName;
        @InjectView(R.id.add)
        LinearLayout add;
        @InjectView(R.id.ed_count)
        EditText edCount;
        @InjectView(R.id.less)
        LinearLayout less;
        @InjectView(R.id.layout)
        RelativeLayout layout;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText ed = (EditText) v;

        // On focus the field is emptied before the watcher is attached, so the clearing itself is
        // not reported; losing focus detaches the watcher again.
        if (hasFocus) {
            ed.setText("");
            ed.addTextChangedListener(mTextWatcher);
        } else {
            ed.removeTextChangedListener(mTextWatcher);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Records the position only on release; returning false leaves the EditText's own touch
        // handling, such as focus and caret placement, intact.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            EditText ed = (EditText) v;
            int position = (Integer) ed.getTag();
            selectedEditTextPosition = position;
        }

        return false;
    }
    public void setUpDownClickLintener(AddClicklintener addChecked) {
        this.addChecked = addChecked;
    }
    /**
     * Receives the item's id and its new goodsNumber after every change, whether it came from a
     * button or from typing.
     */
    public interface AddClicklintener {
        void onaddChecked(int id,int goodsNumber);
    }

}
