/*
 * Binds refund orders to rows of listitem_order_refund and lets the hosting screen agree to or
 * reject each refund. getView reads the shop's "refunds" setting from GlobalCache on every bind
 * and switches each row between two modes. At 0 the two refund buttons are wired to the
 * IsAgreeListener; at 1 the buttons are hidden and the recorded decision is shown instead. Money
 * fields arrive in hundredths and are shown divided by 100. Rows are recycled through ViewHolder,
 * which stores itself as the row's tag.
 */
package com.hs.cloudscancode.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.BasicModel;
import com.minonor.dto.response.RefundListBeanResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 退单信息列表适配器
 */

public class RefundListAdapter extends BaseAdapter {

	/**
	 * Set through setOnIsAgreeListener; without one, the refund buttons do nothing.
	 */
	private IsAgreeListener isAgreeListener;
	
	/**
	 * The backing list is read directly by position, so changes to it appear only after
	 * notifyDataSetChanged.
	 */
	private ArrayList<? extends RefundListBeanResp> refundList;
	private Activity mActivity;
	private BasicModel model;
	
	/**
	 * Holds the current value of the "refunds" shop setting, overwritten on every getView call
	 * rather than set once.
	 */
	private int status;
	private int isAuth=-1;
	private Map<String,String>  mShopSetting=new HashMap<String, String>();
	
	/**
	 * Keeps the given list by reference, so the caller can change it and then notify the adapter.
	 */
	public RefundListAdapter(Activity mActivity,
			ArrayList<? extends RefundListBeanResp> refundList){
		super();
		this.mActivity=mActivity;
		this.refundList=refundList;
	}
	@Override
	public int getCount() {
		return refundList.size();
	}

	@Override
	public Object getItem(int position) {
		return refundList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available: inflate one using parent for
		// layout params without attaching it, then cache its views.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.listitem_order_refund, parent,false);
			holder = ViewHolder.findAndCacheViews(convertView);

		} else {
			// Recycled rows carry the ViewHolder that findAndCacheViews set as their tag.
			holder = (ViewHolder) convertView.getTag();

		}
		
		// The setting is reread on every bind, so a changed shop setting takes effect on the next
		// redraw. A missing or non-numeric "refunds" value makes parseInt throw
		// NumberFormatException.
		mShopSetting=GlobalCache.getInst().getCurrentShopSetting();
		status=Integer.parseInt(mShopSetting.get("refunds"));
		
		final RefundListBeanResp refund = refundList.get(position);
		holder.tv_order_number.setText(refund.getOrderNo());
		holder.tv_phone.setText(refund.getOrderMemberPhone());
		holder.tv_ordermsg.setText(refund.getProductAndNum());
		holder.tv_connector.setText(refund.getOrderMemberName());
		holder.tv_No.setText(refund.getOrderMemberPhone());
		holder.tvTrainName.setText(refund.getOrderPartnerName());
		holder.tv_seat.setText(refund.getAddr());
		holder.tv_count.setText(refund.getOrderDefTotalNum()+"");
		// Amounts are in hundredths: an order due pay of 1234 becomes 1234.0 / 100 = 12.34 and is
		// shown as "￥ 12.34".
		holder.tv_pay.setText("￥ "+(double)Double.parseDouble(""+refund.getOrderDuePay())/100);
		holder.tv_account.setText("￥ "+(double)Double.parseDouble(""+refund.getOrderPay())/100);
		holder.tv_reftime.setText(refund.getOrderCreateDate());
		holder.tv_detail.setText(refund.getRefDetail());
		holder.tv_reftype.setText(refund.getRefType());
		holder.tv_sendtime.setText(refund.getOrderDeliveryDate());
		
		// In mode 1, v_view is hidden and the decision block is shown. refIsAuth 1 and 2 choose
		// the texts, and any other value leaves those two views as they were.
		if(status==0){
			holder.tv_isauth.setVisibility(View.GONE);
			holder.tv_refisAuth.setVisibility(View.GONE);
			holder.tv_refisAuth.setVisibility(View.GONE);
		}else if(status==1) {
			holder.v_view.setVisibility(View.GONE);
			holder.tv_isauth.setVisibility(View.VISIBLE);

			if (refund.getRefIsAuth() == 1) {
				holder.tv_refisAuth.setVisibility(View.VISIBLE);
				holder.tv_refisAuth.setText("同意");
				holder.tv_refstae.setText("已处理");
			} else if (refund.getRefIsAuth() == 2) {
				holder.tv_refisAuth.setVisibility(View.VISIBLE);
				holder.tv_refisAuth.setText("不同意");
				holder.tv_refstae.setText("未处理");
			}
		}
		if(status==0) {
			holder.tv_isdel.setText("未删除");
		}else if(status==1) {
			holder.tv_isdel.setText("未删除");
		}
		
		// Mode 1 only hides the buttons. Mode 0 rebinds their listeners on every call, so each
		// click reports the refund now shown in this row rather than one from an earlier use of
		// the recycled view.
		if(status==1){
			holder.btn_refund_1.setVisibility(View.INVISIBLE);
			holder.btn_refund_2.setVisibility(View.INVISIBLE);
		}else if(status==0){
			holder.btn_refund_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 1 is sent for the btn_refund_y view and matches refIsAuth 1 in the display
					// above; 2 below goes with btn_refund_n.
					if (isAgreeListener != null) isAgreeListener.onIsAgree(1, refund.getRefId());
				}
			});
			holder.btn_refund_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isAgreeListener != null) isAgreeListener.onIsAgree(2, refund.getRefId());
				}
			});
		}
		return convertView;
	}


	
	/**
	 * Holds the row's view references so findViewById runs once per inflated row. Some fields map
	 * to differently named ids, such as tv_reftime to tv_time and tv_refstae to tv_state.
	 */
	public static class ViewHolder {
		TextView tv_order_number;
		TextView tv_phone;
		TextView tv_ordermsg;
		TextView tv_connector;
		TextView tv_No;
		TextView tv_seat;
		TextView tv_count;
		TextView tv_pay;
		TextView tv_account;
		TextView tv_reftime;
		TextView tv_sendtime;
		TextView tv_reftype;
		TextView tv_detail;
		TextView tv_refstae;
		TextView tv_refisAuth;
		TextView tv_isdel;
		TextView btn_refund_1;
		TextView btn_refund_2;
		RelativeLayout tv_isauth;
		View v_view;
		RelativeLayout rl;
		TextView tvTrainName;
		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder holder = new ViewHolder();

			holder.tv_order_number = (TextView) view
					.findViewById(R.id.tv_order_number);
			holder.tv_phone = (TextView) view
					.findViewById(R.id.tv_phone);
			holder.tv_ordermsg = (TextView) view
					.findViewById(R.id.tv_ordermsg);
			holder.tv_connector=(TextView) view
					.findViewById(R.id.tv_connector);
			holder.tv_No=(TextView) view
					.findViewById(R.id.tv_NO);
			holder.tv_seat=(TextView) view
					.findViewById(R.id.tv_seat);
			holder.tv_count=(TextView) view
					.findViewById(R.id.tv_cuont);
			holder.tv_pay=(TextView) view
					.findViewById(R.id.tv_pay);
			holder.tv_account=(TextView) view
					.findViewById(R.id.tv_account);
			holder.tv_reftime=(TextView) view
					.findViewById(R.id.tv_time);
			holder.tv_sendtime=(TextView) view
					.findViewById(R.id.tv_sendtime);
			holder.tv_reftype=(TextView) view
					.findViewById(R.id.tv_reftype);
			holder.tv_detail=(TextView) view
					.findViewById(R.id.tv_detail);
			holder.tv_refstae=(TextView) view
					.findViewById(R.id.tv_state);
			holder.tv_refisAuth=(TextView) view
					.findViewById(R.id.tv_refisAuth);
			holder.tv_isdel=(TextView) view
					.findViewById(R.id.tv_isdel);
			holder.btn_refund_1=(TextView) view
					.findViewById(R.id.btn_refund_y);
			holder.btn_refund_2=(TextView) view
					.findViewById(R.id.btn_refund_n);
			holder.tv_isauth=(RelativeLayout) view
					.findViewById(R.id.tv_isauth);
			holder.v_view=view.findViewById(R.id.v_view);
			holder.rl=(RelativeLayout) view.findViewById(R.id.rl_yes_no);
			holder.tvTrainName=(TextView) view.findViewById(R.id.tv_train_name);
			// Storing the holder as the tag is what lets getView recover it from a recycled
			// convertView.
			view.setTag(holder);

			return holder;
		}
	}
	
	/**
	 * Replaces any earlier listener. Rows bound before the call still pick it up, because the
	 * click handlers read the field at click time.
	 */
	public void setOnIsAgreeListener(IsAgreeListener isAgreeListener){
		this.isAgreeListener=isAgreeListener;
	}
	
	/**
	 * Called with the decision code (1 or 2, from the two buttons) and the refund's refId.
	 */
	public interface IsAgreeListener{
		void onIsAgree(int isAgree,int refId);
	}
	
}
