/*
 * Sets up a commodity detail screen: it looks up the back button and a set of info TextViews in
 * the commoditys layout. Only the back button gets a click listener, and it finishes the activity.
 * Nothing in this class writes text into the looked-up views.
 */
package com.hs.cloudscancode.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.R;

public class CommoditysActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton btn_back;
	private TextView product_name , money , picking_text , replenishment_text , damaged_text , scrapped_text , on_line , down_line;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.commoditys );
		initView();
	}

	private void initView(){
		btn_back = (ImageButton) findViewById( R.id.btn_back );
		btn_back.setOnClickListener( this );

		product_name   = (TextView) findViewById( R.id.product_name );
		money          = (TextView) findViewById( R.id.money );
		picking_text   = (TextView) findViewById( R.id.picking_text );
		replenishment_text = (TextView) findViewById( R.id.replenishment_text );
		damaged_text = (TextView) findViewById( R.id.damaged_text );
		scrapped_text = (TextView) findViewById( R.id.scrapped_text );
		on_line = (TextView) findViewById( R.id.down_line );
		down_line = (TextView) findViewById( R.id.down_line );
	}

	@Override
	public void onClick(View v) {
		// This activity is registered only on btn_back, so that is the one id handled.
		switch( v.getId() ){
			case R.id.btn_back:
				finish();
				break;
		}
	}
}
