/*
 * Lists ticket-supplement orders and lets staff mark one as handled. getView reads the shop's
 * "ticket" setting on every bind. When it is "0", the row's button sends HandleUpticketAPI for
 * that ticket; otherwise the action area is hidden. A successful reply removes the ticket from the
 * shared list, refreshes the adapter and shows the server message.
 */
package com.hs.cloudscancode.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.BasicModel;
import com.hs.cloudscancode.model.entity.UpTicketList;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.cloudscancode.model.net.HandleUpticketAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 补票订单适配器
 */

public class UpticketListAdapter extends BaseAdapter {
	
	/**
	 * Shared with the caller by reference; successful requests remove entries from it directly.
	 */
	private ArrayList<UpTicketList> upTicketList;
	private Activity mActivity;
	/**
	 * Holds the raw "ticket" setting. A missing key leaves it null, and the equals call below then
	 * throws.
	 */
	private String status;
	/**
	 * Set to 0 when the setting is "0" and to 1 otherwise, recomputed on every bind.
	 */
	private int isTicket;
	private Map<String,String>  mShopSetting=new HashMap<String, String>();
	private BasicModel model;
	public UpticketListAdapter(Activity mActivity, ArrayList<UpTicketList> upTicketList) {
		super();
		this.mActivity = mActivity;
		this.upTicketList = upTicketList;

	}

	@Override
	public int getCount() {
		return upTicketList.size();
	}

	@Override
	public Object getItem(int position) {
		return upTicketList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_order_upfticket, null);
			holder = ViewHolder.findAndCacheViews(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}   
		mShopSetting=GlobalCache.getInst().getCurrentShopSetting();
	     status=mShopSetting.get("ticket");
		if(status.equals("0")){
			isTicket=0;
		}else{
			isTicket=1;
		}
		final UpTicketList up=upTicketList.get(position);
		holder.tv_name.setText(up.ticketName);
		holder.tv_phone.setText(up.ticketPhone);
		holder.tv_time.setText(up.ticketCreateDate);
		holder.tv_train.setText(up.ticketTrain);
		// Carriage and seat are joined with 车: carriage 5 and seat 12A give "5车12A".
		holder.tv_seat.setText(up.ticketCarriage + "车"+up.ticketSeat);
		holder.tv_phonenum.setText(up.ticketPhone);
		// Hiding rl_upticket and v_view removes the action area from the layout, while the button
		// only becomes invisible.
		if(isTicket==1){
			holder.rl_upticket.setVisibility(View.GONE);
			holder.v_view.setVisibility(View.GONE);
			holder.btn_upticket.setVisibility(View.INVISIBLE);
		}else if(isTicket!=1){
			// The listener set on each bind captures this row's ticket, so a recycled view acts on
			// the ticket it now shows.
			holder.btn_upticket.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The ticket id goes to the request as its decimal string.
					new HandleUpticketAPI(mActivity,Long.toString(up.ticketId), new BasicResponse.RequestListener() {
						@Override
						public void onComplete(BasicResponse response) {
							// Only error 0 changes anything; other replies leave the list and row
							// as they are. On success, up is removed and the adapter redraws, so
							// the row disappears before the toast shows model.msg.
							if (response.error == 0) {
								model = (BasicModel) response.model;
								upTicketList.remove(up);
								UpticketListAdapter.this.notifyDataSetChanged();
								Toast.makeText(mActivity, model.msg, Toast.LENGTH_SHORT).show();
							}
						}
					}).executeRequest(0);
				}
			});
		}
		return convertView;
	}

	public static class ViewHolder {
		TextView tv_name;  
		TextView tv_phone; 
		TextView tv_time;    
		TextView tv_train;
		TextView tv_seat;
		TextView tv_phonenum;
		Button btn_upticket;
		RelativeLayout rl_upticket;
		View v_view;
		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder holder = new ViewHolder();
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder.tv_train=(TextView) view.findViewById(R.id.tv_train);
			holder.tv_seat=(TextView) view.findViewById(R.id.tv_seat);
			holder.tv_phonenum=(TextView) view.findViewById(R.id.tv_phonenum);
			holder.btn_upticket=(Button) view.findViewById(R.id.btn_upticket);
			holder.rl_upticket=(RelativeLayout) view.findViewById(R.id.rl_upticket);
			holder.v_view= view.findViewById(R.id.v_view);
			// The tag lets getView fetch this holder from a recycled row.
			view.setTag(holder);
			return holder;
		}

	}
}
