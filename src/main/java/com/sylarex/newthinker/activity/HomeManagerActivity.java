/*
 * Lists the user's homes from GlobalData.homeInfoList, with a footer that holds the add-home and
 * invitation buttons and a badge for pending invitations. Tapping a home stores it in
 * GlobalData.editHome and opens HomeInfoActivity; finish clears editHome again. A successful
 * delete broadcast triggers a fresh home fetch, and homeGetOk rebinds the adapter. onResume
 * requests invitations and updates the badge.
 */
package com.sylarex.newthinker.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.HomeManagerAdapter;
import com.sylarex.newthinker.adapter.wapper.HeaderAndFooterWrapper;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

public class HomeManagerActivity extends BaseActivity {
    private RecyclerView homeList;
    private HomeManagerAdapter homeAdapter;
    private HeaderAndFooterWrapper headerFooterWrapper;
    private TextView newInvitationTip;
    private CommonToolbar titleBar;

    /**
     * The badge uses the size inviteHomeList has at this moment; no reply to the request sent
     * first is handled in this class. For example, two stored invitations show "2", and none hides
     * the badge.
     */
    private void refreshInvitationTip() {
        GlobalData.soLib.homeHandle.homeInviteGetReq();
        if (GlobalData.inviteHomeList.size() == 0) {
            newInvitationTip.setVisibility(View.GONE);
        } else {
            newInvitationTip.setText(GlobalData.inviteHomeList.size() + "");
            newInvitationTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        // Clears the shared selection so no later screen reads a home picked here.
        GlobalData.editHome = null;
        super.finish();
    }

    @Override
    public void initView() {
        titleBar = (CommonToolbar) findViewById(com.wx.wheelview.R.id.title);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setMainTitle(this.getResources().getString(R.string.text_setting));
        homeList = (RecyclerView) findViewById(R.id.home_list);
        homeAdapter = new HomeManagerAdapter(context, GlobalData.homeInfoList);
        // The wrapper adds the footer row after the homes. Refreshes go through the wrapper so its
        // row count includes the footer.
        headerFooterWrapper = new HeaderAndFooterWrapper<>(homeAdapter);
        homeList.setHasFixedSize(true);
        homeList.setItemAnimator(new DefaultItemAnimator());
        homeList.setLayoutManager(new LinearLayoutManager(context));
        homeList.setAdapter(headerFooterWrapper);

        View footview = LayoutInflater.from(context).inflate(R.layout.home_manager_footer_layout, homeList, false);
        headerFooterWrapper.addFootView(footview);
        footview.findViewById(R.id.btn_add_home).setOnClickListener(this);
        footview.findViewById(R.id.btn_invite_home).setOnClickListener(this);
        newInvitationTip = (TextView) footview.findViewById(R.id.new_invitation_tip);

        homeList.addOnItemTouchListener(new RecyclerItemTouchListener(context, homeList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // The footer occupies the position just past the last home, so this check keeps
                // taps on it from indexing the list.
                if (position < GlobalData.homeInfoList.size()) {
                    GlobalData.editHome = GlobalData.homeInfoList.get(position);
                    startActivity(new Intent(context, HomeInfoActivity.class));
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_home:
                startActivity(new Intent(context, AddNewHomeActivity.class));
                break;
            case R.id.btn_invite_home:
                startActivity(new Intent(context, HomeInviteListActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_manager_aty_layout);

        IntentFilter filter = new IntentFilter();
        filter.addAction("homeSetOk");
        filter.addAction("homeGetOk");
        filter.addAction("homeInviteSetOk");
        setBroadcastRegister(filter);

        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "homeSetOk":
                switch (intent.getStringExtra("action")) {
                    // A deleted home makes this screen fetch the full list again, and the reply
                    // comes back as homeGetOk.
                    case "delete":
                        GlobalData.soLib.homeHandle.homeGetReq();
                        break;

                    default:
                        break;
                }
                break;
            case "homeGetOk":
                homeAdapter.setDatas(GlobalData.homeInfoList);
                // The wrapper is notified rather than homeAdapter, so the footer is redrawn along
                // with the homes.
                headerFooterWrapper.notifyDataSetChanged();
                break;
            case "homeInviteSetOk":
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshInvitationTip();
    }
}
