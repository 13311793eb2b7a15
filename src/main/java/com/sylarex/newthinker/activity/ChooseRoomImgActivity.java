/*
 * Loads the room picture names, drops the first one and shows the drawable of each remaining name
 * in a three-column grid. A tap answers with the tapped position shifted back by one, so that it
 * matches the index in the full name array. picNames is filled once in initView and serves both as
 * the adapter's data and as the bound that taps are checked against.
 */
package com.sylarex.newthinker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Grid of the built-in room pictures. Tapping one answers result code 0x02 with "picId", the
 * picture's index in OemUtils.getRoomImageNames() (1-based: entry 0 is not a room picture).
 */
public class ChooseRoomImgActivity extends BaseActivity {

    private final List<String> picNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_room_img);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        String[] names = OemUtils.getRoomImageNames();
        // Math.min keeps subList valid on an empty array: with no names it takes subList(0, 0) and
        // the grid stays empty instead of throwing. With names {a, b, c}, picNames becomes {b, c}.
        picNames.addAll(Arrays.asList(names).subList(Math.min(1, names.length), names.length));
        RecyclerView picGrid = (RecyclerView) findViewById(R.id.room_img_grid);
        picGrid.setLayoutManager(new GridLayoutManager(context, 3));
        picGrid.setAdapter(new CommonAdapter<String>(context, R.layout.item_choose_image, picNames) {
            @Override
            public void convert(ViewHolder holder, String name, int position) {
                // getIdentifier returns 0 when no drawable has that name, and then no image is set
                // on the cell.
                int res = getResources().getIdentifier(name, "drawable", getPackageName());
                if (res != 0) {
                    holder.setImageResource(R.id.item_img, res);
                }
            }
        });
        picGrid.addOnItemTouchListener(new RecyclerItemTouchListener(context, picGrid, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // A position outside picNames is ignored, so nothing is returned for it.
                if (position < 0 || position >= picNames.size()) {
                    return;
                }
                Intent data = new Intent();
                // Adding one undoes the dropped first entry. Tapping the first cell (position 0)
                // answers picId 1, which is names[1].
                data.putExtra("picId", position + 1);
                setResult(0x02, data);
                finish();
            }
        }));
    }
}
