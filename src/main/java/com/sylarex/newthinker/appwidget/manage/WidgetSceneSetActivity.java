/*
 * Lets the user choose and order up to 16 scenes for the home-screen widget of the home stored
 * under WIDGET_EDIT_HOME_ID. Scenes move between two lists: addedScenes, shown in a four-column
 * grid that can be reordered by long-press drag, and unaddedScenes, shown in a vertical list. Each
 * move changes the lists in place, and refreshAdapters redraws both along with their counts. On
 * load, the cached selection fills addedScenes and the scene list reply supplies the rest. The
 * toolbar's right button saves addedScenes as JSON and returns RESULT_OK, while the left button
 * and Back only offer to leave without saving.
 */
package com.sylarex.newthinker.appwidget.manage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.appwidget.adapter.SelectedSceneAdapter;
import com.sylarex.newthinker.appwidget.request.SceneListTask;
import com.sylarex.newthinker.appwidget.bean.CloudSceneInfo;
import com.sylarex.newthinker.appwidget.bean.GetSceneResult;
import com.sylarex.newthinker.appwidget.service.SceneCtrlService;
import com.sylarex.newthinker.appwidget.utils.WidgetUtil;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.ItemTouchCallBack;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WidgetSceneSetActivity extends BaseActivity {

    private CommonToolbar titleBar;

    private TextView addedSceneTip, unaddedSceneTip;

    private RecyclerView addedRecycler, sceneRecycler;

    private SelectedSceneAdapter addedAdapter;

    private CommonAdapter<CloudSceneInfo> sceneAdapter;

    /**
     * allScenes holds every macro from the last accepted reply. addedScenes and unaddedScenes hold
     * the user's split and back the two adapters directly.
     */
    List<CloudSceneInfo> allScenes = new ArrayList<>();
    List<CloudSceneInfo> addedScenes = new ArrayList<>();
    List<CloudSceneInfo> unaddedScenes = new ArrayList<>();

    private String homeId = "";

    /**
     * fromPosition is set when the selected-scene adapter reports a selection, and toPosition is
     * the target of the latest drag step. Both are used only for the bounds check in onMove.
     */
    private int fromPosition;
    private int toPosition;

    private ItemTouchCallBack touchCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_scene_set);
        initView();
        // The home id comes from WidgetManageActivity.initData, so saving uses the same cache key
        // that the manager screen reads.
        homeId = SharePrefUtil.getString(context, "WIDGET_EDIT_HOME_ID", "");
        loadScenes(homeId);
        SimpleHUD.showLoadingMessage(context, context.getString(R.string.loading), true);
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);

        addedSceneTip = findViewById(R.id.added_scene_tv);
        unaddedSceneTip = findViewById(R.id.disadded_scene_tv);
        addedRecycler = findViewById(R.id.added_recycletview);
        sceneRecycler = findViewById(R.id.recycletview);


        addedRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        // The adapter wraps addedScenes itself, so removing an entry changes that list in place
        // and then calls refreshAdapters.
        addedAdapter = new SelectedSceneAdapter(context, addedScenes, new SelectedSceneAdapter.SceneSelectListener() {
            @Override
            public void onItemSelected(int position) {
                fromPosition = position;
            }

            @Override
            public void onItemRemoved(int position) {
                // The removed scene is appended to the end of the unadded list, not put back at
                // its place in reply order.
                unaddedScenes.add(addedScenes.get(position));
                addedScenes.remove(position);
                refreshAdapters();
            }
        });
        addedRecycler.setAdapter(addedAdapter);


        sceneRecycler.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(
                ContextCompat.getDrawable(context, R.drawable.divider));
        sceneRecycler.addItemDecoration(itemDecoration);
        sceneAdapter = new CommonAdapter<CloudSceneInfo>(context, R.layout.item_widget_scene_set, unaddedScenes) {
            @Override
            public void convert(ViewHolder holder, final CloudSceneInfo sceneInfo, int position) {
                holder.setText(R.id.name, sceneInfo.name);
                holder.setImageResource(R.id.icon, WidgetUtil.getSceneIconRes(sceneInfo));
            }
        };
        sceneRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(context, sceneRecycler,
                new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // Added scenes are capped at 16: while 16 are added, a tap shows a tip
                        // dialog and moves nothing.
                        if (addedScenes.size() >= 16) {
                            DialogUtils.showTypedDialog(context, R.string.text_widget_max_scene_count_tip, DialogType.Common,
                                    new OnDialogBtnClickListenerImp(), null, false, R.string.text_confirm, R.string.text_cancel);
                        } else {
                            // The tapped scene is appended, so it comes last in the widget order
                            // until it is dragged.
                            addedScenes.add(unaddedScenes.get(position));
                            unaddedScenes.remove(position);
                            refreshAdapters();
                        }
                    }
                }));
        sceneRecycler.setAdapter(sceneAdapter);


        titleBar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                if (addedScenes.size() == 0) {
                    // An empty selection is stored as an empty string, which both screens read as
                    // no saved scenes.
                    SharePrefUtil.putString(context, "WIDGET_SCENE_LIST" + homeId, "");
                } else {
                    String json = new Gson().toJson(addedScenes);
                    SharePrefUtil.putString(context, "WIDGET_SCENE_LIST" + homeId, json);
                }

                // 如果已开启后台服务，则启动场景控制服务
                if (SharePrefUtil.getBoolean(context, "WIDGET_SCENE_AVIRABLE", false)) {
                    context.startService(new Intent(context, SceneCtrlService.class));
                }

                // RESULT_OK makes WidgetManageActivity filter this saved list against its last
                // reply.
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

        touchCallback = new ItemTouchCallBack() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Each drag step moves one entry in addedScenes and notifies the grid, so the
                // saved order matches what is on screen. Positions at or beyond the list size
                // change nothing, yet true is still returned.
                toPosition = target.getAdapterPosition();
                if (fromPosition < addedScenes.size() && toPosition < addedScenes.size()) {
                    GatherUtil.moveItem(addedScenes, source.getAdapterPosition(), toPosition);
                    addedAdapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                }
                return true;
            }
        };
        // Dragging starts on long press, and since the helper is attached only to addedRecycler,
        // the unadded list cannot be reordered.
        touchCallback.setLongPressDragEnabled(true);
        ItemTouchHelper helper = new ItemTouchHelper(touchCallback);
        helper.attachToRecyclerView(addedRecycler);
    }

    private void showExitDialog() {
        // Confirming finishes without writing the cache or setting a result, so the manager screen
        // does not refresh.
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
        // Back goes through the same dialog, so leaving by Back also asks for confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadScenes(String homeId) {
        new SceneListTask(homeId, new SceneListTask.SceneListCallback() {
            @Override
            public void onResult(String json) {
                handleScenesResult(json);
                // The HUD is dismissed after every reply, usable or not.
                SimpleHUD.dismiss();
            }
        }).execute("");
    }

    private void refreshAdapters() {
        addedAdapter.notifyDataSetChanged();
        sceneAdapter.notifyDataSetChanged();
        // Locale.ENGLISH keeps the count digits Western whatever the device locale.
        addedSceneTip.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.widget_added_scene_tip), addedScenes.size()));
        unaddedSceneTip.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.widget_disadded_scene_tip), unaddedScenes.size()));
    }

    private void handleScenesResult(String json) {
        // When nothing is added yet, the cached selection is loaded first so it shows even if the
        // reply is rejected below.
        String jsonCache = SharePrefUtil.getString(context, "WIDGET_SCENE_LIST" + homeId, "");
        if (addedScenes.isEmpty() && !TextUtils.isEmpty(jsonCache)) {
            List<CloudSceneInfo> saved = new Gson().fromJson(jsonCache, new TypeToken<List<CloudSceneInfo>>() {
            }.getType());
            if (saved != null) {
                addedScenes.addAll(saved);
            }
        }
        // The lists are rebuilt only for a parsed reply with macros and a non-empty center_id.
        // Otherwise they stay as they were, which on the first load is the cached selection alone.
        if (!TextUtils.isEmpty(json) && !TextUtils.equals(json, "Fail")) {
            GetSceneResult result = new Gson().fromJson(json, GetSceneResult.class);
            if (result != null && result.macros != null && !TextUtils.isEmpty(result.center_id)) {
                allScenes = result.macros;
                // An accepted reply rebuilds both lists from scratch; clearing first stops the
                // cache loaded above from being added twice.
                addedScenes.clear();
                unaddedScenes.clear();
                if (!TextUtils.isEmpty(jsonCache)) {
                    List<CloudSceneInfo> cache = new Gson().fromJson(jsonCache, new TypeToken<List<CloudSceneInfo>>() {
                    }.getType());
                    // Cached scenes keep their saved order and are kept even when the reply no
                    // longer lists them.
                    addedScenes.addAll(cache);
                }
                // Each reply macro whose macro_id is not among the added scenes goes to
                // unaddedScenes, in reply order. For example, reply [1,2,3,4] with cache [3,1]
                // gives added [3,1] and unadded [2,4].
                for (CloudSceneInfo ci : allScenes) {
                    boolean isExist = false;
                    for (CloudSceneInfo addedScene : addedScenes) {
                        if (ci.macro_id == addedScene.macro_id) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        unaddedScenes.add(ci);
                    }
                }
            }
        }
        // Runs on every path, so the count tips are filled even when the reply is rejected.
        refreshAdapters();
    }
}
