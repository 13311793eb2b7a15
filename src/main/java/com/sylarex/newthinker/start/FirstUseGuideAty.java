/*
 * First-run guide screen. It records in shared preferences that the guide has been seen. For
 * SYLAREX and ZONVE builds it shows a horizontally snapping RecyclerView of full-screen guide
 * images: four pages for ZONVE and three otherwise, with one dot per page. Every other company
 * type skips the guide and goes straight to enterApp. A button on the last page calls onClick,
 * which leads to enterApp. enterApp opens MainActivity when the native library reports a login, or
 * the login screen otherwise, and then finishes.
 */
package com.sylarex.newthinker.start;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.activity.MainActivity;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.loginandregister.SylaRexLoginActivity;
import com.sylarex.newthinker.utils.OemUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.gl.CompanyType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;

public class FirstUseGuideAty extends BaseActivity implements RecyclerView.OnChildAttachStateChangeListener {
    /**
     * The dots are stored in page order, so a dot's index equals the adapter position it marks.
     */
    private ArrayList<ImageView> dotViews = new ArrayList<>();
    /**
     * These names are the adapter's data. Only their count matters, because it sets the number of
     * pages, and each image is picked by position from guideImageIds.
     */
    private ArrayList<String> imageNames = new ArrayList<>();

    private RecyclerView guidePager;
    private ImageView page1Image;
    private ImageView page2Image;
    private ImageView page3Image;
    private ImageView page4Image;
    /**
     * This array is indexed by adapter position, and its four entries cover both the three-page
     * and the four-page guide.
     */
    private int[] guideImageIds = new int[]{
            R.drawable.c_yindao_one, R.drawable.c_yindao_two, R.drawable.c_yindao_three, R.drawable.c_yindao_four
    };
    /**
     * The screen size is the target decode size. It is filled in onCreate before initView, so it
     * is set by the time the adapter binds pages.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * The method picks the smaller of the rounded width and height ratios, so the image is not
     * shrunk too far in either direction. For example, a 2160x3840 image with a 1080x1920 target
     * gives ratios of 2 and 2, so the result is 2. A 1600x2400 image gives round(1.48)=1 and
     * round(1.25)=1, so the result is 1. A result of 0 is treated like 1 by BitmapFactory.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize;
        if (height <= reqHeight && width <= reqWidth) {
            inSampleSize = 1;
        } else {
            int heightRatio = Math.round((float) height / reqHeight);
            inSampleSize = Math.round((float) width / reqWidth);
            if (heightRatio < inSampleSize) {
                inSampleSize = heightRatio;
            }
        }
        return inSampleSize;
    }

    private Bitmap decodeSampledBitmap(Resources resources, int resId, int reqWidth, int reqHeight) {
        //设置sampleSize是根据图像的目标大小（比如ImageView的实际大小）来的，即保持sampleSize倍的降采样后的图像大小仍然不小于目标大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        //当inJustDecodeBounds设置为true时，不会加载图片仅获取图片尺寸信息
        options.inJustDecodeBounds = true;
        //此时仅解析出图片的边缘信息，options包含了图片的宽高信息
        BitmapFactory.decodeResource(resources, resId, options);
        // The sample size uses outWidth and outHeight from the bounds-only pass just above.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // inJustDecodeBounds must be cleared here, or the second decode would also return null.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    @Override
    public void initView() {
        guidePager = findViewById(R.id.recy_page);
        page1Image = findViewById(R.id.img_page1);
        dotViews.add(page1Image);
        page2Image = findViewById(R.id.img_page2);
        dotViews.add(page2Image);
        page3Image = findViewById(R.id.img_page3);
        dotViews.add(page3Image);
        // Only ZONVE gets the fourth dot and the fourth page.
        if (OemUtils.getCompanyType() == CompanyType.ZONVE) {
            page4Image = findViewById(R.id.img_page4);
            dotViews.add(page4Image);
            for (String x :
                    new String[]{
                            "c_yindao_one", "c_yindao_two", "c_yindao_three", "c_yindao_four"
                    }) {
                imageNames.add(x);
            }
        } else {
            for (String x :
                    new String[]{
                            "c_yindao_one", "c_yindao_two", "c_yindao_three"
                    }) {
                imageNames.add(x);
            }
        }
        CommonAdapter commonAdapter = new CommonAdapter<String>(context, R.layout.guide_img_layout, imageNames) {
            @Override
            public void convert(ViewHolder viewholder, String s, int position) {
                ImageView imageView = (ImageView) viewholder.getView(R.id.imageView);
                // Each page is decoded again whenever it is bound, downsampled toward the screen
                // size.
                imageView.setImageBitmap(decodeSampledBitmap(FirstUseGuideAty.this.getResources(), guideImageIds[position], screenWidth, screenHeight));
                // the last page shows the button that enters the app
                if (OemUtils.getCompanyType() == CompanyType.ZONVE) {
                    // Positions 3 and 2 are the last pages of the four-page and three-page guides,
                    // where the enter button is shown.
                    if (position == 3) {
                        viewholder.getView(R.id.go_into_app).setVisibility(View.VISIBLE);
                        // The activity itself is the click listener, so a tap reaches onClick and
                        // then enterApp.
                        viewholder.getView(R.id.go_into_app).setOnClickListener((BaseActivity) FirstUseGuideAty.this.context);
                    }
                } else {
                    if (position == 2) {
                        viewholder.getView(R.id.go_into_app).setVisibility(View.VISIBLE);
                        viewholder.getView(R.id.go_into_app).setOnClickListener((BaseActivity) FirstUseGuideAty.this.context);
                    }
                }
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        guidePager.setLayoutManager(linearLayoutManager);
        guidePager.setAdapter(commonAdapter);
        // The snap helper settles scrolling on one whole page at a time, which makes the list
        // behave like a pager.
        new PagerSnapHelper().attachToRecyclerView(guidePager);
        // A newly attached page drives the dot highlight through onChildViewAttachedToWindow.
        guidePager.addOnChildAttachStateChangeListener(this);
    }

    /**
     * The dot at the given position is highlighted and every other dot is drawn as inactive.
     */
    private void updateDots(int position) {
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == position) {
                dotViews.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.dot_showup));
            } else {
                dotViews.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.dot_disp));
            }
        }
    }

    private void enterApp() {
        final Intent intent = new Intent();
        if (GlobalData.soLib.api.hasLogin()) {
            // The current user name is copied into GlobalData before the main screen opens.
            GlobalData.lastUserName = GlobalData.soLib.api.getCurUsername();

            intent.setClass(context, MainActivity.class);
        } else {
            // The login screen is told that it was opened from app start.
            intent.putExtra("fromStart", true);
            intent.setClass(context, SylaRexLoginActivity.class);
        }
        startActivity(intent);
        // Finishing here removes the guide from the back stack.
        finish();
    }

    @Override
    public void onClick(View v) {
        enterApp();
    }


    @Override
    public void onChildViewAttachedToWindow(View view) {
        // The position comes from the page view that was just attached, and it drives the dots.
        int position = guidePager.getChildAdapterPosition(view);
        updateDots(position);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstuse_aty);
        // The flag is cleared as soon as the guide opens, even if the user leaves before reaching
        // the last page.
        SharePrefUtil.putBoolean(context, "isfisttimeuse", false);
        if (OemUtils.getCompanyType() == CompanyType.SYLAREX || OemUtils.getCompanyType() == CompanyType.ZONVE) {
            initImmersionBar();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            initView();
        } else {
            // Other company types never show the guide and go straight to the main or login
            // screen.
            enterApp();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mImmersionBar comes from the base activity, and here it is set to dark status-bar text
        // at 0.2 alpha.
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }
}
