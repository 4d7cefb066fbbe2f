/*
 * Lists refund line items of one kind and lets the user change a returned quantity, reporting each
 * change over the default EventBus. The constructor's type picks the class items are cast to and
 * the row form: types 1 and 2 show an editable count with add and less buttons, type 3 a fixed
 * count, type 4 the other-fee block. Add, less and typed text all rewrite num on the item, and
 * sendChangeNum then posts maxNum minus num. Typing reaches the item through
 * selectedEditTextPosition, set by onTouch, and one shared TextWatcher attached by onFocusChange.
 */
package com.hs.cloudscancode.refund.adapter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.refund.eventbus.ShopNumBean;
import com.minonor.common.utils.FormatUtils;
import com.minonor.dto.response.RefundGoodsDetailColdBreakageGoodsResp;
import com.minonor.dto.response.RefundGoodsDetailColdScrapGoodsResp;
import com.minonor.dto.response.RefundGoodsDetailElseResp;
import com.minonor.dto.response.RefundGoodsDetailRoomGoodsResp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 退款 适配器
 */

public class RefundShopAdapter<T> extends BaseAdapter implements View.OnFocusChangeListener, View.OnTouchListener {


    private Context mContext;
    private List<T> mList;
    /**
     * Row whose count field was last tapped, read by the TextWatcher; -1 until the first tap.
     */
    private int selectedEditTextPosition=-1;
    /**
     * Scratch references reassigned on every use; listeners re-read the item by position because
     * these hold whichever row was bound last.
     */
    private RefundGoodsDetailRoomGoodsResp mRoomGood;
    private RefundGoodsDetailColdScrapGoodsResp mColdScrapGood;
    private RefundGoodsDetailElseResp mElse;
    private RefundGoodsDetailColdBreakageGoodsResp mColdBreakageGood;
    /**
     * Decides the cast applied to every list item, so all items must be of the class matching this
     * value.
     */
    private int type;
    private int location;//1: 只读, 2: 可增减数量


    /**
     * The list is kept as given, so num and maxNum changes land on the caller's own item objects.
     */
    public RefundShopAdapter(Context context, List<T> list, int type,int location) {
        mContext = context;
        mList = list;
        this.type = type;
        this.location =location;

    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated; a recycled one brings its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_refund_shop, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Clearing focus before setting text detaches the watcher, so the programmatic setText
        // below does not write into the selected item.
        holder.edCount.clearFocus();
        if (type == 1) {//房间商品
            holder.llElse.setVisibility(View.GONE);
            holder.llShop.setVisibility(View.VISIBLE);
            holder.edCount.setVisibility(View.VISIBLE);
            holder.tvCount.setVisibility(View.GONE);
            // Any location other than 1 or 2 leaves the buttons and enabled state as the recycled
            // row had them.
            if (location == 1){
                holder.add.setVisibility(View.GONE);
                holder.less.setVisibility(View.GONE);
                holder.edCount.setEnabled(false);
            }else if (location==2){
                holder.add.setVisibility(View.VISIBLE);
                holder.less.setVisibility(View.VISIBLE);
                holder.edCount.setEnabled(true);
            }

            mRoomGood = (RefundGoodsDetailRoomGoodsResp) mList.get(position);
            holder.tvShopName.setText(mRoomGood.goodsName);//商品名
            holder.tvPrice.setText(FormatUtils.getPriceFormat(mRoomGood.unitPrice));//金额
            // isAppSettlement 0 shows num and 1 shows tGoodsNum; other values leave the field's
            // previous text.
            if (mRoomGood.isAppSettlement ==0){
                holder.edCount.setText(""+mRoomGood.num);
            }else if (mRoomGood.isAppSettlement ==1){
                holder.edCount.setText(""+mRoomGood.tGoodsNum);
            }


        } else if (type == 2) {//冷柜报废商品
            holder.llElse.setVisibility(View.GONE);
            holder.llShop.setVisibility(View.VISIBLE);
            holder.edCount.setVisibility(View.VISIBLE);
            holder.tvCount.setVisibility(View.GONE);

            if (location == 1){
                holder.add.setVisibility(View.GONE);
                holder.less.setVisibility(View.GONE);
                holder.edCount.setEnabled(false);
            }else if (location==2){
                holder.add.setVisibility(View.VISIBLE);
                holder.less.setVisibility(View.VISIBLE);
                holder.edCount.setEnabled(true);
            }
            mColdScrapGood = (RefundGoodsDetailColdScrapGoodsResp) mList.get(position);
            holder.tvShopName.setText(mColdScrapGood.goodsName);//商品名
            holder.tvPrice.setText(FormatUtils.getPriceFormat(mColdScrapGood.unitPrice));//金额
            if (mColdScrapGood.isAppSettlement ==0){
                holder.edCount.setText(""+mColdScrapGood.num);
            }else if (mColdScrapGood.isAppSettlement ==1){
                holder.edCount.setText(""+mColdScrapGood.fGoodsNum);
            }
        } else if (type == 3) {//损坏商品
            holder.llElse.setVisibility(View.GONE);
            holder.llShop.setVisibility(View.VISIBLE);
            holder.add.setVisibility(View.GONE);
            holder.edCount.setVisibility(View.GONE);
            holder.less.setVisibility(View.GONE);
            holder.tvCount.setVisibility(View.VISIBLE);
            mColdBreakageGood = (RefundGoodsDetailColdBreakageGoodsResp) mList.get(position);
            holder.tvShopName.setText(mColdBreakageGood.goodsName);//商品名
            holder.tvPrice.setText(FormatUtils.getPriceFormat(mColdBreakageGood.unitPrice));//金额
            holder.tvCount.setText(""+mColdBreakageGood.num);//数量
        } else if (type == 4) {//其他费用
            holder.llElse.setVisibility(View.VISIBLE);
            holder.llShop.setVisibility(View.GONE);
            mElse = (RefundGoodsDetailElseResp) mList.get(position);
            holder.tvType.setText(mElse.goodsName);//商品名称
            holder.tvWay.setText("记账");//退款方式
            holder.tvMoney.setText(FormatUtils.getPriceFormat(mElse.unitPrice));//金额
        }

        holder.edCount.setOnTouchListener(this);
        holder.edCount.setOnFocusChangeListener(this);
        // onTouch reads this tag back to learn which item the field belongs to.
        holder.edCount.setTag(position);
        holder.edCount.clearFocus();
        final ViewHolder finalHolder = holder;
        // Recording maxNum as the count before the increment makes the posted difference -1; with
        // num 3, maxNum becomes 3, num 4, and 3 - 4 = -1 is sent.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.edCount.clearFocus();
                if (type ==1) {
                    mRoomGood = (RefundGoodsDetailRoomGoodsResp) mList.get(position);
                    mRoomGood.maxNum =mRoomGood.num;
                    mRoomGood.num++;
                    finalHolder.edCount.setText(""+mRoomGood.num);
                }else if (type ==2){
                    mColdScrapGood = (RefundGoodsDetailColdScrapGoodsResp) mList.get(position);
                    mColdScrapGood.maxNum =mColdScrapGood.num;
                    mColdScrapGood.num++;
                    finalHolder.edCount.setText(""+mColdScrapGood.num);

                }
                sendChangeNum(type, position);

            }
        });
        // Same pattern as add, but num never drops below 0; with num 3 the post carries 3 - 2 = 1.
        holder.less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.edCount.clearFocus();
                if (type ==1) {
                    mRoomGood = (RefundGoodsDetailRoomGoodsResp) mList.get(position);
                    mRoomGood.maxNum =mRoomGood.num;
                    int num = mRoomGood.num;
                    // At 0 nothing changes, yet maxNum equals num, so a difference of 0 is still
                    // posted.
                    if (num > 0) {
                        num--;
                        mRoomGood.num = num;
                        finalHolder.edCount.setText(""+mRoomGood.num);
                    }
                }else if (type ==2){
                    mColdScrapGood = (RefundGoodsDetailColdScrapGoodsResp) mList.get(position);
                    mColdScrapGood.maxNum =mColdScrapGood.num;
                    int num = mColdScrapGood.num;
                    if (num > 0) {
                        num--;
                        mColdScrapGood.num = num;
                        finalHolder.edCount.setText(""+mColdScrapGood.num);

                    }
                }
                sendChangeNum(type, position);
            }
        });





        // Touching the goods area hides the keyboard and rebinds all rows, whose clearFocus calls
        // then end any edit; returning false lets the touch carry on.
        holder.llShop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(finalHolder.edCount.getWindowToken(), 0);
                notifyDataSetChanged();
                return false;
            }
        });




        return convertView;
    }

    /**
     * 发送改变的数量
     * @param type  类型
     * @param position 商品位置
     */
    private void sendChangeNum(int type, int position) {
        if (type == 1){
            mRoomGood = (RefundGoodsDetailRoomGoodsResp) mList.get(position);
            int num = mRoomGood.num;
            int maxNum = mRoomGood.maxNum;
            EventBus.getDefault().post(new ShopNumBean(mRoomGood.skuId, mRoomGood.unitPrice, mRoomGood.maxNum -mRoomGood.num ));
        } else if (type == 2) {
            mColdScrapGood = (RefundGoodsDetailColdScrapGoodsResp) mList.get(position);
            EventBus.getDefault().post(new ShopNumBean(mColdScrapGood.skuId, mColdScrapGood.unitPrice, mColdScrapGood.maxNum-mColdScrapGood.num));
        }

    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText et = (EditText) v;
        // On focus the cursor moves to the end of the trimmed text.
        if (hasFocus) {
            // The watcher is attached only while the field is focused, so text set while
            // unfocused does not reach the model.
            et.setSelection(et.getText().toString().trim().length());
            et.addTextChangedListener(mTextWatcher);
        } else {
            et.removeTextChangedListener(mTextWatcher);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            EditText editText=(EditText) v;
            int position= (int) editText.getTag();
            this.selectedEditTextPosition = position;
            // A tap on an unfocused field empties it before focus attaches the watcher.
            if (!editText.hasFocus()) {
                editText.setText("");
            }
        }
        // Returning false leaves the default EditText handling, focus and keyboard, in place.
        return false;
    }

    /**
     * Holds one row's views; fields are filled by ButterKnife.inject through the generated
     * injector.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_shop_name)
        TextView tvShopName;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.g_add)
        ImageView gAdd;
        @InjectView(R.id.add)
        LinearLayout add;
        @InjectView(R.id.ed_count)
        EditText edCount;
        @InjectView(R.id.tv_count)
        TextView tvCount;
        @InjectView(R.id.ll_count)
        RelativeLayout llCount;
        @InjectView(R.id.g_less)
        ImageView gLess;
        @InjectView(R.id.less)
        LinearLayout less;
        @InjectView(R.id.layout)
        LinearLayout layout;
        @InjectView(R.id.ll_shop)
        LinearLayout llShop;
        @InjectView(R.id.tv_type)
        TextView tvType;
        @InjectView(R.id.tv_way)
        TextView tvWay;
        @InjectView(R.id.tv_money)
        TextView tvMoney;
        @InjectView(R.id.ll_else)
        LinearLayout llElse;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    /**
     * The watcher edits the row at selectedEditTextPosition. All three callbacks ignore -1 (no row
     * touched yet); onTextChanged and afterTextChanged also ignore empty text.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        // Snapshots num into maxNum before every edit, so the next post measures just this edit.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (selectedEditTextPosition == -1) {
                return;
            } else {
                if (type ==1) {
                    RefundGoodsDetailRoomGoodsResp roomGood = (RefundGoodsDetailRoomGoodsResp) mList.get(selectedEditTextPosition);
                    roomGood.maxNum =roomGood.num;
                } else if (type == 2) {
                    RefundGoodsDetailColdScrapGoodsResp coldScrapGood = (RefundGoodsDetailColdScrapGoodsResp) mList.get(selectedEditTextPosition);
                    coldScrapGood.maxNum =coldScrapGood.num;
                }
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (selectedEditTextPosition == -1 || TextUtils.isEmpty(s.toString())) {
                return;
            } else {
                if (type ==1) {
                    RefundGoodsDetailRoomGoodsResp roomGood = (RefundGoodsDetailRoomGoodsResp) mList.get(selectedEditTextPosition);
                    try {
                        roomGood.num = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                } else if (type == 2) {
                    RefundGoodsDetailColdScrapGoodsResp coldScrapGood = (RefundGoodsDetailColdScrapGoodsResp) mList.get(selectedEditTextPosition);
                    try {
                        coldScrapGood.num = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }

                }
                sendChangeNum(type, selectedEditTextPosition);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (selectedEditTextPosition == -1 || TextUtils.isEmpty(s.toString())) {
                return;
            } else {
                if (type ==1) {
                    RefundGoodsDetailRoomGoodsResp roomGood = (RefundGoodsDetailRoomGoodsResp) mList.get(selectedEditTextPosition);
                    try {
                        roomGood.num = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                } else if (type == 2) {
                    RefundGoodsDetailColdScrapGoodsResp coldScrapGood = (RefundGoodsDetailColdScrapGoodsResp) mList.get(selectedEditTextPosition);
                    try {
                        coldScrapGood.num = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }

                }
            }

        }
    };

}
