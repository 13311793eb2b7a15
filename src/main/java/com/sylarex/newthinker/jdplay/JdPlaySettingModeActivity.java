/*
 * Lists the device's selectable modes and switches between them with JdDeviceModePresenter. Each
 * row is a map whose "key" identifies the mode and whose "value" is its label. The row whose key
 * equals selectedKey gets its right view selected as the check mark. onCreate fetches the list,
 * the load callback sets selectedKey to the device's current mode, and a tap sends switchMode for
 * the tapped key. selectedKey and previousKey together let a failed switch restore the earlier
 * check mark, while a successful switch makes the new key the fallback.
 */
package com.sylarex.newthinker.jdplay;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.judian.support.jdplay.sdk.JdDeviceModeContract;
import com.judian.support.jdplay.sdk.JdDeviceModePresenter;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JdPlay 模式选择界面
 */
public class JdPlaySettingModeActivity extends BaseActivity implements JdDeviceModeContract.View {

    private CommonToolbar toolbar;
    private RecyclerView recyclerView;
    private CommonAdapter<Map<String, String>> adapter;
    private List<Map<String, String>> modeList = new ArrayList<>();
    private String selectedKey;  //被选中的key
    private String previousKey;  //切换前的key
    private JdDeviceModePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdplay_set_mode);

        toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(context.getResources().getDrawable(R.drawable.divider));
        recyclerView.addItemDecoration(divider);

        adapter = new CommonAdapter<Map<String, String>>(context, R.layout.jdplay_list_item_select, modeList) {
            @Override
            public void convert(ViewHolder holder, Map<String, String> map, int position) {
                // Both branches set the selected state, because RecyclerView reuses holders and a
                // reused one would otherwise keep the check mark of an earlier row.
                String key = map.get("key");
                holder.setText(R.id.name, map.get("value"));
                if (key.equals(selectedKey)) {
                    holder.getView(R.id.right).setSelected(true);
                } else {
                    holder.getView(R.id.right).setSelected(false);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context, recyclerView,
                new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The check mark moves to the tapped row before the device answers.
                        // onOperationFail moves it back to the previous row if the switch fails.
                        String selKey = (String) modeList.get(position).get("key");
                        // The old key is saved before selectedKey is overwritten, because
                        // onOperationFail restores it. Tapping the row that is already checked
                        // makes both keys equal, so a failure then changes nothing.
                        previousKey = selectedKey;
                        selectedKey = selKey;
                        adapter.notifyDataSetChanged();
                        presenter.switchMode(selKey);
                    }
                }));


        // The activity is passed as the contract view, so results come back in the overridden
        // callbacks below.
        presenter = new JdDeviceModePresenter(this, this);
        // modeList starts empty, so no row can be tapped before onDeviceModeDatasSuccess fills it.
        SimpleHUD.showLoadingMessage(context, this.getString(R.string.text_requesting), true);
        presenter.getDeviceModeDatas();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onDeviceModeDatasSuccess(List<Map<String, String>> datas, String currentMode) {
        SimpleHUD.dismiss();
        // The list is refilled in place because modeList is the list handed to the adapter at
        // construction, and convert reads rows from it.
        modeList.clear();
        modeList.addAll(datas);
        // The current mode from the device decides the first check mark. A currentMode that
        // matches no row leaves every row unchecked.
        selectedKey = currentMode;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the adapter refresh is posted to the UI thread; the fields above are set on
                // whatever thread delivers the callback.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSwitchModeSuccess() {
        SimpleHUD.dismiss();
        // The new mode becomes the fallback, so a later failed switch returns to it rather than to
        // the mode before it.
        previousKey = selectedKey;
    }

    @Override
    public void onOperationFail(int errCode, String erroMsg) {
        SimpleHUD.dismiss();
        // Example: with A checked, a tap on B sets previousKey to A and selectedKey to B. A
        // failure here sets selectedKey back to A, and the refresh moves the mark back to A's row.
        selectedKey = previousKey;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
