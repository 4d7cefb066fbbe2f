/*
 * Title-bar helpers for activities built on FragmentActivity: the back button finishes the
 * activity, and the title goes to both tv_title and the window title. Views are looked up by id,
 * so call these after setContentView.
 */
package com.hs.cloudscancode;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

/**
 * FragmentActivity基类：标题栏与返回键
 */
public class BaseFragmentActivity extends FragmentActivity {

    public void showBackBtn() {
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        super.setTitle(title);
    }
}
