/*
 * Binds a flat list of goods to a sticky-header list, one row per goods item, and lets the user
 * change each item's quantity. A row shows the name and a count label with plus and minus buttons,
 * and tapping the label swaps it for a text field. Every change is written into the goodsNumber
 * field of the objects in the list passed to setData. The change is then reported as (goods id,
 * new quantity) through the listener from setUpDownClickLintener, so that listener must be set
 * before the user touches a row. Rows are grouped under headers by classId, and each header shows
 * the class name.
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.viewholder.StickyHeaderViewHolder;
import com.minonor.dto.response.MyStandardCompileResp;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MyStandardCompileGoodsAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 before setData. After setData the adapter
     * holds the caller's list itself and edits its objects in place.
     */
    private List<MyStandardCompileResp> data = new ArrayList<>();
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Called after every quantity change from the plus, minus or typed input. It is never
     * null-checked, so it must be registered first.
     */
    AddClicklintener addChecked;
    /**
     * Scratch copy of a row's quantity before plus or minus adjusts it. It is shared by all rows
     * and only meaningful inside one click.
     */
    private int count = 0;

    public MyStandardCompileGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference and does not notify, so the list redraws only when the caller
     * triggers it.
     */
    public void setData(List<MyStandardCompileResp> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id refers to whatever item sits there after
        // the next setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_standard_goods_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyStandardCompileResp goods = data.get(position);
        final ViewHolder finalHolder = holder;
        // A recycled view still carries the watcher from its previous row in its tag. Removing it
        // before the setText below stops the new text from writing this row's quantity into the
        // previously bound goods.
        if (holder.edCount.getTag() instanceof TextWatcher) {
            holder.edCount.removeTextChangedListener((TextWatcher) holder.edCount.getTag());
        }
        holder.tvCount.setText("" + goods
                .goodsNumber);
        // This runs before the new watcher is attached, so binding a row never reports a change.
        holder.edCount.setText("" + goods.goodsNumber);
        holder.name.setText(goods.getComGoodsName());
        // Plus closes any open edit field and adds one. For example, a quantity of 3 becomes 4,
        // and (id, 4) is reported.
        holder.add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finalHolder.edCount.setVisibility(View.INVISIBLE);
                finalHolder.tvCount.setVisibility(View.VISIBLE);
                count = data.get(position).
                        goodsNumber;
                data.get(position).
                        goodsNumber = count + 1;
                addChecked.onaddChecked(goods.getComGoodsId(), data.get(position).
                        goodsNumber);
                finalHolder.tvCount.setText("" + data.get(position).
                        goodsNumber);
            }
        });
        // Minus never goes below zero. At 1 it reports (id, 0), and at 0 nothing is changed or
        // reported.
        holder.less.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finalHolder.edCount.setVisibility(View.INVISIBLE);
                finalHolder.tvCount.setVisibility(View.VISIBLE);
                count = data.get(position).
                        goodsNumber;
                if (count != 0) {
                    data.get(position).
                            goodsNumber = count - 1;
                    addChecked.onaddChecked(goods.getComGoodsId(), data.get(position).
                            goodsNumber);
                    finalHolder.tvCount.setText("" + data.get(position).
                            goodsNumber);
                }
            }
        });

        // Tapping the count label switches the row into typing mode: the field becomes visible,
        // takes focus, and the soft keyboard is forced open.
        holder.tvCount.setOnClickListener(new View.OnClickListener() {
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

        // Puts the caret after the existing digits so typing appends. With "12" in the field,
        // typing 5 gives "125".
        finalHolder.edCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    finalHolder.edCount.setSelection(finalHolder.edCount.getText().toString().length());
                }
            }
        });

        // This is the same view as holder.mLayout. Giving it focus takes focus away from the edit
        // field.
        final View ll_search_friend = convertView.findViewById(R.id.layout);
        // Any touch on the row background ends typing mode: it hides the keyboard, shows the label
        // again and redraws the list. Returning false lets the touch carry on to the row.
        holder.mLayout.setOnTouchListener(new View.OnTouchListener() {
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
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is cleared to empty, the stored quantity is left unchanged. Any
                // other text goes through Integer.parseInt, which throws NumberFormatException on
                // text that is not an int.
                String count = finalHolder.edCount.getText().toString();
                if (!"".equals(count)) {
                    int weight = Integer.parseInt(count);
                    data.get(position).
                            goodsNumber = weight;
                    addChecked.onaddChecked(goods.getComGoodsId(), data.get(position).
                            goodsNumber);
                    // Mirrors the typed text onto the label so it shows the new value once the
                    // field is hidden.
                    finalHolder.tvCount.setText(s);
                }
            }
        };
        holder.edCount.addTextChangedListener(textWatcher);
        // Keeps this watcher where the next bind of this recycled view can find and remove it.
        holder.edCount.setTag(textWatcher);
        return convertView;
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

        // The header is drawn from the first row that has a given header id, so its class name
        // labels the whole group.
        String className = data.get(position).getComGoodsClassName();
        stickyHeaderViewHolder.mGoodsHeader.setText(className);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The sticky-header library gives consecutive rows with the same id a single shared
        // header. Rows of one class therefore need to be adjacent in the list to appear under one
        // header.
        return data.get(position).classId;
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

    public void setUpDownClickLintener(AddClicklintener addChecked) {
        this.addChecked = addChecked;
    }

    /**
     * Receives the goods id and the quantity after the change.
     */
    public interface AddClicklintener {
        void onaddChecked(int id, int checkedcount);

    }
}
