/*
 * Takes a payment amount typed by the user, registers a POS order with the server, then hands
 * collection to an external POS app and reports the outcome back to the server and a local
 * database. The pay button starts PosSweep, which builds a signed request, saves a local order row
 * and calls getData. getData posts on a worker thread, and mhandler, on the main thread, launches
 * the POS app. onActivityResult receives the POS result; on success POSSorting signs a status
 * update that getPOsData posts, and handler messages 5 and 6 record the answer locally. The fields
 * orderNo, sign, model, type and amount carry state between these steps and across threads.
 */
package com.hs.cloudscancode.ui.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hs.cloudscancode.BaseActivity;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.model.UploadPayModel;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.provider.DBQueryUtils;
import com.hs.cloudscancode.utils.HttpsUtil;
import com.hs.cloudscancode.utils.Md5Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ScanCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_top;
    private TextView tv_titlename;
    private ImageButton btn_back; // 顶部菜单栏返回按钮
    private TextView pay_btn;
    private TextView abnormal;
    private EditText money_view; // 输入的金额
    private TextView date_view; // 时间
    private TextView trip_view;  //批次

    /**
     * Set only by the amount watcher: 1 when the text parses to at least one cent and has at most
     * one '.', none of them in front; 0 otherwise. onClick ignores the pay button while it is 0.
     */
    private int flag = 0;  //标记是否输入正常金额
    private String resultS = "";
    DBQueryUtils dbQueryUtils;
    private String sign = "";
    String shopId;
    String partnerId;
    /**
     * Built in PosSweep and reused by the upload, the POS launch, onActivityResult and the status
     * update, so a new PosSweep replaces the order that later callbacks refer to.
     */
    private String orderNo;
    /**
     * Numeric business source sent with the order: 1, 2 or 3 by the current shop's description,
     * and 0 if there is no shop or the description matches none of the three.
     */
    private int shopName;
    /**
     * Written by both worker threads from the server reply and read on the main thread by handler
     * case 1 for the error message.
     */
    private UploadPayModel model;
    private String batchNo;
    private String traceNo;
    private String referenceNo;
    private String issue;
    private String type;
    private String cardNo;
    /**
     * Amount from the POS result with leading zeros removed but no decimal point, e.g. "1234";
     * POSSorting sends it as "total".
     */
    private String amount;
    private String merchantId;
    private String terminalId;
    private String merchantName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing);
        dbQueryUtils = new DBQueryUtils(getApplication());
        initView();
    }

    private void initView() {
        iv_top = findViewById(R.id.iv_top);
        // On API 19 and above, the top image becomes a full-width spacer exactly as tall as the
        // status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams lp = iv_top.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = getStatusBarHeight();
            iv_top.setLayoutParams(lp);
            iv_top.setVisibility(View.VISIBLE);
        }
        tv_titlename = findViewById(R.id.tv_titlename);
        btn_back = findViewById(R.id.btn_back);
        abnormal = findViewById(R.id.abnormal);
        abnormal.setOnClickListener(this);
        btn_back.setVisibility(View.VISIBLE);
        tv_titlename.setText("扫码收款");
        btn_back.setOnClickListener(this);
        pay_btn = findViewById(R.id.pay_btn);
        pay_btn.setOnClickListener(this);
        money_view = findViewById(R.id.money_view);
        date_view = findViewById(R.id.date_view);
        trip_view = findViewById(R.id.trip_view);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(System.currentTimeMillis());
        date_view.setText(formatter.format(date));

        //设置业务来源
        CurrentShop store = GlobalCache.getInst().getCurrentShop();
        // Each comparison is separate, so a description matching none leaves shopName at its
        // default 0.
        if (store != null) {
            if (store.getShopDesc().equals("前八节")) {
                shopName = 1;
            }
            if (store.getShopDesc().equals("后八节")) {
                shopName = 2;
            }
            if (store.getShopDesc().equals("直连")) {
                shopName = 3;
            }
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("===============", "beforTextChanged is called");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String money = money_view.getText().toString();
                //当输入框金额为空时，支付按钮自动设置为不可点击的灰色
                if (!money.equals("")) {
                    //判断第一个字符不为'.'
                    if (money.indexOf(".") != 0) {
                        // countStr accumulates into the static counter, so it must be reset before
                        // each count or earlier counts would add up.
                        counter = 0;
                        // Counts '.' characters: "1.2.3" gives 2 and disables payment; "12.5"
                        // gives 1.
                        int size = countStr(money, ".");
                        //判断字符中的'.'小于等于1
                        if (size <= 1) {
                            //换算为分
                            double smoney = 100 * (Double.parseDouble(money));
                            //金额不足一分时，按钮为灰色不可点击状态
                            if ((smoney >= 1)) {
                                // Amount times 100 must reach 1: "0.01" gives 1.0 and enables the
                                // button, "0.005" gives 0.5 and disables it.
                                pay_btn.setBackgroundResource(R.drawable.red_btn_bg);
                                flag = 1;
                            } else {
                                pay_btn.setBackgroundResource(R.drawable.red_btn);
                                flag = 0;
                            }
                        } else {
                            pay_btn.setBackgroundResource(R.drawable.red_btn);
                            flag = 0;
                        }
                    } else {
                        pay_btn.setBackgroundResource(R.drawable.red_btn);
                        flag = 0;
                    }
                } else {
                    pay_btn.setBackgroundResource(R.drawable.red_btn);
                    flag = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("=================", "afterTextChanged is called!");
            }
        };
        //添加文本变化监听器
        money_view.addTextChangedListener(watcher);
    }

    /**
     * 计算找到符合某字符串的个数
     *
     * @param str
     * @param key
     * @return
     */
    private static int counter = 0;

    /**
     * Recursive count of key occurrences: each level adds 1 to the static counter and recurses on
     * the text after the first match, stopping when no match is left. The return value is the
     * shared counter, so the caller must reset it to 0 first.
     */
    public static int countStr(String str, String key) {
        if (str.indexOf(key) == -1 || str.indexOf(key) == -1) {
            return 0;
        }
        counter++;
        countStr(str.substring(str.indexOf(key) + key.length()), key);
        return counter;
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar height resource by name; if the id is not found the
        // method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.abnormal:      //补订单
                Intent intent = new Intent();
                intent.setClass(this, AllOrdersActivtiy.class);
                startActivity(intent);
                break;
            case R.id.pay_btn: //pos机
                // PosSweep runs only when the watcher has marked the amount as valid.
                if (flag == 1) {
                    PosSweep();
                }
                break;
        }
    }

    /**
     * POS扫码生成订单
     */
    private void PosSweep() {
        // Cleared because sign is shared with POSSorting and is built by appending.
        sign = "";
        CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
        if (mCurrentShop != null) {
            shopId = "" + mCurrentShop.getCurrentShopId();
            partnerId = "" + mCurrentShop.getPartnerId();
        } else {
            return;
        }
        // Order number is partnerId, then the current Unix time in seconds, then the shop id, then
        // "P"; e.g. partner 7 and shop 3 give "7" + seconds + "3P".
        orderNo = partnerId + getTime() + mCurrentShop.getCurrentShopId() + "P";
        HashMap<String, String> maptest = new HashMap<>();
        maptest.put("partnerId", partnerId);
        maptest.put("shopId", shopId);
        maptest.put("orderNo", orderNo);
        maptest.put("total_fee", money_view.getText().toString());
        maptest.put("shopName", "" + shopName);
        maptest.put("orderStep", "1");
        Collection<String> keyset = maptest.keySet();
        List<String> list = new ArrayList<>(keyset);
        // Keys are sorted so the signed string has a fixed order: orderNo, orderStep, partnerId,
        // shopId, shopName, total_fee, each written as key="value"&.
        Collections.sort(list);
        for (int i = 0; i < list.size(); i++) {
            sign = sign + list.get(i) + "=" + "\"" + maptest.get(list.get(i)) + "\"" + "&";
        }
        // Drops the final '&' before hashing.
        sign = sign.substring(0, sign.length() - 1);
        // The signature is characters 8 to 15 of the MD5 text, eight characters, lowercased.
        sign = Md5Util.MD5(sign).substring(8, 16).toLowerCase();

        SQLiteDatabase db = dbQueryUtils.openLocalDatabase("login.db");
        if (db != null) {
            Cursor cursor = dbQueryUtils.getPaymentInfo(db, orderNo);
            // The short-circuit inserts only when no row exists for this orderNo; the method stops
            // with a toast only if that insert fails. An existing row, or no database, still goes
            // on to upload.
            if (cursor.getCount() == 0 && !dbQueryUtils.insertPayInfo(db, orderNo, Integer.parseInt(partnerId), mCurrentShop.getCurrentShopId(), getTime(), getTime(), "0", 0, 0, money_view.getText().toString(), money_view.getText().toString(), 1)) {
                Toast.makeText(this, "订单保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        getData();
    }

    /**
     * 扫码支付上传数据
     */
    private void getData() {
        showProgressView();
        // The network call runs off the main thread; every outcome is passed back through
        // mhandler: 0 when errcode is 0, 1 for another errcode, 2 for an empty reply or any
        // exception.
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    String url = "http://203.0.113.10:81/index.php/Home/Service/pos_upload_order";
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("partnerId", partnerId);
                    jSONObject.put("shopId", shopId);
                    jSONObject.put("orderNo", orderNo);
                    jSONObject.put("total_fee", money_view.getText().toString());
                    jSONObject.put("shopName", shopName);
                    jSONObject.put("sign", ScanCodeActivity.this.sign);
                    jSONObject.put("orderStep", 1);
                    String s2 = HttpsUtil.postJson(url, "", jSONObject);
                    // Parsed before the empty check; an exception thrown here or later is caught
                    // and sent as message 2.
                    model = JSON.parseObject(s2, UploadPayModel.class);
                    if (!s2.equals("")) {
                        if (model.errcode == 0) {   //pos机处理
                            mhandler.sendEmptyMessage(0);
                        } else {
                            mhandler.sendEmptyMessage(1);
                        }
                    } else {
                        mhandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(2);
                }
            }
        };
        t.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the POS app's result code, not on the request code.
        switch (resultCode) {
            case RESULT_CANCELED:    //关闭窗口
                // On cancel the extras are optional; the local row is reset with amount "0.00" and
                // status 1.
                Bundle b0 = data != null ? data.getExtras() : null;
                if (b0 != null) {
                    GlobalCache.getInst().setOrgMercode(b0.getString("merchantId"));
                    GlobalCache.getInst().setOrgTermcde(b0.getString("terminalId"));
                }
                SQLiteDatabase db0 = dbQueryUtils.openLocalDatabase("login.db");
                dbQueryUtils.updatePosPayInfo(db0, orderNo, 0, "0", "0.00", 1, getTime());
                break;
            case RESULT_OK:   //交易成功
                // On success the amount arrives in cents as a padded string; merchant and terminal
                // ids are stored in GlobalCache.
                Bundle b = data.getExtras();
                String btn = b.getString("amount");
                GlobalCache.getInst().setOrgMercode(b.getString("merchantId"));
                GlobalCache.getInst().setOrgTermcde(b.getString("terminalId"));
                type = b.getString("type");
                if (btn != null) {
                    amount = btn;
                    // Strips up to nine leading zeros one at a time, e.g. "000000001234" becomes
                    // "1234"; amount keeps this form for the server.
                    for (int i = 0; i < 9; i++) {
                        if (amount.substring(0, 1).equals("0")) {
                            amount = amount.substring(1, amount.length());
                        }
                    }
                    StringBuilder sb = new StringBuilder(amount);
                    // Places a decimal point before the last two digits for the local record:
                    // "1234" becomes "12.34".
                    sb.insert(amount.length() - 2, ".");
                    btn = sb.toString();
                }
                SQLiteDatabase db = dbQueryUtils.openLocalDatabase("login.db");
                // Local row takes the paid amount and status 6 before the server is told; handler
                // case 5 or 6 later sets the paid flag.
                dbQueryUtils.updatePosPayInfo(db, orderNo, 0, "0", btn, 6, getTime());  //6,待处理
                // Starts the signed status update; the handler records its result locally.
                POSSorting();
                break;
            case 1:  //交易失败
                // Result code 1 carries a message; a non-empty one is shown in a dialog and the
                // amount field is cleared.
                String msg = data.getStringExtra("msg");
                if (!msg.equals("")) {
                    DialogcgShow(msg);
                }
                money_view.setText("");
                break;
        }
    }

    //转化金额格式（12位长度）
    public String getMoney() {
        // Converts the entered yuan amount to whole cents, e.g. "12.34" gives 1234.0.
        double money = Math.round(100 * Double.parseDouble(money_view.getText().toString()));
        String s0 = "" + money;
        // The double prints as "1234.0", so cutting at the last '.' keeps the integer digits
        // "1234".
        String s1 = s0.substring(0, s0.lastIndexOf("."));
        // Left-pads with zeros to twelve digits: "1234" becomes "000000001234".
        for (int i = s1.length(); i < 12; i++) {
            s1 = "0" + s1;
        }
        return s1;
    }

    //时间戳
    public String getTime() {
        // Unix time in whole seconds, used both in order numbers and as the timestamps saved
        // locally.
        long time = System.currentTimeMillis() / 1000;
        String sign = String.valueOf(time);
        return sign;
    }

    private void DialogcgShow(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setPositiveButton("订单管理", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The first button closes this screen, the second only closes the dialog.
                finish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Runs on the main thread and receives the worker threads' results, so UI and database updates
     * happen here.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SQLiteDatabase db;
            switch (msg.what) {
                // Message 0 is sent only after the server accepts the order; the amount goes to
                // the POS app as the twelve-digit cent string.
                case 0:            //发送信息，启动第三方POS收款项目
                    dismissProgressView();
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.landicorp.android.unionpay", "com.landicorp.android.unionpay.MainActivity"));
                    intent.putExtra("transName", "条码支付");
                    intent.putExtra("amount", getMoney());
                    intent.putExtra("orderId", orderNo);
                    // Request code 0; onActivityResult handles the reply by result code.
                    startActivityForResult(intent, 0);
                    break;
                case 1:     //上传失败
                    dismissProgressView();
                    // Reads the server error message that the upload thread left in model.
                    Toast.makeText(ScanCodeActivity.this, model.errmsg, Toast.LENGTH_SHORT).show();
                    break;
                case 2:     //上传失败
                    dismissProgressView();
                    Toast.makeText(ScanCodeActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    break;
                // Messages 5 and 6 come only from getPOsData; both keep status 6 and set the paid
                // flag to "1" or "0".
                case 5:  //交易成功，更改为1  已经支付交易成功
                    db = dbQueryUtils.openLocalDatabase("login.db");
                    dbQueryUtils.POSupdatePayInfo(db, orderNo, 0, "1", 6, getTime());
                    break;
                case 6:  //交易失败，更改为0.等待退款
                    db = dbQueryUtils.openLocalDatabase("login.db");
                    dbQueryUtils.POSupdatePayInfo(db, orderNo, 0, "0", 6, getTime());
                    break;
            }
        }
    };

    /**
     * POS信息整理
     */
    private void POSSorting() {
        // Rebuilt from scratch because PosSweep left the order signature in this shared field.
        sign = "";
        CurrentShop mCurrentShop = GlobalCache.getInst().getCurrentShop();
        HashMap<String, String> maptest = new HashMap<>();
        maptest.put("orderNo", orderNo);
        maptest.put("type", type);
        maptest.put("total", amount);
        Collection<String> keyset = maptest.keySet();
        List<String> list = new ArrayList<>(keyset);
        // Sorted keys give orderNo, total, type; unlike PosSweep, the final '&' stays in the
        // hashed string and the case is not changed.
        Collections.sort(list);
        for (int i = 0; i < list.size(); i++) {
            sign = sign + list.get(i) + "=" + "\"" + maptest.get(list.get(i)) + "\"" + "&";
        }
        // Characters 8 to 15 of the MD5 text form the signature that getPOsData reads from the
        // field.
        sign = Md5Util.MD5(sign).substring(8, 16);
        getPOsData();
    }

    /**
     * 访问接口,返回数据
     */
    private void getPOsData() {
        // Sends orderNo, type, total and sign on a worker thread; only an empty reply or an
        // exception is reported as 6 without checking errcode.
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    String url = "http://203.0.113.10:81/index.php/Home/Service/pos_update_order_status";
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("orderNo", orderNo);
                    jSONObject.put("type", type);
                    jSONObject.put("total", amount);
                    jSONObject.put("sign", ScanCodeActivity.this.sign);

                    String s2 = HttpsUtil.postJson(url, "", jSONObject);
                    model = JSON.parseObject(s2, UploadPayModel.class);
                    // Any non-empty reply with errcode 0 marks the order paid locally; any other
                    // outcome marks it unpaid.
                    if (!s2.equals("")) {
                        if (model.errcode == 0) {
                            mhandler.sendEmptyMessage(5);
                        } else {
                            mhandler.sendEmptyMessage(6);
                        }
                    } else {
                        mhandler.sendEmptyMessage(6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(6);
                }
            }
        };
        t.start();
    }

}
