/*
 * Shows the members of the home in GlobalData.editHome in a swipe-refreshable list. For the home's
 * admin, a tap opens a member's settings or an invite choice. onCreate registers the member
 * broadcasts, reads whether the current user is admin, then calls initView. initView builds the
 * list, shows the cached members and asks the native handle for a fresh list. That list arrives as
 * "homeMemberGetOk" and is reloaded into the adapter, and a successful member change triggers
 * another fetch, so the list follows each change.
 */
package com.sylarex.newthinker.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.FamilyMamberAdapter;
import com.sylarex.newthinker.adapter.wapper.HeaderAndFooterWrapper;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.ScanType;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.gl.MemberInfo;
import com.npzhijialianhe.thksmart.R;
import com.videogo.scan.main.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberManagerActivity extends BaseActivity {


    private SwipeRefreshLayout refreshLayout;
    private RecyclerView memberList;
    private FamilyMamberAdapter memberAdapter;
    private HeaderAndFooterWrapper headerFooterWrapper;

    /**
     * Replaced wholesale by each list read from the native handle; the item click indexes into it,
     * so it must stay in step with the adapter's data.
     */
    private List<MemberInfo> members = new ArrayList<>();
    /**
     * Labels of the invite dialog, cleared and rebuilt on every showing so repeated opens don't
     * pile up duplicate rows.
     */
    private List<String> actionLabels = new ArrayList<>();

    /**
     * Set once in onCreate before initView runs; initView reads it to show or hide the footer and
     * to gate item clicks.
     */
    private boolean isAdmin = false;

    /**
     * 显示选择邀请dialog
     * <p>
     * 包括 扫一扫 普通加入两个
     */
    private void showActionDialog() {
        actionLabels.clear();
        actionLabels.add(getResources().getString(R.string.text_scan_invite));
        actionLabels.add(getResources().getString(R.string.text_normal_invite));
        // Row 0 opens the scanner in invite mode, passing the ScanType ordinal under "SCAN_TYPE";
        // row 1 opens the plain invite screen. The row order matches the labels added just above.
        DialogUtils.showItemListDialog(context, actionLabels, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                if (position == 0) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    intent.putExtra("SCAN_TYPE", ScanType.INVITE.ordinal());
                    startActivity(intent);

                } else if (position == 1) {
                    Intent intent = new Intent(context, MemberInviteActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        memberList = (RecyclerView) findViewById(R.id.member_list);

        memberAdapter = new FamilyMamberAdapter(context, members);
        headerFooterWrapper = new HeaderAndFooterWrapper(memberAdapter);
        memberList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        memberList.setLayoutManager(manager);
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this.context, R.drawable.divider));
        memberList.addItemDecoration(divider);
        memberList.setAdapter(headerFooterWrapper);
        // The wrapper has no header here, so member rows keep their own positions and the footer
        // sits at position members.size(); with three members the footer is row 3, which the click
        // handler below relies on.
        View footer = LayoutInflater.from(context).inflate(R.layout.home_member_invite_layout, memberList, false);
        headerFooterWrapper.addFootView(footer);

        if (isAdmin) {
            footer.setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.GONE);
        }

        memberList.addOnItemTouchListener(new RecyclerItemTouchListener(context, memberList, new OnItemClickListenerImp() {

            @Override
            public void onItemClick(View view, int position) {
                // Non-admins get no response to a tap on any row, the footer included.
                if (!isAdmin) {
                    return;
                }
                //点击的最后一项为加好友的选项
                if (position == members.size()) {
                    showActionDialog();
                } else {
                    // MemberSetActivity reads the chosen member from GlobalData.editMember, so it
                    // has to be set before the activity is started.
                    GlobalData.editMember = members.get(position);
                    startActivity(new Intent(context, MemberSetActivity.class));
                }
            }
        }));
        // Shows the cached list at once; the request below fetches a fresh copy that comes back
        // through onMyReceive.
        members = GlobalData.soLib.homeHandle.getHomeMemberList(GlobalData.editHome.mHomeId);
        memberAdapter.setDatas((ArrayList<MemberInfo>) members);
        headerFooterWrapper.notifyDataSetChanged();

        //刷新数据
        GlobalData.soLib.homeHandle.homeMemberGetReq(GlobalData.editHome.mHomeId);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped after a fixed 3000 ms whether or not a reply has come;
                // the list itself only changes when "homeMemberGetOk" arrives.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 3000);
                GlobalData.soLib.homeHandle.homeMemberGetReq(GlobalData.editHome.mHomeId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_member_invite:
                showActionDialog();
                break;
            case R.id.rl_room_manager:
                startActivity(new Intent(context, NewAdminChooseActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_member_manager_layout);

        IntentFilter filter = new IntentFilter();
        filter.addAction("homeMemberSetOk");
        filter.addAction("homeMemberSetFail");
        filter.addAction("homeMemberGetOk");
        filter.addAction("homeMemberGetFail");
        filter.addAction("memberInfoChanged");
        setBroadcastRegister(filter);

        // Must run before initView, which reads isAdmin to set up the footer and the click gate.
        isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.editHome.mHomeId);

        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "homeMemberSetOk":
                // A member change succeeded, so the whole list is fetched again rather than edited
                // in place.
                GlobalData.soLib.homeHandle.homeMemberGetReq(GlobalData.editHome.mHomeId);
                break;

            case "homeMemberGetOk":
                // Same reload as in initView: the handle's cached list replaces members and the
                // wrapper redraws every row, footer included.
                members = GlobalData.soLib.homeHandle.getHomeMemberList(GlobalData.editHome.mHomeId);
                memberAdapter.setDatas((ArrayList<MemberInfo>) members);
                headerFooterWrapper.notifyDataSetChanged();
                break;

            case "homeMemberSetFail":
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                break;

            case "homeMemberGetFail":
                ToastUtils.showToastResId(context, R.string.text_get_member_fail);
                break;

            default:
                break;
        }
    }

}
