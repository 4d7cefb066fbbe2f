/*
 * ListView adapter for goods waiting to be received, where each row has a count the user can edit.
 * With type 1 and style 1, rows show TurnMealDetailGoodsResp items read-only. Every other
 * combination reads the list as ColdAwaitGoodsDetailGoodsResp and lets add and less buttons or
 * typing change each item's tNumber. For typed input, onTouch records the row position of the
 * touched field, onFocusChange attaches the shared mTextWatcher while that field is focused, and
 * afterTextChanged parses the text into that row's tNumber. getView removes the watcher before it
 * writes text, so rebinding never changes the data.
 */
package com.hs.cloudscancode.roomandcold.adapter;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hs.cloudscancode.R;
import com.minonor.common.utils.FormatUtils;
import com.minonor.dto.response.ColdAwaitGoodsDetailGoodsResp;
import com.minonor.dto.response.TurnMealDetailGoodsResp;

import java.math.BigDecimal;
import java.util.List;

/**
 * AwaitGoodsDetailAdapter
 */

public class AwaitGoodsDetailAdapter<T> extends BaseAdapter implements View.OnFocusChangeListener, View.OnTouchListener {
    private Context mContext;
    private List<T> mList;
    private  int type;
    private int style;

    public AwaitGoodsDetailAdapter(Context context , List<T> list, int type, int style) {
        mContext = context;
        mList = list;
        this.type = type;
        this.style = style;
        // The same list object is viewed as cold items; the cast is unchecked, so an element of
        // another class only fails when it is read through mColdList.
        mColdList = (List<ColdAwaitGoodsDetailGoodsResp>) list;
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
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row is inflated only when no recycled view is offered, and its holder is kept in
        // the view tag so later calls skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_await_goods_detail_shop, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Read-only branch: the buttons are hidden, the field is disabled, and it shows skuNum
        // rather than an editable tNumber.
        if (type == 1 && style == 1){      //常温
            viewHolder.less.setVisibility(View.GONE);
            viewHolder.add.setVisibility(View.GONE);
            viewHolder.edCount.setEnabled(false);
            TurnMealDetailGoodsResp resp = (TurnMealDetailGoodsResp) mList.get(position);
            viewHolder.tvShopName.setText(resp.skuName);
            viewHolder.tvShopPrice.setText(FormatUtils.getPriceFormat(resp.sellingPrice));
            viewHolder.tvAwaitNum.setText( resp.skuNum + "");
            viewHolder.edCount.setText(resp.skuNum + "");
        }else {

            // The buttons and field are made visible and enabled again, since a recycled view may
            // arrive in any state.
            viewHolder.less.setVisibility(View.VISIBLE);
            viewHolder.add.setVisibility(View.VISIBLE);
            viewHolder.edCount.setEnabled(true);
            final ColdAwaitGoodsDetailGoodsResp coldGoodResp = mColdList.get(position);
            viewHolder.tvShopName.setText(coldGoodResp.skuName);

            // The integer price is in hundredths, e.g. 250 / 100 at scale 2 gives "2.50"; the
            // division is exact, so ROUND_DOWN never drops a digit.
            BigDecimal bigDecimal = new BigDecimal(coldGoodResp.sellingPrice + "");
            BigDecimal bigDecimal1 = new BigDecimal("100");
            String price = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_DOWN).toString();//金额(元)

            viewHolder.tvShopPrice.setText(price);
            viewHolder.tvAwaitNum.setText(coldGoodResp.skuNum + "");
            // The watcher must be detached before the recycled field gets this row's tNumber;
            // otherwise afterTextChanged would write that number into the row at
            // selectedEditTextPosition.
            viewHolder.edCount.removeTextChangedListener(mTextWatcher);
            viewHolder.edCount.setText(coldGoodResp.tNumber + "");

            viewHolder.edCount.setOnTouchListener(this);
            viewHolder.edCount.setOnFocusChangeListener(this);
            // The position stored in the tag is read back by onTouch to choose which row typed
            // text updates.
            viewHolder.edCount.setTag(position);
            // Clearing focus fires onFocusChange(false) when the field had focus, which detaches
            // the watcher again.
            viewHolder.edCount.clearFocus();

            final ViewHolder finalHolder = viewHolder;
            // Add raises tNumber by one but never past skuNum, e.g. tNumber 3 with skuNum 3 stays
            // 3.
            viewHolder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // num is a shared field that only serves as scratch space inside each click.
                    num = coldGoodResp.tNumber;
                    if (num < coldGoodResp.skuNum) {
                        num++;
                        coldGoodResp.tNumber = num;
                        finalHolder.edCount.setText(coldGoodResp.tNumber + "");
                    }
                }
            });

            // Less lowers tNumber by one but never below 0.
            viewHolder.less.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    num = coldGoodResp.tNumber;
                    if (num > 0) {
                        num--;
                        coldGoodResp.tNumber = num;
                        finalHolder.edCount.setText(coldGoodResp.tNumber + "");
                    }
                }
            });

          // Touching the row hides the keyboard and rebinds every row from the stored tNumber
          // values; returning false lets the touch continue to other handlers.
          viewHolder.llShop.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(finalHolder.edCount.getWindowToken(),0);
                    notifyDataSetChanged();
                    return false;
                }
            });
        }
        return convertView;
    }

    /**
     * Scratch value shared by all add and less click handlers.
     */
    private int num;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
            // The cast relies on this listener being registered only on edCount fields.
            EditText editText = (EditText) v;
        // Removing the watcher on focus loss stops later setText calls in getView from writing
        // into whichever item was last touched.
        if (hasFocus) {
            editText.addTextChangedListener(mTextWatcher);
        } else {
            editText.removeTextChangedListener(mTextWatcher);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the release of a tap is handled; returning false still lets the EditText process
        // the touch and take focus.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            EditText editText = (EditText) v;
            final int position = (Integer) editText.getTag();
            selectedEditTextPosition = position;
            // A tap on an unfocused field clears it before focus adds the watcher.
            if (!editText.hasFocus()) {
                editText.setText("");
            }
        }
        return false;
    }

    /**
     * -1 means no field has been touched yet, and afterTextChanged ignores all edits until onTouch
     * sets a position.
     */
    private int selectedEditTextPosition =-1;
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text, such as right after the tap clears the field, is ignored, so tNumber
            // keeps its old value until digits arrive; text Integer.parseInt rejects, e.g.
            // "99999999999", also leaves it unchanged.
            if (selectedEditTextPosition != -1 && !TextUtils.isEmpty(s.toString())) {

                ColdAwaitGoodsDetailGoodsResp coldGood = mColdList.get(selectedEditTextPosition);
                try {
                    coldGood.tNumber = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
            }

        }
    };
    static class ViewHolder {

        @InjectView(R.id.tv_shop_name)
        TextView tvShopName;
        @InjectView(R.id.tv_shop_price)
        TextView tvShopPrice;
        @InjectView(R.id.tv_await_num)
        TextView tvAwaitNum;
        @InjectView(R.id.g_add)
        ImageView gAdd;
        @InjectView(R.id.add)
        LinearLayout add;
        @InjectView(R.id.ed_count)
        EditText edCount;
        @InjectView(R.id.g_less)
        ImageView gLess;
        @InjectView(R.id.less)
        LinearLayout less;
        @InjectView(R.id.layout)
        LinearLayout layout;

        @InjectView(R.id.ll_shop)
        LinearLayout llShop;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The same object as mList, typed for the editable cold rows used by getView and the text
     * watcher.
     */
    private List<ColdAwaitGoodsDetailGoodsResp> mColdList;
}
