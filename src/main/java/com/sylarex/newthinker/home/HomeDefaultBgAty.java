/*
 * Shows the four built-in backgrounds in a two-column grid and returns the one the user taps. When
 * the screen is opened for editing, the edited home's current picture is marked. The grid position
 * is the result: a tap sends the zero-based index back and finishes. The caller's mImgId is one
 * higher than this index.
 */
package com.sylarex.newthinker.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks one of the built-in home backgrounds (home_defualt_bg_1 to _4). Answers result code 11
 * with "defualtPic", the zero-based index of the picture. With "isEdit" the picture of the edited
 * home is marked.
 */
public class HomeDefaultBgAty extends BaseActivity {

    /**
     * This order defines the index that is returned. Index i corresponds to picture i+1 and to
     * mImgId i+1, so home_defualt_bg_3 is returned as 2.
     */
    private final List<Integer> backgrounds = new ArrayList<>(Arrays.asList(
            R.drawable.home_defualt_bg_1, R.drawable.home_defualt_bg_2,
            R.drawable.home_defualt_bg_3, R.drawable.home_defualt_bg_4));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_default_bg);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        // mImgId counts from 1. For example, mImgId 3 marks position 2. Without isEdit or an
        // editHome, the value is -1, which matches no position and so marks nothing; mImgId 0
        // gives -1 as well.
        final int selected = getIntent().getBooleanExtra("isEdit", false) && GlobalData.editHome != null
                ? GlobalData.editHome.mImgId - 1 : -1;
        RecyclerView bgGrid = (RecyclerView) findViewById(R.id.bg_grid);
        // Two columns arrange the four pictures in two rows.
        bgGrid.setLayoutManager(new GridLayoutManager(context, 2));
        bgGrid.setAdapter(new CommonAdapter<Integer>(context, R.layout.item_choose_image, backgrounds) {
            @Override
            public void convert(ViewHolder holder, Integer res, int position) {
                holder.setImageResource(R.id.item_img, res);
                // Every bind sets the mark explicitly, visible or GONE, because RecyclerView
                // reuses item views and would otherwise keep a previous item's mark.
                holder.getView(R.id.item_selected).setVisibility(position == selected ? View.VISIBLE : View.GONE);
            }
        });
        bgGrid.addOnItemTouchListener(new RecyclerItemTouchListener(context, bgGrid, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // A position outside 0 to 3 sends no result and leaves the screen open.
                if (position < 0 || position >= backgrounds.size()) {
                    return;
                }
                // The result code is 11, not RESULT_OK, so the caller must test for 11. For
                // example, tapping the first picture returns defualtPic 0.
                setResult(11, new Intent().putExtra("defualtPic", position));
                finish();
            }
        }));
    }
}
