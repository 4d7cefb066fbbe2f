/*
 * ListView counterpart of CheckingDetailAdapter: one row per label in data, with the amount and
 * nested per-category list read from mRespList at the same position. getView recycles rows through
 * a ButterKnife-injected ViewHolder kept as the view's tag. A nested
 * CheckingDetailTrainListViewAdapter fills the AlreadyListView inside each row. Amounts and nested
 * lists appear only after setCheckingData, and the data list alone sets the row count.
 */
package com.hs.cloudscancode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.view.AlreadyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckingDetailListViewAdapter  extends BaseAdapter {
    private List<Map<String,Object>> mRespList;
    private List<String> data;
    private Context mContext;


    public CheckingDetailListViewAdapter(Context mContext ,List<String>data) {
        this.mContext=mContext;
        this.data=data;
    }

    /**
     * Stores the per-row maps without redrawing; the list has to line up with data index for index
     * and be at least as long.
     */
    public void setCheckingData( List<Map<String,Object>> respList){
        mRespList=respList;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflated rows get a new holder stored as the tag; recycled rows reuse the one already
        // there.
        if (convertView==null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_checking_detail,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }

        String onlineText = data.get(position);
        viewHolder.tvOnline.setText(onlineText);

        if(mRespList!=null){
            // Converts hundredths to a two-decimal string, truncating, so 500 shows as 5.00 and
            // 1999 as 19.99.
            Object totalPrice = mRespList.get(position).get("totalPrice");
            BigDecimal totalDecimal=new BigDecimal(totalPrice.toString());
            BigDecimal hundred=new BigDecimal("100");
            String priceStr = totalDecimal.divide(hundred, 2, BigDecimal.ROUND_DOWN).toString();

            viewHolder.tvMoney.setText(priceStr);

            ArrayList<Map<String,Object>> result= (ArrayList<Map<String,Object>> )mRespList.get(position).get("result");
            // A new nested adapter is built on every bind; an empty or missing result clears it so
            // a recycled row does not keep an earlier list.
            if(result!=null&&result.size()>0){

                CheckingDetailTrainListViewAdapter adapter = new CheckingDetailTrainListViewAdapter(mContext,result);
                viewHolder.rvTrainDetail.setAdapter(adapter);
            }else {
                viewHolder.rvTrainDetail.setAdapter(null);
            }
        }

        return convertView;
    }

    /**
     * The fields are filled by ButterKnife.inject in the constructor, through the generated
     * injector.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_online)
        TextView tvOnline;
        @InjectView(R.id.tv_unit)
        TextView tvUnit;
        @InjectView(R.id.tv_money)
        TextView tvMoney;
        @InjectView(R.id.rv_train_detail)
        AlreadyListView rvTrainDetail;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }


}
