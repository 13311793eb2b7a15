/*
 * Draws live camera frames on a SurfaceView. attachCamera registers the view as an IOTC listener
 * for one camera and AV channel, and each matching receiveFrameData call stores the bitmap and
 * draws it. Pinch gestures, surface resizes and new frames all go through the same synchronized
 * draw. surfaceCreated and surfaceDestroyed gate drawing through surfaceReady. deattachCamera,
 * which attachCamera also runs first, stops delivery and forgets the last frame.
 */
package com.sylarex.newthinker.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

/**
 * Live view of a TUTK camera: once attached to a CameraInfo channel it draws every decoded frame
 * (receiveFrameData) on its surface, stretched (setFixXY(true)) or letter-boxed, and can be pinched
 * up to the maximum zoom.
 */
public class MonitorExt extends SurfaceView implements SurfaceHolder.Callback, IRegisterIOTCListener {
    /**
     * Read only in attachCamera, so a change takes effect at the next attach.
     */
    public boolean mEnableDither = false;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private CameraInfo camera;
    /**
     * Holds -1 while detached, and no AV channel matches it.
     */
    private int avChannel = -1;
    private boolean fixXY;
    private float maxZoom = 1f;
    private float zoom = 1f;
    private boolean surfaceReady;
    /**
     * Kept so a zoom or surface change can redraw without waiting for the next frame.
     */
    private Bitmap lastFrame;

    public MonitorExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom is clamped to 1..maxZoom: with maxZoom 3, zoom 2.5 and a factor of 1.5, the
                // product 3.75 becomes 3.
                zoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                draw(lastFrame);
                return true;
            }
        });
    }

    public void attachCamera(CameraInfo camera, int avChannel) {
        // Detaching first means the view is never registered with two cameras at once.
        deattachCamera();
        this.camera = camera;
        this.avChannel = avChannel;
        paint.setDither(mEnableDither);
        camera.registerIOTCListener(this);
    }

    public void deattachCamera() {
        if (camera != null) {
            camera.unregisterIOTCListener(this);
            camera = null;
        }
        avChannel = -1;
        lastFrame = null;
    }

    public void setMaxZoom(float maxZoom) {
        // Values below 1 become 1, so zoom can never shrink the picture below its unscaled size.
        this.maxZoom = Math.max(1f, maxZoom);
    }

    public void setFixXY(boolean fixXY) {
        this.fixXY = fixXY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the scale detector takes the event, the view's own touch handling is skipped.
        return scaleDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Frames arrive on the camera's callback thread, while pinches and surface changes call this
     * from the UI thread. Synchronized lets only one lock-and-post run at a time.
     */
    private synchronized void draw(Bitmap frame) {
        if (!surfaceReady || frame == null) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        // lockCanvas yields null when the surface cannot be drawn on, so the frame is skipped.
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.BLACK);
            int w = getWidth(), h = getHeight();
            Rect dst;
            if (fixXY) {
                dst = new Rect(0, 0, w, h);
            } else {
                // Letter-box example: a 1080 × 1920 view and a 1280 × 720 frame give scale =
                // min(0.84375, 2.67) = 0.84375. The frame becomes 1080 × 607, placed at (0,
                // 656)–(1080, 1263).
                float scale = Math.min((float) w / frame.getWidth(), (float) h / frame.getHeight());
                int dw = (int) (frame.getWidth() * scale), dh = (int) (frame.getHeight() * scale);
                dst = new Rect((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
            }
            // Scales about the view centre, so pinching enlarges the middle of the picture.
            canvas.scale(zoom, zoom, w / 2f, h / 2f);
            canvas.drawBitmap(frame, null, dst, paint);
        } finally {
            // In finally so the canvas is posted back even if drawing throws.
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Redraws the last frame so it appears at once in the new size.
        draw(lastFrame);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
        // Frames from other cameras or channels are ignored. After deattachCamera the stored
        // camera is null and the channel is -1, so nothing matches.
        if (camera == this.camera && avChannel == this.avChannel) {
            lastFrame = bmp;
            draw(bmp);
        }
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFormat,
                                              byte[] pFrmInfoBuf, boolean isIFrame, int codecId) {
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm,
                                 int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
    }
}
