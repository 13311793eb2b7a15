/*
 * Runs a two-stage picker on one RecyclerView. loadBrands fills items with the brands parsed from
 * BrandListTask. Tapping a brand (only while brand is null) runs loadModels; when that returns
 * models, it sets brand, empties the list and shows the test panel. Test sends the current model's
 * power code through host(): AC models take their code from DefaultKeyEventTask, the other types
 * from GetKeyListAndIrDataTask with a power key chosen per type, and sendTestCode wraps the code
 * for thinkerCtrlDbIrReq. Next cycles through the models, OK hands the model id to
 * BindDevice2ComUseActivity and closes, and Back from the model stage returns to the brands.
 */
package com.sylarex.newthinker.remotecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.CarrierType;
import com.gl.DatabaseType;
import com.gl.DbIptvKeyType;
import com.gl.DbStbKeyType;
import com.gl.DbTvKeyType;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.LanguageType;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.activity.BindDevice2ComUseActivity;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AddDevType;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.remotecontrol.task.BrandListTask;
import com.sylarex.newthinker.remotecontrol.task.BrandModelListTask;
import com.sylarex.newthinker.remotecontrol.task.DefaultKeyEventTask;
import com.sylarex.newthinker.remotecontrol.task.GetKeyListAndIrDataTask;
import com.sylarex.newthinker.utils.LibRcCodeUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a code-library remote (extra "devType": AirCondition, TV, STB or IPTV; "isAcPanel2BindAc"
 * when an AC panel is being bound to its air conditioner) through the cloud IR library: the user
 * picks the brand, then tries its models one by one (each try sends the power code through the
 * host, GlobalData.addSlaveHost/addDevThinker) and keeps the one that works; the device is then
 * named and added by BindDevice2ComUseActivity.
 */
public class AddRemoteControlActivity extends BaseActivity {
    /** One entry of the brand or model list: the id the cloud uses and what the user reads. */
    private static class Item {
        /**
         * Whatever string the cloud gave as the id, which may not be numeric; the OK button parses
         * it as the file id.
         */
        final String id;
        final String name;

        Item(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * Chosen from devType; its ordinal goes to every list task and to the SUB_TYPE extra.
     */
    private DatabaseType dbType;
    private boolean isAcPanel2BindAc;
    /**
     * The adapter's backing list: brands in the first stage, empty once a brand's models are
     * loaded.
     */
    private final List<Item> items = new ArrayList<>();
    private CommonAdapter<Item> adapter;
    private TextView stepText;
    private View testLayout;
    private TextView modelText;
    /**
     * Null means the brand stage. It is set only after its model list came back non-empty, and
     * cleared by Back.
     */
    private Item brand;
    private List<Item> models = new ArrayList<>();
    /**
     * Stays within models while brand is set: loadModels resets it to 0 and Next wraps it modulo
     * the size.
     */
    private int modelIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remote_control);
        // An ordinal of AddDevType; values()[devType] throws if an out-of-range number is passed.
        int devType = getIntent().getIntExtra("devType", AddDevType.AirCondition.ordinal());
        isAcPanel2BindAc = getIntent().getBooleanExtra("isAcPanel2BindAc", false);
        dbType = dbTypeOf(AddDevType.values()[devType]);
        initView();
        loadBrands();
    }

    /**
     * Every type other than TV, STB and IPTV, including the default AirCondition, maps to the AC
     * database.
     */
    private static DatabaseType dbTypeOf(AddDevType type) {
        switch (type) {
            case TV:
                return DatabaseType.TV;
            case STB:
                return DatabaseType.STB;
            case IPTV:
                return DatabaseType.IPTV;
            default:
                return DatabaseType.AC;
        }
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getString(R.string.text_add_control_dev));
        stepText = (TextView) findViewById(R.id.step_text);
        testLayout = findViewById(R.id.test_layout);
        modelText = (TextView) findViewById(R.id.model_text);
        findViewById(R.id.test_btn).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Item>(this, R.layout.comm_listview_item_tv, items) {
            @Override
            public void convert(ViewHolder holder, Item item, int position) {
                holder.setText(R.id.item_name, item.name);
            }
        };
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerItemTouchListener(this, list, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps count only in the brand stage; in the model stage the list is empty anyway.
                if (brand == null) {
                    loadModels(items.get(position));
                }
            }
        }));
    }

    /** Reads [{id,name}] from the first array in the answer, whatever key holds it. */
    private static List<Item> parseList(String json, String[] idKeys, String[] nameKeys) {
        List<Item> result = new ArrayList<>();
        try {
            // Text starting with "[" is read as an array. Otherwise it is read as an object, and
            // the first key (in keys() order) whose value is an array is used. For example
            // {"data":[{"bid":"7","bn":"X"}]} gives one item with id "7" and name "X". Malformed
            // JSON yields an empty list after the stack trace.
            Object root = json.trim().startsWith("[") ? new JSONArray(json) : new JSONObject(json);
            JSONArray array = null;
            if (root instanceof JSONArray) {
                array = (JSONArray) root;
            } else {
                JSONObject object = (JSONObject) root;
                for (java.util.Iterator<String> keys = object.keys(); keys.hasNext() && array == null; ) {
                    array = object.optJSONArray(keys.next());
                }
            }
            for (int i = 0; array != null && i < array.length(); i++) {
                Object entry = array.get(i);
                if (entry instanceof JSONObject) {
                    JSONObject o = (JSONObject) entry;
                    String id = first(o, idKeys);
                    // The name falls back to the id when no name key is present or its value is
                    // empty.
                    result.add(new Item(id, first(o, nameKeys).isEmpty() ? id : first(o, nameKeys)));
                } else {
                    // A plain entry such as a number or string becomes an item whose id and name
                    // are both its text.
                    result.add(new Item(String.valueOf(entry), String.valueOf(entry)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Keys are tried in the given order and the first present one wins; when none is present the
     * result is "".
     */
    private static String first(JSONObject o, String[] keys) {
        for (String key : keys) {
            if (o.has(key)) {
                return o.optString(key);
            }
        }
        return "";
    }

    private void loadBrands() {
        SimpleHUD.showLoadingMessage(context, getString(R.string.loading), true);
        // The flag passed is whether the app language is English. The parsed list replaces items,
        // even when it is empty.
        new BrandListTask(dbType.ordinal(), GlobalData.languageType == LanguageType.ENGLISH, new BrandListTask.BrandListCallback() {
            @Override
            public void onResult(String com) {
                SimpleHUD.dismiss();
                items.clear();
                items.addAll(parseList(com, new String[]{"brand_id", "id", "bid"}, new String[]{"brand_name", "name", "bn"}));
                adapter.notifyDataSetChanged();
                // An empty result shows the load-failed text in place of the prompt.
                stepText.setText(items.isEmpty() ? R.string.text_load_data_failed : R.string.text_please_choose);
            }
        }).execute();
    }

    private void loadModels(final Item chosen) {
        SimpleHUD.showLoadingMessage(context, getString(R.string.loading), true);
        new BrandModelListTask(context, dbType.ordinal(), chosen.id, new BrandModelListTask.BrandModelListCallback() {
            @Override
            public void onResult(String com) {
                SimpleHUD.dismiss();
                models = parseList(com, new String[]{"kfid", "id", "model_id"}, new String[]{"model", "name", "model_name"});
                // With no models, the screen stays in the brand stage; brand stays null, so
                // another brand can be tapped.
                if (models.isEmpty()) {
                    ToastUtils.showToastResId(context, R.string.text_load_data_failed);
                    return;
                }
                brand = chosen;
                modelIndex = 0;
                items.clear();
                adapter.notifyDataSetChanged();
                testLayout.setVisibility(View.VISIBLE);
                showModel();
            }
        }).execute();
    }

    private void showModel() {
        stepText.setText(brand.name);
        // For example, the first of 12 models reads "1/12  " followed by its name.
        modelText.setText((modelIndex + 1) + "/" + models.size() + "  " + models.get(modelIndex).name);
    }

    private DeviceInfo host() {
        // A slave host being added takes precedence over a Thinker.
        return GlobalData.addSlaveHost != null ? GlobalData.addSlaveHost : GlobalData.addDevThinker;
    }

    /** Sends the model's power code through the host, so the user sees whether the device reacts. */
    private void testModel() {
        final DeviceInfo host = host();
        // Without either host nothing is requested and no loading message is shown.
        if (host == null) {
            ToastUtils.showToastResId(context, R.string.text_can_not_add_remote_control_without_host);
            return;
        }
        final String kfid = models.get(modelIndex).id;
        SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), true);
        if (dbType == DatabaseType.AC) {
            new DefaultKeyEventTask(context, kfid, new DefaultKeyEventTask.DefaultKeyCallback() {
                @Override
                public void onResult(String com) {
                    sendTestCode(host, com);
                }
            }).execute();
        } else {
            // The power key is TV_POWER for TV, IPTV_POWER for IPTV, and STB_WAIT for the
            // remaining type, STB.
            int powerKey = dbType == DatabaseType.TV ? DbTvKeyType.TV_POWER.ordinal()
                    : dbType == DatabaseType.IPTV ? DbIptvKeyType.IPTV_POWER.ordinal() : DbStbKeyType.STB_WAIT.ordinal();
            new GetKeyListAndIrDataTask(GetKeyListAndIrDataTask.TaskType.TEST, powerKey, dbType.ordinal(), kfid,
                    new GetKeyListAndIrDataTask.KeyResultCallback() {
                        @Override
                        public void onResult(String com) {
                            sendTestCode(host, com);
                        }
                    }).execute();
        }
    }

    private void sendTestCode(DeviceInfo host, String irData) {
        SimpleHUD.dismiss();
        // Null, empty, "Fail" and "NO_THIS_KEY" answers all count as a failed download, and
        // nothing is sent.
        if (irData == null || irData.isEmpty() || "Fail".equals(irData) || "NO_THIS_KEY".equals(irData)) {
            ToastUtils.showToastResId(context, R.string.text_down_irlib_fail);
            return;
        }
        GlobalData.soLib.rcHandle.thinkerCtrlDbIrReq(GlobalData.currentHome.mHomeId, host.mDeviceId,
                LibRcCodeUtil.buildSendPacketFromString(irData, (byte) 0), (byte) 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.test_btn:
                testModel();
                break;
            case R.id.next_btn:
                // Wraps around: with 12 models, index 11 goes back to 0.
                modelIndex = (modelIndex + 1) % models.size();
                showModel();
                break;
            case R.id.ok_btn:
                int fileId;
                try {
                    // A non-numeric model id is sent on as file id 0.
                    fileId = Integer.parseInt(models.get(modelIndex).id);
                } catch (NumberFormatException e) {
                    fileId = 0;
                }
                Intent intent = new Intent(context, BindDevice2ComUseActivity.class);
                intent.putExtra("DEV_MAIN_TYPE", DeviceMainType.DATABASE.ordinal());
                intent.putExtra("SUB_TYPE", dbType.ordinal());
                intent.putExtra("FILE_ID", fileId);
                // The carrier is fixed at 38 for every database type.
                intent.putExtra("CARRIER_TYPE", CarrierType.CARRIER_38.ordinal());
                intent.putExtra("DEV_NAME", brand.name);
                startActivity(intent);
                // Only the AC-panel binding flow reports RESULT_OK to its caller; otherwise the
                // result is left as it was.
                if (isAcPanel2BindAc) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back in the model stage reloads the brand list instead of leaving the screen.
        if (brand != null) {
            brand = null;
            testLayout.setVisibility(View.GONE);
            loadBrands();
            return;
        }
        super.onBackPressed();
    }
}
