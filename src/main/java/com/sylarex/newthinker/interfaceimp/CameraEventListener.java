/*
 * Turns camera SDK callbacks into Messages on a supplied Handler, so the handling runs on that
 * handler's looper thread and not inside the callback. Session, channel and IO-control callbacks
 * pass the SDK's own code through as msg.what, while frame callbacks use the fixed codes 98 and
 * 99, so all of them share one number space in the receiver. The channel number and, for
 * IO-control, the raw payload travel in the message Bundle under "avChannel" and "data".
 */
package com.sylarex.newthinker.interfaceimp;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.CameraListener;
import com.tutk.IOTC.IRegisterIOTCListener;

public class CameraEventListener implements IRegisterIOTCListener, CameraListener {

    /**
     * Must be non-null, since every forwarding callback calls obtainMessage on it without a check.
     */
    private Handler handler;

    public CameraEventListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int CtrlMsgType) {
        Log.e("OnCameraListener", "receiveChannelInfo:  ----------- >");

        Bundle bundle = new Bundle();
        bundle.putInt("avChannel", avChannel);
        Message msg = handler.obtainMessage();
        // The SDK's control code becomes what, so the receiving handler switches on it directly.
        msg.what = CtrlMsgType;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bitmap) {
        Log.e("OnCameraListener", "receiveFrameData:  ----------- >");

        Message msg = handler.obtainMessage();
        // Sent for every decoded frame; the bitmap itself is not forwarded, only the signal that a
        // frame arrived.
        msg.what = 98;
        handler.sendMessage(msg);

    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int i, byte[] bytes, int i1, int i2, byte[] bytes1, boolean b, int i3) {
        Log.e("OnCameraListener", "receiveFrameDataForMediaCodec:  ----------- >");
    }

    @Override
    public void receiveFrameInfo(Camera camera, int channel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
        Log.e("OnCameraListener", "receiveFrameInfo:  ----------- >" +
                "avChannel = " + channel
                + " ; bitRate = " + String.valueOf(bitRate)
                + " ;  frameRate = " + String.valueOf(frameRate)
                + " ;  onlineNm = " + String.valueOf(onlineNm)
                + " ;  frameCount = " + String.valueOf(frameCount)
                + " ;  incompleteFrameCount = " + String.valueOf(incompleteFrameCount));

        // Only streams that show some activity are reported: a call with bitRate, frameRate and
        // frameCount all zero sends nothing, while frameRate 1 alone is enough.
        if (bitRate > 0 || frameRate > 0 || frameCount > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("avChannel", channel);
            Message msg = handler.obtainMessage();
            msg.what = 99;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        Log.e("OnCameraListener", "receiveIOCtrlData:  ----------- >");

        Bundle bundle = new Bundle();
        bundle.putInt("avChannel", avChannel);
        // The byte array goes into the Bundle as given, so the receiver reads the payload with
        // getByteArray("data").
        bundle.putByteArray("data", data);
        Message msg = handler.obtainMessage();
        msg.what = avIOCtrlMsgType;
        msg.setData(bundle);
        handler.sendMessage(msg);

    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        Log.e("OnCameraListener", "receiveSessionInfo:  ----------- >");

        Bundle bundle = new Bundle();
        Message msg = handler.obtainMessage();
        // The result code is the only information sent; the Bundle stays empty.
        msg.what = resultCode;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void OnSnapshotComplete() {

    }
}
