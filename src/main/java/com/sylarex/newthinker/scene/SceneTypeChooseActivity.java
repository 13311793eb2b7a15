/*
 * Shows a list of scene icons with a check box on the currently chosen one and hands the tapped
 * row's position back to the caller. onCreate reads the "sceneType" extra into selectedIndex
 * before initView builds the adapter, because the adapter's convert reads that field when it
 * decides which box to check. Each row pairs the drawable named at index i of sceneNames with the
 * label at index i of the scene_type string array. A tap ends the screen with result code 2 and
 * the position under the same "sceneType" key.
 */
package com.sylarex.newthinker.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class SceneTypeChooseActivity extends BaseActivity {

    private CommonToolbar toolbar;
    private RecyclerView recyclerView;
    private CommonAdapter<String> adapter;
    /**
     * Row shown as checked; set once from the incoming extra (default 0, the first row) and never
     * changed here, because any tap finishes the activity.
     */
    private int selectedIndex;
    /**
     * Drawable resource names, one per row (29 entries); convert indexes typeNames with the same
     * position, so the scene_type array must have at least this many entries or binding throws.
     */
    private String[] sceneNames = {
            "scene_gohome", "scene_leavehome", "scene_getup", "scene_sleep", "scene_eat",
            "scene_work", "scene_sports", "scene_film", "scene_music", "scene_visitor",
            "scene_reading", "scene_meeting", "scene_relax", "scene_recreation", "scene_shading",
            "scene_purift", "scene_arefaction", "scene_humidification", "scene_cool", "scene_heat",
            "scene_wind", "scene_clean", "scene_lightoff", "scene_lighton", "scene_kaimenkaideng_nor",
            "scene_renlaikaideng_nor", "scene_renzouguandeng_nor", "scene_kaimenkaikongtiao_nor", "scene_zidingyi_nor"
    };
    private String[] typeNames;

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(R.id.security_title);
        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setMainTitle(R.string.text_scene_img);
        toolbar.setRightTextVisible(false);

        typeNames = getResources().getStringArray(R.array.scene_type);
        List<String> list = new ArrayList<>();
        for (String str : sceneNames) {
            list.add(str);
        }
        adapter = new CommonAdapter<String>(context, R.layout.slave_action_choose_item, list) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.item_icon);
                String pkName = mContext.getPackageName();
                Glide.with(mContext).load("android.resource://" + pkName + "/drawable/" + item)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);

                holder.setText(R.id.item_name, typeNames[position]);
                CheckBox checkBox = (CheckBox) holder.getView(R.id.selected_icon);
                // The box is set in both branches because RecyclerView reuses holders, and a
                // recycled row would otherwise keep the previous row's check state.
                if (position == selectedIndex) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context,
                recyclerView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Position indexes both sceneNames and typeNames, and the key matches the one
                // onCreate reads, so a caller can pass the returned value back in to pre-check
                // that row.
                intent.putExtra("sceneType", position);
                setResult(2, intent);
                finish();
            }
        }));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slave_action_choose_layout);
        // Must run before initView, since the adapter's convert compares each position against
        // this field.
        selectedIndex = getIntent().getIntExtra("sceneType", 0);
        initView();
    }
}
