/*
 * Member list for the lock being edited, which hands its behavior to a MemberListPresenter. The
 * presenter is chosen from the "passType" extra and configures the toolbar and list, supplies the
 * adapter, and handles taps, refreshes and every broadcast. initView creates the presenter, so it
 * must run before finish, onMyReceive or onRefresh can use it.
 */
package com.sylarex.newthinker.slave.doorlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.slave.doorlock.presenter.MemberListPresenter;
import com.sylarex.newthinker.slave.doorlock.presenterimpl.MemberPresenterAll;
import com.sylarex.newthinker.slave.doorlock.presenterimpl.MemberPresenterTypeOne;
import com.sylarex.newthinker.slave.doorlock.presenterimpl.MemberPresenterTypeTwo;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

public class DoorLockMemeberListAty extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView list;
    private SwipeRefreshLayout refreshLayout;

    private MemberListPresenter presenter;

    private int passType;

    @Override
    public void finish() {
        // The presenter is released before the activity finishes. Only the passType 0 screen
        // reports RESULT_OK to its caller.
        presenter.release();
        if (passType == 0) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void initView() {
        list = findViewById(R.id.history_list);
        refreshLayout = findViewById(R.id.refresh);
        CommonToolbar toolbar = findViewById(com.npzhijialianhe.thksmart.R.id.title);

        ViewStub viewStub = findViewById(R.id.ws_ll_pass_tip);
        // A ViewStub can be inflated only once, which holds because initView is called only from
        // onCreate.
        viewStub.inflate();

        Intent intent = getIntent();
        passType = intent.getIntExtra("passType", 0);
        // 0 selects MemberPresenterAll, 1 selects MemberPresenterTypeOne, and any other value,
        // including negatives, selects MemberPresenterTypeTwo. A missing extra defaults to 0.
        switch (passType) {
            case 0:
                presenter = new MemberPresenterAll(this, GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId, handler);
                break;
            case 1:
                presenter = new MemberPresenterTypeOne(this, GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId, handler);
                break;
            default:
                presenter = new MemberPresenterTypeTwo(this, GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId, handler);
                break;
        }
        presenter.initToolbar(toolbar);
        list.setLayoutManager(new LinearLayoutManager(context));
        presenter.initRecyclerView(list);

        // The adapter is set after initRecyclerView, so the presenter configures the list before
        // any rows bind.
        list.setAdapter(presenter.getAdapter());
        list.addOnItemTouchListener(new RecyclerItemTouchListener(context, list, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                presenter.onItemClick(position);
            }

        }));

        refreshLayout.setOnRefreshListener(this);
        // First load when the screen opens. The same call runs again on each pull-to-refresh.
        presenter.refreshData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        presenter.onReceive(intent);
    }

    @Override
    public void onRefresh() {
        presenter.refreshData();
        // The spinner is hidden after 2000 ms regardless of when the presenter's data arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 2000);
    }
}
