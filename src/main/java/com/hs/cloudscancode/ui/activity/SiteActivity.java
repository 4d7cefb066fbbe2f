/*
 * Settings screen that shows the app version and a sign-out action under a toolbar whose back
 * arrow closes the screen. onCreate sets the layout and the status bar flag, initView binds the
 * views and fills in the version, and setToolBar installs the toolbar; sign-out clears stored data
 * and session state before opening the login screen.
 */
package com.hs.cloudscancode.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hs.cloudscancode.ActivityManagerUtils;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.orhanobut.hawk.Hawk;

/**
 * 设置
 */
public class SiteActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mTb;
    private TextView mTvVersionName; // 版本号
    private TextView sign_out; // 退出登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.site_layout);
        // 设置状态栏为透明
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Sets the translucent-status flag on the window's attribute object on API 19 and up.
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        initView();
    }


    private void initView() {
        sign_out = (TextView) findViewById(R.id.sign_out);
        sign_out.setOnClickListener(this);
        mTvVersionName = (TextView) findViewById(R.id.tv_version_name);
        // getVersionName returns an empty string if the package lookup fails, so the label then
        // shows only its prefix.
        String versionName = getVersionName(this);
        mTvVersionName.setText("版本号：" + versionName);
        mTb = (Toolbar) findViewById(R.id.tb);
        setToolBar();
    }

    private void setToolBar() {
        //去除默认Title显示
        mTb.setTitle("");
        setSupportActionBar(mTb);
        mTb.setNavigationIcon(R.drawable.icon_back);
        getSupportActionBar().setHomeButtonEnabled(true);//设置返回键可用
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SiteActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_out:    // 退出登录
                // Does nothing unless a user is logged in; otherwise it wipes Hawk storage, logs
                // out of the cache and the push service, opens login, finishes this screen and
                // asks ActivityManagerUtils to finish MainActivity.
                if (GlobalCache.getInst().isLoggedIn()) {
                    Hawk.deleteAll();
                    GlobalCache.getInst().logout();
                    GlobalCache.getInst().exitJpush(getApplicationContext());
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    ActivityManagerUtils.getInstance().finishActivityclass(MainActivity.class);
                }
                break;
            default:
                break;
        }
    }

    // 得到现在软件的版本号
    public static String getVersionName(Context ctx) {
        // Reads versionName for the app's own package; on NameNotFoundException it prints the
        // trace and returns the empty default.
        String ver = "";
        try {
            ver = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }
}
