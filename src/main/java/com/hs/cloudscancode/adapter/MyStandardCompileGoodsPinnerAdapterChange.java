/*
 * Shows goods grouped into category sections and lets the user set a quantity for each item with
 * plus and minus buttons or by typing into the row's number field. Every change is written into
 * the item's goodsNumber and reported through the AddClicklintener as (goods id, new number). The
 * shared touch and focus listeners record the section and position of the field being edited in
 * selectedEditTextSecition and selectedEditTextPosition. The single mTextWatcher then uses those
 * two indexes to decide which item typed text belongs to. setUpDownClickLintener must be called
 * before the first button press or edit, because every change calls addChecked.
 */
package com.hs.cloudscancode.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.eventbusbean.EditPositionBean;
import com.hs.cloudscancode.view.foodList.adapter.LeftListAdapter;
import com.hs.cloudscancode.view.foodList.adapter.SectionedBaseAdapter;
import com.hs.cloudscancode.view.foodList.bean.CategoryBean;
import com.hs.cloudscancode.viewholder.StickyHeaderViewHolder;
import com.minonor.dto.response.MyStandardCompileResp;

import java.util.List;

public class MyStandardCompileGoodsPinnerAdapterChange extends SectionedBaseAdapter implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener, View.OnLongClickListener {

    /**
     * 标准商品中的内部adapter用于编辑自定义标准
     */
    private boolean isEdit;
    private Context context;
    private LeftListAdapter leftAdapter;
    private List<CategoryBean<MyStandardCompileResp>> cateBeanList;
    /**
     * Position of the row whose field was last touched or focused; -1 until then, and the watcher
     * ignores text while either index is -1.
     */
    private int selectedEditTextPosition = -1;
    private int selectedEditTextSecition = -1;
    /**
     * Holds the item's number only for the moment a plus or minus click computes the next value.
     */
    private int count = 0;
    private int index = -1;// 行下标
    private int sectionIndex = -1;// 列下标

    public MyStandardCompileGoodsPinnerAdapterChange(Context context, List<CategoryBean<MyStandardCompileResp>> cateBeanList, LeftListAdapter leftAdapter) {
        this.context = context;
        this.cateBeanList = cateBeanList;
        this.leftAdapter = leftAdapter;
    }

    @Override
    public Object getItem(int section, int position) {
        // Looks up the item by section first and then by its position within that section's list.
        return cateBeanList.get(section).getList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public int getSectionCount() {
        return cateBeanList.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Each section has exactly as many rows as its CategoryBean holds items.
        CategoryBean<MyStandardCompileResp> categoryBean = cateBeanList.get(section);
        return categoryBean.getList().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the ViewHolder
        // stored in its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_standard_goods_list_change, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyStandardCompileResp goods = cateBeanList.get(section).getList().get(position);
        holder.edCount.setOnTouchListener(this);
        holder.edCount.setOnFocusChangeListener(this);

        // The shared touch and focus listeners read this tag to learn which section and position
        // the field belongs to, since one listener serves every row.
        EditPositionBean editPositionBean = new EditPositionBean();
        editPositionBean.position = position;
        editPositionBean.section = section;
        holder.edCount.setTag(editPositionBean);
        String s = "" + goods.goodsNumber;
        // Removing before setText also means the add below never leaves two copies of the watcher
        // on one recycled field.
        holder.edCount.removeTextChangedListener(mTextWatcher);
        holder.edCount.setText(s);
        holder.edCount.setSelection(holder.edCount.length());//光标放置最后一位
        // A field that keeps focus across a rebind gets the watcher back, so typing into it keeps
        // updating its item.
        if (holder.edCount.hasFocus()) {
            holder.edCount.addTextChangedListener(mTextWatcher);
        }

        final ViewHolder finalHolder = holder;
        holder.name.setText(goods.getComGoodsName());
        // Example: goodsNumber 3 becomes 4, the listener receives (id, 4), and the field shows
        // "4"; if that field has focus, the watcher also sees "4" and reports it again.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = goods.goodsNumber;
                goods.goodsNumber = count + 1;
                addChecked.onaddChecked(goods.getComGoodsId(), goods.goodsNumber);
                String s = "" + goods.goodsNumber;
                finalHolder.edCount.setText(s);
            }
        });
        // The count never goes below zero: at 0 the click changes nothing and sends no callback.
        holder.less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = goods.goodsNumber;
                if (count != 0) {
                    goods.goodsNumber = count - 1;
                    addChecked.onaddChecked(goods.getComGoodsId(), goods.goodsNumber);
                    String s = "" + goods.goodsNumber;
                    finalHolder.edCount.setText(s);
                }
            }
        });

        final View ll_search_friend = convertView.findViewById(R.id.layout);
        // Touching the row body moves focus onto the row layout and hides the keyboard, so the
        // field loses focus and onFocusChange removes its watcher; returning false lets the touch
        // continue.
        finalHolder.mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_search_friend.setFocusable(true);
                ll_search_friend.setFocusableInTouchMode(true);
                ll_search_friend.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(finalHolder.edCount.getWindowToken(), 0);
                notifyDataSetChanged();
                return false;
            }
        });
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        StickyHeaderViewHolder stickyHeaderViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_header, parent, false);
            stickyHeaderViewHolder = new StickyHeaderViewHolder(convertView);
            convertView.setTag(stickyHeaderViewHolder);
        } else {
            stickyHeaderViewHolder = (StickyHeaderViewHolder) convertView.getTag();
        }
        String className = cateBeanList.get(section).getTypeName();
        stickyHeaderViewHolder.mGoodsHeader.setText(className);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Rebinds every visible row from the current goods numbers.
        notifyDataSetChanged();
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the finger-up event records the row; returning false lets the EditText still take
        // focus and place the cursor.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            EditText editText = (EditText) view;
            EditPositionBean editPositionBean = (EditPositionBean) editText.getTag();
            selectedEditTextSecition = editPositionBean.section;
            selectedEditTextPosition = editPositionBean.position;
            // A tap on an unfocused field starts a fresh count, before focus adds the watcher.
            if (!editText.hasFocus()) {
                editText.setText("");
            }
        }
        return false;
    }

    /**
     * Looks up the row's views by id once per inflated row and keeps them for reuse.
     */
    public static class ViewHolder {
        public TextView name;
        public LinearLayout add;
        public EditText edCount;
        public LinearLayout less;
        public RelativeLayout mLayout;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            add = (LinearLayout) view.findViewById(R.id.add);
            edCount = (EditText) view.findViewById(R.id.ed_count);
            less = (LinearLayout) view.findViewById(R.id.less);
            mLayout = (RelativeLayout) view.findViewById(R.id.layout);
        }
    }

    /** 输入框焦点改变 */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The watcher is only attached while the field has focus, so setText during binding never
        // writes back to the data.
        EditText editText = (EditText) view;
        // Gaining focus records this field's section and position before attaching the watcher, so
        // typed text lands on the right item.
        if (hasFocus) {
            EditPositionBean editPositionBean = (EditPositionBean) editText.getTag();
            selectedEditTextSecition = editPositionBean.section;
            selectedEditTextPosition = editPositionBean.position;
            editText.addTextChangedListener(mTextWatcher);
        } else {
            // On losing focus the watcher is detached, and later text changes to this field no
            // longer reach any item.
            editText.removeTextChangedListener(mTextWatcher);
        }
    }

    /**
     * 监听输入框的变化
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable charSequence) {
            // Nothing happens until some field has been touched or focused.
            if (selectedEditTextPosition != -1 && selectedEditTextSecition != -1) {
                // Empty text, such as after onTouch clears the field, leaves goodsNumber as it
                // was.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    return;
                }
                MyStandardCompileResp goods = cateBeanList.get(selectedEditTextSecition).getList().get(selectedEditTextPosition);
                // Example: "12" sets goodsNumber to 12 and reports it; text that does not parse as
                // an int, such as a value past Integer.MAX_VALUE, returns without changing the
                // item or calling the listener.
                try {
                    goods.goodsNumber = Integer.parseInt(charSequence.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                addChecked.onaddChecked(goods.getComGoodsId(), goods.goodsNumber);
            }
        }
    };

    /**
     * Receives the goods id and its new number after each plus, minus or typed change.
     */
    public interface AddClicklintener {
        public void onaddChecked(int id, int num);
    }

    public void setUpDownClickLintener(AddClicklintener mAddClickLintener) {
        addChecked = mAddClickLintener;
    }

    AddClicklintener addChecked;
}
