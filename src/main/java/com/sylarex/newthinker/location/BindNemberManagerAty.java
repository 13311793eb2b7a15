/*
 * Lets the user choose which home member a location part (GlobalData.editHost) is bound to. It
 * binds a member by writing the part's mMd5 into that member's mAccessory and sending a "modify"
 * request to the native home handle. Tapping an unbound row asks for confirmation, the toolbar's
 * right button unbinds the current holder, and broadcasts from the library drive each next step. A
 * rebind runs as two requests chained through pendingBind and pendingMember: first clear the old
 * holder, then on homeMemberSetOk write the new one. A loading HUD and a 3-second timeout task
 * cover the final request, and a plain success closes the screen.
 */
package com.sylarex.newthinker.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.decoration.SpaceItemDecoration;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.MemberInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class BindNemberManagerAty extends BaseActivity implements CommonToolbar.RightListener {

    private List<MemberInfo> members;
    private RecyclerView recyclerView;
    private CommonAdapter<MemberInfo> memberAdapter;
    /**
     * Member whose mAccessory matches this part's mMd5. It is set while rows are bound in convert
     * and cleared on each list reload, so it stays null until that row has been drawn.
     */
    private MemberInfo boundMember;
    /**
     * Created on the first HUD-covered request and reused, so the same instance is both posted to
     * and removed from handler.
     */
    private RequestTimeoutTask timeoutTask;
    /* if bound state, reset before binding */
    private boolean pendingBind;
    /**
     * Member to bind once the old holder has been cleared; it is read only when homeMemberSetOk
     * arrives while pendingBind is still true.
     */
    private MemberInfo pendingMember;

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.member_list);
        CommonToolbar common_toolbar = (CommonToolbar) findViewById(R.id.title);

        members = GlobalData.soLib.homeHandle.getHomeMemberList(GlobalData.currentHome.mHomeId);
        // An empty cache triggers a fetch, and the reply arrives as homeMemberGetOk, which reloads
        // the list in onMyReceive.
        if (members.size() == 0) {
            GlobalData.soLib.homeHandle.homeMemberGetReq(GlobalData.currentHome.mHomeId);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.addItemDecoration(new SpaceItemDecoration(2));
        memberAdapter = new CommonAdapter<MemberInfo>(this.context, R.layout.part_bind_manager_list_item, members) {
            @Override
            public void convert(ViewHolder holder, final MemberInfo member, int position) {
                TextView account = holder.getView(R.id.member_account);
                TextView bindState = holder.getView(R.id.bind_state);

                account.setText(member.mAccount);
                // There are three row states: an empty mAccessory means unbound (blank label),
                // another part's md5 greys the row out, and this part's md5 marks the row as
                // current and records it in boundMember.
                if (!TextUtils.isEmpty(member.mAccessory)) {
                    if (!member.mAccessory.equals(GlobalData.editHost.mMd5)) {
                        bindState.setText(R.string.text_other_part_bind);
                        account.setTextColor(getResources().getColor(R.color.ios7_darkwhite));
                        bindState.setTextColor(getResources().getColor(R.color.ios7_darkwhite));
                    } else {
                        boundMember = member;
                        bindState.setText(R.string.text_current_part_bind);
                        account.setTextColor(getResources().getColor(R.color.theme_font_black));
                        bindState.setTextColor(getResources().getColor(R.color.theme_font_black));
                    }
                } else {
                    bindState.setText("");
                    account.setTextColor(getResources().getColor(R.color.theme_font_black));
                }

            }
        };
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context, recyclerView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                final MemberInfo member = members.get(position);
                // Only unbound members react; rows already held by this part or another part
                // ignore taps.
                if (TextUtils.isEmpty(member.mAccessory)) {
                    DialogUtils.showTipDialog(context,
                            getString(R.string.text_bind_sure_tip) + member.mAccount + "?",
                            new OnDialogBtnClickListenerImp() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    super.onClick(dialog, which);

                                    // If this part already has a holder, it is cleared first and
                                    // the new bind is deferred until the clear succeeds.
                                    if (boundMember != null) {
                                        pendingBind = true;
                                        pendingMember = member;

                                        // pendingBind is already true here, so
                                        // modifyMemberAccessory sends this clear without the HUD
                                        // or the timeout; both start with the second request.
                                        modifyMemberAccessory(boundMember, "");
                                    } else {
                                        modifyMemberAccessory(member, GlobalData.editHost.mMd5);
                                    }
                                }
                            }, null, true, R.string.text_confirm, R.string.text_cancel);
                }
            }
        }));
        recyclerView.setAdapter(memberAdapter);

        common_toolbar.setRightClick(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.part_bind_menber_manager_layout);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("homeMemberGetOk");
        myIntentFilter.addAction("homeMemberSetFail");
        myIntentFilter.addAction("homeMemberSetOk");
        setBroadcastRegister(myIntentFilter);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The listener is a static field that holds an inner class of this activity; clearing it
        // drops that reference once the screen is gone.
        SimpleHUD.dialogDismissListener = null;
        super.onDestroy();
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "homeMemberSetOk":
                // The first half of a rebind has finished. The flag is reset before the call so
                // that modifyMemberAccessory shows the HUD and posts the timeout, and the screen
                // then waits for the next homeMemberSetOk.
                if (pendingBind) {
                    pendingBind = false;

                    modifyMemberAccessory(pendingMember, GlobalData.editHost.mMd5);
                    return;
                } else {
                    // A single bind or unbind succeeded, so the pending timeout is removed before
                    // the screen closes.
                    handler.removeCallbacks(timeoutTask);
                    SimpleHUD.dismiss();
                    finish();
                }
                break;
            case "homeMemberSetFail":
                if (intent.getAction().equals("homeMemberSetFail")) {
                    // A failure in either half ends the rebind; the list reload below then
                    // replaces the mAccessory value that was written locally before the request.
                    pendingBind = false;
                    handler.removeCallbacks(timeoutTask);
                    SimpleHUD.dismiss();
                    ToastUtils.showToastResId(context, R.string.text_operate_fail);
                }
                // refresh the member list after a failure as well
            case "homeMemberGetOk":
                members = GlobalData.soLib.homeHandle.getHomeMemberList(GlobalData.currentHome.mHomeId);
                // The cast works only if the library returns an ArrayList.
                memberAdapter.setDatas((ArrayList<MemberInfo>) members);
                // Cleared because convert sets it again as rows rebind after notifyDataSetChanged;
                // a member unbound elsewhere would otherwise stay recorded.
                boundMember = null;
                memberAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void rightClick() {
        // Does nothing until a bound row has been drawn.
        if (boundMember != null) {
            modifyMemberAccessory(boundMember, "");
        }
    }

    private void modifyMemberAccessory(MemberInfo member, String accessory) {
        // Single requests and the second request of a rebind get the HUD and the timeout; the
        // first (clearing) request of a rebind skips them.
        if (!pendingBind) {
            if (timeoutTask == null) {
                timeoutTask = new RequestTimeoutTask(context);

                SimpleHUD.dialogDismissListener = new DialogDismissResetListener();
            }
            handler.postDelayed(timeoutTask, 3000);

            SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), true);
        }

        // The member object is changed in place before the request is sent.
        member.mAccessory = accessory;
        GlobalData.soLib.homeHandle.homeMemberSetReq(GlobalData.currentHome.mHomeId, "modify", member);
    }

    /**
     * Resets pendingBind whenever the loading HUD closes, so that a dismissed request does not
     * leave a deferred bind waiting for homeMemberSetOk.
     */
    class DialogDismissResetListener implements SimpleHUD.DialogDismissListener {

        @Override
        public void dialogDismissListener(DialogInterface dialog) {
            if (pendingBind) {
                pendingBind = false;
            }
        }
    }
}
