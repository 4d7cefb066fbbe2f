/*
 * Handles sign-in: an account/password form posts the credentials to a login endpoint. On success
 * it caches the account, records the session in GlobalCache and opens MainActivity. A second
 * chain, login then findShopId, authenticates through LoginAPI, looks up the partner's shops,
 * builds a CurrentShop, registers a push alias and writes the account into a local SQLite table.
 * Tapping the account field opens a drop-down of cached accounts, and a picked row comes back
 * through the shared Handler into handleMessage. That drop-down needs initWedget, which runs once
 * on the first window-focus change, so the handler and popup width exist only after layout.
 */
package com.hs.cloudscancode.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.OptionsAdapter;
import com.hs.cloudscancode.model.LoginModel;
import com.hs.cloudscancode.model.ShopIdModel;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.entity.ShopList;
import com.hs.cloudscancode.model.entity.UserForLogin;
import com.hs.cloudscancode.model.net.BasicResponse;
import com.hs.cloudscancode.model.net.LoginAPI;
import com.hs.cloudscancode.model.net.ShopIdAPI;
import com.hs.cloudscancode.provider.DBQueryUtils;
import com.hs.cloudscancode.utils.NetworkUtils;
import com.hs.cloudscancode.utils.PermissionManagementUtils;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.cachebean.UserBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.response.LoginResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    private ImageView image;
    private EditText et;
    private PopupWindow selectPopupWindow = null;
    /**
     * Width of the account field, read in initWedget after layout and used as the popup width; it
     * stays 0 until the first focus change.
     */
    private int pWidth;
    /**
     * Anchor for the drop-down; it is the same view as et_account.
     */
    private EditText parent;
    private List<UserForLogin> datas = new ArrayList<>();
    private OptionsAdapter optionsAdapter = null;
    private ListView listView = null;
    /**
     * Created in initWedget with this activity as callback and passed to OptionsAdapter, so a
     * picked row reaches handleMessage.
     */
    private Handler handler;
    private EditText et_pwd;
    private Button button;
    /**
     * False until onWindowFocusChanged has run initWedget; onClick shows the drop-down only once
     * it is true.
     */
    private boolean flag = false;
    private List<UserBean> mUserBeans;
    /**
     * Message body of the train confirmation dialog.
     */
    private String train = "  ";
    private String[] mPermission;
    /**
     * Scratch result of the duplicate-account check in saveUser.
     */
    private boolean isHas = false;
    private EditText et_account;
    DBQueryUtils dbQueryUtils;
    /**
     * Set when a row is picked, so the dismiss listener does not reopen the keyboard right after a
     * selection.
     */
    private boolean isSelect = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An already logged-in session skips the form and goes straight to MainActivity.
        if (GlobalCache.getInst().isLoggedIn()) {
            startActivity(MainActivity.class);
            finish();
        }
        setContentView(R.layout.activity_new_login);
        et_account = findViewById(R.id.et_account);
        et_pwd = findViewById(R.id.et_pwd);
        et = findViewById(R.id.et_account);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.et_account).setOnClickListener(this);
        //数据库相关
        dbQueryUtils = new DBQueryUtils(getApplication());
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Typing a non-empty value closes any open drop-down and hands focus and the keyboard
            // back to the field; clearing the field leaves the popup as it is.
            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                if (selectPopupWindow != null && !TextUtils.isEmpty(s1)) {
                    selectPopupWindow.dismiss();
                    et_account.setFocusable(true);
                    et_account.setFocusableInTouchMode(true);
                    openKeybord(et_account, LoginActivity.this);
                }
            }
        });
        //数据库读取
        SQLiteDatabase db = dbQueryUtils.openLocalDatabase("login.db");
        if (db != null) {
            Cursor c = dbQueryUtils.getUserInfo(db, "2323894");
            if (c.isFirst()) {
                String tStr = c.getString(0);
                System.out.println("+++++++++++++++++" + tStr);
            }
        }
        //取权限操作
        boolean hasPermission = PermissionManagementUtils.isHasPermission(this);
        if (!hasPermission) {
            PermissionManagementUtils.getPermission(this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_account:
                // Taps before the window first gains focus do nothing, because the handler and
                // width are not ready yet.
                if (flag) {
                    popupWindwShowing();
                }
                break;
            //登录
            case R.id.btn_login:
                //取权限操作
                boolean hasPermission = PermissionManagementUtils.isHasPermission(this);
                if (!hasPermission) {
                    PermissionManagementUtils.getPermission(this);
                }
                String account = et_account.getText().toString();
                String psw = et_pwd.getText().toString();
                // The account is checked before the password, so with both empty only the account
                // message shows.
                if (!TextUtils.isEmpty(account))
                    if (!TextUtils.isEmpty(psw)) {
                        LoginNew(account, psw);
                    } else
                        ToastUtils.showShort("密码不能为空！");
                else
                    ToastUtils.showShort("账号不能为空！");

                break;
        }
    }

    /**
     * Asks the user to confirm the train shown in train; confirming re-reads both fields at that
     * moment, starts login and shows the progress view.
     */
    private void showNormalDialog() {
        final android.app.AlertDialog.Builder normalDialog = new android.app.AlertDialog.Builder(this);
        normalDialog.setTitle("请确认登录车次");
        normalDialog.setMessage(train);
        normalDialog.setPositiveButton("确认登录",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String account = et_account.getText().toString();
                        String psw = et_pwd.getText().toString();
                        login(account, psw);
                        showProgressView();
                    }
                });
        normalDialog.setNegativeButton("取消登陆",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show();
    }

    private void LoginNew(final String phone, final String password) {
        // isLoading comes from BaseActivity; a success sets it, so later taps send nothing, while
        // errors and failures leave it unchanged so the user can retry.
        if (!isLoading) {
            if (!NetworkUtils.isNetworkAvaliable(this)) {
                toastIfActive(R.string.errcode_network_unavailable);
                return;
            }
            showProgressView();
            String versionName = getVersionName(this);
            HttpParams httpParams = new HttpParams();
            httpParams.put("accountId", phone);
            httpParams.put("password", password);
            // The platform flag and the installed version name travel with the credentials.
            httpParams.put("appPlatform", "1");
            httpParams.put("appVersion", versionName);
            new Action().post(LoginActivity.this, "http://api.example:9999/emp/login", new TypeToken<ServerModel<LoginResp>>() {
            }.getType(), httpParams, new OnResponseListener() {
                @Override
                public void onSuccess(ServerModel serverModel) {
                    dismissProgressView();
                    // Order matters: the account is cached and the session stored before
                    // MainActivity starts and this screen finishes.
                    LoginResp data = (LoginResp) serverModel.getData();
                    saveUser(phone, password);
                    isLoading = true;
                    GlobalCache.getInst().login(data);
                    startActivity(MainActivity.class);
                    finish();
                }

                @Override
                public void onError(ServerModel serverModel) {
                    // A server-side rejection shows the server's own error text; onFail covers
                    // requests that got no usable answer.
                    dismissProgressView();
                    ToastUtils.showShort("" + serverModel.getErrormsg());
                }

                @Override
                public void onFail() {
                    dismissProgressView();
                    ToastUtils.showShort("服务器异常，请稍后重试！");
                }
            });
        }
    }

    /**
     * Adds the account to CacheManager only when no cached UserBean has the same user name. For
     * example, with cache [a, b], logging in as b adds nothing, while logging in as c adds c. Only
     * the name is compared, so a new password for a known account is not stored.
     */
    private void saveUser(String phone, String password) {
        isHas = false;
        UserBean userBean = new UserBean();
        userBean.setUser(phone);
        userBean.setPassword(password);
        mUserBeans = CacheManager.queryUser();
        if (mUserBeans != null && mUserBeans.size() > 0) {
            for (int i = 0; i < mUserBeans.size(); i++) {
                UserBean userBean1 = mUserBeans.get(i);
                if (userBean1.getUser().equals(phone)) {
                    isHas = true;
                    break;
                } else {
                    isHas = false;
                }
            }
            if (!isHas) {
                CacheManager.addUser(userBean);
            }
        } else {
            CacheManager.addUser(userBean);
        }
    }

    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * On error 0, passes the partnerId and train from the returned user into findShopId. Otherwise
     * it shows the server's description and hides the progress view. On success the progress view
     * stays up until findShopId finishes.
     */
    private void login(final String account, final String psw) {
        if (!isLoading) {
            if (!NetworkUtils.isNetworkAvaliable(LoginActivity.this)) {
                toastIfActive(R.string.errcode_network_unavailable);
                return;
            }
            new LoginAPI(this, account, psw, new BasicResponse.RequestListener() {
                @Override
                public void onComplete(BasicResponse response) {
                    if (response.error == 0) {
                        LoginModel model = (LoginModel) response.model;
                        findShopId(model.user.partnerId, account, psw, model.user.train);
                    } else {
                        toastIfActive(response.desc);
                        dismissProgressView();
                    }
                }
            }).executeRequest(0);
        }
    }

    /**
     * 跳转到首页
     */
    private void findShopId(final String partnerId, final String account, final String passwd, final String trainName) {
        ShopIdAPI api = new ShopIdAPI(this, partnerId, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == 0) {
                    final ShopIdModel model = (ShopIdModel) response.model;
                    GlobalCache.getInst().setShopIdList(model.shopList);
                    // A null or empty list ends the chain here without navigation.
                    if (model.shopList != null && model.shopList.size() > 0) {
                        CurrentShop mCurrentShop = new CurrentShop();
                        mCurrentShop.setPartnerId(model.shopList.get(0).partnerId);
                        mCurrentShop.setTrainName(trainName);
                        //推送分配别名
                        JPushInterface.setAlias(LoginActivity.this, "android_" + trainName, new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.d("alias", "set alias result is" + i + s);
                            }
                        });
                        // With exactly one shop, that shop becomes current with the "直连"
                        // description.
                        if (model.shopList.size() == 1) {
                            // The shopId is turned into text and parsed back into an Integer,
                            // which works whatever numeric type the field has.
                            mCurrentShop.setCurrentShopId(Integer.valueOf(model.shopList.get(0).shopId + ""));
                            mCurrentShop.setShopDesc("直连");
                        }
                        // With two shops, the one whose shopName equals "1" is chosen with "前八节".
                        // If none matches, no shop id is set. With three or more shops only the
                        // partnerId and train are filled.
                        if (model.shopList.size() == 2) {
                            for (ShopList shop : model.shopList) {
                                if (shop.shopName.equals("1")) {
                                    mCurrentShop.setCurrentShopId(Integer.valueOf(shop.shopId + ""));
                                    mCurrentShop.setShopDesc("前八节");
                                }
                            }
                            mCurrentShop.setTrainName(trainName);
                        }
                        GlobalCache.getInst().setCurrentShop(mCurrentShop);
                        SQLiteDatabase db = dbQueryUtils.openLocalDatabase("login.db");
                        Cursor c = dbQueryUtils.getUserInfo(db, account);
                        // Inserts a row only when the account has none yet. An existing row is
                        // left unchanged, so a later shop or train change is not written.
                        if (!c.moveToFirst()) {
                            dbQueryUtils.insertUserInfo(db, account, passwd, Integer.valueOf(partnerId),
                                    mCurrentShop.getCurrentShopId(), trainName, mCurrentShop.getShopDesc());
                        } else {
                            System.out.println("has value :" + c.getColumnName(2));
                        }
                        dismissProgressView();
                        startActivity(MainActivity.class);
                        System.out.println("current user info:" + JSON.toJSONString(GlobalCache.getInst().getCurrentShop()));
                        finish();
                    }
                } else {
                    toastIfActive(response.desc);
                }
            }
        });
        // isLoading is set before the request starts, so further login calls are ignored while
        // this one is in flight and after it.
        isLoading = true;
        api.executeRequest(1);
    }

    /**
     * Rebuilds datas from every row of getAllTrain. Columns 1 to 6 map in order to member name,
     * password, partnerId, current shop id, train name and description; column 0 is not read.
     */
    private void initData() {
        datas = new ArrayList<>();
        SQLiteDatabase db = dbQueryUtils.openLocalDatabase("login.db");
        Cursor cur = dbQueryUtils.getAllTrain(db);
        while (cur.moveToNext()) {
            UserForLogin item = new UserForLogin();
            item.setMemberName(cur.getString(1));
            item.setPass(cur.getString(2));
            item.setPartnerId(cur.getInt(3));
            item.setCurrentShopId(cur.getInt(4));
            item.setTrainName(cur.getString(5));
            item.setDesc(cur.getString(6));
            datas.add(item);
        }
    }

    /**
     * PopupWindow
     */
    private void popupWindwShowing() {
        View contentView = getLayoutInflater().inflate(R.layout.options_list, null);
        mUserBeans = CacheManager.queryUser();
        optionsAdapter = new OptionsAdapter(LoginActivity.this, handler, mUserBeans);
        listView = contentView.findViewById(R.id.list);
        listView.setAdapter(optionsAdapter);
        // Created non-focusable, so the account field keeps input focus while the list is open.
        selectPopupWindow = new PopupWindow(contentView, pWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        //设置可触摸
        selectPopupWindow.setTouchable(true);
        //设置背景
        selectPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //设置点击外部可以被关闭
        selectPopupWindow.setOutsideTouchable(true);
        selectPopupWindow.update();
        //当PopupWindow消失的时候，触发的事件
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A dismissal without a pick, such as an outside tap, returns focus and the
                // keyboard to the account field.
                if (!isSelect) {
                    et_account.setFocusable(true);
                    et_account.setFocusableInTouchMode(true);
                    openKeybord(et_account, LoginActivity.this);
                }
            }
        });
        selectPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // This background replaces the ColorDrawable set above; a background is needed for outside
        // touches to dismiss the popup.
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (mUserBeans.size() > 0) {
            int length = et_account.getText().length();
            if (length == 0) {
                selectPopupWindow.showAsDropDown(parent, 0, -3);
            }
        }
    }

    /**
     * 打开软键盘
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.RESULT_SHOWN);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 对PopupWindow的显示和各控件的监听事件做处理
     */
    private void initWedget() {
        // Runs from the first focus change, after layout, so getWidth returns the measured width.
        // flag is still false at this point, so the popup check below does not open the drop-down.
        handler = new Handler(this);
        parent = (EditText) findViewById(R.id.et_account);
        et = (EditText) findViewById(R.id.et_account);
        pWidth = parent.getWidth();
        if (flag) {
            popupWindwShowing();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        Bundle data = message.getData();
        Log.d("trval:", " join 1");
        switch (message.what) {
            case 1:
                mUserBeans = CacheManager.queryUser();
                int selIndex = data.getInt("selIndex");
                if (mUserBeans != null && mUserBeans.size() > 0) {
                    UserBean userBean = mUserBeans.get(selIndex);
                    et.setText(userBean.getUser());
                    et.setFocusable(true);
                    et.setEnabled(true);
                    et_pwd.setText(userBean.getPassword());
                    // Places the cursor after the filled-in account name.
                    et.setSelection(userBean.getUser().length());
                }
                closeKeybord(et_account, this);
                isSelect = true;
                hide();
                break;
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        // Hides the keyboard using the field's window token.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void hide() {
        // Relies on popupWindwShowing having created the popup, which is where the picked row came
        // from.
        selectPopupWindow.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs initWedget only on the first focus change; flag then stays true, so later focus
        // changes do nothing.
        if (!flag) {
            initWedget();
            flag = true;
        }
    }
}
