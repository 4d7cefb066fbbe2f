/*
 * Shows partner names as clickable rows and reports each click to a Handler. While binding,
 * getView rewrites names whose second space-separated word is one of two fixed suffixes. It stores
 * the shorter form back into the list item, so later binds and the click message see the rewritten
 * name. A click posts message what 1 carrying the row position and the item itself.
 */
package com.hs.cloudscancode.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.minonor.dto.response.ConnectQueryResp;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearhTrainAdapter extends BaseAdapter{
	
	private Activity mActivity;
	private List<ConnectQueryResp> list = new ArrayList<ConnectQueryResp>();
	
	private Handler handler;
	
	/**
	 * Keeps the caller's list and handler; the handler receives every click message on its own
	 * thread.
	 */
	public SearhTrainAdapter(Activity activity,Handler handler,List<ConnectQueryResp> list){
		mActivity = activity;
		this.list = list;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView == null){
			new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_list_layout, null);
			holder = ViewHolder.findAndCacheViews(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final ConnectQueryResp item = list.get(position);
		String showPartnerName = item.getPartnerName();
		// Splits on a single space: for "A 前八节", arr is ["A", "前八节"] and the name becomes "A 小".
		// The stored name then no longer ends in a matched suffix, so a rebind leaves it as is.
		String[]arr=showPartnerName.split(" ");
		String pattern = "[A-Z]{1}\\d{1,4}";

		if(arr.length>1){
			if(arr[1].equals("前八节")){
				item.setPartnerName(arr[0]+' '+"小");
			}
			if(arr[1].equals("后八节")){
				item.setPartnerName(arr[0]+' '+"大");
			}
		}else {
			Pattern p = Pattern.compile(pattern);

			// 现在创建 matcher 对象
			Matcher m = p.matcher(showPartnerName);
			boolean b = Pattern.matches(pattern, showPartnerName);
			while (m.find()) {
				if (!"".equals(m.group(0))) {

				}
				System.out.println(m.group(0));
			}
		}

		holder.tv_name.setText(item.getPartnerName());
		// A new listener on each bind captures this call's position and item, so a recycled row
		// reports its current content.
		holder.tv_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bundle holds selIndex (the row position), isQuest fixed at 1, and the item
				// under searchForm, passed as a Serializable.
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putInt("selIndex", position);
				data.putInt("isQuest", 1);
				data.putSerializable("searchForm",item);
					
				msg.setData(data);
				msg.what = 1;
				Log.d("trval:","click this  ");
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	/**
	 * Caches the image and name views; getView fills only tv_name.
	 */
	public static class ViewHolder{
        public ImageView imageView;
        public TextView tv_name;
            
        public static ViewHolder findAndCacheViews(View view){
        	ViewHolder holder = new ViewHolder();
        	holder.imageView = (ImageView)view.findViewById(R.id.iv_train);
        	holder.tv_name = (TextView)view.findViewById(R.id.tv_train);
           
            view.setTag(holder);
            return holder;
        }
	}
}
