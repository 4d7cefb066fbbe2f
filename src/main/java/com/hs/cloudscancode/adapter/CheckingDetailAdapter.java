/*
 * Shows reconciliation rows, one per label string, through BaseQuickAdapter. Each row's amount and
 * nested per-category list come from mRespList at the same index. Until setCheckingData is called
 * only the label is bound. Once set, that list must be at least as long as the labels, index for
 * index.
 */
package com.hs.cloudscancode.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckingDetailAdapter  extends BaseQuickAdapter<String,BaseViewHolder> {
    private List<Map<String,Object>> mRespList;


    public CheckingDetailAdapter(@Nullable List<String> data) {
        super(R.layout.item_checking_detail,data);
    }

    public void setCheckingData( List<Map<String,Object>> respList){
        mRespList=respList;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_online,item);
        int layoutPosition = helper.getLayoutPosition();
        if(mRespList!=null){
            // totalPrice is in hundredths and is divided by 100 to two decimals, truncating, so
            // 12345 becomes 123.45 and 12349.9 becomes 123.49.
            Object totalPrice = mRespList.get(layoutPosition).get("totalPrice");
        BigDecimal totalDecimal=new BigDecimal(totalPrice.toString());
        BigDecimal hundred=new BigDecimal("100");
        String priceStr = totalDecimal.divide(hundred, 2, BigDecimal.ROUND_DOWN).toString();

            helper.setText(R.id.tv_money,priceStr);

            // A non-empty result gets a fresh vertical CheckingDetailTrainAdapter; otherwise the
            // adapter is cleared so a recycled row does not show another row's list.
            ArrayList<Map<String,Object>> result= (ArrayList<Map<String,Object>> )mRespList.get(layoutPosition).get("result");
            if(result!=null&&result.size()>0){
                RecyclerView recyclerView = helper.getView(R.id.rv_train_detail);
                LinearLayoutManager layoutmanager = new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutmanager);
                recyclerView.setHasFixedSize(true);
                CheckingDetailTrainAdapter adapter=new CheckingDetailTrainAdapter(result);
                recyclerView.setAdapter(adapter);
            } else {
                RecyclerView recyclerView = helper.getView(R.id.rv_train_detail);
                recyclerView.setAdapter(null);
            }
        }


    }
}
