// Stand-in for PictureViewer's ImagePagerActivity (com.SuperKotlin.pictureviewer), written from
// its callers: a full-screen pager of the listed images (Glide), "n/total" when asked, and a 保存
// button that fetches the shown image into the app's files under the download path. A tap closes it.
package com.SuperKotlin.pictureviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImagePagerActivity extends Activity {
    private static final String EXTRA_LIST = "pictureviewer.list";
    private static final String EXTRA_POSITION = "pictureviewer.position";
    private static final String EXTRA_PATH = "pictureviewer.path";
    private static final String EXTRA_NUMBER = "pictureviewer.number";
    private static final String EXTRA_DOWNLOAD = "pictureviewer.download";
    private static final String EXTRA_HOLDER = "pictureviewer.holder";

    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class)
                .putStringArrayListExtra(EXTRA_LIST, config.list)
                .putExtra(EXTRA_POSITION, config.position)
                .putExtra(EXTRA_PATH, config.downloadPath)
                .putExtra(EXTRA_NUMBER, config.isShowNumber)
                .putExtra(EXTRA_DOWNLOAD, config.needDownload)
                .putExtra(EXTRA_HOLDER, config.placeHolder);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent in = getIntent();
        final ArrayList<String> list = in.getStringArrayListExtra(EXTRA_LIST) != null
                ? in.getStringArrayListExtra(EXTRA_LIST) : new ArrayList<String>();
        final int holder = in.getIntExtra(EXTRA_HOLDER, 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager);
        final TextView number = label(root, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        number.setVisibility(in.getBooleanExtra(EXTRA_NUMBER, true) ? View.VISIBLE : View.GONE);
        TextView save = label(root, Gravity.BOTTOM | Gravity.END);
        save.setText("保存");
        save.setVisibility(in.getBooleanExtra(EXTRA_DOWNLOAD, false) ? View.VISIBLE : View.GONE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!list.isEmpty()) download(list.get(pager.getCurrentItem()), in.getStringExtra(EXTRA_PATH));
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                number.setText((position + 1) + "/" + list.size());
            }
        });
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (holder != 0) Glide.with(ImagePagerActivity.this).load(list.get(position)).placeholder(holder).into(image);
                else Glide.with(ImagePagerActivity.this).load(list.get(position)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int position = Math.max(0, Math.min(in.getIntExtra(EXTRA_POSITION, 0), list.size() - 1));
        pager.setCurrentItem(position);
        number.setText(list.isEmpty() ? "" : (position + 1) + "/" + list.size());
        setContentView(root);
    }

    private TextView label(FrameLayout root, int gravity) {
        TextView view = new TextView(this);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private void download(final String url, final String path) {
        new Thread() {
            @Override
            public void run() {
                boolean ok = false;
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    File dir = getExternalFilesDir(path);
                    if (response.isSuccessful() && dir != null && (dir.isDirectory() || dir.mkdirs())) {
                        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName(url)))) {
                            out.write(response.body().bytes());
                            ok = true;
                        }
                    }
                } catch (Exception e) {
                    ok = false;
                }
                final boolean saved = ok;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ImagePagerActivity.this, saved ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }

    private static String fileName(String url) {
        String name = url.replaceAll("[?#].*", "").replaceAll(".*/", "");
        return name.isEmpty() ? System.currentTimeMillis() + ".jpg" : name;
    }
}
