/*
 * Lets the user pick a train number and returns it to the caller as an activity result. Input
 * comes only from a custom keyboard dialog, which edits the shared string context and copies it
 * into etTrain. Text changes send one server lookup at a time, and the results fill a dropdown
 * popup. A tap on a row comes back through the Handler, which fills the field and keeps shopName.
 * Confirming stores the name in the CacheManager history without duplicates and finishes with
 * result code 10004.
 */
package com.hs.cloudscancode.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.SearhTrainAdapter;
import com.hs.cloudscancode.adapter.TrainHistoryQueryAdapter;
import com.hs.cloudscancode.model.entity.ShopList;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.cachebean.TrainBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.response.ConnectQueryResp;
import com.minonor.dto.response.LoginResp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements Handler.Callback so that the handler given to SearhTrainAdapter delivers its messages
 * to handleMessage.
 */
public class TrainChooseActivity extends BaseActivity implements Handler.Callback {

    @InjectView(R.id.et_train)
    EditText etTrain;
    @InjectView(R.id.tv_confirm)
    Button tvConfirm;
    /**
     * Cached train history. It is reassigned from CacheManager on load, on save and on clear.
     */
    private List<TrainBean> mTrainBeans;
    @InjectView(R.id.rv_history)
    RecyclerView rvHistory;
    private TrainHistoryQueryAdapter mAdapter;
    private View mInflate;
    @InjectView(R.id.ll_history_query)
    LinearLayout llHistoryQuery;
    @InjectView(R.id.ll_clear)
    LinearLayout llClear;
    public Button btn_query;

    private Dialog dialog;
    private Button one, two, three, four, five, six, seven, eight, nine, zero, max, min, delete, confirm;
    private TextView g_view, d_view, c_view, z_view, t_view, k_view;
    /**
     * Result of saveTrain's scan: true when the entered name is already in the history.
     */
    private boolean isEqual;

    public List<ShopList> shopList = null;
    /**
     * Working text of the custom keyboard. Every key edits this string first and then copies it
     * into the field, so keys see this value, not the field's own text.
     */
    private String context = "";
    /**
     * A letter key sets SubFlag to 1. Context and delete lower both flags to 0 when the matching
     * prefix letter or 大/小 suffix is gone.
     */
    private int SubFlag = 0, chinaFlag = 0;
    /**
     * Gate for server lookups. The text watcher sends a request only while this is true and then
     * clears it, and every response callback sets it back. As a result, the watcher has at most
     * one request out at a time.
     */
    private boolean isQuest = true;
    /**
     * Field that receives the chosen dropdown entry and anchors the popup. It is set to etTrain in
     * initWedget and to the edited field after a successful lookup.
     */
    private EditText parent = null;

    /**
     * Popup width in pixels, read from parent after layout has run.
     */
    private int pWidth;

    /**
     * Dropdown rows. Replaced by the server list on success and emptied on error or failure.
     */
    private List<ConnectQueryResp> mData = new ArrayList<>();
    private SearhTrainAdapter optionsAdapter = null;
    private PopupWindow selectPopupWindow = null;
    private ListView listView = null;
    /**
     * Mode from the isBind intent extra, 0 when absent. The value 2 adds shopName to the result
     * and turns off the 大/小 keys.
     */
    private int mIsBind;
    private String mToken;
    private List<String> mTrainNames;
    private List<ConnectQueryResp> mConnectQueryRespList;
    /**
     * Shop of the last dropdown entry picked. It is returned only in mode 2 and stays null if
     * nothing was picked.
     */
    private String shopName;
    /**
     * Makes the first-focus setup in onWindowFocusChanged run once.
     */
    private boolean tag = false;
    /**
     * Created in initWedget with this activity as its callback, so it is null before the window
     * first gains focus.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_choose);
        ButterKnife.inject(this);
        showBackBtn();
        setTitle("车次选择");
        init();
    }

    private void init() {
        initRecyclView();
        initParm();
    }

    private void initParm() {
        mIsBind = getIntent().getIntExtra("isBind", 0);
        // TYPE_NULL keeps the system soft keyboard from opening, so the dialog keyboard is the
        // only way to type.
        etTrain.setInputType(InputType.TYPE_NULL);
        etTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies what the field shows into the keyboard's working string before it opens.
                // The text may come from a history row or a dropdown pick, and the flags are
                // recomputed from it.
                context = etTrain.getText().toString();
                Context(context);
                // Attaches the lookup watcher, which reacts to the text changes the keyboard
                // makes.
                edittextListener(etTrain);
                getShopDialog(etTrain).show();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text decides the outcome. If empty, a toast is shown and the screen
                // stays. Otherwise the name is saved to history and returned.
                String trainName = etTrain.getText().toString().trim();
                if (!TextUtils.isEmpty(trainName)) {
                    saveTrain(trainName);
                    Intent intent = new Intent();
                    intent.putExtra("trainName", trainName);
                    if (mIsBind == 2) {
                        intent.putExtra("shopName", shopName);
                    }
                    // Result code 10004 carries trainName, plus shopName only when mIsBind is 2.
                    setResult(10004, intent);
                    finish();
                } else {
                    ToastUtils.showShort("请输入车次");
                }
            }
        });
        mTrainNames = new ArrayList<>();
        mConnectQueryRespList = new ArrayList<>();
        mConnectQueryRespList.clear();

    }

    /**
     * Adds train to the cached history unless an entry with the same name exists. Example: with
     * history G12, D5, saving G12 matches at index 0 and breaks, so nothing is added. Saving K3
     * scans both, isEqual stays false, and K3 is added. A null or empty history skips the scan and
     * adds at once.
     */
    private void saveTrain(String train) {
        isEqual = false;
        TrainBean trainBean = new TrainBean();
        trainBean.setTrainName(train);
        mTrainBeans = CacheManager.queryTrain();
        if (mTrainBeans != null && mTrainBeans.size() > 0) {
            for (int i = 0; i < mTrainBeans.size(); i++) {
                TrainBean trainBean1 = mTrainBeans.get(i);
                // Exact, case-sensitive comparison against the stored names.
                if (trainBean1.getTrainName().equals(train)) {
                    isEqual = true;
                    break;
                } else {
                    isEqual = false;
                }
            }
            if (!isEqual) {
                CacheManager.addTrain(trainBean);
            }
        } else {
            CacheManager.addTrain(trainBean);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The body runs once, on the first focus change, because tag then becomes true. By that
        // time etTrain has been laid out and has a real width for the popup.
        while (!tag) {
            initWedget();
            tag = true;
        }
    }

    /**
     * Loads the history, reverses the cached order for display and attaches a footer. The footer
     * and llClear both delete all history and query again. Tapping a row copies its name into
     * etTrain.
     */
    private void initRecyclView() {
        mTrainBeans = CacheManager.queryTrain();
        // Reverses in place; this reversed list is the one handed to the adapter.
        Collections.reverse(mTrainBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvHistory.setLayoutManager(linearLayoutManager);
        mAdapter = new TrainHistoryQueryAdapter(mTrainBeans);
        rvHistory.setAdapter(mAdapter);
        mInflate = LayoutInflater.from(this).inflate(R.layout.item_train_choose_foot, null);
        // The footer acts as a second clear-all control with the same handler as llClear.
        mAdapter.addFooterView(mInflate);
        // Hides the history block when the list is empty.
        refreshInterface();

        mInflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every cached train, then reads the cache again so refreshInterface sees
                // an empty list and hides the history block.
                CacheManager.deleteTrain();
                mTrainBeans = CacheManager.queryTrain();
                mAdapter.notifyDataSetChanged();
                refreshInterface();
            }
        });
        llClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheManager.deleteTrain();
                mTrainBeans = CacheManager.queryTrain();
                mAdapter.notifyDataSetChanged();
                refreshInterface();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's own data, the reversed list, so position maps directly to
                // the row shown.
                List<TrainBean> data = adapter.getData();
                if (data != null && data.size() > 0) {
                    TrainBean trainBean = data.get(position);
                    if (trainBean != null && !TextUtils.isEmpty(trainBean.getTrainName())) {
                        // Only sets etTrain's text; context is synced from it the next time the
                        // field is clicked. This setText also fires any attached lookup watcher
                        // while isQuest is true.
                        etTrain.setText(trainBean.getTrainName());

                    }
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The Bundle for what 1 carries isQuest and the chosen ConnectQueryResp under searchForm.
        Bundle data = msg.getData();
        Log.d("trval:", " join 1");
        switch (msg.what) {
            case 1:
                data.getInt("selIndex");
                // When the sender passes isQuest as 1, the gate is closed, so the setText below
                // does not start another lookup from the watcher.
                int isQuest = data.getInt("isQuest");
                if (isQuest == 1) {
                    TrainChooseActivity.this.isQuest = false;
                }
                ConnectQueryResp conn = (ConnectQueryResp) (data.get("searchForm"));
                shopName = conn.getShopName();
                parent.setFocusable(true);
                parent.setEnabled(true);
                // Puts the partner name into the anchored field and moves the cursor to its end.
                parent.setText(conn.getPartnerName());
                parent.setSelection(conn.getPartnerName().length());
                selectPopupWindow.dismiss();
                if (conn != null) {
                    // Keeps each chosen response in mConnectQueryRespList.
                    mConnectQueryRespList.add(conn);
                }
                hide();
                break;
        }
        // Returning false lets Handler also run its own handleMessage after this callback.
        return false;
    }

    private void hide() {
        // The null check allows calls before the popup has ever been built.
        if (selectPopupWindow != null)
            selectPopupWindow.dismiss();
    }

    private void initWedget() {
        handler = new Handler(TrainChooseActivity.this);
        parent = etTrain;
        // Read after layout; before layout runs, a view's width is 0.
        pWidth = parent.getWidth();
        // tag is still false when this runs from onWindowFocusChanged, so no popup is built here.
        // The first popup comes from a successful lookup.
        if (tag) {
            popupWindwShowing();
        }
    }


    /**
     * Builds a new dropdown over the current mData each time, pWidth wide and wrap-content tall.
     * It is shown under parent only when there are rows and the field holds text. The adapter
     * receives handler so that row picks reach handleMessage.
     */
    private void popupWindwShowing() {
        /**
         * 声明一个弹出框
         */
        View view = getLayoutInflater().inflate(R.layout.options_list, null);
        // 实例化
        optionsAdapter = new SearhTrainAdapter(this, handler, mData);
        listView = (ListView) view.findViewById(R.id.list);
        // 填充适配器
        listView.setAdapter(optionsAdapter);
        // The final true makes the popup focusable, so it takes touch and key input while shown.
        selectPopupWindow = new PopupWindow(view, pWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectPopupWindow.setFocusable(true);
        selectPopupWindow.setTouchable(true);
        selectPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置允许在外点击消失
        selectPopupWindow.setOutsideTouchable(true);
        selectPopupWindow.update();
        // PopupWindow needs a background drawable before outside touches can dismiss it. This
        // BitmapDrawable replaces the ColorDrawable set above.
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Example: 3 rows and field text G12 show the dropdown. 3 rows with empty text build it
        // but leave it hidden.
        if (mData.size() > 0) {
            int length = parent.getText().length();
            if (length > 0) {
                selectPopupWindow.showAsDropDown(parent, 0, 0);
            }

        }

    }

    private void edittextListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Only the after-change hook is used. The new text is sent as the lookup key while the
            // gate is open, then the gate stays closed until a callback reopens it. Example:
            // typing G and then 1 quickly sends G only, because the 1 arrives while the first
            // request is out.
            public void afterTextChanged(Editable s) {
                String trainName = s.toString();
                if (isQuest) {
                    getTrain(trainName, editText);
                    isQuest = false;
                }
            }
        });
    }

    private void getTrain(final String trainName, final EditText edit) {
        LoginResp user = GlobalCache.getInst().getUser();
        // Without a logged-in user, mToken keeps its earlier value, which is null until a user has
        // been found once.
        if (user != null) {
            mToken = user.getToken();
        }
        HttpParams params = new HttpParams();
        params.put("partnerName", trainName);
        params.put("token", mToken);
        // The anonymous TypeToken subclass keeps the generic type
        // ServerModel<List<ConnectQueryResp>> at runtime, so the response parses into a typed
        // list.
        Type type = new TypeToken<ServerModel<List<ConnectQueryResp>>>() {
        }.getType();
        new Action().post(this, "http://server.example:9999/order/lenovoorderTrain",
                type, params, new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel openResp) {
                        // Closes the old dropdown before one is built for the fresh list.
                        hide();
                        isQuest = true;
                        mTrainNames.clear();
                        // Swaps in a new list object. The earlier adapter holds the previous list,
                        // which is why popupWindwShowing creates a new adapter and popup over this
                        // one.
                        mData = (List<ConnectQueryResp>) openResp.getData();
                        // A null or empty result leaves the dropdown closed.
                        if (mData != null && mData.size() > 0) {
                            popupWindwShowing();
                            // popupWindwShowing anchors to parent as it was before this
                            // assignment. On this screen both are etTrain.
                            parent = edit;

                        }
                    }

                    @Override
                    public void onError(ServerModel openResp) {
                        // Reopens the gate and empties the current rows, then closes the dropdown
                        // so stale rows are not left on screen. onFail below does the same.
                        isQuest = true;
                        if (mData != null && optionsAdapter != null) {
                            mData.clear();
                            optionsAdapter.notifyDataSetChanged();
                            if (selectPopupWindow != null)
                                selectPopupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onFail() {
                        isQuest = true;
                        if (mData != null && optionsAdapter != null) {
                            mData.clear();
                            optionsAdapter.notifyDataSetChanged();
                            if (selectPopupWindow != null)
                                selectPopupWindow.dismiss();
                        }
                    }
                });
    }

    private void refreshInterface() {
        // Shows the history block only when at least one cached train exists; null counts as
        // empty.
        if (mTrainBeans != null && mTrainBeans.size() > 0) {
            llHistoryQuery.setVisibility(View.VISIBLE);
        } else {
            llHistoryQuery.setVisibility(View.GONE);
        }
    }

    public void Context(String context) {
        // Lowers the flags to match a string taken from the field and never raises them. chinaFlag
        // goes to 0 unless the last char is 大 or 小. SubFlag goes to 0 when the last char or the
        // first char is not a letter key. Example: G12大 keeps chinaFlag, and SubFlag becomes 0
        // because the last char is not a letter. Empty input resets both.
        if (!context.equals("")) {
            String last = context.substring(context.length() - 1,
                    context.length());
            String start = context.substring(0, 1);
            if (!last.equals("大") && !last.equals("小")) {
                chinaFlag = 0;
            }
            if (!last.equals("G") && !last.equals("D") && !last.equals("C")
                    && !last.equals("Z") && !last.equals("T")
                    && !last.equals("K")) {
                SubFlag = 0;
            }
            if (!start.equals("G") && !start.equals("D") && !start.equals("C")
                    && !start.equals("Z") && !start.equals("T")
                    && !start.equals("K")) {
                SubFlag = 0;
            }
        } else {
            chinaFlag = 0;
            SubFlag = 0;
        }
    }

    public Dialog getShopDialog(final EditText edit_view) {
        // Builds the keyboard dialog bound to edit_view. Letter keys set a single prefix, digit
        // keys append within a length limit, and 大/小 set a suffix. Delete removes the last char
        // and confirm closes the dialog. The dialog is already showing when it is returned.
        LayoutInflater li = LayoutInflater.from(this);
        View dialogview = li.inflate(R.layout.anticity_keyboard, null);
        one = (Button) dialogview.findViewById(R.id.one);
        two = (Button) dialogview.findViewById(R.id.two);
        three = (Button) dialogview.findViewById(R.id.three);
        four = (Button) dialogview.findViewById(R.id.four);
        five = (Button) dialogview.findViewById(R.id.five);
        six = (Button) dialogview.findViewById(R.id.six);
        seven = (Button) dialogview.findViewById(R.id.seven);
        eight = (Button) dialogview.findViewById(R.id.eight);
        nine = (Button) dialogview.findViewById(R.id.nine);
        zero = (Button) dialogview.findViewById(R.id.zero);
        min = (Button) dialogview.findViewById(R.id.min);
        max = (Button) dialogview.findViewById(R.id.max);
        delete = (Button) dialogview.findViewById(R.id.delete);
        confirm = (Button) dialogview.findViewById(R.id.confirm);
        g_view = (TextView) dialogview.findViewById(R.id.g_view);
        d_view = (TextView) dialogview.findViewById(R.id.d_view);
        c_view = (TextView) dialogview.findViewById(R.id.c_view);
        z_view = (TextView) dialogview.findViewById(R.id.z_view);
        c_view = (TextView) dialogview.findViewById(R.id.c_view);
        z_view = (TextView) dialogview.findViewById(R.id.z_view);
        t_view = (TextView) dialogview.findViewById(R.id.t_view);
        k_view = (TextView) dialogview.findViewById(R.id.k_view);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works on context, not the field. It removes the last char, lowers the flag for
                // what was removed, and clears the letter highlight when no letter is left. Empty
                // context does nothing. Example: G12 becomes G1 and G stays lit; G becomes empty
                // and every letter key is reset.
                if (context.length() > 0) {
                    String last = context.substring(context.length() - 1,
                            context.length());
                    if (last.equals("大") || last.equals("小")) {
                        chinaFlag = 0;
                    }
                    if (last.equals("G") || last.equals("D") || last.equals("C")
                            || last.equals("Z") || last.equals("T")
                            || last.equals("K")) {
                        SubFlag = 0;
                    }
                    context = context.substring(0, context.length() - 1);
                    edit_view.setText(context);
                    if (context.contains("G") || context.contains("D")
                            || context.contains("C") || context.contains("Z")
                            || context.contains("T") || context.contains("K")) {

                    } else {
                        TextViewColor();
                    }
                }
            }
        });
        g_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Letter keys keep one prefix letter at index 0. Empty context becomes G. If any
                // letter is present, the first char is replaced, on the rule that the letter sits
                // there. Otherwise G is put in front. Example: 123 becomes G123, then the D key
                // gives D123. Only the tapped key stays highlighted, and SubFlag becomes 1.
                int size = context.length();
                if (size == 0) {
                    context += "G";
                    edit_view.setText(context);
                    TextViewColor();
                    g_view.setBackgroundResource(R.drawable.train_btn_bg);
                    g_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                } else {
                    if (context.contains("G") || context.contains("D")
                            || context.contains("C") || context.contains("Z")
                            || context.contains("T") || context.contains("K")) {
                        String b = context.substring(1, size);
                        context = "G" + b;
                    } else {
                        context = "G" + context;
                    }
                    edit_view.setText(context);
                    TextViewColor();
                    g_view.setBackgroundResource(R.drawable.train_btn_bg);
                    g_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                }
            }
        });

        d_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String d = "";
                // Same prefix rule as the G key, with D.
                int size = context.length();
                if (size == 0) {
                    context += "D";
                    edit_view.setText(context);
                    TextViewColor();
                    d_view.setBackgroundResource(R.drawable.train_btn_bg);
                    d_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                } else {
                    if (context.contains("G") || context.contains("D")
                            || context.contains("C") || context.contains("Z")
                            || context.contains("T") || context.contains("K")) {
                        d = context.substring(1, size);
                        context = "D" + d;
                    } else {
                        context = "D" + context;
                    }
                    edit_view.setText(context);
                    TextViewColor();
                    d_view.setBackgroundResource(R.drawable.train_btn_bg);
                    d_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                }
            }
        });
        c_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String c = "";
                // Same prefix rule as the G key, with C.
                int size = context.length();
                if (size == 0) {
                    context += "C";
                    edit_view.setText(context);
                    TextViewColor();
                    c_view.setBackgroundResource(R.drawable.train_btn_bg);
                    c_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                } else {
                    if (context.contains("G") || context.contains("D")
                            || context.contains("C") || context.contains("Z")
                            || context.contains("T") || context.contains("K")) {
                        c = context.substring(1, size);
                        context = "C" + c;
                    } else {
                        context = "C" + context;
                    }
                    edit_view.setText(context);
                    TextViewColor();
                    c_view.setBackgroundResource(R.drawable.train_btn_bg);
                    c_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                }
            }
        });

        z_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String z = "";
                // Same prefix rule as the G key, with Z.
                int size = context.length();
                if (size == 0) {
                    context += "Z";
                    edit_view.setText(context);
                    TextViewColor();
                    z_view.setBackgroundResource(R.drawable.train_btn_bg);
                    z_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                } else {
                    if (context.contains("G") || context.contains("D")
                            || context.contains("C") || context.contains("Z")
                            || context.contains("T") || context.contains("K")) {
                        z = context.substring(1, size);
                        context = "Z" + z;
                    } else {
                        context = "Z" + context;
                    }
                    edit_view.setText(context);
                    TextViewColor();
                    z_view.setBackgroundResource(R.drawable.train_btn_bg);
                    z_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                }
            }
        });
        t_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String t = "";
                // Same prefix rule as the G key, with T.
                int size = context.length();
                if (size == 0) {
                    context += "T";
                    edit_view.setText(context);
                    TextViewColor();
                    t_view.setBackgroundResource(R.drawable.train_btn_bg);
                    t_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                } else {
                    if (context.contains("G") || context.contains("D")
                            || context.contains("C") || context.contains("Z")
                            || context.contains("T") || context.contains("K")) {
                        t = context.substring(1, size);
                        context = "T" + t;
                    } else {
                        context = "T" + context;
                    }
                    edit_view.setText(context);
                    TextViewColor();
                    t_view.setBackgroundResource(R.drawable.train_btn_bg);
                    t_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                }
            }
        });
        k_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String k = "";
                // Same prefix rule as the G key, with K.
                int size = context.length();
                if (size == 0) {
                    context += "K";
                    edit_view.setText(context);
                    TextViewColor();
                    k_view.setBackgroundResource(R.drawable.train_btn_bg);
                    k_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;
                } else {
                    if (context.contains("G") || context.contains("D")
                            || context.contains("C") || context.contains("Z")
                            || context.contains("T") || context.contains("K")) {
                        k = context.substring(1, size);
                        context = "K" + k;
                    } else {
                        context = "K" + context;
                    }

                    edit_view.setText(context);
                    TextViewColor();
                    k_view.setBackgroundResource(R.drawable.train_btn_bg);
                    k_view.setTextColor(Color.parseColor("#F7F8FB"));
                    SubFlag = 1;

                }
            }
        });

        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each digit key goes through setNum, which enforces the length limit.
                setNum(edit_view, "1");
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "2");
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "3");
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "4");
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "5");
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "6");
            }
        });
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "7");
            }
        });
        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "8");
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "9");
            }
        });
        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(edit_view, "0");
            }
        });

        max.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Suffix keys do nothing in mode 2 and need at least two chars. If a 大 or 小 is
                // present, it is taken to be the last char and swapped; otherwise the suffix is
                // appended. Example: G12 becomes G12大, then the 小 key gives G12小, while a lone G
                // is ignored.
                if (mIsBind != 2) {
                    String big = "大";
                    int length = context.length();
                    if (length > 1) {
                        if (context.contains("大") || context.contains("小")) {
                            String b = context.substring(0, length - 1);
                            context = b + big;
                            edit_view.setText(context);
                        } else {
                            context += big;
                            edit_view.setText(context);
                        }
                    }

                }
            }
        });
        min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the 大 key, with 小.
                if (mIsBind != 2) {
                    String small = "小";
                    int length = context.length();
                    if (length > 1) {
                        if (context.contains("大") || context.contains("小")) {
                            String b = context.substring(0, length - 1);
                            context = b + small;
                            edit_view.setText(context);
                        } else {
                            context += small;
                            edit_view.setText(context);
                        }
                    }

                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the keyboard; the typed text is already in edit_view.
                dialog.dismiss();
            }
        });

        // Translucent theme without a title bar. The window is pinned to the bottom and sized
        // below.
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        // 获取对话框当前的参数值
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int lm = wm.getDefaultDisplay().getHeight();
        // Two fifths of the display height in integer math: a 1920 px display gives 1920*2/5 =
        // 768.
        lp.height = lm * 2 / 5;
        dialogWindow.setAttributes(lp);
        dialog.getWindow().setContentView(dialogview);
        // Touching outside the keyboard closes it.
        dialog.setCanceledOnTouchOutside(true);
        // Shown here already; a caller that calls show() again acts on this same instance.
        dialog.show();
        return dialog;
    }

    private void setNum(EditText edit_view, String num) {
        // Appends a digit only while the length stays under its limit: 5 chars with a letter
        // prefix, 4 without. Example: G123 (4 chars) becomes G1234, and a sixth char is refused.
        // 123 becomes 1234, and the next digit is refused. A 大/小 suffix counts toward the length.
        String s = context;
        if (context.contains("G") || context.contains("D")
                || context.contains("C") || context.contains("Z")
                || context.contains("T") || context.contains("K")) {
            if (s.length() < 5) {
                context += num;
                edit_view.setText(context);
            }
        } else {
            if (s.length() < 4) {
                context += num;
                edit_view.setText(context);
            }
        }
    }

    private void TextViewColor() {
        // Returns all six letter keys to the unselected background and grey text. Letter-key
        // callers then highlight the one that was tapped.
        g_view.setBackgroundResource(R.drawable.trains_btn_bg);
        d_view.setBackgroundResource(R.drawable.trains_btn_bg);
        c_view.setBackgroundResource(R.drawable.trains_btn_bg);
        z_view.setBackgroundResource(R.drawable.trains_btn_bg);
        t_view.setBackgroundResource(R.drawable.trains_btn_bg);
        k_view.setBackgroundResource(R.drawable.trains_btn_bg);
        g_view.setTextColor(Color.parseColor("#B2B2B2"));
        d_view.setTextColor(Color.parseColor("#B2B2B2"));
        c_view.setTextColor(Color.parseColor("#B2B2B2"));
        z_view.setTextColor(Color.parseColor("#B2B2B2"));
        t_view.setTextColor(Color.parseColor("#B2B2B2"));
        k_view.setTextColor(Color.parseColor("#B2B2B2"));
    }

}
