/*
 * Lets the user edit a device's channel list. The list is loaded with ChannelListTask and shown in
 * a RecyclerView whose footer row adds a channel. Deleting and adding change only the in-memory
 * channelList. The toolbar's save action sends the whole list through rcHandle.setChannelList and
 * closes with result 2. Each load posts a 5-second timeout on the activity handler, and the load
 * callback cancels it.
 */
package com.sylarex.newthinker.remotebtnkey;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.adapter.wapper.HeaderAndFooterWrapper;
import com.sylarex.newthinker.decoration.SpaceItemDecoration;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.ChannelListTask;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ChannelInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class TemplateChannelListActivity extends BaseActivity implements ChannelListTask.ChannelListCallback, CommonToolbar.RightListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommonAdapter<ChannelInfo> adapter;
    private HeaderAndFooterWrapper wrapper;
    private CustomAlertDialog.Builder inputDialog;
    private CommonToolbar toolbar;

    /**
     * Read from the "index" extra (default 0) and passed to every ChannelListTask.
     */
    private int index;
    private ChannelListTask loadTask;
    private ArrayList<ChannelInfo> channelList;

    /**
     * Runs 5000 ms after a request unless onChannelsLoaded removes it first. It hides both the
     * loading message and the swipe spinner, then shows a timeout toast.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            SimpleHUD.dismiss();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            ToastUtils.showToastResId(context, R.string.text_request_time_out);
        }
    };

    /**
     * A swipe refresh already shows its own spinner, so the loading message appears only on the
     * first load.
     */
    private void requestChannels(boolean isRefresh) {
        if (!isRefresh) {
            SimpleHUD.showLoadingMessage(context, getResources().getString(R.string.text_requesting), true);
        }
        // A new task is created for every request, because the previous one is not reused.
        loadTask = new ChannelListTask(context, 2, index, this);
        loadTask.execute("");
        // Every request posts this timeout again. Handler.removeCallbacks drops every pending post
        // of the runnable, so one result cancels all of them.
        handler.postDelayed(timeoutTask, 5000);
    }

    /**
     * pos is the position captured when the row was bound.
     */
    private void confirmDelete(ChannelInfo channel, final int pos) {
        String msg = getString(R.string.text_sure_del_channel) + channel.mName;
        DialogUtils.showTipDialog(context, msg, new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                super.onClick(dialog, which);
                // The removal happens only on confirm and stays in memory until the list is saved.
                channelList.remove(pos);
                wrapper.notifyDataSetChanged();
            }
        }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    @Override
    public void onChannelsLoaded(List<ChannelInfo> result, int what, int status) {
        // Whatever the status, the callback stops the loading message, the timeout and the
        // spinner.
        SimpleHUD.dismiss();
        handler.removeCallbacks(timeoutTask);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Only status 0 is acted on. Any other status leaves the list as it was and shows no
        // message.
        if (status == 0) {
            // A result with what equal to 5 closes the screen with result 2, the same as saving.
            // Any other what replaces the list shown.
            if(what == 5) {
                setResult(2);
                finish();
            } else {
                // The result must be an ArrayList for this cast. The same result object becomes
                // both channelList and the adapter's data.
                channelList = (ArrayList<ChannelInfo>) result;
                adapter.setDatas(result);
                wrapper.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void initView() {
    	index = getIntent().getIntExtra("index", 0);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        recyclerView = (RecyclerView) findViewById(R.id.directory_list);
        toolbar = (CommonToolbar) findViewById(R.id.title);
        toolbar.setRightText(getString(R.string.text_save));

        channelList = new ArrayList<ChannelInfo>();
        // Each row shows the channel name and number, and its delete icon opens a confirmation for
        // that row.
        adapter = new CommonAdapter<ChannelInfo>(context, R.layout.channel_list_item, channelList) {
            @Override
            public void convert(ViewHolder holder, final ChannelInfo channel, final int pos) {
                holder.setText(R.id.ch_name, channel.mName);
                holder.setText(R.id.text_channel, channel.mChannel);
                holder.getView(R.id.btn_del_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDelete(channel, pos);
                    }
                });
                // The last row is tested first, so a single-row list gets the bottom-rounded
                // shape. For three rows: pos 2 is bottom-rounded, pos 0 is top-rounded and pos 1
                // is plain.
                if (pos == getItemCount() - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.listview_item_buttom_round_shape_selector);
                } else if (pos == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.listview_item_top_round_shape_selector);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.listview_item_selector);
                }
            }
        };
        // 设置加载条颜色
        refreshLayout.setColorSchemeResources(R.color.tab_text_color_sel);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpaceItemDecoration(2));
        // The wrapper adds the footer around the adapter. That is why list changes are announced
        // on the wrapper, not the adapter.
        wrapper = new HeaderAndFooterWrapper(adapter);
        recyclerView.setAdapter(wrapper);

        View footView = LayoutInflater.from(context).inflate(R.layout.channel_list_foot_layout, recyclerView, false);
        wrapper.addFootView(footView);

        // Only adding a channel by hand is offered; the template row is hidden.
        footView.findViewById(R.id.ll_add_self).setOnClickListener(this);
        footView.findViewById(R.id.ll_add_template).setVisibility(View.GONE);

        requestChannels(false);

        toolbar.setRightClick(this);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestChannels(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_self:
                // The builder is kept in a field so the confirm listener can read both input
                // fields.
                inputDialog = DialogUtils.createAlertDialog(context, R.string.text_input_channel_info, DialogType.TowInputDialog, new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        String chName = inputDialog.getEditString();
                        String channel = inputDialog.getEdit1String();
                        // Both name and channel must be non-empty; otherwise nothing is added.
                        if(TextUtils.isEmpty(chName)) {
                            return;
                        }
                        if(TextUtils.isEmpty(channel)) {
                            return;
                        }
                        ChannelInfo channelInfo = new ChannelInfo(chName, channel, false);
                        channelList.add(channelInfo);
                        wrapper.notifyDataSetChanged();
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_directory_list_layout);
        initView();
    }

    @Override
    public void rightClick() {
        // Sends the whole current list, including local adds and deletes, then returns result 2
        // and closes.
        GlobalData.soLib.rcHandle.setChannelList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, channelList);
        setResult(2);
        finish();
    }
}
