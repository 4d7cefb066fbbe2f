/*
 * Shows distribution statistics in a dialog with two lists: categories taken from the records'
 * goods class names, headed by an all entry, and the records themselves. Tapping a category
 * selects only that one, redraws the category list and replaces the record list with the records
 * whose class id matches. The all entry's empty id brings back the full list. All setup happens
 * once in the constructor, and the record list passed in is kept and used directly.
 */
package com.hs.cloudscancode.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.DistributionStatisticsAdapter;
import com.hs.cloudscancode.adapter.GoodsClassNameAdapter;
import com.minonor.dto.response.ClassifyResp;
import com.minonor.dto.response.DistributionStatisticsRES;

import java.util.ArrayList;
import java.util.List;

public class DistributionStatisticsDialog extends Dialog {

    private Context mContext;
    private List<DistributionStatisticsRES> mDistributionStatisticss;

    public DistributionStatisticsDialog(@NonNull Context context, List<DistributionStatisticsRES> distributionStatisticss) {
        super(context, R.style.distribution_dialog);
        this.mContext = context;
        this.mDistributionStatisticss = distributionStatisticss;
        init();
    }

    private void init() {
        // Inflated with no parent, so the width and height come from the layout params given to
        // setContentView at the end.
        View view = View.inflate(mContext, R.layout.layout_distribution_statistics, null);
        RecyclerView goodClassNameRv = (RecyclerView) view.findViewById(R.id.good_class_name);
        goodClassNameRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Positions in this list match the category adapter's positions, which the click handler
        // relies on to find the tapped class id.
        final List<ClassifyResp> data = getData();
        final GoodsClassNameAdapter goodsClassNameAdapter = new GoodsClassNameAdapter(data);
        goodClassNameRv.setAdapter(goodsClassNameAdapter);
        RecyclerView goodsRl = (RecyclerView) view.findViewById(R.id.goods);
        goodsRl.setLayoutManager(new LinearLayoutManager(mContext));
        final DistributionStatisticsAdapter distributionStatisticsAdapter = new DistributionStatisticsAdapter(mDistributionStatisticss);
        goodsRl.setAdapter(distributionStatisticsAdapter);
        goodsClassNameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Exactly one entry ends up selected; every other one is cleared, including the
                // all entry.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelect(i==position);
                }
                goodsClassNameAdapter.notifyDataSetChanged();
                // Tapping position 0, the all entry, passes its empty id, so getGoods returns the
                // full record list.
                distributionStatisticsAdapter.setNewData(getGoods(data.get(position).getClassId()));
            }
        });
        view.findViewById(R.id.i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DistributionStatisticsDialog.this.dismiss();
            }
        });
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private List<ClassifyResp> getData() {
        List<ClassifyResp> data = new ArrayList<ClassifyResp>();
        ClassifyResp allClassifyResp = new ClassifyResp();
        allClassifyResp.setClassName("全部");
        allClassifyResp.setClassId("");
        // Starts selected because the record list first shows every record, unfiltered.
        allClassifyResp.setSelect(true);
        data.add(allClassifyResp);
        // Adds one category per record, so records sharing a class produce repeated entries until
        // removeDuplicate runs.
        for (int i = 0; i < mDistributionStatisticss.size(); i++) {
            ClassifyResp classifyResp = new ClassifyResp();
            classifyResp.setClassName(mDistributionStatisticss.get(i).getOgComGoodsClassName());
            classifyResp.setClassId(mDistributionStatisticss.get(i).getOgComGoodsClassId()+"");
            data.add(classifyResp);
        }
        return removeDuplicate(data);
    }

    //循环去重
    private List<ClassifyResp> removeDuplicate(List<ClassifyResp> list) {
        // Keeps the first of each set of equal entries in their original order, judging equality
        // through contains and ClassifyResp.equals. The work grows with the square of the list
        // length.
        List<ClassifyResp> list1 = new ArrayList<ClassifyResp>();
        for (ClassifyResp classifyResurn : list) {
            if (!list1.contains(classifyResurn)) {
                list1.add(classifyResurn);
            }
        }
        return list1;
    }

    /**
     * An empty or null id returns the stored list itself rather than a copy. Any other id builds a
     * new list of records whose class id, turned into text, equals it exactly.
     */
    private List<DistributionStatisticsRES> getGoods(String classId) {
        List<DistributionStatisticsRES> data = null;
        if(StringUtils.isEmpty(classId)){
            data = mDistributionStatisticss;
        }else{
            data = new ArrayList<DistributionStatisticsRES>();
            for (int i = 0; i < mDistributionStatisticss.size(); i++) {
                if(classId.equals(mDistributionStatisticss.get(i).getOgComGoodsClassId()+"")){
                    data.add(mDistributionStatisticss.get(i));
                }
            }
        }
        return data;
    }

}
