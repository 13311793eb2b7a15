/*
 * Wraps the Universal Image Loader singleton so images can be shown with one shared placeholder.
 * init(Context) configures ImageLoader with default display options and has to run before
 * displayImage, which only forwards the URI and ImageView; before init, imageLoader is null and
 * displayImage throws a NullPointerException.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.npzhijialianhe.thksmart.R;

public class JdPlayImageUtils {
    private static JdPlayImageUtils instance;

    /**
     * Created lazily on the first call, with no locking around the null check.
     */
    public static JdPlayImageUtils getInstance() {
        if (instance == null) {
            instance = new JdPlayImageUtils();
        }
        return instance;
    }

    private ImageLoader imageLoader;
    private Context context;

    /**
     * Uses the defaults set in init, so jdplay_music_default shows while loading, for an empty URI
     * and on failure.
     */
    public void displayImage(String uri, ImageView imageView){
        imageLoader.displayImage(uri, imageView);
    }

    /**
     * Keeps the context, then builds default display options and hands them to ImageLoader in one
     * configuration.
     */
    public void init(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder cfgbuilder = new DisplayImageOptions.Builder();
        cfgbuilder.showImageOnLoading(R.drawable.jdplay_music_default);
        cfgbuilder.showImageForEmptyUri(R.drawable.jdplay_music_default);
        cfgbuilder.showImageOnFail(R.drawable.jdplay_music_default);
        // Applies the EXIF orientation stored in the image when decoding it.
        cfgbuilder.considerExifParams(true);
        cfgbuilder.cacheInMemory(true);
        // Decodes at a power-of-two reduction of the full size, for example one half or one
        // quarter.
        cfgbuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        // RGB_565 stores 2 bytes per pixel and no alpha: a 500 x 500 image takes 500,000 bytes
        // instead of 1,000,000 with ARGB_8888.
        cfgbuilder.bitmapConfig(Bitmap.Config.RGB_565);
        cfgbuilder.cacheOnDisk(true);

        DisplayImageOptions options = cfgbuilder.build();

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options);
        ImageLoaderConfiguration configuration = builder.build();
        // Applies the configuration to the shared ImageLoader instance, so the defaults reach
        // every caller of that instance.
        imageLoader.init(configuration);
    }
}
