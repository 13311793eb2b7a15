/*
 * Shows a paged, hour-grouped history list in a pull-to-refresh expandable list. bindView wires
 * the list to an adapter over historyList and sends the first request. Refresh and load-more send
 * further pages through loadHistory, whose callback parses the reply into HistoryInfo groups of
 * HistoryCategory rows, advances page and then calls finishLoading to stop the indicators and
 * re-open expanded groups. page, hasData and historyList are shared by all these paths.
 */
package com.sylarex.newthinker.account.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.sylarex.newthinker.adapter.HistoryExpandAdapter;
import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.been.HistoryCategory;
import com.sylarex.newthinker.been.HistoryInfo;
import com.sylarex.newthinker.utils.HistoryRequestTask;
import com.sylarex.newthinker.utils.TimeUtils;
import com.sylarex.newthinker.view.listview.MyExpandableListView;
import com.sylarex.newthinker.view.listview.TimeUtil;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class HistoryFragment extends BaseFragment implements MyExpandableListView.IXExpandableListViewListener {


    private MyExpandableListView expandableListView;
    /**
     * Each entry is one hour bucket keyed by its period text; the same list object is handed to
     * the adapter, so it is cleared and appended in place rather than replaced.
     */
    private volatile List<HistoryInfo> historyList = new ArrayList<>();
    private HistoryExpandAdapter historyAdapter;

    /**
     * Set only by the one-argument constructor; 1 selects request modes 2 and 3, and any other
     * value, including the default 0, selects 5 and 6.
     */
    private int type;
    /**
     * Next page to request; reset to 1 by refresh and incremented only after a non-empty reply is
     * fully parsed.
     */
    private int page = 1;
    /**
     * Makes the first non-empty reply trigger exactly one follow-up request in the second mode.
     */
    private boolean firstLoad = true;
    /**
     * Becomes true on the first non-empty reply and is not reset in this class.
     */
    private boolean hasData = false;





    @Override
    protected void bindView(View view) {
        expandableListView = view.findViewById(R.id.expendablelistview);
        final MyExpandableListView mExpandableListView = expandableListView;
        mExpandableListView.setGroupIndicator(null);
        expandableListView.setPullLoadEnable(true);
        expandableListView.setPullRefreshEnable(true);
        expandableListView.setXListViewListener(this);
        historyAdapter = new HistoryExpandAdapter(activity, historyList, expandableListView);
        expandableListView.setAdapter(historyAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The flag records the user's choice so finishLoading can re-expand the same
                // groups after the data changes; returning false lets the list do its normal
                // expand or collapse.
                historyList.get(groupPosition).isExpand = !historyList.get(groupPosition).isExpand;
                return false;
            }
        });
        // The loading message is dismissed at the start of every response callback, including
        // failed ones.
        SimpleHUD.showLoadingMessage(activity, activity.getString(R.string.text_requesting), true);
        if (type == 1) {
            loadHistory(2);
        } else {
            loadHistory(5);
        }
    }


    public HistoryFragment() {
        new Handler();
    }

    public HistoryFragment(int type) {
        new Handler();
        this.type = type;
    }




    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater) {
        View currentView = inflater.inflate(R.layout.hisory_fragment_layout, null);
        return currentView;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onLoadMore() {
        // Until some reply has had data, there is no page to move past, so load-more starts over
        // at page 1.
        if (!hasData) {
            page = 1;
        }
        if (type == 1) {
            loadHistory(2);
        } else {
            loadHistory(5);
        }
    }

    @Override
    public void onRefresh() {
        // The list is only cleared when the page-1 reply is non-empty, so on an empty or failed
        // refresh the old groups stay visible.
        page = 1;
        if (type == 1) {
            loadHistory(2);
        } else {
            loadHistory(5);
        }
    }

    private void loadHistory(int mode) {
        new HistoryRequestTask(activity, page, mode, new HistoryRequestTask.ResponseCallback() {
            @Override
            public void onResponse(String responseBody) {
                SimpleHUD.dismiss();
                // A reply equal to Fail skips parsing, but the adapter is still notified and the
                // indicators stopped below.
                if (!responseBody.equals("Fail")) {
                    try {
                        JSONObject object = new JSONObject(responseBody);
                        String msgStr = object.getString("messages");
                        // The messages field holds the array as a JSON string, so it is parsed a
                        // second time.
                        JSONArray arry = new JSONArray(msgStr);
                        if (arry.length() > 0) {
                            hasData = true;
                            if (page == 1) {
                                historyList.clear();
                            }
                            for (int i = 0; i < arry.length(); i++) {
                                JSONObject msgObject = arry.getJSONObject(i);

                                //拿时间
                                String time = TimeUtils.normalizeGmt8Time(msgObject.getString("time"));
                                // For a normalized time like 2021-03-04 15:26:07, the period is
                                // 2021-03-04 15 followed by the clock text and timeStr is
                                // 15:26:07; shorter text throws and ends parsing of the remaining
                                // entries.
                                String periodStr = time.substring(0, 13) + activity.getString(R.string.text_time_clock);
                                String timeStr = time.substring(11, 19);// 拿取时分秒

                                //拿正文
                                String bodyStr = msgObject.getString("msg");
                                // The device part runs up to and including the first ]; with no ]
                                // indexOf gives -1, so devStr is empty and the whole message
                                // becomes the action.
                                String devStr = bodyStr.substring(0, bodyStr.indexOf("]") + 1);
                                String actionStr = bodyStr.substring(bodyStr.indexOf("]") + 1);

                                HistoryCategory ct = new HistoryCategory();
                                ct.devName = devStr;
                                ct.time = timeStr;
                                ct.action = actionStr;
                                boolean has = false;
                                // A linear search by period merges the row into an existing hour
                                // group, including groups kept from earlier pages.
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
                                    // New groups start expanded so finishLoading opens them.
                                    info.isExpand = true;
                                    info.histories.add(ct);
                                    historyList.add(info);
                                }
                            }
                            // Skipped if any entry throws, so the same page is requested again
                            // next time, while rows parsed before the failure stay in the list.
                            page++;
                            // The follow-up request uses the page number already incremented
                            // above.
                            if (firstLoad) {
                                firstLoad = false;
                                if (type == 1) {
                                    loadHistory(3);
                                } else {
                                    loadHistory(6);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                historyAdapter.notifyDataSetChanged();
                finishLoading();
            }
        }).execute("");
    }

    private void finishLoading() {
        expandableListView.stopLoadMore();
        expandableListView.stopRefresh();
        expandableListView.setRefreshTime(TimeUtil.mGetDateTime());
        // The adapter's group count is used to index historyList, so the two must stay the same
        // size.
        for (int i = 0; i < historyAdapter.getGroupCount(); i++) {
            if (historyList.get(i).isExpand) {
                expandableListView.expandGroup(i);
            }
        }
    }
}
