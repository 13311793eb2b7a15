/*
 * Connects to a device through TOCOPlayer on a background thread and reads its parameter block as
 * a string. doInBackground takes a ConnectStatus ordinal, a uid and a password as params. It
 * reports CONNECTING, then CONNECTED or DIS_CONNECTED, through refreshState from the worker
 * thread. onDestroy drops the callback and decides whether onPostExecute disconnects the device or
 * passes the result to onResult.
 */
package com.sylarex.newthinker.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.ixretro.entity.ConnectStatus;
import com.ixretro.playlibrary.TOCOPlayer;

public class DoorBellConfigTask extends AsyncTask<String,Integer,String> {

    private String tag = "GetDoorBellConfigTask";
    private long iHandle;

    private DoorBellConfigCallback callback;
    private boolean running;
    private boolean isFinished;

    public DoorBellConfigTask(long iHandle, String qrURI, DoorBellConfigCallback back) {
        super();
        this.iHandle = iHandle;
        this.callback = back;
    }

    private void notifyStatus(ConnectStatus state) {
        // Copies the field first, so an onDestroy that sets it to null between the check and the
        // call cannot cause a null dereference.
        DoorBellConfigCallback cb = callback;
        if (cb != null) {
            cb.refreshState(state);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] must be a valid ordinal, for example "2" selects ConnectStatus.values()[2]. If
        // the status is already CONNECTED, nothing is sent and the result is an empty string.
        ConnectStatus status = ConnectStatus.values()[Integer.valueOf(params[0])];
        String uid = params[1];
        String password = params[2];
        running = true;
        if (status != ConnectStatus.CONNECTED) {
            notifyStatus(ConnectStatus.CONNECTING);
            int iRet = TOCOPlayer.connectDevice(iHandle, uid, null, password, "1.0.0", null, null);
            if (iRet == 0) {
                notifyStatus(ConnectStatus.CONNECTED);
                // trim() strips the zero characters left in the unused tail of the buffer after
                // the string is built from all 2049 bytes.
                byte[] recvData = new byte[2049];
                TOCOPlayer.getDeviceParams(iHandle, recvData);
                return new String(recvData).trim();

            } else {
                notifyStatus(ConnectStatus.DIS_CONNECTED);
            }
        }
        return "";
    }

    public boolean isRunning(){
        return running;
    }

    /**
     * Drops the callback. If isFinish is true, onPostExecute calls TOCOPlayer.disconnectDevice instead of
     * delivering a result.
     */
    public void onDestroy(boolean isFinish) {
        Log.e(tag, " onDestory-----------------------------" + isFinish);
        callback = null;
        this.isFinished = isFinish;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        running = false;
        Log.e(tag, " isFinish-----------------------------" + isFinished);
        if (isFinished) {
            TOCOPlayer.disconnectDevice(iHandle);
        } else {
            if (callback != null) {
                callback.onResult(s);
            }
        }
    }

    public interface DoorBellConfigCallback {
        void onResult(String result);
        void refreshState(ConnectStatus state);
    }
}
