/*
 * Binds each meal order row with its number, creation time, amounts in yuan, and contact and
 * service text. The delivery button is shown only when mIsLeft is set; the activity sets it
 * through isLeft before each reload. Amounts arrive as integer cents and go through centoY.
 */
package com.hs.cloudscancode.ui.cateringmeal;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.cloudscancode.R;
import com.minonor.dto.response.CateringMealRES;

import java.math.BigDecimal;
import java.util.List;

public class CateringMealAdapter extends BaseQuickAdapter<CateringMealRES.DataBean, BaseViewHolder> {

    /**
     * Read on every bind, so a change reaches existing rows only once they are rebound.
     */
    private boolean mIsLeft = true;

    public CateringMealAdapter(@Nullable List<CateringMealRES.DataBean> data) {
        super(R.layout.item_catering_meal, data);
    }

    public void isLeft(boolean isLeft) {
        mIsLeft = isLeft;
    }

    @Override
    protected void convert(BaseViewHolder helper, CateringMealRES.DataBean item) {
        // The child click registration routes button taps to the activity's listener; the paid
        // amount fills both tv_pay and tv_account.
        helper.addOnClickListener(R.id.btn_recevice_order)
                .setText(R.id.tv_order_number, item.getChildOrderNo())
                .setText(R.id.tv_time, TimeUtils.millis2String(item.getChildOrderCreateTime()))
                .setText(R.id.tv_price, "￥" + centoY(item.getChildOrderTotal()))
                .setText(R.id.tv_pay, "￥" + centoY(item.getChildOrderPay()))
                .setText(R.id.tv_account, "￥" + centoY(item.getChildOrderPay()))
                .setText(R.id.tv_ticket, item.getOrderIsInvoice())
                .setText(R.id.tv_ordermsg, item.getChildOrderDefGoodsName())
                .setText(R.id.tv_pay_ment, item.getOrderDistributionMethod())
                .setText(R.id.tv_connector, item.getOrderMemberName())
                .setText(R.id.tv_phone, item.getOrderMemberPhone())
                .setText(R.id.meal_service_name, item.getChildOrderEmpName())
                .setVisible(R.id.btn_recevice_order, mIsLeft);

        TextView tvDeliveryFee = helper.getView(R.id.tv_delivery_fee);
        TextView tvDeliveryFeeShow = helper.getView(R.id.tv_delivery_fee_show);
        // Hidden explicitly when the fee is zero, because recycled rows may still show an earlier
        // order's fee.
        if (item.getChildOrderDispatchFee() != 0) {
            tvDeliveryFee.setVisibility(View.VISIBLE);
            tvDeliveryFeeShow.setVisibility(View.VISIBLE);
            String s = centoY(item.getChildOrderDispatchFee());
            tvDeliveryFeeShow.setText("￥" + s);
        } else {
            tvDeliveryFee.setVisibility(View.GONE);
            tvDeliveryFeeShow.setVisibility(View.GONE);
        }

        View view = helper.getView(R.id.layout);
        // The discount block follows the same rule: hidden at zero, shown with the amount
        // otherwise.
        if (item.getChildOrderDiscount() != 0) {
            view.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_preferential, "￥" + centoY(item.getChildOrderDiscount()));
        } else {
            view.setVisibility(View.GONE);
        }

    }

    /**
     * Cents to a two-decimal string: 1234 gives 12.34, 500 gives 5 and then 5.00, 7 gives 0.07. An
     * int divided by 100 is exact, so setScale(2) never has to round.
     */
    private String centoY(int cen) {
        return new BigDecimal("" + cen).divide(new BigDecimal("100")).setScale(2).toString();
    }
}
