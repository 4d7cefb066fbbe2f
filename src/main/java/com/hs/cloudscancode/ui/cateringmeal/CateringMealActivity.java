/*
 * Shows a paged list of crew meal orders split across two tabs, lets an order in the first tab be
 * marked for delivery, and then reloads the list. initView builds the adapter over dataBeans,
 * which the activity owns and changes in place. Every fetch goes through getData, which posts the
 * status, pageNo and a page size of 10, then replaces or appends rows in onNext. The tab flag
 * mIsLeft, pageNo and the inherited isRefresh flag are shared by the tab clicks, the refresh and
 * load-more callbacks, and the distribution call. pageNo is advanced before a request and stepped
 * back when a later page fails or comes back empty.
 */
package com.hs.cloudscancode.ui.cateringmeal;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.cloudscancode.R;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minonor.common.base.BaseActivity;
import com.minonor.common.base.UserType;
import com.minonor.common.http.ActionService;
import com.minonor.dto.request.CateringMealREQ;
import com.minonor.dto.response.CateringMealDistributionRES;
import com.minonor.dto.response.CateringMealRES;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CateringMealActivity extends BaseActivity {


    /**
     * Page to request next; 1 replaces the list and higher values append to it. After 3 loaded
     * pages, an empty 4th request sets it back to 3.
     */
    private int pageNo = 1;
    private TextView mealDelivery;
    private TextView mealComplete;
    private RecyclerView mealList;
    /**
     * Backing list passed to the adapter; it is cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing the same instance.
     */
    private ArrayList<CateringMealRES.DataBean> dataBeans;
    private CateringMealAdapter cateringMealAdapter;
    /**
     * true for the first tab (request status 1, delivery button shown) and false for the second
     * (status 2, button hidden).
     */
    private boolean mIsLeft = true;
    private SmartRefreshLayout smartRl;
    private View mealDeliveryLine;
    private View mealCompleteLine;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_catering_meal;
    }

    @Override
    protected void initView() {
        setTitle("乘务餐");
        smartRl = findViewById(R.id.smart_rl);
        mealDelivery = findViewById(R.id.meal_delivery);
        mealDeliveryLine = findViewById(R.id.meal_delivery_line);
        mealComplete = findViewById(R.id.meal_complete);
        mealCompleteLine = findViewById(R.id.meal_complete_line);
        mealList = findViewById(R.id.meal_list);
        mealList.setLayoutManager(new LinearLayoutManager(this));
        dataBeans = new ArrayList<>();
        cateringMealAdapter = new CateringMealAdapter(dataBeans);
        // Sets the adapter's button visibility for the starting tab before any rows are bound.
        cateringMealAdapter.isLeft(mIsLeft);
        mealList.setAdapter(cateringMealAdapter);
    }


    @Override
    protected void initListener() {
        mealDelivery.setOnClickListener(this);
        mealComplete.setOnClickListener(this);
        smartRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Setting the inherited isRefresh flag makes getData skip the loading dialog,
                // since the refresh header already shows progress; onNext and onError reset the
                // flag.
                isRefresh = true;
                pageNo = 1;
                getData(mIsLeft);
            }
        });
        smartRl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // Advanced before the request; the response handlers step it back if this page
                // fails or comes back empty.
                pageNo++;
                getData(mIsLeft);
            }
        });
        cateringMealAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_recevice_order:
                        // position indexes dataBeans directly, which lines up because the adapter
                        // was built over that same list.
                        distribution(dataBeans.get(position).getChildId());
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        getData(mIsLeft);
    }

    @Override
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.meal_delivery:
                change(true);
                break;
            case R.id.meal_complete:
                change(false);
                break;
        }
    }

    /**
     * Highlights and underlines the chosen tab, dims the other, then reloads from page 1 with the
     * new status.
     */
    private void change(boolean isLeft) {
        if (isLeft) {
            mealDelivery.setTextColor(getResources().getColor(R.color.red));
            mealDeliveryLine.setVisibility(View.VISIBLE);
            mealComplete.setTextColor(getResources().getColor(R.color.color_33));
            mealCompleteLine.setVisibility(View.GONE);
        } else {
            mealComplete.setTextColor(getResources().getColor(R.color.red));
            mealCompleteLine.setVisibility(View.VISIBLE);
            mealDelivery.setTextColor(getResources().getColor(R.color.color_33));
            mealDeliveryLine.setVisibility(View.GONE);
        }
        pageNo = 1;
        // mIsLeft must be stored before getData runs, because getData reads it for the adapter's
        // button visibility while the status comes from the parameter.
        mIsLeft = isLeft;
        getData(isLeft);
    }

    /**
     * 获取数据
     */
    private void getData(boolean isLeft) {
        // Explicit loads, such as the first load, a tab switch or the reload after distribution,
        // show the dialog; pull gestures do not.
        if (!isRefresh) {
            showLoading();
        }
        cateringMealAdapter.isLeft(mIsLeft);
        Gson gson = new Gson();
        // Example: first tab on page 2 sends status 1, pageNo 2, size 10.
        int status = isLeft ? 1 : 2;
        CateringMealREQ cateringMealREQ = new CateringMealREQ(status, pageNo, 10);
        new ActionService<CateringMealRES>()
                .basicPostRequest("http://203.0.113.10:8090/crew/order/scancode/getOrderList"
                        , new TypeToken<CateringMealRES>() {
                        }.getType())
                .headers("token", UserType.getToken())
                .upJson(gson.toJson(cateringMealREQ))
                .adapt(new ObservableResponse<CateringMealRES>())
                .subscribe(new Observer<com.lzy.okgo.model.Response<CateringMealRES>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(com.lzy.okgo.model.Response<CateringMealRES> cateringMealRESResponse) {
                        // Every response stops both the refresh and load-more animations,
                        // whichever gesture started it, and clears isRefresh so the next explicit
                        // load shows the dialog again.
                        hideLoading();
                        smartRl.finishRefresh();
                        smartRl.finishLoadMore();
                        isRefresh = false;
                        CateringMealRES body = cateringMealRESResponse.body();
                        if (body != null) {
                            if (body.isSuccess()) {
                                List<CateringMealRES.DataBean> dataBeans = body.getData();
                                // Page 1 replaces the list; it is cleared even when the response
                                // is empty, so a tab with no orders shows an empty list plus a
                                // tip.
                                if (pageNo == 1) {
                                    if (dataBeans == null || dataBeans.size() < 1) {
                                        showErrorTip("未查询到数据");
                                    }
                                    CateringMealActivity.this.dataBeans.clear();
                                }

                                // An empty later page means the end was reached. For example, a
                                // load-more from page 3 to 4 that returns nothing sets pageNo back
                                // to 3, so the next pull asks for page 4 again.
                                if ((dataBeans == null || dataBeans.size() < 1) && pageNo > 1) {
                                    pageNo--;
                                    showErrorTip("没有更多了");
                                }
                                if (dataBeans != null) {
                                    CateringMealActivity.this.dataBeans.addAll(dataBeans);
                                }
                                // Rebinding the whole list also applies the current tab's button
                                // visibility to existing rows.
                                cateringMealAdapter.notifyDataSetChanged();
                            } else {
                                // Server-reported failure: show its message and undo the page
                                // advance, keeping 1 as the floor.
                                showErrorTip("" + body.getMsg());
                                if (pageNo > 1) {
                                    pageNo--;
                                }
                            }
                        } else {
                            showErrorTip("服务器异常");
                            if (pageNo > 1) {
                                pageNo--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        smartRl.finishRefresh();
                        smartRl.finishLoadMore();
                        isRefresh = false;
                        // Network or parse errors leave the list untouched and only roll back the
                        // page counter.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 配送
     */
    private void distribution(long childId) {
        // Sends the order's childId as a form parameter with the token header. The dialog shown
        // here stays up on success until the reload below hides it.
        showLoading();
        new ActionService<CateringMealDistributionRES>()
                .basicPostRequest("http://203.0.113.10:8090/crew/order/scancode/distribute"
                        , new TypeToken<CateringMealDistributionRES>() {
                        }.getType())
                .headers("token", UserType.getToken())
                .params("childId", childId)
                .adapt(new ObservableResponse<CateringMealDistributionRES>())
                .subscribe(new Observer<com.lzy.okgo.model.Response<CateringMealDistributionRES>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(com.lzy.okgo.model.Response<CateringMealDistributionRES> cateringMealRESResponse) {
                        CateringMealDistributionRES body = cateringMealRESResponse.body();
                        if (body != null) {
                            if (body.isSuccess()) {
                                showErrorTip("操作成功");
                                // On success the current tab reloads from page 1, so the handled
                                // order can drop out of the list; hiding the dialog is left to
                                // getData's handlers.
                                pageNo = 1;
                                getData(mIsLeft);
                            } else {
                                hideLoading();
                                showErrorTip("" + body.getMsg());
                            }
                        } else {
                            hideLoading();
                            showErrorTip("服务器异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only dismiss the dialog; the list is not reloaded.
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
