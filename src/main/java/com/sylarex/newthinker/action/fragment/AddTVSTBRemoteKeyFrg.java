/*
 * The device's sub type picks a DatabaseType, and that type's key enum gives one grid cell per
 * constant, named through SceneUtils.describeDatabaseKey by ordinal. A tap passes the cell
 * position to pickKey as the key value. pickKey encodes it with getRCValueString and then obtains
 * the IR code. File ids from 10000 up go through an IrDataRequester while a loading HUD shows;
 * lower ids are read directly through LibRcCodeUtil. A failed request shows a toast and stores
 * nothing.
 */
package com.sylarex.newthinker.action.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.IrDataRequester;
import com.sylarex.newthinker.utils.LibRcCodeUtil;
import com.sylarex.newthinker.utils.SceneUtils;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.sylarex.newthinker.utils.ToastUtils;
import com.gl.DatabaseType;
import com.gl.DbIptvKeyType;
import com.gl.DbStbKeyType;
import com.gl.DbTvKeyType;
import com.gl.RcStateInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Key picker for a library TV, set-top box or IPTV remote: every key of the remote's type is
 * listed; the picked key is stored with its IR code (read from the IR library, or requested from
 * the cloud for file ids from 10000 on).
 */
@SuppressLint("ValidFragment")
public class AddTVSTBRemoteKeyFrg extends BaseKeyActionFrg {

    /**
     * Index i holds the name of the key whose ordinal is i, so a grid position is also the key
     * value.
     */
    private final List<String> keyNames = new ArrayList<>();

    public AddTVSTBRemoteKeyFrg(byte fromType, boolean isEdit, int editPosition) {
        setTarget(fromType, isEdit, editPosition);
    }

    public AddTVSTBRemoteKeyFrg() {
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_add_key_action, null);
    }

    private DatabaseType databaseType() {
        // mSubType is used as a DatabaseType ordinal; a value outside the enum throws
        // ArrayIndexOutOfBoundsException.
        return DatabaseType.values()[GlobalData.addActionDev.mSubType];
    }

    @Override
    protected void bindView(View view) {
        Enum<?>[] keys;
        switch (databaseType()) {
            case TV:
                keys = DbTvKeyType.values();
                break;
            case STB:
                keys = DbStbKeyType.values();
                break;
            // Any type other than TV or STB uses the IPTV key set.
            default:
                keys = DbIptvKeyType.values();
                break;
        }
        for (Enum<?> key : keys) {
            // The ordinal is cast to byte, the same value pickKey later receives for that cell.
            keyNames.add(SceneUtils.describeDatabaseKey(activity, databaseType(), (byte) key.ordinal()));
        }
        RecyclerView keyGrid = (RecyclerView) view.findViewById(R.id.key_list);
        keyGrid.setLayoutManager(new GridLayoutManager(activity, 4));
        keyGrid.setAdapter(new CommonAdapter<String>(activity, R.layout.item_action_key, keyNames) {
            @Override
            public void convert(ViewHolder holder, String name, int position) {
                holder.setText(R.id.key_name, name);
            }
        });
        keyGrid.addOnItemTouchListener(new RecyclerItemTouchListener(activity, keyGrid, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View v, int position) {
                if (position >= 0 && position < keyNames.size()) {
                    // The position equals the key enum ordinal; for example, the third cell sends
                    // key value 2.
                    pickKey((byte) position);
                }
            }
        }));
    }

    private void pickKey(byte keyValue) {
        final String value = GlobalData.soLib.actionUtil.getRCValueString(keyValue);
        RcStateInfo rcStateInfo = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId,
                GlobalData.addActionDev.mDeviceId);
        // For example, file id 10005 takes the request path, while 9999 is read locally.
        if (rcStateInfo.mFileId >= 10000) {
            // The HUD stays up until one of the two callbacks dismisses it.
            SimpleHUD.showLoadingMessage(activity, getString(R.string.text_requesting), true);
            new IrDataRequester(activity, keyValue, GlobalData.addActionDev, rcStateInfo, new IrDataRequester.IrDataCallback() {
                @Override
                public void onIrDataReceived(String irData, byte[] keyValue) {
                    SimpleHUD.dismiss();
                    // Stores the value computed before the request, paired with the received IR
                    // data.
                    saveAction(value, irData);
                }

                @Override
                public void onIrDataFailed(String errorMsg) {
                    SimpleHUD.dismiss();
                    ToastUtils.showToastResId(activity, R.string.text_request_fail);
                }
            }).start();
        } else {
            // Local path: the code is looked up right away by file id, key value and database
            // type.
            saveAction(value, LibRcCodeUtil.getTVSTBIrData(activity, rcStateInfo.mFileId, keyValue, databaseType()));
        }
    }
}
