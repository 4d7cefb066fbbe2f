/*
 * Lets the user pick either a manager record (location extra 1) or a warehouse record (location
 * extra 2) and hands it back to the caller. Typing in the name field sends the text to a server
 * query, and the matches appear in a drop-down under the field. Tapping a saved entry in the
 * history list instead reuses a record cached locally for the logged-in employee. Either pick runs
 * setConfirm, which posts the chosen record as a sticky EventBus event, stores it in the history
 * cache if its name is new, sets result 10007 with the name and record, and finishes. Two flags,
 * isQuest and isItemClick, decide when a text change may start a query.
 */
package com.hs.cloudscancode.roomandcold.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.TurnMeal.adapter.TurnMealHistoryAdapter;
import com.hs.cloudscancode.TurnMeal.adapter.TurnMealPopAdapter;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseJsonListener;
import com.minonor.common.http.ServerModelJson;
import com.minonor.dto.cachebean.ManagerNameBean;
import com.minonor.dto.cachebean.WareHouseBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.request.WareHouseReq;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.WareHouseResp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Three fields hold the current pick, and setConfirm checks them in a fixed order:
 * mManagerNameBean, then mWareHouseBean (both from history), then mWareHouseResp (from the
 * drop-down). A history pick clears all three and a drop-down pick clears the last two before
 * setting its own.
 */
public class WareHouseChooseActivity extends AppCompatActivity {

    private Toolbar mTb;
    private Button mbtConfirm;
    private EditText mEtName;
    private Button mBtClear;
    private LinearLayout mLlHistoryQuery;
    private RecyclerView mRvHistory;
    /**
     * Server record picked from the drop-down; null until a drop-down item is tapped or after a
     * history pick.
     */
    private WareHouseResp mWareHouseResp;
    /**
     * True while no query is in flight. afterTextChanged clears it when it starts a request and
     * every response callback sets it back, so at most one query runs at a time and text typed
     * meanwhile starts none.
     */
    private boolean isQuest = true;

    /**
     * Query kind sent in WareHouseReq: "1" in mode 1, "0" in mode 2, and null for any other
     * location.
     */
    private String type;
    private TextView mTvTitle;
    private TurnMealPopAdapter mPopAdapter;
    private List<WareHouseBean> mWareHouseBeans;
    private String mToken;
    /**
     * Result of the last duplicate scan in saveWareHouse; reset at the start of each call.
     */
    private boolean isEqual = false;
    private TurnMealHistoryAdapter mHistoryAdapter;
    /**
     * Names shown in the history list, filled by refreshHistory in the same order as
     * mManagerNameBeans or mWareHouseBeans, so a list position also indexes the bean list.
     */
    private List<String> mNameList;
    private String mEmpName;
    /**
     * Drop-down names, one per entry of mData and in the same order.
     */
    private List<String> mPopList;
    /**
     * Latest server matches; a drop-down position maps directly into this list.
     */
    private List<WareHouseResp> mData;
    private PopupWindow mPopupWindow;
    /**
     * Mode from the "location" extra, 0 when absent; any value other than 1 or 2 matches none of
     * the mode branches, so title, hint and type stay unset.
     */
    private int mLocation;
    private WareHouseBean mWareHouseBean;
    private ManagerNameBean mManagerNameBean;
    /**
     * Record built from a history bean in setConfirm, then posted and returned in the result.
     */
    private WareHouseResp mWareHouseResp1;
    private List<ManagerNameBean> mManagerNameBeans;
    private String mName;
    /**
     * False just after code sets the field text from a pick, so the following afterTextChanged
     * skips the query and sets it back to true.
     */
    private boolean isItemClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_house_select);
        // The translucent status bar flag applies only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        init();
    }

    private void init() {
        initView();
        setToolBar();
        // initParm must run after initView because it uses the views found there.
        initParm();
    }

    private void initView() {
        mTb = (Toolbar) findViewById(R.id.tb);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mbtConfirm = (Button) findViewById(R.id.bt_confirm);
        mEtName = (EditText) findViewById(R.id.et_name);
        mLlHistoryQuery = (LinearLayout) findViewById(R.id.ll_history_query);
        mRvHistory = (RecyclerView) findViewById(R.id.rv_history);
        mBtClear = (Button) findViewById(R.id.bt_clear);

    }

    private void setToolBar() {
        // Title cleared because mTvTitle in the layout carries the mode-specific title.
        mTb.setTitle("");
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves without calling setResult, so the caller receives no selection.
                finish();
            }
        });
    }

    private void initParm() {
        mLocation = getIntent().getIntExtra("location", 0);
        if (mLocation == 1) {
            mTvTitle.setText("餐服长选择");
            type = "1";
            mEtName.setHint("请输入餐服长名");
        } else if (mLocation == 2) {
            mTvTitle.setText("仓库选择");
            type = "0";
            mEtName.setHint("请输入仓库名");
        }
        //EditText输入监听
        edittextListener(mEtName);
        mPopList = new ArrayList<>();
        mNameList = new ArrayList<>();
        mRvHistory.setLayoutManager(new LinearLayoutManager(this));
        mHistoryAdapter = new TurnMealHistoryAdapter(mNameList);
        mRvHistory.setAdapter(mHistoryAdapter);
        /**
         * 历史记录点击监听
         */
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> data = adapter.getData();
                String s = data.get(position);
                // As for a popup pick, so the chosen name does not start a server query.
                isItemClick = false;

                mEtName.setText(s);
                mEtName.setSelection(s.length());
                // Also blocks queries from later text changes until a response callback sets it
                // back.
                isQuest = false;
                mWareHouseResp = null;
                mManagerNameBean = null;
                mWareHouseBean = null;
                // A position in mNameList equals the index in the bean list loaded by the last
                // refreshHistory, so the same position yields the matching cached record.
                if (mLocation == 1) {
                    mManagerNameBean = mManagerNameBeans.get(position);
                } else if (mLocation == 2) {
                    mWareHouseBean = mWareHouseBeans.get(position);
                }
                // Confirms at once; a history pick needs no separate tap on the confirm button.
                setConfirm();
            }
        });

        // Footer row at the end of the history list acts as a clear-all control.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_train_choose_foot, null);
        mHistoryAdapter.addFooterView(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLocation == 1) {
                    // Deletes every saved entry of the current mode, then reloads so the list
                    // reflects the change.
                    CacheManager.deleteManager();
                } else if (mLocation == 2) {
                    CacheManager.deleteWareHouse();
                }
                refreshHistory();
            }
        });
        // Initial load of the history for the logged-in employee.
        refreshHistory();

        mbtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConfirm();
            }
        });
        mBtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text goes to the else branch of afterTextChanged, so clearing starts no
                // query.
                mEtName.setText("");
            }
        });
    }

    /**
     * Checks the trimmed field text and picks the record by priority (history manager bean,
     * history warehouse bean, server response). It posts the record as a sticky event, so
     * subscribers registered later still receive it, then saves history, sets the result and
     * finishes. Empty text or no picked record shows a toast and keeps the screen open. Example:
     * in mode 2 a drop-down pick "North" leaves both beans null, so mWareHouseResp is posted and
     * returned with "North" as warehouseName.
     */
    private void setConfirm() {
        String warehouseName = mEtName.getText().toString().trim();

        if (!TextUtils.isEmpty(warehouseName)) {
            if (mManagerNameBean != null) {
                // Copies the history bean's fields into a WareHouseResp, so receivers get the same
                // type whatever the source.
                mWareHouseResp1 = new WareHouseResp();
                mWareHouseResp1.id = mManagerNameBean.getId();
                mWareHouseResp1.leaderId = mManagerNameBean.getLeaderId();
                mWareHouseResp1.leaderName = mManagerNameBean.getLeaderName();
                mWareHouseResp1.leaderPhone = mManagerNameBean.getLeaderPhone();
                mWareHouseResp1.storeName = mManagerNameBean.getStoreName();
                EventBus.getDefault().postSticky(mWareHouseResp1);
            } else if (mWareHouseBean != null) {
                mWareHouseResp1 = new WareHouseResp();
                mWareHouseResp1.id = mWareHouseBean.getId();
                mWareHouseResp1.leaderId = mWareHouseBean.getLeaderId();
                mWareHouseResp1.leaderName = mWareHouseBean.getLeaderName();
                mWareHouseResp1.leaderPhone = mWareHouseBean.getLeaderPhone();
                mWareHouseResp1.storeName = mWareHouseBean.getStoreName();
                EventBus.getDefault().postSticky(mWareHouseResp1);
            } else {
                // Typed text alone is not enough: without a record from history or the drop-down,
                // the pick is refused.
                if (mWareHouseResp != null) {
                    EventBus.getDefault().postSticky(mWareHouseResp);
                } else {
                    if (mLocation == 1) {
                        ToastUtils.showShort("请选择餐服长名");
                    } else if (mLocation == 2) {
                        ToastUtils.showShort("请选择仓库名");
                    }
                    return;
                }
            }
            // Reached only after a record was found, since the earlier return skips saving.
            saveWareHouse(warehouseName);
            Intent intent = new Intent();
            // In mode 1, warehouseName holds the leader's name rather than the typed text; in mode
            // 2 it is the trimmed text. When both a bean and mWareHouseResp are set, the later
            // putExtra calls overwrite the extras with the server record.
            if (mLocation == 1) {
                if (mManagerNameBean != null) {
                    intent.putExtra("warehouseName", mManagerNameBean.getLeaderName());
                    intent.putExtra("wareHouseResp", mWareHouseResp1);
                }
                if (mWareHouseResp != null) {
                    intent.putExtra("warehouseName", mWareHouseResp.leaderName);
                    intent.putExtra("wareHouseResp", mWareHouseResp);
                }
            } else if (mLocation == 2) {
                if (mWareHouseBean != null) {
                    intent.putExtra("warehouseName", warehouseName);
                    intent.putExtra("wareHouseResp", mWareHouseResp1);
                }
                if (mWareHouseResp != null) {
                    intent.putExtra("warehouseName", warehouseName);
                    intent.putExtra("wareHouseResp", mWareHouseResp);
                }
            }
            // Callers reading this result must expect code 10007 and the extras "warehouseName"
            // and "wareHouseResp".
            setResult(10007, intent);
            finish();
        } else {
            if (mLocation == 1) {
                ToastUtils.showShort("请输入餐服长名");
            } else if (mLocation == 2) {
                ToastUtils.showShort("请输入仓库名");
            }
        }
    }

    /**
     * 保存餐服长或仓库到数据库
     */
    private void saveWareHouse(String warehouseNameSave) {
        // Nothing is saved without a logged-in user with a non-empty employee name, or when the
        // cache query returns null; history is kept per employee name.
        isEqual = false;
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mEmpName = user.getEmpName();
            if (!TextUtils.isEmpty(mEmpName)) {
                if (mLocation == 1) {
                    List<ManagerNameBean> managerNameBeans = CacheManager.queryManagerName(mEmpName);
                    if (managerNameBeans != null) {
                        if (managerNameBeans.size() > 0) {
                            // Scans the employee's saved records for a store name equal to the
                            // confirmed text, skipping entries with empty names. Example: with "A"
                            // and "B" saved, text "B" sets isEqual and breaks, so nothing is
                            // added. Text "C" ends with isEqual false, and a new record is stored.
                            for (int i = 0; i < managerNameBeans.size(); i++) {
                                ManagerNameBean managerNameBean = managerNameBeans.get(i);
                                mName = managerNameBean.getStoreName();
                                if (!TextUtils.isEmpty(mName)) {
                                    if (mName.equals(warehouseNameSave)) {
                                        isEqual = true;
                                        break;
                                    } else {
                                        isEqual = false;
                                    }
                                }
                            }
                            if (!isEqual) {
                                // The new record copies the history bean if set, otherwise the
                                // server record with null strings stored as empty. With neither
                                // set, only the user name is filled.
                                ManagerNameBean managerNameBean = new ManagerNameBean();
                                managerNameBean.setUserName(mEmpName);
                                if (mManagerNameBean != null) {
                                    managerNameBean.setId(mManagerNameBean.getId());
                                    managerNameBean.setLeaderId(mManagerNameBean.getLeaderId());
                                    managerNameBean.setLeaderName(mManagerNameBean.getLeaderName());
                                    managerNameBean.setLeaderPhone(mManagerNameBean.getLeaderPhone());
                                    managerNameBean.setStoreName(mManagerNameBean.getStoreName());
                                } else if (mWareHouseResp != null) {
                                    managerNameBean.setId(mWareHouseResp.id);
                                    managerNameBean.setLeaderId(mWareHouseResp.leaderId);
                                    managerNameBean.setLeaderName(mWareHouseResp.leaderName == null ? "" : mWareHouseResp.leaderName);
                                    managerNameBean.setLeaderPhone(mWareHouseResp.leaderPhone == null ? "" : mWareHouseResp.leaderPhone);
                                    managerNameBean.setStoreName(mWareHouseResp.storeName == null ? "" : mWareHouseResp.storeName);
                                }
                                CacheManager.addManagerName(managerNameBean);
                            }
                        } else {
                            // Same record building as above, for an employee with no saved entries
                            // yet.
                            ManagerNameBean managerNameBean = new ManagerNameBean();
                            managerNameBean.setUserName(mEmpName);
                            if (mManagerNameBean != null) {
                                managerNameBean.setId(mManagerNameBean.getId());
                                managerNameBean.setLeaderId(mManagerNameBean.getLeaderId());
                                managerNameBean.setLeaderName(mManagerNameBean.getLeaderName());
                                managerNameBean.setLeaderPhone(mManagerNameBean.getLeaderPhone());
                                managerNameBean.setStoreName(mManagerNameBean.getStoreName());
                            } else if (mWareHouseResp != null) {
                                managerNameBean.setId(mWareHouseResp.id);
                                managerNameBean.setLeaderId(mWareHouseResp.leaderId);
                                managerNameBean.setLeaderName(mWareHouseResp.leaderName == null ? "" : mWareHouseResp.leaderName);
                                managerNameBean.setLeaderPhone(mWareHouseResp.leaderPhone == null ? "" : mWareHouseResp.leaderPhone);
                                managerNameBean.setStoreName(mWareHouseResp.storeName == null ? "" : mWareHouseResp.storeName);
                            }
                            CacheManager.addManagerName(managerNameBean);
                        }

                    }
                } else if (mLocation == 2) {
                    // Mode 2 repeats the mode 1 logic against the warehouse cache, copying from
                    // mWareHouseBean or mWareHouseResp.
                    List<WareHouseBean> wareHouseBeans = CacheManager.queryWareHouseName(mEmpName);
                    if (wareHouseBeans != null) {
                        if (wareHouseBeans.size() > 0) {
                            for (int i = 0; i < wareHouseBeans.size(); i++) {
                                WareHouseBean wareHouseBean = wareHouseBeans.get(i);
                                mName = wareHouseBean.getStoreName();
                                if (!TextUtils.isEmpty(mName)) {
                                    if (mName.equals(warehouseNameSave)) {
                                        isEqual = true;
                                        break;
                                    } else {
                                        isEqual = false;
                                    }
                                }
                            }
                            if (!isEqual) {
                                WareHouseBean wareHouseBean = new WareHouseBean();
                                wareHouseBean.setUserName(mEmpName);
                                if (mWareHouseBean != null) {
                                    wareHouseBean.setId(mWareHouseBean.getId());
                                    wareHouseBean.setLeaderId(mWareHouseBean.getLeaderId());
                                    wareHouseBean.setLeaderName(mWareHouseBean.getLeaderName());
                                    wareHouseBean.setLeaderPhone(mWareHouseBean.getLeaderPhone());
                                    wareHouseBean.setStoreName(mWareHouseBean.getStoreName());
                                } else if (mWareHouseResp != null) {
                                    wareHouseBean.setId(mWareHouseResp.id);
                                    wareHouseBean.setLeaderId(mWareHouseResp.leaderId);
                                    wareHouseBean.setLeaderName(mWareHouseResp.leaderName == null ? "" : mWareHouseResp.leaderName);
                                    wareHouseBean.setLeaderPhone(mWareHouseResp.leaderPhone == null ? "" : mWareHouseResp.leaderPhone);
                                    wareHouseBean.setStoreName(mWareHouseResp.storeName == null ? "" : mWareHouseResp.storeName);
                                }
                                CacheManager.addWareHouseName(wareHouseBean);
                            }
                        } else {
                            WareHouseBean wareHouseBean = new WareHouseBean();
                            wareHouseBean.setUserName(mEmpName);
                            if (mWareHouseBean != null) {
                                wareHouseBean.setId(mWareHouseBean.getId());
                                wareHouseBean.setLeaderId(mWareHouseBean.getLeaderId());
                                wareHouseBean.setLeaderName(mWareHouseBean.getLeaderName());
                                wareHouseBean.setLeaderPhone(mWareHouseBean.getLeaderPhone());
                                wareHouseBean.setStoreName(mWareHouseBean.getStoreName());
                            } else if (mWareHouseResp != null) {
                                wareHouseBean.setId(mWareHouseResp.id);
                                wareHouseBean.setLeaderId(mWareHouseResp.leaderId);
                                wareHouseBean.setLeaderName(mWareHouseResp.leaderName == null ? "" : mWareHouseResp.leaderName);
                                wareHouseBean.setLeaderPhone(mWareHouseResp.leaderPhone == null ? "" : mWareHouseResp.leaderPhone);
                                wareHouseBean.setStoreName(mWareHouseResp.storeName == null ? "" : mWareHouseResp.storeName);
                            }
                            CacheManager.addWareHouseName(wareHouseBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a server query only when an edit leaves non-empty text, no query is in flight, and
     * the change did not come from a pick.
     */
    private void edittextListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "a" with both flags true queries "a" and clears isQuest. Typing
                // "ab" before the reply goes to the else branch, so no second query runs, and "ab"
                // is sent only if another edit follows the reply.
                if (isQuest && !TextUtils.isEmpty(s.toString()) && isItemClick) {
                    getWarehouse(s.toString());
                    isQuest = false;
                } else {
                    // Resets the pick flag so the next real edit can query again.
                    isItemClick = true;
                }
            }
        });
    }

    //从服务器端获取
    private void getWarehouse(String storeName) {
        // The request body is the JSON of a WareHouseReq built from the text and the mode's type.
        Gson gson = new Gson();
        String params = gson.toJson(new WareHouseReq(storeName, type));
        // The TypeToken keeps the generic type, so the response data parses as a list of
        // WareHouseResp.
        Type t = new TypeToken<ServerModelJson<List<WareHouseResp>>>() {
        }.getType();
        new Action().post(this,
                "http://203.0.113.10:8081/oms/base/storehouse.action?action=getStoreHouses",
                t, params, new OnResponseJsonListener() {
            @Override
            public void onSuccess(ServerModelJson serverModel) {
                // Every callback reopens the query gate and closes any old drop-down, whatever the
                // outcome.
                isQuest = true;
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                mPopList.clear();
                mData = (List<WareHouseResp>) serverModel.getData();
                // A null or empty result leaves no drop-down, since the old one was dismissed
                // above.
                if (mData != null && mData.size() > 0) {
                    showPop();
                }
            }

            @Override
            public void onError(ServerModelJson serverModel) {
                // Error and failure show no message; they only reset the gate and close the
                // drop-down.
                isQuest = true;
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }

            @Override
            public void onFail() {
                isQuest = true;
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

    }

    /**
     * Builds a drop-down list of store names from mData and shows it under the name field at the
     * field's width. Tapping an item takes the matching server record and confirms.
     */
    private void showPop() {
        mPopList.clear();
        // Built in the same order as mData, so drop-down positions index mData directly.
        for (int i = 0; i < mData.size(); i++) {
            String roomName = mData.get(i).storeName;
            mPopList.add(roomName);
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop, null);
        RecyclerView rvPop = (RecyclerView) inflate.findViewById(R.id.rv_room_pop);
        rvPop.setLayoutManager(new LinearLayoutManager(this));
        mPopAdapter = new TurnMealPopAdapter(mPopList);
        rvPop.setAdapter(mPopAdapter);
        //设置adapter点击事件
        mPopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mWareHouseResp = null;
                mWareHouseBean = null;
                List<String> data = adapter.getData();
                String s = data.get(position);
                // The record is taken by position from mData, matching the name shown at that
                // position.
                mWareHouseResp = mData.get(position);
                mPopupWindow.dismiss();
                // Set before setText so the resulting afterTextChanged skips the query.
                isItemClick = false;

                mEtName.setText(s);
                mEtName.setSelection(s.length());
                setConfirm();
            }
        });
        // The popup is not focusable (last argument false), so input focus stays with the name
        // field. Its width comes from getWidth, which is only non-zero once the field has been
        // laid out.
        mPopupWindow = new PopupWindow(inflate, mEtName.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Touches outside the popup can close it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x8f000000));
        mPopupWindow.showAsDropDown(mEtName, 0, 0);
    }

    /**
     * 查询数据库
     */
    private void refreshHistory() {
        // Reloads the current mode's saved records for the logged-in employee into the bean list
        // and mNameList. It shows the history section when any records exist and hides it when
        // none do; a missing user or a null query result changes nothing.
        LoginResp user = GlobalCache.getInst().getUser();
        if (user != null) {
            mEmpName = user.getEmpName();
            if (!TextUtils.isEmpty(mEmpName)) {
                if (mLocation == 1) {
                    mManagerNameBeans = CacheManager.queryManagerName(mEmpName);
                    if (mManagerNameBeans != null) {
                        if (mManagerNameBeans.size() > 0) {
                            mLlHistoryQuery.setVisibility(View.VISIBLE);
                            // Cleared before refilling so names are not duplicated and indices
                            // stay aligned with the bean list.
                            mNameList.clear();
                            for (int i = 0; i < mManagerNameBeans.size(); i++) {
                                ManagerNameBean managerNameBean = mManagerNameBeans.get(i);
                                mNameList.add(managerNameBean.getStoreName());
                            }
                            mHistoryAdapter.notifyDataSetChanged();
                        } else {
                            mLlHistoryQuery.setVisibility(View.GONE);
                        }
                    }
                } else if (mLocation == 2) {
                    mWareHouseBeans = CacheManager.queryWareHouseName(mEmpName);
                    if (mWareHouseBeans != null) {
                        if (mWareHouseBeans.size() > 0) {
                            mLlHistoryQuery.setVisibility(View.VISIBLE);
                            mNameList.clear();
                            for (int i = 0; i < mWareHouseBeans.size(); i++) {
                                WareHouseBean wareHouseBean = mWareHouseBeans.get(i);
                                mNameList.add(wareHouseBean.getStoreName());
                            }
                            mHistoryAdapter.notifyDataSetChanged();
                        } else {
                            mLlHistoryQuery.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

    }

}
