/*
 * Drives the goods side of a sectioned goods list: each category is a section with a sticky
 * header, and each goods row has plus, minus and an editable quantity. Every quantity change
 * writes goodsNumber on the goods object and reports the goods id and new count through the
 * AddClicklintener given to setUpDownClickLintener. Because rows are recycled, the adapter tracks
 * which section and position own the focused quantity field and attaches the shared TextWatcher
 * only to that field, so typed text updates the right goods.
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
import com.minonor.dto.response.GoodListsResp;

import java.util.List;

public class GoodListsAdapter extends SectionedBaseAdapter implements
        View.OnClickListener,View.OnTouchListener, View.OnFocusChangeListener, View.OnLongClickListener{
    private Context context;
    /**
     * Sections in order; each CategoryBean's list holds that section's goods, and the adapter
     * edits goodsNumber on those objects in place.
     */
    private List<CategoryBean<GoodListsResp>> cateBeanList;
    private LeftListAdapter leftAdapter;

    /**
     * Section and position of the quantity field last touched or focused; -1 means none yet, and
     * the watcher ignores edits until both are set.
     */
    private int selectedEditTextPosition = -1;
    private int selectedEditTextSecition = -1;
    /**
     * Scratch copy of the quantity being stepped by the plus or minus button.
     */
    private int count=0;
    /**
     * Receives every quantity change; it must be set before any button tap or edit, since it is
     * called without a null check.
     */
    AddClicklintener addChecked;
    public GoodListsAdapter(Context context, List<CategoryBean<GoodListsResp>> cateBeanList, LeftListAdapter leftAdapter) {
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
        return position;
    }

    @Override
    public int getSectionCount() {
        return cateBeanList.size();
    }

    @Override
    public int getCountForSection(int section) {
        CategoryBean<GoodListsResp> categoryBean = cateBeanList.get(section);
        return  categoryBean.getList().size();
    }

    @Override
    public View getItemView(final int section, int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.item_standard_goods_list_change, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GoodListsResp goods = cateBeanList.get(section).getList().get(position);
        holder.edCount.setOnTouchListener(this);
        holder.edCount.setOnFocusChangeListener(this);

        // The tag records which goods this field shows now; onTouch and onFocusChange read it back
        // to set the selected section and position.
        EditPositionBean editPositionBean = new EditPositionBean();
        editPositionBean.position = position;
        editPositionBean.section = section;
        holder.edCount.setTag(editPositionBean);

        String s = goods.goodsNumber+"";
        // Removing the watcher before setText keeps this programmatic text from firing
        // afterTextChanged and writing into the previously selected goods.
        holder.edCount.removeTextChangedListener(mTextWatcher);
        holder.edCount.setText(s);
        holder.edCount.setSelection(holder.edCount.length());   //将光标移至文字末尾
        // The watcher is put back only when this recycled field still has focus and is bound to
        // the selected goods, so typing carries on after a rebind.
        if (holder.edCount.hasFocus() && section == selectedEditTextSecition && position == selectedEditTextPosition) {
            holder.edCount.addTextChangedListener(mTextWatcher);
        }

        holder.name.setText(goods.name);

        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus reads the current count, stores count + 1 and reports it; for 3 the
                // callback gets 4.
                count=goods.goodsNumber;
                goods.goodsNumber=count + 1;
                addChecked.onaddChecked(goods.id,goods.goodsNumber);

                String s = goods.goodsNumber+"";
                holder.edCount.setText(s);
            }
        });

        holder.less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count=goods.goodsNumber;
                // Minus stops at zero: a count of 0 is left as it is and nothing is reported.
                if(count != 0){
                    goods.goodsNumber=count - 1;
                    addChecked.onaddChecked(goods.id,goods.goodsNumber);

                    String s = goods.goodsNumber+"";
                    holder.edCount.setText(s);
                }
            }
        });

        final View ll_search_friend =  convertView.findViewById(R.id.layout);
        // Touching the row moves focus to the row layout, which detaches the watcher through
        // onFocusChange, hides the keyboard and rebinds all rows; returning false lets the touch
        // continue to other handlers.
        holder.mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ll_search_friend.setFocusable(true);
                ll_search_friend.setFocusableInTouchMode(true);
                ll_search_friend.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(holder.edCount.getWindowToken(),0);
                notifyDataSetChanged();
                return false;
            }
        });

        return convertView;
    }

    /**
     * Headers show the section's type name and recycle their holder through the view tag, the same
     * way rows do.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        StickyHeaderViewHolder stickyHeaderViewHolder;
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.item_goods_header, parent, false);
            stickyHeaderViewHolder = new StickyHeaderViewHolder(convertView);
            convertView.setTag(stickyHeaderViewHolder);
        } else {
            stickyHeaderViewHolder = (StickyHeaderViewHolder) convertView.getTag();
        }
        // set the title of current header view
        String className = cateBeanList.get(section).getTypeName();
        stickyHeaderViewHolder.mGoodsHeader.setText(className);
        return convertView;
    }

    @Override
    public void onClick(View view) {

        notifyDataSetChanged();

    }

    /**
     * Gaining focus makes this field the selected one from its tag and attaches the watcher;
     * losing focus detaches it, so a field writes through the watcher only while focused.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final EditText editText = (EditText) v;

        if (hasFocus) {
            EditPositionBean editPositionBean = (EditPositionBean) editText.getTag();
            selectedEditTextSecition = editPositionBean.section;
            selectedEditTextPosition = editPositionBean.position;
            //添加监听器
            editText.addTextChangedListener(mTextWatcher);
        } else {
            //移除监听器
            editText.removeTextChangedListener(mTextWatcher);
        }
    }


    @Override
    public boolean onLongClick(View v) {
        return false;
    }


    /**自定义的TextWatcher*/
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Empty text is ignored, so clearing the field leaves the stored count unchanged, and
        // non-numeric text is dropped by the catch; otherwise "12" sets the selected goods'
        // goodsNumber to 12 and reports it.
        @Override
        public void afterTextChanged(Editable s) {
            if (selectedEditTextPosition != -1&&selectedEditTextSecition!=-1&& !TextUtils.isEmpty(s.toString())) {

                final GoodListsResp goods = cateBeanList.get(selectedEditTextSecition).getList().get(selectedEditTextPosition);

                try {
                    goods.goodsNumber= Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                addChecked.onaddChecked(goods.id,goods.goodsNumber);
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On finger lift the touched field becomes the selected one, before focus moves to it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            EditText editText = (EditText) v;
            EditPositionBean editPositionBean = (EditPositionBean) editText.getTag();
            selectedEditTextSecition = editPositionBean.section;
            selectedEditTextPosition = editPositionBean.position;
            // A tap on an unfocused field is cleared before focus attaches the watcher.
            if (!editText.hasFocus()) {
                //清空EditText值
                editText.setText("");
            }
        }
        // Returning false leaves the touch to the EditText itself, which then takes focus and
        // shows the cursor.
        return false;
    }

    /**
     * Caches the views of one goods row; the adapter stores it as the row's tag.
     */
    public static class ViewHolder {
        public TextView name;
        public EditText edCount;
        public LinearLayout add,less;
        public RelativeLayout mLayout;


        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            add = (LinearLayout) view.findViewById(R.id.add);
            edCount = (EditText) view.findViewById(R.id.ed_count);
            less = (LinearLayout) view.findViewById(R.id.less);
            mLayout= (RelativeLayout) view.findViewById(R.id.layout);
        }
    }
    /**
     * Callback for quantity changes, given the goods id and the new count.
     */
    public  interface AddClicklintener{
        void onaddChecked(int goodsId, int count);
    }
    public  void setUpDownClickLintener(AddClicklintener addChecked){
        this.addChecked=addChecked;
    }
}
