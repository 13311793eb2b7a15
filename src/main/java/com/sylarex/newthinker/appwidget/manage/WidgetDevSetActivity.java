/*
 * Edits which devices of a home the device widget shows. onCreate reads the home id saved under
 * WIDGET_EDIT_HOME_ID and asks DeviceListTask for that home's devices. The reply handler fills the
 * top grid from the selection saved under WIDGET_DEV_LIST plus that id, then rebuilds both lists
 * in saved order. Taps move entries between addedDevs and unaddedDevs, which the two adapters show
 * directly, so each move calls refreshAdapters. The right toolbar button saves addedDevs as JSON
 * and returns RESULT_OK, while the left button and Back ask before leaving without saving.
 */
package com.sylarex.newthinker.appwidget.manage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.appwidget.bean.GetDeviceResult;
import com.sylarex.newthinker.appwidget.bean.WidgetDevInfo;
import com.sylarex.newthinker.appwidget.request.DeviceListTask;
import com.sylarex.newthinker.appwidget.utils.WidgetUtil;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Editor for the widget's device list, the device counterpart of WidgetSceneSetActivity. The top
 * grid holds the devices on the widget, the bottom list the other controllable devices of the
 * home; tapping moves a device between them and the toolbar's right button saves the list under
 * WIDGET_DEV_LIST plus the home id, then returns RESULT_OK.
 */
public class WidgetDevSetActivity extends BaseActivity {

    /**
     * The top grid takes at most 16 devices; a tap beyond that shows a tip instead of moving the
     * device.
     */
    private static final int MAX_DEVICE_COUNT = 16;

    private CommonToolbar titleBar;
    private TextView addedDevTip, unaddedDevTip;
    private CommonAdapter<WidgetDevInfo> addedAdapter;
    private CommonAdapter<WidgetDevInfo> devAdapter;

    private final List<WidgetDevInfo> addedDevs = new ArrayList<>();
    private final List<WidgetDevInfo> unaddedDevs = new ArrayList<>();

    /**
     * Both the saved-list key and the cache lookup append this id, so each home keeps its own
     * selection.
     */
    private String homeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_dev_set);
        initView();
        // initView runs before homeId is read, which works because its listeners read homeId only
        // when fired.
        homeId = SharePrefUtil.getString(context, "WIDGET_EDIT_HOME_ID", "");
        loadDevices(homeId);
        // The callback dismisses this HUD once the reply is handled, whether or not it held
        // devices.
        SimpleHUD.showLoadingMessage(context, context.getString(R.string.loading), true);
    }

    @Override
    public void initView() {
        titleBar = (CommonToolbar) findViewById(R.id.title_bar);
        addedDevTip = (TextView) findViewById(R.id.added_dev_tv);
        unaddedDevTip = (TextView) findViewById(R.id.disadded_dev_tv);
        RecyclerView addedRecycler = (RecyclerView) findViewById(R.id.added_recycletview);
        RecyclerView devRecycler = (RecyclerView) findViewById(R.id.recycletview);

        addedRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        addedAdapter = new CommonAdapter<WidgetDevInfo>(context, R.layout.item_widget_dev_set, addedDevs) {
            @Override
            public void convert(ViewHolder holder, WidgetDevInfo info, int position) {
                holder.setImageResource(R.id.icon, WidgetUtil.getDeviceIconRes(context, info.devInfo));
                holder.setText(R.id.name, info.devInfo.name);
            }
        };
        addedRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(context, addedRecycler,
                new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // A removed device goes to the end of the bottom list, not back to its old
                        // place.
                        unaddedDevs.add(addedDevs.remove(position));
                        refreshAdapters();
                    }
                }));
        addedRecycler.setAdapter(addedAdapter);

        devRecycler.setLayoutManager(new LinearLayoutManager(context));
        devAdapter = new CommonAdapter<WidgetDevInfo>(context, R.layout.item_widget_scene_set, unaddedDevs) {
            @Override
            public void convert(ViewHolder holder, WidgetDevInfo info, int position) {
                holder.setText(R.id.name, info.devInfo.name);
                holder.setImageResource(R.id.icon, WidgetUtil.getDeviceIconRes(context, info.devInfo));
            }
        };
        devRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(context, devRecycler,
                new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View v, int position) {
                        if (addedDevs.size() >= MAX_DEVICE_COUNT) {
                            DialogUtils.showTypedDialog(context, R.string.text_widget_max_dev_count_tip, DialogType.Common,
                                    new OnDialogBtnClickListenerImp(), null, false, R.string.text_confirm, R.string.text_cancel);
                        } else {
                            // New devices join the end of the grid, and that order is the one
                            // saved.
                            addedDevs.add(unaddedDevs.remove(position));
                            refreshAdapters();
                        }
                    }
                }));
        devRecycler.setAdapter(devAdapter);

        titleBar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // An empty selection is saved as an empty string, which handleDevicesResult reads
                // as nothing saved.
                SharePrefUtil.putString(context, "WIDGET_DEV_LIST" + homeId,
                        addedDevs.isEmpty() ? "" : new Gson().toJson(addedDevs));
                // Only saving sets RESULT_OK; leaving any other way keeps the default
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
        titleBar.setLeftClick(new CommonToolbar.LeftListener() {
            @Override
            public void leftClick() {
                showExitDialog();
            }
        });
    }

    private void loadDevices(String homeId) {
        new DeviceListTask(context, homeId, new DeviceListTask.DeviceListCallback() {
            @Override
            public void onResult(String json) {
                // The callback receives the raw reply text; an empty string or "Fail" means no
                // device list.
                handleDevicesResult(json);
                SimpleHUD.dismiss();
            }
        }).execute("");
    }

    /**
     * Devices already on the widget keep their saved keys and order; every other controllable
     * device of the reply goes to the bottom list.
     */
    private void handleDevicesResult(String json) {
        List<WidgetDevInfo> cache = new ArrayList<>();
        String jsonCache = SharePrefUtil.getString(context, "WIDGET_DEV_LIST" + homeId, "");
        if (!TextUtils.isEmpty(jsonCache)) {
            // The TypeToken carries the List element type, which Java erases from the class alone.
            cache = new Gson().fromJson(jsonCache, new TypeToken<List<WidgetDevInfo>>() {
            }.getType());
        }
        // Until a reply lists the devices, the saved selection stands, so saving keeps it.
        if (addedDevs.isEmpty()) {
            addedDevs.addAll(cache);
            refreshAdapters();
        }
        // On a failed or empty reply the saved selection stays shown and the bottom list stays
        // empty.
        if (TextUtils.isEmpty(json) || TextUtils.equals(json, "Fail")) {
            return;
        }
        GetDeviceResult result = new Gson().fromJson(json, GetDeviceResult.class);
        if (result == null || result.devices == null) {
            return;
        }
        List<WidgetDevInfo> all = WidgetUtil.filterWidgetDevices(context, result.devices);
        // Both lists are rebuilt from scratch, so moves made before the reply arrived are lost.
        addedDevs.clear();
        unaddedDevs.clear();
        // Saved entries come first in saved order and keep their own fields, except devInfo, which
        // takes the reply's copy; a saved device missing from the reply is dropped. E.g. saved [B,
        // A] with reply [A, B, C] gives grid [B, A] and bottom list [C].
        for (WidgetDevInfo saved : cache) {
            for (WidgetDevInfo info : all) {
                if (info.devInfo.device_id == saved.devInfo.device_id) {
                    saved.devInfo = info.devInfo;
                    addedDevs.add(saved);
                    break;
                }
            }
        }
        // Every reply device not matched above goes to the bottom list, in reply order.
        for (WidgetDevInfo info : all) {
            boolean added = false;
            for (WidgetDevInfo saved : addedDevs) {
                if (saved.devInfo.device_id == info.devInfo.device_id) {
                    added = true;
                    break;
                }
            }
            if (!added) {
                unaddedDevs.add(info);
            }
        }
        refreshAdapters();
    }

    private void refreshAdapters() {
        addedAdapter.notifyDataSetChanged();
        devAdapter.notifyDataSetChanged();
        // Locale.ENGLISH keeps the count's digits ASCII on any device language; the count fills
        // the tip string's format argument.
        addedDevTip.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.widget_added_dev_tip), addedDevs.size()));
        unaddedDevTip.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.widget_disadded_dev_tip), unaddedDevs.size()));
    }

    private void showExitDialog() {
        // Confirming closes without saving; the null second listener lets cancel just close the
        // dialog.
        DialogUtils.showTipDialog(context,
                getResources().getString(R.string.text_none_save_tip),
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        finish();
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks the same question as the left button, and returning true stops the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
