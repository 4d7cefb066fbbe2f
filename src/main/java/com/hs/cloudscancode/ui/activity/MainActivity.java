/*
 * Hosts the home screen's three tabs (orders, goods, mine) in one container and switches between
 * them with hide and show instead of replacing. The order fragment is created at startup; the
 * other two are created on first click and then reused. Tab indexes 0 to 2 set both the
 * highlighted label and the fragment tag "tab"+index. The fragments report badge counts through
 * the two listener interfaces, and push messages arrive over EventBus between onCreate and
 * onDestroy and are passed to the order fragment.
 */
package com.hs.cloudscancode.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.JPushMessage;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.ui.fragment.Fragment1_new;
import com.hs.cloudscancode.ui.fragment.Fragment2;
import com.hs.cloudscancode.ui.fragment.Fragment6;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页：订单管理、商品管理、我的
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        Fragment1_new.OnbottomBerListener, Fragment6.OnbottomNumListener {
    private Fragment1_new mOrderFragment;
    private Fragment2 mGoodsFragment;
    private Fragment6 mMineFragment;
    /**
     * The fragment now visible; showTab hides it before showing another and compares against it to
     * skip re-selecting.
     */
    private Fragment mCurrent;
    private TextView[] mTabs;
    private TextView mOrderNum;
    private TextView mMineNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Puts a default map with "order", "refunds" and "ticket" all set to "0" only when no shop
        // setting exists yet, so later readers find the keys.
        if (GlobalCache.getInst().getCurrentShopSetting() == null) {
            Map<String, String> setting = new HashMap<>();
            setting.put("order", "0");
            setting.put("refunds", "0");
            setting.put("ticket", "0");
            GlobalCache.getInst().setCurrentShopSetting(setting);
        }
        // Array position is the tab index: 0 orders, 1 goods, 2 mine, matching the showTab calls
        // and tags.
        mTabs = new TextView[]{findViewById(R.id.tv_tab_order), findViewById(R.id.tv_tab_goods), findViewById(R.id.tv_tab_mine)};
        mOrderNum = findViewById(R.id.tv_order_num);
        mMineNum = findViewById(R.id.tv_mine_num);
        findViewById(R.id.tab_order).setOnClickListener(this);
        findViewById(R.id.tab_goods).setOnClickListener(this);
        findViewById(R.id.tab_mine).setOnClickListener(this);
        EventBus.getDefault().register(this);
        // After recreation the manager brings back the old tagged fragments, but the fields here
        // start out null; removing them at once with commitNow keeps the new instances from
        // stacking on top of them.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < mTabs.length; i++) {
                Fragment old = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (old != null) {
                    restored.remove(old);
                }
            }
            restored.commitNow();
        }
        // Created eagerly so onJPushMessage always has a fragment to call.
        mOrderFragment = new Fragment1_new();
        showTab(0, mOrderFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_order:
                showTab(0, mOrderFragment);
                break;
            case R.id.tab_goods:
                // Created lazily once and kept, so its state survives switching away and back.
                if (mGoodsFragment == null) {
                    mGoodsFragment = new Fragment2();
                }
                showTab(1, mGoodsFragment);
                break;
            case R.id.tab_mine:
                if (mMineFragment == null) {
                    mMineFragment = new Fragment6();
                }
                showTab(2, mMineFragment);
                break;
        }
    }

    /**
     * 显示选中的页，隐藏当前页
     */
    private void showTab(int index, Fragment fragment) {
        // Label colors update on every call, even when the tab is already showing.
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.red : R.color.text_normal));
        }
        // Selecting the visible tab again stops here, after the recolor and before any
        // transaction.
        if (fragment == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) {
            transaction.hide(mCurrent);
        }
        // The first visit adds the fragment with its tag "tab"+index; later visits only show it.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_content, fragment, "tab" + index);
        }
        // Allows a switch after the state has been saved without throwing; a change lost that way
        // is cleaned up by the restore step in onCreate.
        transaction.commitAllowingStateLoss();
        mCurrent = fragment;
    }

    /**
     * num drives the order badge and num1 the mine badge.
     */
    @Override
    public void Onbottom(int num, int num1) {
        showNum(mOrderNum, num);
        showNum(mMineNum, num1);
    }

    @Override
    public void OnbottomNum(int num, int num1) {
        // Both listener interfaces lead to the same badge update.
        Onbottom(num, num1);
    }

    private void showNum(TextView view, int num) {
        // A count of 0 or less hides the badge, so 0 leaves it gone and 3 shows "3"; the text is
        // set either way.
        view.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        view.setText(String.valueOf(num));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJPushMessage(JPushMessage message) {
        // Runs on the main thread because of ThreadMode.MAIN, so the fragment may touch its views.
        mOrderFragment.onJPush();
    }

    @Override
    protected void onDestroy() {
        // Unregisters so no more push events reach this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
