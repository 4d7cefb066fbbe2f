/*
 * Shows a list of abnormal orders, one row per entry, each with a button that sends the row's
 * order id and a short signature to a remote query service. A button click calls Sorting, which
 * computes the signature. It then calls getData, which posts the request on a new thread and
 * parses the reply into the shared model field. getData then messages mhandler, which shows a
 * toast and, on success, passes the matching row index to the registered OnCityClickListener. That
 * listener must be set before a successful reply arrives.
 */
package com.hs.cloudscancode.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.MipcaModel;
import com.hs.cloudscancode.model.entity.AbnormalData;
import com.hs.cloudscancode.utils.HttpsUtil;
import com.hs.cloudscancode.utils.Md5Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AbnormalAdapter  extends BaseAdapter{

	private ArrayList<AbnormalData> AbList;
	private Activity mActivity;
	/**
	 * Last parsed server reply, written by the worker thread in getData and read by mhandler to
	 * show errmsg.
	 */
	private MipcaModel model;
	/**
	 * Signature built by Sorting and read by the request thread started right after it.
	 */
	private  String sign;
	
	private OnCityClickListener onCityClickListener;  
	
    public void setOnCityClickListener(OnCityClickListener onCityClickListener){  
        this.onCityClickListener = onCityClickListener;  
    }  
	
	public AbnormalAdapter(Activity activity,  ArrayList<AbnormalData> AbList) {
			this.mActivity = activity;
			this.AbList = AbList;
		}


	    public int getCount() {
	       return AbList.size();
	    } 
	 
	    public Object getItem(int position) { 
	        return AbList.get(position);
	    } 
	 
	    public long getItemId(int position) {
	        return position;
	    } 
	 
	    public View getView(final int position, View convertView, ViewGroup parent) { 
	    	
	    	ViewHolder holder;
	            // Inflate and cache views only when no recycled row is given; recycled rows reuse
	            // the holder stored as their tag.
	            if (convertView == null) {
         
	            convertView = LayoutInflater.from(mActivity).inflate(
	                    R.layout.abnormal_list_item, null);
	            holder = ViewHolder.findAndCacheViews(convertView);
	        }else{
	            holder = (ViewHolder) convertView.getTag();
	        }
    	
	        final AbnormalData order =  AbList.get(position);
	        // Concatenating with an empty string hands setText a String, so a numeric value is
	        // shown as text instead of being taken as a resource id.
	        holder.tv_time.setText(order.gmt_createtimestamp+"");
	    	holder.tv_money.setText(order.total_fee+"");
	    	holder.tv_order_no.setText(order.order_no+"");
	            
	    	holder.inquire_btn.setOnClickListener(new View.OnClickListener() {
				
	    		public void onClick(View v) {
					Sorting(order.id);
				}
			});
	    	
	    	// Set on every bind because a recycled row keeps its old background; even positions
	    	// get white, odd ones gray.
	    	if (position%2==0) {
                convertView.setBackgroundResource(R.color.white);
            }else {
                convertView.setBackgroundResource(R.color.li_gray);
            }
	    	
	        return convertView;  
	    } 
	    
	    /**
	     * Created during field initialisation, so it runs on the looper of the thread that
	     * constructs the adapter.
	     */
	    private Handler mhandler=new Handler(){
			public 	void handleMessage(Message msg) {
				switch (msg.what) {
				
				case 0:
					Toast.makeText(mActivity, "查询成功，请查看已完成订单", Toast.LENGTH_LONG).show();
					// msg.obj is the queried id; the first row with that id is reported as state
					// "0" plus its index as a string.
					for (int i = 0; i < AbList.size(); i++) {
						if (msg.obj.equals(AbList.get(i).id)) {
							onCityClickListener.onOrderClick("0",i+"");
							break;
						}
					}
					break;

					
				case 1:
					// Falls back to the fixed text when no reply could be parsed into a model.
					Toast.makeText(mActivity, model != null ? model.errmsg : "查询失败", Toast.LENGTH_LONG).show();
					break;
				}
			};
	
		};
		
		
		
		/**
		 * Builds key="value"& pairs in sorted key order, then keeps characters 8 to 15 of the MD5
		 * result. With the single key id=42 the hashed string is id="42"&.
		 */
		private void Sorting(String id) {
			sign = "";
		      HashMap<String, String> maptest = new HashMap<String, String>();
		      maptest.put("id", id);

		      Collection<String> keyset= maptest.keySet();  
		      List<String> list = new ArrayList<String>(keyset);  
		      
		      //对key键值按字典升序排序  
		      Collections.sort(list);  
		      for (int i = 0; i < list.size(); i++) {  
		    
		    	sign = sign +list.get(i)+"="+"\""+maptest.get(list.get(i))+"\""+"&";
		    	
		      }  
		      sign = Md5Util.MD5(sign).substring(8, 16);
			
			getData(id);
		}
		
		private void getData(final String id) {
			
			new Thread(){
				public void run() {
					try {
						String url= "http://203.0.113.10/index.php/Home/Service/query_order";
					    JSONObject jSONObject = new JSONObject();
							jSONObject.put("id", id);
							jSONObject.put("sign", sign);
							
					      String parm = jSONObject+"";
								
						    String strResult = HttpsUtil.postJson(url, "", jSONObject);
				                
							model = JSON.parseObject(strResult, MipcaModel.class);
								// An empty reply or a non-zero errcode both end in message 1; an
								// exception is only printed and sends no message.
								if (!strResult.equals("")) {
									
									if (model.errcode==0) {
											mhandler.obtainMessage(0, id).sendToTarget();
									}else {		
										mhandler.sendEmptyMessage(1);
									}
								   
								}else {
									
									mhandler.sendEmptyMessage(1);
								}
								
					} catch (Exception e) {
						
						e.printStackTrace();
					}
					
					
				};
			}.start();
		
		}

	    /** 
	     * View Holder 
	     *
	     */  
	    public static class ViewHolder { 
	        TextView tv_time;
	        TextView tv_money;
	        Button inquire_btn;
	        TextView tv_order_no;
	      
	        /**
	         * Looks up the row's views once and stores the holder as the view's tag for reuse in
	         * getView.
	         */
	        public static ViewHolder findAndCacheViews(View view) { 
	        	ViewHolder holder = new ViewHolder(); 
	            
	            holder. tv_time = (TextView) view.findViewById(R.id.time);
	            holder. tv_money = (TextView) view.findViewById(R.id.money);
	            holder.tv_order_no = (TextView) view.findViewById(R.id.order_no);
	            holder. inquire_btn = (Button)view.findViewById(R.id.inquire_btn); 
	            view.setTag(holder); 
	            return holder; 
	        } 
	    } 
	    

		  /**
		   * Receives the order state and the row index, both as strings.
		   */
		  public interface OnCityClickListener {  
		        public void onOrderClick(String orderState,String orderId);            
		    }  
}
