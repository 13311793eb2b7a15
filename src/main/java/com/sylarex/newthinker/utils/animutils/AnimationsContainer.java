/*
 * Plays a frame-by-frame animation on an ImageView by cycling through the drawable resource IDs
 * listed in a typed-array resource. One shared container holds the array resource and the frame
 * rate. getInstance reconfigures that container on every call, and createAnimation reads the frame
 * IDs at that moment and passes them to a new player. The player posts a Runnable to a Handler,
 * and the Runnable reschedules itself every 1000/frameRate ms until running is cleared or the view
 * is collected. From API 11 each frame is decoded into one reused bitmap.
 */
package com.sylarex.newthinker.utils.animutils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.sylarex.newthinker.start.CrashApplication;

import java.lang.ref.SoftReference;

public class AnimationsContainer {
  public int frameRate;
  private int animResId;
  private Context context;

  private static AnimationsContainer instance;
  /**
   * Reads each entry of the typed array as a resource ID, and an entry with no resource becomes 0.
   * The array is recycled before returning, so it cannot be read afterwards.
   */
  private int[] getFrameIds(int id) {
    Resources res = context.getResources();
    TypedArray ta = res.obtainTypedArray(id);
    int n = ta.length();
    int[] frameIds = new int[ta.length()];
    for (int i = 0; i < n; ++i)
      frameIds[i] = ta.getResourceId(i, 0);
    ta.recycle();
    return frameIds;
  }

  public AnimationsContainer() {
    // 58 is only a default, because getInstance overwrites it through configure before any player
    // is created.
    frameRate = 58;
    context = CrashApplication.getInstance().getApplicationContext();
  }

  /**
   * The single instance is created lazily without locking and reconfigured on every call. Later
   * calls therefore change what the next createAnimation uses, while players already created keep
   * their own frame list and delay.
   */
  public static AnimationsContainer getInstance(int spriteResId, int frameRate) {
    if (instance == null) {
      instance = new AnimationsContainer();
    }

    instance.configure(spriteResId, frameRate);
    return instance;
  }

  public AnimationPlayer createAnimation(ImageView imageView) {
    // Frame IDs are resolved again on each call, so every player gets its own array.
    return new AnimationPlayer(imageView, getFrameIds(animResId), frameRate);
  }

  public void configure(int spriteResId, int frameRate) {
    this.animResId = spriteResId;
    this.frameRate = frameRate;
  }

  // ANIMATION PLAYER CLASS -------------------------------------------------

  public class AnimationPlayer {
    private int[] frameIds;
    /**
     * The view is held only softly, and once the reference is cleared the next tick stops the
     * loop.
     */
    private SoftReference<ImageView> viewRef;
    private BitmapFactory.Options options;
    private Bitmap reusableBitmap;
    /**
     * Starts at -1 so the first nextFrame returns index 0.
     */
    private int frameIndex;
    private int frameDelay;
    private boolean running;
    /**
     * True while a tick is pending, which keeps start from posting a second loop.
     */
    private boolean scheduled;
    private Handler handler;
    private OnAnimStopListener stopListener;

    public AnimationPlayer(ImageView imageView, int frameIds[], int frameRate) {
      reusableBitmap = null;
      handler = new Handler();
      this.frameIds = frameIds;
      frameIndex = -1;
      viewRef = new SoftReference<>(imageView);
      running = false;
      scheduled = false;
      // Integer division: 58 fps gives a 17 ms delay, a frameRate of 0 throws ArithmeticException,
      // and anything above 1000 gives 0.
      frameDelay = 1000 / frameRate;
      // Shows the first frame at once, so frameIds must have at least one entry.
      imageView.setImageResource(frameIds[0]);
      // The loop ends while the view is out of its window and starts again when it returns.
      if (Build.VERSION.SDK_INT >= 12) {
        imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
          private boolean resume;

          @Override
          public void onViewAttachedToWindow(View v) {
            if (resume) {
              resume = false;
              start();
            }
          }

          @Override
          public void onViewDetachedFromWindow(View v) {
            synchronized (AnimationPlayer.this) {
              // Records whether the loop was playing, so only a playing player restarts on
              // reattach. Clearing running makes the next tick end the loop.
              resume = running;
              running = false;
            }
          }
        });
      }
      if (Build.VERSION.SDK_INT >= 11) {
        Drawable dr = imageView.getDrawable();
        // Casts to BitmapDrawable, so the first frame must be a bitmap resource. The empty bitmap
        // takes that frame's size and config and becomes the decode target for later frames.
        Bitmap bmp = ((BitmapDrawable) dr).getBitmap();
        reusableBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        options = new BitmapFactory.Options();
        options.inBitmap = reusableBitmap;
        options.inMutable = true;
        options.inSampleSize = 1;
      }
    }

    private int nextFrame() {
      // Wraps around, so with 3 frames the indices run 0, 1, 2, 0.
      frameIndex = frameIndex + 1 >= frameIds.length ? 0 : frameIndex + 1;
      return frameIds[frameIndex];
    }

    public synchronized void start() {
      running = true;
      // A pending tick will see running and keep going, and posting again would run two loops side
      // by side.
      if (scheduled)
        return;
      Runnable updateFrame = new Runnable() {
        public void run() {
          ImageView imageView = viewRef.get();
          if (!running || imageView == null) {
            // Clearing scheduled lets a later start post a new loop, and the listener hears about
            // every stop.
            scheduled = false;
            if (stopListener != null)
              stopListener.onAnimStop();
            return;
          }
          scheduled = true;
          // Rescheduling before drawing keeps the loop alive while the view is hidden. Frames do
          // not advance during that time.
          handler.postDelayed(this, frameDelay);
          if (!imageView.isShown()) {
            return;
          }
          int imageResId = nextFrame();
          Bitmap bitmap = null;
          if (reusableBitmap != null) {
            try {
              bitmap = BitmapFactory.decodeResource(imageView.getResources(), imageResId, options);
            } catch (Exception e) {
              e.printStackTrace();
              bitmap = null;
            }
            if (bitmap != null)
              imageView.setImageBitmap(bitmap);
            else {
              // If decoding fails, the frame is loaded from its resource and the reusable bitmap
              // is dropped, so every later frame takes the plain setImageResource path.
              imageView.setImageResource(imageResId);
              reusableBitmap.recycle();
              reusableBitmap = null;
            }
          } else {
            imageView.setImageResource(imageResId);
          }
        }
      };
      handler.post(updateFrame);
    }

    public void setOnAnimStopListener(OnAnimStopListener listener) {
      stopListener = listener;
    }
  }

  public static interface OnAnimStopListener {
    void onAnimStop();
  }
}
