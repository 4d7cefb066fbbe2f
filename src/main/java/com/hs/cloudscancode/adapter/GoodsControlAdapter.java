/*
 * Lists goods for shelf management and lets each row put an item on the shelf, take it off, or
 * delete an off-shelf item. getView chooses which actions a row shows from isShelves. A tap opens
 * a progress dialog, then upOrDown or shopDelet posts to the server with the logged-in user's
 * token. Every outcome closes the dialog. Success posts a ShopManagerShopList event with isRefresh
 * set and shows a toast, and failures show the server's message or a generic toast. The adapter
 * never edits goodsList itself.
 */
package com.hs.cloudscancode.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.eventbusbean.ShopManagerShopList;
import com.lzy.okgo.model.HttpParams;
import com.minonor.common.http.Action;
import com.minonor.common.http.OnResponseListener;
import com.minonor.common.http.ServerModel;
import com.minonor.dto.request.ShopUpOrDowmReq;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.ShopManagerListResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品上下架管理
 */
public class GoodsControlAdapter extends BaseAdapter {

    /**
     * Context used to inflate rows, create dialogs and send requests.
     */
    private Activity mActivity;
    /**
     * Held by reference, so a caller that changes this list must call notifyDataSetChanged for the
     * rows to follow.
     */
    private ArrayList<ShopManagerListResp> goodsList;
    /**
     * Only the most recent dialog opened by getProgressDialog is kept here, and dismissProgress
     * closes that one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Refreshed from GlobalCache before each request; it keeps its previous value, initially null,
     * when no user is cached.
     */
    private String mToken;

    /**
     * Shared request buffer for shelf changes: each tap clears it and adds one entry, so every
     * request carries exactly one goods item.
     */
    private final List<ShopUpOrDowmReq> mList;

    public GoodsControlAdapter(Activity activity, ArrayList<ShopManagerListResp> goodsList) {
        this.goodsList = goodsList;
        this.mActivity = activity;
        mList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Recycled rows carry the ViewHolder that findAndCacheViews stored as their tag, so view
        // lookups run only for newly inflated rows.
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.listitem_goods_control, null);
            holder = ViewHolder.findAndCacheViews(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ShopManagerListResp goods = goodsList.get(i);
        holder.tv_goods_name.setText(goods.getGoodsName());
        // Prefixing an empty string turns the number into text; an int passed straight to setText
        // would be read as a string resource id.
        holder.tv_num.setText("" + goods.getNum());
        holder.tv_sort.setText("" + goods.getGoodsSort());
        // Listeners are reassigned on every bind, so a recycled row always acts on the goods item
        // it currently shows.
        if (goods.getIsShelves() == 1) {//已上架
            holder.tv_under.setVisibility(View.VISIBLE);

            holder.tv_del.setVisibility(View.GONE);
            holder.tv_up.setVisibility(View.GONE);
            holder.ll_under.setVisibility(View.VISIBLE);
            holder.ll_del.setVisibility(View.GONE);

            holder.tv_under.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //下架
                    mList.clear();
                    ShopUpOrDowmReq shop = new ShopUpOrDowmReq();
                    shop.setId(goods.getId());
                    // 0 asks the server to take the item off the shelf; the put-on-shelf action
                    // below sends 1 through the same request.
                    shop.setIsShelves(0);
                    mList.add(shop);
                    getProgressDialog();
                    upOrDown(mList);
                }
            });
        } else {
            holder.tv_under.setVisibility(View.GONE);

            holder.tv_del.setVisibility(View.VISIBLE);
            holder.tv_up.setVisibility(View.VISIBLE);
            holder.ll_del.setVisibility(View.VISIBLE);

            holder.tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getProgressDialog();
                    // The id goes out as a string form value, e.g. id 42 becomes "42".
                    shopDelet(goods.getId() + "");
                }
            });

            holder.tv_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.clear();
                    ShopUpOrDowmReq shop = new ShopUpOrDowmReq();
                    shop.setId(goods.getId());
                    shop.setIsShelves(1);
                    mList.add(shop);
                    getProgressDialog();
                    upOrDown(mList);
                }
            });
        }

        return view;
    }

    /**
     * 弹出加载提示框
     */
    private void getProgressDialog() {
        // Each call builds a new dialog and replaces the reference, so dismissProgress can only
        // reach the latest one.
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setMessage("加载中");
        mProgressDialog.show();
    }

    private void dismissProgress() {
        // Null until a dialog has been shown at least once.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 删除商品
     */
    private void shopDelet(String id) {
        // The token is looked up again for every request, so a change of login is picked up on the
        // next tap.
        LoginResp user = GlobalCache.getInst().getUser();
        if (null != user) {
            mToken = user.getToken();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        httpParams.put("id", id);
        // Form POST carrying token and id, with the reply parsed as a plain ServerModel; onError
        // shows the errormsg the server returned, while onFail has no reply to show.
        new Action().post(mActivity, "http://shop-server.example:9999/goods/delGoods", new TypeToken<ServerModel>() {
        }.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                dismissProgress();
                ShopManagerShopList shopManagerShopList = new ShopManagerShopList();
                shopManagerShopList.isRefresh = true;
                // The default EventBus carries the refresh request to any subscriber; this
                // adapter's data is not changed here.
                EventBus.getDefault().post(shopManagerShopList);
                ToastUtils.showShort("删除成功");
            }

            @Override
            public void onError(ServerModel serverModel) {
                dismissProgress();
                ToastUtils.showShort(serverModel.getErrormsg());
            }

            @Override
            public void onFail() {
                dismissProgress();
                ToastUtils.showShort("服务器异常，请稍后重试！");
            }
        });
    }

    private void upOrDown(List<ShopUpOrDowmReq> list) {
        LoginResp user = GlobalCache.getInst().getUser();
        if (null != user) {
            mToken = user.getToken();
        }
        Gson gson = new Gson();
        // Gson turns the request list into a JSON array, e.g. a single ShopUpOrDowmReq becomes an
        // array holding one object, which is sent as the form field list.
        String s = gson.toJson(list).toString();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", mToken);
        httpParams.put("list", s);
        new Action().post(mActivity, "http://shop-server.example:9999/goods/goodsShelves", new TypeToken<ServerModel>() {
        }.getType(), httpParams, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                // Completion handling matches shopDelet; only the success text differs.
                dismissProgress();
                ShopManagerShopList shopManagerShopList = new ShopManagerShopList();
                shopManagerShopList.isRefresh = true;
                EventBus.getDefault().post(shopManagerShopList);
                ToastUtils.showShort("操作成功");
            }

            @Override
            public void onError(ServerModel serverModel) {
                dismissProgress();
                ToastUtils.showShort(serverModel.getErrormsg());
            }

            @Override
            public void onFail() {
                dismissProgress();
                ToastUtils.showShort("服务器异常，请稍后重试！");
            }
        });
    }


    /**
     * Row view cache stored as the row's tag to avoid repeated findViewById calls; ll_under and
     * ll_del are the containers around the take-down and delete actions.
     */
    public static class ViewHolder {
        TextView tv_goods_name;
        TextView tv_num;
        TextView tv_sort;

        TextView tv_under;//下架

        TextView tv_del;//删除
        TextView tv_up;//上架

        LinearLayout ll_under;
        LinearLayout ll_del;


        public static ViewHolder findAndCacheViews(View view) {
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            viewHolder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            viewHolder.tv_sort = (TextView) view.findViewById(R.id.tv_sort);
            viewHolder.tv_under = (TextView) view.findViewById(R.id.tv_under);
            viewHolder.tv_up = (TextView) view.findViewById(R.id.tv_up);
            viewHolder.tv_del = (TextView) view.findViewById(R.id.tv_del);
            viewHolder.ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
            viewHolder.ll_under = (LinearLayout) view.findViewById(R.id.ll_under);
            // This tag is what getView reads back when the row is recycled.
            view.setTag(viewHolder);
            return viewHolder;
        }
    }


}
