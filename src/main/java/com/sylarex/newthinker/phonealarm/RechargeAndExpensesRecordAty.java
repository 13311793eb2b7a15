/*
 * Shows a paged list of recharge records (MSG_TYPE 1) or expense records (MSG_TYPE 2). Records are
 * fetched through PayRecordFetcher and parsed from its JSON callback into
 * RechargAndExpensesRecordData rows. Pull-to-refresh restarts at page 1, and
 * LoadMoreScrollListener asks for the next page when scrolling stops on the last item. pageNum,
 * isLoading and hasMore are the shared paging state: loadRecords sets isLoading, the callback
 * clears it and either advances pageNum or ends paging, and onRefresh resets the page and the more
 * flag.
 */
package com.sylarex.newthinker.phonealarm;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.ChargeHistoryRefreshAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.RechargAndExpensesRecordData;
import com.sylarex.newthinker.utils.PayRecordFetcher;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeAndExpensesRecordAty extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    //充值、消费状态 1为充值
    private int msgType = 1;
    //页数
    private int pageNum = 1;
    //每页条数
    private int pageSize = 20;
    //是否正在加载
    private boolean isLoading = false;
    //是否还有更多
    private boolean hasMore = true;

    //标题栏
    private CommonToolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private List<RechargAndExpensesRecordData> datas;
    private ChargeHistoryRefreshAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_and_expense_record_layout);
        datas = new ArrayList<>();
        // If the intent has no MSG_TYPE extra, the recharge view (1) is used.
        msgType = getIntent().getIntExtra("MSG_TYPE", 1);
        initView();
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.viewbar);
        initTitleBar(toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.msg_xlist);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refresh);
        // The adapter gets msgType too, so it can lay out recharge rows differently from expense
        // rows.
        adapter = new ChargeHistoryRefreshAdapter(context, datas, msgType);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.tab_text_color_sel);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());

        // The spinner marks the first load; the fetch callback turns it off.
        refreshLayout.setRefreshing(true);
        if (msgType == 1) {
            toolbar.setMainTitle(R.string.text_recharge_history);
        }
        if (msgType == 2) {
            toolbar.setMainTitle(R.string.text_expense_record);
        }
        loadRecords();
    }

    /**
     * Each call fetches the page currently in pageNum, so pageNum must be set before calling; it
     * is captured when the fetcher is built.
     */
    private void loadRecords() {
        isLoading = true;
        PayRecordFetcher fetcher = new PayRecordFetcher(msgType + "", pageNum, pageSize,
                new PayRecordFetcher.PayRecordCallback() {
                    @Override
                    public void onResult(String json) {
                        // isLoading is cleared before the "Fail" check, so a failed page can be
                        // requested again by the next idle scroll.
                        isLoading = false;
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (json.equals("Fail"))
                            return;
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // The "messages" field holds a JSON array as a string, so it is parsed
                            // a second time.
                            String messages = jsonObject.getString("messages");
                            Log.e("RechargeAndExpensesReco", "getMobilePayRecodeCallback: " + messages);
                            JSONArray jsonArray = new JSONArray(messages);
                            if (jsonArray.length() > 0) {
                                // Page 1 replaces the rows, which makes a refresh a reload rather
                                // than an append.
                                if (pageNum == 1)
                                    datas.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    RechargAndExpensesRecordData setBean = new RechargAndExpensesRecordData();
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if (msgType == 1) {
                                        setBean.setTime(object.getLong("paytime"));
                                        // Integer division drops the remainder: money 1999 becomes
                                        // "19".
                                        setBean.setMoney(object.getInt("money") / 100 + "");
                                        setBean.setPayType(object.getInt("charge_type"));
                                    } else if (msgType == 2) {
                                        setBean.setTime(object.getLong("rstart_time"));
                                        // Each expense row gets the fixed amount "0.1".
                                        setBean.setConsume("0.1");
                                        setBean.setName(object.getString("phone"));
                                    }
                                    datas.add(setBean);
                                }
                                // A short page ends paging: with pageSize 20, 7 rows set hasMore
                                // false and put the footer in state 2.
                                if (jsonArray.length() < pageSize) {
                                    hasMore = false;
                                    adapter.changeMoreStatus(2);
                                } else {
                                    // A full page of 20 rows means more may follow, so pageNum
                                    // advances for the next scroll load.
                                    adapter.notifyDataSetChanged();
                                    ++pageNum;
                                }
                            } else {
                                // An empty page also ends paging without touching the existing
                                // rows.
                                hasMore = false;
                                adapter.changeMoreStatus(2);
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // The fetch starts after 500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetcher.execute("");
            }
        }, 500);
    }


    @Override
    public void onRefresh() {
        // Resets paging so the next load starts at page 1, clears the rows, and lets scrolling
        // load more again.
        pageNum = 1;
        hasMore = true;
        loadRecords();
    }

    //滚动监听
    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        //最后一个显示的item的position
        int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads only when scrolling stops on the final adapter position, no request is
            // pending, and the last page was full: with a count of 21, last visible position 20
            // triggers it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisiblePosition + 1 == adapter.getItemCount()
                    && !isLoading && hasMore) {
                adapter.changeMoreStatus(1);
                loadRecords();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Records the last visible position on each scroll so the idle check can compare it
            // with the item count.
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
    }

}
