/*
 * Fills the saved-account dropdown, where each row shows one UserBean's user name. A click reports
 * its row back to the owner through a Handler message instead of a direct call, so the owner
 * handles it on the handler's looper.
 */
package com.hs.cloudscancode.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.minonor.dto.cachebean.UserBean;

import java.util.List;

/**
 * 登录页保存过的账号下拉列表，点一行给 handler 发 what=1 的消息，Bundle 里 "selIndex" 为行号
 */
public class OptionsAdapter extends BaseAdapter {
    private Activity activity;
    private Handler handler;
    private List<UserBean> list;

    public OptionsAdapter(Activity activity, Handler handler, List<UserBean> list) {
        this.activity = activity;
        this.handler = handler;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.option_item, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.item_text);
        textView.setText(list.get(position).getUser());
        // Set again on every bind, replacing the listener from the row's previous position, so a
        // recycled row reports its current index.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                Bundle data = new Bundle();
                // The receiver reads this with getData().getInt("selIndex"), for example 2 for the
                // third account.
                data.putInt("selIndex", position);
                msg.setData(data);
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }
}
