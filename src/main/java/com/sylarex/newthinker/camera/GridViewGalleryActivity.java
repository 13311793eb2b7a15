/*
 * Shows a folder of image files as a three-column grid of reduced thumbnails, with the camera UID
 * as the title. A tap opens the picture at full size in a dialog that closes when tapped. The file
 * list is read once in initView and sorted. Both the adapter and the touch listener index that
 * same list, so a position always maps to the file shown at it.
 */
package com.sylarex.newthinker.camera;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.view.CommonToolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Snapshots of one camera (extras "snap": camera UID, "images_path": its snapshot folder), newest
 * first, as a grid of thumbnails; a tap shows the picture full size.
 */
public class GridViewGalleryActivity extends BaseActivity {
    private final List<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view_gallery);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(getIntent().getStringExtra("snap"));
        // listFiles gives null when the path is not a readable directory, and the grid then stays
        // empty.
        File[] files = new File(getIntent().getStringExtra("images_path")).listFiles();
        if (files != null) {
            images.addAll(Arrays.asList(files));
            // Files compare by path name, so this is descending name order: a.jpg, c.jpg, b.jpg
            // become c, b, a.
            Collections.sort(images, Collections.<File>reverseOrder());
        }
        RecyclerView grid = (RecyclerView) findViewById(R.id.recyclerview);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new CommonAdapter<File>(this, R.layout.item_gallery_image, images) {
            @Override
            public void convert(ViewHolder holder, File file, int position) {
                ImageView image = holder.getView(R.id.item_icon);
                // Sample size 4 decodes a quarter of each side, a sixteenth of the pixels: a 1920
                // × 1080 picture gives 480 × 270.
                image.setImageBitmap(decode(file, 4));
            }
        });
        grid.addOnItemTouchListener(new RecyclerItemTouchListener(this, grid, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                showImage(images.get(position));
            }
        }));
    }

    /**
     * BitmapFactory returns null when the file cannot be decoded, and the ImageView then shows
     * nothing.
     */
    private static Bitmap decode(File file, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private void showImage(File file) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(this);
        // Sample size 1 decodes every pixel for the full-size view.
        image.setImageBitmap(decode(file, 1));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        dialog.show();
    }

    /**
     * Empty because the grid's taps come through the item touch listener and the dialog image has
     * its own click listener.
     */
    @Override
    public void onClick(View v) {
    }
}
