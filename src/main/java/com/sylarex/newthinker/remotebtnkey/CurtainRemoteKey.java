/*
 * Each of the three buttons maps to a curtain key type and hands the current key list to
 * RemoteKeyHelper, which handles the click. On start the screen asks the host for a fresh key list
 * and reads the cached one at once; keyList is then replaced after every key or study broadcast,
 * so the next tap uses the latest keys. Study outcomes and set confirmations are passed to the
 * helper, while deviceInfoChange either closes the screen on deletion or updates the title.
 */
package com.sylarex.newthinker.remotebtnkey;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.gl.KeyInfo;
import com.gl.KeyType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.remotebtnkey.helper.RemoteKeyHelper;
import com.sylarex.newthinker.view.CommonToolbar;

import java.util.List;

/**
 * The remote of an infrared curtain (a custom remote of type CURTAIN): open, stop and close, each
 * a key the host learned; a key not learned yet is offered for learning instead of being sent.
 * The toolbar opens the remote's properties.
 */
public class CurtainRemoteKey extends BaseActivity {
    private RemoteKeyHelper presenter;
    /**
     * Snapshot of the host's keys, replaced in onMyReceive after each key or study broadcast.
     */
    private List<KeyInfo> keyList;
    private CommonToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_curtain_control_aty);
        IntentFilter filter = new IntentFilter();
        filter.addAction("thinkerKeyGetOk");
        filter.addAction("thinkerKeySetOk");
        filter.addAction("deviceInfoChange");
        filter.addAction("onThinkerStudyResponse");
        filter.addAction("onThinkerStudyFiled");
        filter.addAction("onThinkerStudyCancel");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.title);
        toolbar.setMainTitle(GlobalData.editHost.mName);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                startActivity(new Intent(context, RCPropertiesAty.class));
            }
        });
        // The helper is given this activity's handler.
        presenter = new RemoteKeyHelper(context, handler);
        presenter.setHost(GlobalData.editHost);
        findViewById(R.id.open_btn).setOnClickListener(this);
        findViewById(R.id.stop_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        // The cached list read on the next line may be stale until thinkerKeyGetOk arrives and
        // onMyReceive reloads it.
        GlobalData.soLib.thinkerHandle.thinkerKeyGetReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the three buttons get this listener here, so any id other than open or stop is the
        // close button.
        KeyType key = v.getId() == R.id.open_btn ? KeyType.CTL_CURTAIN_OPEN
                : v.getId() == R.id.stop_btn ? KeyType.CTL_CURTAIN_STOP : KeyType.CTL_CURTAIN_CLOSE;
        presenter.onKeyClick(keyList, key, false);
    }

    @Override
    public void onMyReceive(Intent intent) {
        String action = intent.getAction();
        if ("deviceInfoChange".equals(action)) {
            if (intent.getBooleanExtra("isDevDel", false)) {
                finish();
            } else {
                toolbar.setMainTitle(GlobalData.editHost.mName);
            }
            return;
        }
        // A key-list fetch is not a study or set outcome, so it skips the helper; the set and
        // study actions are passed on.
        if (!"thinkerKeyGetOk".equals(action)) {
            presenter.onStudyResponse(intent);
        }
        // Reloaded after every key and study broadcast so the next tap sees newly learned keys.
        keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
    }
}
