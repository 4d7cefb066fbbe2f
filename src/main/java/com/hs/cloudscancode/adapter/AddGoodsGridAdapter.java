/*
 * Shows menu goods in a grid with a checkbox each and keeps mList, the goods the user has picked,
 * each as an AddMenuReq with quantity 5. getView inflates a fresh row on every call and fills
 * name, prices and image. It sets the checkbox from allCheck or from membership in mList, then
 * installs a listener that adds or removes the goods id. After each change the whole list goes to
 * the AddGoodsClicklintener, so setUpDownClickLintener has to be called before the user ticks a
 * box.
 */
package com.hs.cloudscancode.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.cloudscancode.BaseApplication;
import com.hs.cloudscancode.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.minonor.dto.request.AddMenuReq;
import com.minonor.dto.response.MenuListResp;

import java.util.ArrayList;
import java.util.List;

public class AddGoodsGridAdapter extends BaseAdapter{
	private ArrayList<MenuListResp> goodsList;
	private Activity mActivity;
	AddGoodsClicklintener addChecked;
	/**
	 * The selection handed to the caller through the callback; it is final, so the caller always
	 * receives the same list object.
	 */
	public final 	 List<AddMenuReq> mList;
	/**
	 * Scratch flag, reset at the start of every checkbox change and set by the search for the
	 * goods id in mList.
	 */
	private boolean isHas = false;
	
	public void setUpDownClickLintener(AddGoodsClicklintener addChecked){    
	    this.addChecked = addChecked;    
	} 
	
		public AddGoodsGridAdapter(Activity activity,  ArrayList<MenuListResp> littleGoodsList) {
				this.goodsList = littleGoodsList;
				this.mActivity = activity;
				mList = new ArrayList<AddMenuReq>();
			}


		    public int getCount() {
		       return goodsList.size();
		    } 
		 
		    public Object getItem(int position) { 
		        return goodsList.get(position);
		    } 
		 
		    public long getItemId(int position) {
		        return position;
		    } 
		 
		    public View getView(final int position, View convertView, ViewGroup parent) { 
		    	
		    	// convertView is ignored and a new view is inflated every time, so each row gets
		    	// its own holder and listener.
		    	View view = LayoutInflater.from(mActivity).inflate(
		                R.layout.gridview_add_control, null);
		        final ViewHolder holder = ViewHolder.findAndCacheViews(view);
		        final MenuListResp good = goodsList.get(position);
		      
		        
		        	holder.tv_name.setText(good.getComGoodsName());
		        	// Prices arrive in hundredths and are shown divided by 100 as a double; for
		        	// example, 1250 becomes 12.5.
		        	holder.tv_price.setText(""+Double.parseDouble(""+good.getComGoodsPrice())/100);
		    		holder.tv_discount.setText(""+Double.parseDouble(""+good.getComGoodsPriceDiscount())/100);
		    		
		    		// With no OSS image address the kaifei drawable is shown. Otherwise
		    		// ImageLoader loads the image with the application's shared display options.
		    		if( good.getComGoodsImgOss()== null){
		    			holder.imageView.setImageResource(R.drawable.kaifei);
		            }else{
		            	 	ImageLoader.getInstance().displayImage(good.getComGoodsImgOss(), holder.imageView,
		    	            		BaseApplication.getInst().getDisplayImageOptions());
		            }
		            
		    		// allCheck 1 forces the box on; otherwise it is on only when mList already
		    		// holds this goods id.
		    		if (good.allCheck == 1) {
		    			holder.add_check.setChecked(true);
					}else{
						boolean inList = false;
						for (int k = 0; k < mList.size(); k++) {
							if (mList.get(k).getGoodsId() == good.getComGoodsId()) {
								inList = true;
								break;
							}
						}
						holder.add_check.setChecked(inList);
					}
		    		
		    	// The listener is installed after the initial setChecked, so restoring the box
		    	// state does not add or remove entries.
		    	holder.add_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						
						isHas = false;
						// Checking adds an entry with quantity 5 only when the id is not already
						// listed, then reports the list; when the list is empty the search is
						// skipped.
						if(isChecked){
							if(mList != null ){
								if(mList.size()>0){
									
									for (int k= 0; k < mList.size(); k++) {
										if (mList.get(k).getGoodsId() ==good.getComGoodsId()) {
					        				isHas = true;
					        				break;
					        			}else {
					        				isHas = false;
										}		
								}
								if (!isHas) {
									final 	 AddMenuReq adde  = new AddMenuReq();
									adde.setGoodsId(good.getComGoodsId());
									adde.setNum(5);
									mList.add(adde);
										addChecked.onaddChecked(mList);
								}
						}else{
							
							AddMenuReq adde = new AddMenuReq();
							adde.setGoodsId(good.getComGoodsId());
							adde.setNum(5);
							mList.add(adde);
							addChecked.onaddChecked(mList);
						}
							}
					
						}else{
							// Unchecking searches for the id and, when found, calls remove with a
							// new AddMenuReq carrying the same id and quantity 5, then reports the
							// list.
							if(mList != null ){
							for (int k= 0; k < mList.size(); k++) {
								if (mList.get(k).getGoodsId() ==good.getComGoodsId()) {
			        				isHas = true;
			        				break;
			        			}
								else {
			        				isHas = false;
								}		
						}
						if (isHas) {
							
							AddMenuReq add = new AddMenuReq();
							add.setGoodsId(good.getComGoodsId());
							add.setNum(5);
							mList.remove(add);
							addChecked.onaddChecked(mList);
						}
							}
						}
					}
				});
		        return view;
		        
		    } 
		 
		    /** 
		     * View Holder 
		     *
		     */  
		    public static class ViewHolder { 
		        public ImageView imageView;
		        public TextView tv_name,tv_price,tv_discount;
		        public  CheckBox add_check;
		        public ImageView add;
		        
		        public static ViewHolder findAndCacheViews(View view) { 
		        	ViewHolder holder = new ViewHolder(); 
		            holder.imageView = (ImageView) view.findViewById(R.id.image);
		            holder. tv_name = (TextView) view.findViewById(R.id.tv_name);
		            holder. tv_price = (TextView) view.findViewById(R.id.tv_price);
		            holder. tv_discount = (TextView) view.findViewById(R.id.tv_discount);
		            holder.add = (ImageView) view.findViewById(R.id.add);
		            holder.add_check = (CheckBox) view.findViewById(R.id.add_check);
		         
		            view.setTag(holder); 
		            return holder; 
		        } 
		    } 
		    
		    	/**
		    	 * Receives the full selection list after each add or remove.
		    	 */
		    	public  interface AddGoodsClicklintener{
					public void onaddChecked(List<AddMenuReq> list);
					
				}
		    
		 
		}
