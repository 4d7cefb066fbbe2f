/*
 * Binds goods grouped into categories to a sectioned list. Each CategoryBean is a section, and its
 * type name is the header. Rows offer the same plus, minus and tap-to-type quantity controls as
 * the flat goods adapter, writing straight into the goods objects held in cateBeanList. Each
 * change is then reported as (goods id, new quantity) through the listener from
 * setUpDownClickLintener, so that listener must be set before the user touches a row. Typed input
 * is applied only for the row last focused or touched, which index and sectionIndex record, and
 * only once per text change through the isEdit flag.
 */
package com.hs.cloudscancode.adapter;

import android.content.Context;
import android.text.Editable;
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
import com.hs.cloudscancode.view.foodList.adapter.LeftListAdapter;
import com.hs.cloudscancode.view.foodList.adapter.SectionedBaseAdapter;
import com.hs.cloudscancode.view.foodList.bean.CategoryBean;
import com.hs.cloudscancode.viewholder.StickyHeaderViewHolder;
import com.minonor.dto.response.MyStandardCompileResp;

import java.util.List;

public class MyStandardCompileGoodsPinnerAdapter extends SectionedBaseAdapter {

    private Context context;
    /**
     * The outer index is the section and the inner list holds the rows, so every (section,
     * position) pair addresses one goods object.
     */
    private List<CategoryBean<MyStandardCompileResp>> cateBeanList;
    private LeftListAdapter leftAdapter;
    /**
     * Uses the listener type declared in MyStandardCompileGoodsAdapter, not the nested interface
     * of this class.
     */
    MyStandardCompileGoodsAdapter.AddClicklintener addChecked;
    /**
     * Set by every watcher's beforeTextChanged and cleared once one watcher applies the typed
     * value. This makes sure a single text change is written at most once.
     */
    private boolean isEdit;
    private int count = 0;
    /**
     * Position and section of the row whose edit field was last focused or touched. A value of -1
     * means no field has been used yet, and the typed-input guard then rejects every change.
     */
    private int index = -1;
    private int sectionIndex = -1;

    public MyStandardCompileGoodsPinnerAdapter(Context context,
                                               List<CategoryBean<MyStandardCompileResp>> cateBeanList,
                                               LeftListAdapter leftAdapter) {
        this.context = context;
        this.cateBeanList = cateBeanList;
        this.leftAdapter = leftAdapter;
    }

    @Override
    public Object getItem(int section, int position) {
        return cateBeanList.get(section).getList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Counts only within the section, so the same id repeats across sections.
        return position;
    }

    @Override
    public int getSectionCount() {
        return cateBeanList.size();
    }

    @Override
    public int getCountForSection(int section) {
        CategoryBean<MyStandardCompileResp> categoryBean = cateBeanList.get(section);
        return categoryBean.getList().size();
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_standard_goods_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every listener below captures this object and writes its quantity directly, rather than
        // looking it up again by index.
        final MyStandardCompileResp goods = cateBeanList.get(section).getList().get(position);
        final ViewHolder finalHolder = holder;
        // Only the label is filled during binding; the edit field's text is left as it is.
        finalHolder.tvCount.setText("" + goods
                .goodsNumber);
        finalHolder.name.setText(goods.getComGoodsName());
        // Plus closes any open edit field and adds one. For example, a quantity of 3 becomes 4,
        // and (id, 4) is reported.
        finalHolder.add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finalHolder.edCount.setVisibility(View.INVISIBLE);
                finalHolder.tvCount.setVisibility(View.VISIBLE);
                count =  goods.
                        goodsNumber;
                goods.
                        goodsNumber = count + 1;
                addChecked.onaddChecked(goods.getComGoodsId(),  goods.
                        goodsNumber);
                finalHolder.tvCount.setText("" +  goods.
                        goodsNumber);
            }
        });
        // Minus stops at zero. At 1 it reports (id, 0), and at 0 nothing is changed or reported.
        finalHolder.less.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finalHolder.edCount.setVisibility(View.INVISIBLE);
                finalHolder.tvCount.setVisibility(View.VISIBLE);
                count =  goods.
                        goodsNumber;
                if (count != 0) {
                    goods.
                            goodsNumber = count - 1;
                    addChecked.onaddChecked(goods.getComGoodsId(),  goods.
                            goodsNumber);
                    finalHolder.tvCount.setText("" +  goods.
                            goodsNumber);
                }
            }
        });

        // Tapping the count label switches to the edit field, focuses it and forces the soft
        // keyboard open.
        finalHolder.tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.tvCount.setVisibility(View.INVISIBLE);
                finalHolder.edCount.setVisibility(View.VISIBLE);
                finalHolder.edCount.setFocusable(true);
                finalHolder.edCount.setFocusableInTouchMode(true);
                finalHolder.edCount.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                //强制显示键盘
                imm.showSoftInput(finalHolder.edCount, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        // Gaining focus moves the caret after the existing digits and marks this row as the one
        // being typed into.
        finalHolder.edCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    finalHolder.edCount.setSelection(finalHolder.edCount.getText().toString().length());
                    index = position;
                    sectionIndex = section;
                }
            }
        });

        final View ll_search_friend = convertView.findViewById(R.id.layout);
        // A touch on the row background takes focus to the row, hides the keyboard, shows the
        // label again and redraws the list. Returning false lets the touch propagate.
        finalHolder.mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_search_friend.setFocusable(true);
                ll_search_friend.setFocusableInTouchMode(true);
                ll_search_friend.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(finalHolder.edCount.getWindowToken(), 0);
                finalHolder.edCount.setVisibility(View.INVISIBLE);
                finalHolder.tvCount.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
                return false;
            }
        });

        // Also marks the row on the finger lifting from the field, which covers a field that
        // already had focus. Returning false keeps the EditText's own touch handling.
        finalHolder.edCount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index = position;
                    sectionIndex = section;
                }
                return false;
            }
        });
        // Each bind adds another watcher to the field and none is removed. The guard below decides
        // which of them may act.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                isEdit = true;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String count = finalHolder.edCount.getText().toString();
                // Applies the value only if a row has been marked, the text is not empty, this
                // watcher's own section and position match the marked row, and no other watcher
                // has consumed the change yet. For example, with section 1, row 2 marked, a
                // watcher bound to section 0, row 2 fails the section check and does nothing.
                if (index >= 0
                        && sectionIndex >= 0
                        && count.length() >
                        0 && index == position
                        && sectionIndex == section && isEdit == true) {
                    // Integer.parseInt throws NumberFormatException on text that is not an int.
                    int weight = Integer.parseInt(count);
                    goods.
                            goodsNumber = weight;
                    addChecked.onaddChecked(goods.getComGoodsId(),  goods.
                            goodsNumber);
                    finalHolder.tvCount.setText(s);
                    // Android calls every watcher's beforeTextChanged before any afterTextChanged.
                    // Clearing the flag here means that only the first matching watcher writes the
                    // value.
                    isEdit = false;
                }

            }
        };
        finalHolder.edCount.addTextChangedListener(textWatcher);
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

        // Headers are per section, so the text comes from the category itself rather than from a
        // goods item.
        String className = cateBeanList.get(section).getTypeName();
        stickyHeaderViewHolder.mGoodsHeader.setText(className);
        return convertView;
    }
    public void setUpDownClickLintener(MyStandardCompileGoodsAdapter.AddClicklintener addChecked) {
        this.addChecked = addChecked;
    }
    /**
     * Caches the row's child views once per inflated view so that rebinding skips the findViewById
     * lookups.
     */
    public static class ViewHolder {
        public TextView name;
        public LinearLayout add;
        public EditText edCount;
        public LinearLayout less;
        public TextView tvCount;
        public RelativeLayout mLayout;
        public ViewHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.name);
            add = (LinearLayout) convertView.findViewById(R.id.add);
            edCount = (EditText) convertView.findViewById(R.id.ed_count);
            less = (LinearLayout) convertView.findViewById(R.id.less);
            tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            mLayout = (RelativeLayout) convertView.findViewById(R.id.layout);
        }
    }

    /**
     * Has the same callback shape as MyStandardCompileGoodsAdapter.AddClicklintener: the goods id
     * and the quantity after the change.
     */
    public interface AddClicklintener {
        void onaddChecked(int id, int checkedcount);

    }
}
