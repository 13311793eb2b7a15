/*
 * Decodes camera frames for the QR scanner on its own looper thread. The constructor prepares the
 * ZXing hints; run creates the looper and this thread's Handler, then releases the latch that
 * getHandler waits on. For each frame, decode turns the luminance plane to portrait, runs
 * MultiFormatReader, and sends success or failure to whatever handler the activity has at that
 * moment.
 */
package com.sylarex.newthinker.mt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.npzhijialianhe.thksmart.R;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Worker thread that decodes camera preview frames. ScanCameraManager posts each frame to
 * getHandler() as R.id.decode (data = NV21 bytes, arg1/arg2 = width/height); the answer goes to the
 * activity's CaptureActivityHandler as R.id.decode_succeeded (obj = Result) or R.id.decode_failed.
 * R.id.quit ends the thread.
 */
public final class DecodeThread extends Thread {
    private final MtAirSwitchScanConfig activity;
    /**
     * Built once in the constructor and handed to the reader in run, before any frame is decoded.
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    /**
     * Counted down once in run, after handler is assigned, so no caller can get the handler before
     * it exists.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(MtAirSwitchScanConfig activity, Collection<BarcodeFormat> decodeFormats, String characterSet,
                        ResultPointCallback resultPointCallback) {
        this.activity = activity;
        // With no formats given, the reader looks for QR codes only.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // Lets the reader report candidate points while decoding, which can be shown on the
        // overlay.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    /** Waits until the thread's looper is running. */
    public Handler getHandler() {
        try {
            // Blocks the caller until run has created the handler.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // Restores the interrupt flag; in that case the method may return null if run has not
            // yet set the handler.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // Must come before the Handler is created, because the no-argument Handler binds to the
        // current thread's looper.
        Looper.prepare();
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == R.id.quit) {
                    // Quitting the looper makes Looper.loop in run return, which ends the thread.
                    Looper.myLooper().quit();
                }
            }
        };
        handlerInitLatch.countDown();
        // Blocks here, handling messages one by one, until the quit message arrives.
        Looper.loop();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result result = null;
        if (data != null) {
            // The preview is landscape; rotate it so a portrait-held code reads upright.
            byte[] rotated = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Rotates 90 degrees clockwise: source pixel (x, y) lands at row x, column
                    // height-1-y of an image height pixels wide. E.g. width 4, height 2: (1, 0)
                    // goes to index 1*2+1 = 3. Only the first width*height bytes are moved; the
                    // rest of rotated stays zero.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            // Width and height are swapped to match the rotated image, and the whole frame is used
            // with no crop.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // no code in this frame
            } finally {
                // Clears the reader's state after every frame, whether decoding worked or failed.
                reader.reset();
            }
        }
        // Read again for every frame; while the activity's camera is off this is null and the
        // result is dropped.
        Handler target = activity.getHandler();
        if (target == null) {
            return;
        }
        if (result != null) {
            Message message = Message.obtain(target, R.id.decode_succeeded, result);
            message.setData(new Bundle());
            message.sendToTarget();
        } else {
            Message.obtain(target, R.id.decode_failed).sendToTarget();
        }
    }
}
