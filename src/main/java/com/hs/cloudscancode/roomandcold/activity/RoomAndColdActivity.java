/*
 * Hosts three list fragments in a single container and switches between them by showing one and
 * hiding the other two, while an underline view under the chosen tab marks the selection. The
 * integer "type" extra sets the title and is passed on to the two screens opened from the popup
 * menu. Other screens drive this one over the default EventBus: badge counts arrive as
 * HintNumBean, a refresh request makes a fragment's SmartRefreshLayout reload, and a sticky
 * AwaitGoodsIsRefresh jumps to the await-goods tab. Fragments must exist before registration,
 * because sticky events can be delivered during register.
 */
package com.hs.cloudscancode.roomandcold.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.roomandcold.adapter.PopAdapter;
import com.hs.cloudscancode.roomandcold.eventbus.AwaitGoodsIsRefresh;
import com.hs.cloudscancode.roomandcold.eventbus.AwaitGoodsRefresh;
import com.hs.cloudscancode.roomandcold.eventbus.AwaitStockRefresh;
import com.hs.cloudscancode.roomandcold.eventbus.HintNumBean;
import com.hs.cloudscancode.roomandcold.fragment.AlreadyGoodsFragment;
import com.hs.cloudscancode.roomandcold.fragment.AwaitGoodsFragment;
import com.hs.cloudscancode.roomandcold.fragment.AwaitStockFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 常温/冷链-配货
 */

public class RoomAndColdActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * View references found once in initView; the tab click handler and the event subscribers read
     * them afterwards.
     */
    private Toolbar mTb;
    private TextView mTvTitle;
    private ImageView mIvPop;
    private RelativeLayout mRlAwaitStock;
    private RelativeLayout mRlAwaitGoods;
    private LinearLayout mLlAlreadyGoods;

    private TextView mTvAwaitStockNum;
    private TextView mTvAwaitGoodsNum;
    /**
     * Underline indicators for the three tabs; ChangeViewColor hides all three and each caller
     * then shows exactly one.
     */
    private View mView1;
    private View mView2;
    private View mView3;
    private PopupWindow mPopupWindow;
    /**
     * Reassigned on each tab switch, because a committed FragmentTransaction cannot be reused and
     * every switch needs a fresh one.
     */
    private FragmentManager fm;
    private FragmentTransaction ft;

    /**
     * Public so that code outside this activity can reach the same instances; the subscribers
     * below read their mRefreshLayout fields.
     */
    public AwaitStockFragment mAwaitStockFragment;
    public AwaitGoodsFragment mAwaitGoodsFragment;
    public AlreadyGoodsFragment mAlreadyGoodsFragment;

    /**
     * 1 selects the room-temperature title and 2 the cold-chain title; a missing extra gives 0 and
     * any other value leaves the title text from the layout unchanged.
     */
    public int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        //设置沉浸式头布局
        if (Build.VERSION.SDK_INT>= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // ORs one window flag into the existing flags, so any flags already set stay in place.
            localLayoutParams.flags = (0x4000000 | localLayoutParams.flags);
        }
        init();
    }

    private void init() {
        initView();
        setToolBar();
        // initParm must run before the registration below, since sticky subscribers can fire
        // inside register and dereference the fragment fields.
        initParm();
        //EventBus
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvPop = (ImageView) findViewById(R.id.iv_pop);
        mRlAwaitStock = (RelativeLayout) findViewById(R.id.rl_await_stock);
        mTvAwaitStockNum = (TextView) findViewById(R.id.tv_await_stock_num);
        mView1 = findViewById(R.id.view1);
        mRlAwaitGoods = (RelativeLayout) findViewById(R.id.rl_await_goods);
        mTvAwaitGoodsNum = (TextView) findViewById(R.id.tv_await_goods_num);
        mView2 = findViewById(R.id.view2);
        mLlAlreadyGoods = (LinearLayout) findViewById(R.id.ll_already_goods);
        mView3 = findViewById(R.id.view3);

        mType = getIntent().getIntExtra("type", 0);
        if (mType == 1) {
            mTvTitle.setText("常温配货");
        } else if (mType == 2) {
            mTvTitle.setText("冷链配货");
        }
        mRlAwaitGoods.setOnClickListener(this);
        mRlAwaitStock.setOnClickListener(this);
        mLlAlreadyGoods.setOnClickListener(this);


    }

    private void setToolBar() {
        mTb.setTitle("");
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    private void initParm() {
        // Builds a new popup on each tap, so its item listener always sees the current mType.
        mIvPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        //获取Fragment的管理器
        fm = getFragmentManager();
        //开启事务
        ft = fm.beginTransaction();


        // All three fragments are created once, or taken back from the manager after a restore,
        // and kept for the activity's lifetime. Tab switches
        // and event handlers only show, hide or refresh these instances.
        mAwaitStockFragment = (AwaitStockFragment) fm.findFragmentByTag("await_stock");
        mAwaitGoodsFragment = (AwaitGoodsFragment) fm.findFragmentByTag("await_goods");
        mAlreadyGoodsFragment = (AlreadyGoodsFragment) fm.findFragmentByTag("already_goods");
        // If any one of the three tags is missing, all three are created anew; otherwise the
        // restored instances keep the visibility they had, and the commit below is an empty
        // transaction.
        if (mAwaitStockFragment == null || mAwaitGoodsFragment == null || mAlreadyGoodsFragment == null) {
            mAwaitStockFragment = new AwaitStockFragment();
            mAwaitGoodsFragment = new AwaitGoodsFragment();
            mAlreadyGoodsFragment = new AlreadyGoodsFragment();

            //向容器内添加fragment
            ft.add(R.id.fl, mAwaitStockFragment, "await_stock");
            ft.add(R.id.fl, mAwaitGoodsFragment, "await_goods");
            ft.add(R.id.fl, mAlreadyGoodsFragment, "already_goods");
            //显示隐藏当前的fragment
            ft.show(mAwaitStockFragment);
            ft.hide(mAwaitGoodsFragment);
            ft.hide(mAlreadyGoodsFragment);
        }
        //提交事务
        ft.commit();

    }

    /**
     * Offers two entries; the position passed to the click listener matches the order they are
     * added here, so 0 opens picking and 1 opens replenishment.
     */
    private void showPop() {
        List<String> data = new ArrayList<>();
        data.add("配货");
        data.add("补货");

        //设置window布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop, null);
        RecyclerView rvPop = (RecyclerView) contentView.findViewById(R.id.rv_room_pop);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        rvPop.setLayoutManager(layoutManager);

        PopAdapter popAdapter = new PopAdapter(data);
        rvPop.setAdapter(popAdapter);

        popAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBus.getDefault().removeAllStickyEvents(); //新单不回显之前修改未提交的单据
                if (position == 0) {
                    Intent intent = new Intent(RoomAndColdActivity.this, PickingInforActivity.class);
                    // Forwards mType unchanged, including 0 when the activity was started without
                    // a "type" extra.
                    intent.putExtra("type", mType);    //1 -> 常温   2-> 冷链
                    startActivity(intent);
                    // Guards against the listener firing before mPopupWindow has been assigned
                    // below.
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                } else if (position == 1) {
                    Intent intent = new Intent(RoomAndColdActivity.this, MendInforActivity.class);
                    intent.putExtra("type", mType);    //1 -> 常温   2-> 冷链
                    startActivity(intent);
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            }
        });
        //设置window里的元素
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置window的触摸外面监听
        mPopupWindow.setOutsideTouchable(true);

        //点击外部popueWindow消失
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_pop));
        //设置window里的元素是否可以点击
        mPopupWindow.setTouchable(true);
        //获取焦点
        mPopupWindow.setFocusable(true);
        //设置window的位置
        mPopupWindow.showAsDropDown(mIvPop,0,0);

    }


    /**
     * Uses the default thread mode, so the handler runs on the thread that posted the event.
     * Position 1 drives the await-stock badge and position 2 the await-goods badge; any other
     * position is ignored. A num of 0 hides the badge, and any other value is shown as text, e.g.
     * num 5 shows "5".
     */
    @Subscribe
    public void setHintNum(HintNumBean hintNumBean) {
        if (hintNumBean != null) {
            if (hintNumBean.position == 1) {
                if (hintNumBean.num == 0) {
                    mTvAwaitStockNum.setVisibility(View.GONE);
                } else {
                    mTvAwaitStockNum.setText(hintNumBean.num + "");
                    mTvAwaitStockNum.setVisibility(View.VISIBLE);
                }
            } else if (hintNumBean.position == 2) {
                if (hintNumBean.num == 0) {
                    mTvAwaitGoodsNum.setVisibility(View.GONE);
                } else {
                    mTvAwaitGoodsNum.setText(hintNumBean.num + "");
                    mTvAwaitGoodsNum.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Sticky, so an event posted before this activity registered is still delivered during
     * register. It selects the await-goods tab just as a tap on that tab would, but only when
     * isRefresh is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setSelectAwaitGoods(AwaitGoodsIsRefresh awaitGoods) {
        if (awaitGoods != null) {
            if (awaitGoods.isRefresh) {
                //获取Fragment的管理器
                fm = getFragmentManager();
                //开启事务
                ft = fm.beginTransaction();
                //显示隐藏当前的fragment
                ft.show(mAwaitGoodsFragment);
                ft.hide(mAwaitStockFragment);
                ft.hide(mAlreadyGoodsFragment);
                ChangeViewColor();
                mView2.setVisibility(View.VISIBLE);
                //提交事务
                ft.commitAllowingStateLoss();

            }

        }
    }

    /**
     * Asks the await-goods list to reload; autoRefresh starts the layout's own refresh animation
     * and its loading callback.
     */
    @Subscribe
    public void setRefreshAwaitGoods(AwaitGoodsRefresh awaitGoods) {
        if (awaitGoods != null) {
            if (awaitGoods.isRefresh) {
                SmartRefreshLayout refreshLayout = mAwaitGoodsFragment.mRefreshLayout;
                // The field stays null until the fragment has set it, so a refresh requested
                // earlier is simply dropped.
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }

        }
    }

    /**
     * Despite the name, it only refreshes the await-stock list and does not change the selected
     * tab; it is sticky, so a request posted while this screen was closed runs once it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setSelectAwaitStock(AwaitStockRefresh awaitStockRefresh) {
        if (awaitStockRefresh != null) {
            if (awaitStockRefresh.isRefresh) {
                SmartRefreshLayout refreshLayout = mAwaitStockFragment.mRefreshLayout;
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        }
    }



    /**
     * Serves only the three tab views registered in initView; a click on any other id would commit
     * an empty transaction.
     */
    @Override
    public void onClick(View v) {
        //获取Fragment的管理器
        fm = getFragmentManager();
        //开启事务
        ft = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.rl_await_stock:
                //显示隐藏当前的fragment
                ft.show(mAwaitStockFragment);
                ft.hide(mAwaitGoodsFragment);
                ft.hide(mAlreadyGoodsFragment);
                ChangeViewColor();
                mView1.setVisibility(View.VISIBLE);

                break;
            case R.id.rl_await_goods:
                //显示隐藏当前的fragment
                ft.show(mAwaitGoodsFragment);
                ft.hide(mAwaitStockFragment);
                ft.hide(mAlreadyGoodsFragment);
                ChangeViewColor();
                mView2.setVisibility(View.VISIBLE);

                break;
            case R.id.ll_already_goods:
                //显示隐藏当前的fragment
                ft.show(mAlreadyGoodsFragment);
                ft.hide(mAwaitStockFragment);
                ft.hide(mAwaitGoodsFragment);
                ChangeViewColor();
                mView3.setVisibility(View.VISIBLE);

                break;
        }
        //提交事务
        ft.commit();
    }


    /**
     * Called before each caller makes one indicator visible, so exactly one underline is shown at
     * any time.
     */
    private void ChangeViewColor() {
        mView1.setVisibility(View.GONE);
        mView2.setVisibility(View.GONE);
        mView3.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears sticky events of every type on the default bus, not only the ones this activity
        // handles, so a later instance starts without them.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }
}
