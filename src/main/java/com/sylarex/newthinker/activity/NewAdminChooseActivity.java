/*
 * Lists the members of home() other than its admin, taken from the SDK's cached member list, and
 * asks for a fresh list on create. homeMemberGetOk rebuilds the list from the cache. Tapping a
 * member opens a confirmation, then sends a copy of the home with that member's account as admin.
 * homeSetOk asks for the homes again and closes the screen; homeSetFail dismisses the HUD and
 * shows a failure toast.
 */
package com.sylarex.newthinker.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionFullType;
import com.gl.HomeInfo;
import com.gl.MemberInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the administration of the edited home to another member. The members other than the
 * current admin are listed; after confirmation the home is saved with the chosen account as admin
 * (homeSetReq UPDATE), answered by homeSetOk / Fail.
 */
public class NewAdminChooseActivity extends BaseActivity {

    /**
     * The adapter's data. loadMembers clears and refills it in place, so the adapter keeps seeing
     * the same list.
     */
    private final List<MemberInfo> members = new ArrayList<>();
    private CommonAdapter<MemberInfo> memberAdapter;

    /**
     * Evaluated on every call, so the home is chosen afresh each time it is used.
     */
    private HomeInfo home() {
        return GlobalData.editHome != null ? GlobalData.editHome : GlobalData.currentHome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_admin_choose);
        IntentFilter filter = new IntentFilter();
        filter.addAction("homeSetOk");
        filter.addAction("homeSetFail");
        filter.addAction("homeMemberGetOk");
        setBroadcastRegister(filter);
        // initView must run first, because loadMembers uses memberAdapter. The receiver is also
        // registered before the request, so its answer is not missed.
        initView();
        GlobalData.soLib.homeHandle.homeMemberGetReq(home().mHomeId);
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        RecyclerView memberList = (RecyclerView) findViewById(R.id.member_list);
        memberAdapter = new CommonAdapter<MemberInfo>(context, R.layout.home_member_item, members) {
            @Override
            public void convert(ViewHolder holder, MemberInfo info, int position) {
                // The member's note is shown when set, otherwise the account.
                holder.setText(R.id.mamber_name, TextUtils.isEmpty(info.mNote) ? info.mAccount : info.mNote);
            }
        };
        memberList.setLayoutManager(new LinearLayoutManager(context));
        memberList.setAdapter(memberAdapter);
        memberList.addOnItemTouchListener(new RecyclerItemTouchListener(context, memberList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions outside the list are ignored.
                if (position >= 0 && position < members.size()) {
                    confirmNewAdmin(members.get(position));
                }
            }
        }));
        loadMembers();
    }

    private void loadMembers() {
        members.clear();
        HomeInfo home = home();
        // A null list leaves the screen empty.
        List<MemberInfo> all = GlobalData.soLib.homeHandle.getHomeMemberList(home.mHomeId);
        if (all != null) {
            for (MemberInfo info : all) {
                // The admin is left out by account. For example, members A (admin), B and C give a
                // list of B and C.
                if (!TextUtils.equals(info.mAccount, home.mAdmin)) {
                    members.add(info);
                }
            }
        }
        memberAdapter.notifyDataSetChanged();
    }

    private void confirmNewAdmin(final MemberInfo member) {
        DialogUtils.showTypedDialog(context, R.string.text_change_admin_tip, DialogType.Common,
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        HomeInfo home = home();
                        // Only the admin changes: id, name, image and control center are copied
                        // from the current home.
                        HomeInfo updated = new HomeInfo(home.mHomeId, home.mName, home.mImgId, member.mAccount, home.mCtrlCenter);
                        GlobalData.soLib.homeHandle.homeSetReq(ActionFullType.UPDATE, updated);
                        SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), true);
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    @Override
    public void onMyReceive(Intent intent) {
        // homeMemberGetOk leaves the HUD alone, since it is not the answer to the admin change.
        switch (intent.getAction()) {
            case "homeMemberGetOk":
                loadMembers();
                break;
            case "homeSetOk":
                SimpleHUD.dismiss();
                // The homes are asked for again so that the new admin shows up elsewhere.
                GlobalData.soLib.homeHandle.homeGetReq();
                finish();
                break;
            // Reached by homeSetFail.
            default:
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                break;
        }
    }
}
