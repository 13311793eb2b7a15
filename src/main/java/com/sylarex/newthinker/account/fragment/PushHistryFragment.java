/*
 * Shows paged push history in two forms at once: a flat RecyclerView of HistoryData rows under a
 * swipe-to-refresh layout, and hour-grouped HistoryInfo entries in an ExpandableListView. Swipe
 * refresh resets to page 1, and scrolling to the bottom requests the next page. Both go through
 * loadPushHistory, whose callback drops outdated replies, fills dataList and historyList from the
 * same JSON entries, advances page and resets the load-more status. page, dataList and historyList
 * are shared by all these paths.
 */
package com.sylarex.newthinker.account.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.HistoryExpandAdapter;
import com.sylarex.newthinker.adapter.RefreshAdapter;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.been.HistoryCategory;
import com.sylarex.newthinker.been.HistoryInfo;
import com.sylarex.newthinker.data.HistoryData;
import com.sylarex.newthinker.utils.HistoryRequestTask;
import com.sylarex.newthinker.utils.TimeUtils;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class PushHistryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {



    private ExpandableListView expandableListView;
    /**
     * Hour groups built from the same entries as dataList; cleared together with it on a non-empty
     * page-1 reply.
     */
    private List<HistoryInfo> historyList = new ArrayList<>();
    private HistoryExpandAdapter historyAdapter;

    private RecyclerView recyclerView;
    /**
     * Flat list of every parsed entry in reply order, handed to the RecyclerView adapter.
     */
    private List<HistoryData> dataList = new ArrayList<>();

    private RefreshAdapter refreshAdapter;



    /**
     * Nothing in this class assigns type, so it stays 0 and requests use mode 5, or mode 6 for the
     * one follow-up.
     */
    private int type;
    /**
     * Next page to request; each response callback compares it with the page its request was made
     * for.
     */
    private int page = 1;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Makes the first non-empty reply trigger exactly one follow-up request in the second mode.
     */
    private boolean firstLoad = true;





    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Updated on every scroll so the idle check below sees the latest bottom position.
         */
        int lastVisiblePosition;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Load-more fires only once scrolling stops with the last item shown; for example,
            // with getItemCount of 20, lastVisiblePosition must be 19. The changeMoreStatus(1)
            // call is paired with changeMoreStatus(0) at the end of each response that is not
            // dropped.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //判断是否滚动到底部
                if (lastVisiblePosition + 1 == refreshAdapter.getItemCount()) {
                    //加载更多功能的代码
                    refreshAdapter.changeMoreStatus(1);
                    if (type == 1) {
                        loadPushHistory(2);
                    } else {
                        loadPushHistory(5);
                    }
                }
            }
        }
    }

    @Override
    protected void bindView(View view) {

        expandableListView = view.findViewById(R.id.expendablelistview);
        recyclerView = view.findViewById(R.id.msg_xlist);
        swipeRefresh = view.findViewById(R.id.refresh);
        swipeRefresh.setColorSchemeResources(R.color.tab_text_color_sel);
        refreshAdapter = new RefreshAdapter(activity, dataList);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(refreshAdapter);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());

        expandableListView.setGroupIndicator(null);
        historyAdapter = new HistoryExpandAdapter(activity, historyList, expandableListView);
        expandableListView.setAdapter(historyAdapter);
        // Shows the refresh spinner for the first load; the response callback turns it off.
        swipeRefresh.setRefreshing(true);
        if (type == 1) {
            loadPushHistory(2);
        } else {
            loadPushHistory(5);
        }
    }

    public PushHistryFragment() {
        new Handler();
    }




    @Override
    public View createView(LayoutInflater inflater) {
        View currentView = inflater.inflate(R.layout.push_hisory_fragment_layout, null);
        return currentView;
    }

    @Override
    public void onResumeData() {
        super.onResumeData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onRefresh() {
        // Resetting page also makes any reply still pending for a later page outdated, so that
        // reply is dropped.
        page = 1;
        if (type == 1) {
            loadPushHistory(2);
        } else {
            loadPushHistory(5);
        }
    }




    private void loadPushHistory(int mode) {
        // Captured so the callback can tell whether page changed while the request ran. Example:
        // load-more sends page 2, then a swipe refresh sets page to 1 before that reply arrives;
        // the page-2 reply sees 2 != 1 and returns without touching the lists, the spinner or the
        // load-more status.
        final int requestPage = page;
        new HistoryRequestTask(activity, page, mode, new HistoryRequestTask.ResponseCallback() {
            @Override
            public void onResponse(String responseBody) {
                // A response for a page that is no longer the current one is outdated.
                if (requestPage != page) {
                    return;
                }
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                if (!responseBody.equals("Fail")) {
                    Log.e("HistoryInfo", "开始");
                    try {
                        JSONObject object = new JSONObject(responseBody);
                        String msgStr = object.getString("messages");
                        JSONArray arry = new JSONArray(msgStr);
                        if (arry.length() > 0) {
                            Log.e("HistoryInfo", "arry.length() > 0");
                            // Both lists are cleared only for a non-empty first page, so an empty
                            // or failed refresh keeps the old rows.
                            if (page == 1) {
                                dataList.clear();
                                historyList.clear();
                            }
                            for (int i = 0; i < arry.length(); i++) {
                                HistoryData data = new HistoryData();
                                JSONObject msgObject = arry.getJSONObject(i);
                                data.setId(msgObject.getString("id"));
                                data.setMsg(msgObject.getString("msg"));
                                data.setTime(msgObject.getString("time"));
                                // Every entry loaded here is marked read.
                                data.setIsread("1");
                                data.setType(msgObject.getString("type"));
                                data.setUrl(msgObject.getString("url"));
                                // The priority field is read only in mode 5, so replies in other
                                // modes need not contain it.
                                if (mode == 5) {
                                    data.setPrioroty(msgObject.getString("priority"));
                                }
                                dataList.add(data);


                                // For a normalized time like 2021-03-04 15:26:07, the period is
                                // 2021-03-04 15 plus the hour text and timeStr is 15:26:07;
                                // shorter time text throws and aborts the remaining entries.
                                String time = TimeUtils.normalizeGmt8Time(data.getTime());
                                String periodStr = time.substring(0, 13) + activity.getString(R.string.text_scene_hour);
                                String timeStr = time.substring(11, 19);// 拿取时分秒

                                //拿正文
                                String bodyStr = data.getMsg();
                                // Text up to and including the first ] is the device part; without
                                // a ] devStr is empty and actionStr is the whole message.
                                String devStr = bodyStr.substring(0, bodyStr.indexOf("]") + 1);
                                String actionStr = bodyStr.substring(bodyStr.indexOf("]") + 1);
                                Log.e("HistoryInfo", "getPushCallback: periodStr = " + periodStr + " ; timeStr = " + timeStr + " ; devStr = " + devStr + " ; actionStr = " + actionStr );

                                HistoryCategory ct = new HistoryCategory();
                                ct.devName = devStr;
                                ct.time = timeStr;
                                ct.action = actionStr;
                                boolean has = false;
                                // Appends to the group with the same period, including groups from
                                // earlier pages, or creates one below; groups created here are not
                                // marked expanded.
                                for (HistoryInfo info : historyList) {
                                    if (TextUtils.equals(info.period, periodStr)) {
                                        info.histories.add(ct);
                                        has = true;
                                        break;
                                    }
                                }
                                if (!has) {
                                    HistoryInfo info = new HistoryInfo();
                                    info.period = periodStr;
                                    info.histories = new ArrayList<>();
                                    info.histories.add(ct);
                                    historyList.add(info);
                                }
                                // Logs every group and row after each entry, so each parsed entry
                                // adds log output for the whole list so far.
                                for(HistoryInfo info : historyList) {
                                    Log.e("HistoryInfo", info.period);
                                    for(HistoryCategory category : info.histories) {
                                        Log.e("HistoryInfo --", category.devName);
                                    }
                                }
                            }
                            // Not reached if an entry throws; entries added before the failure
                            // stay in both lists and the same page is requested next time.
                            page++;
                            // The follow-up request captures the incremented page as its own
                            // requestPage.
                            if (firstLoad) {
                                firstLoad = false;
                                if (type == 1) {
                                    loadPushHistory(3);
                                } else {
                                    loadPushHistory(6);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs for failed, empty and successful replies alike; changeMoreStatus(0) clears
                // the status set to 1 when load-more began.
                historyAdapter.notifyDataSetChanged();
                refreshAdapter.changeMoreStatus(0);
            }
        }).execute("");
    }

}
