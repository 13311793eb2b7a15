/*
 * Wraps a door-lock handle as a process-wide singleton and turns its observer callbacks into
 * per-request callbacks with a timeout. Each request method stores the caller's callback in a
 * field for its kind and asks the handle to send. It then either reports OFFLINE_ERROR at once or
 * starts a Timer that reports TIMEOUT_ERROR. When the handle later calls the matching from...Resp
 * method, the stored callback gets the result, and the field and timer are cleared, so a reply
 * arriving after that finds the field null. Unrequested alerts go straight to the public delegate.
 * setup must be called with a handle before any request.
 */
package com.gl;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * wifi door lock helper
 *
 */

public class WifiDoorLockHelper extends WifiDoorLockHandleObserver{

    /**
     * Receives alerts the handle pushes without a request; it is optional, as every forward checks
     * it for null first.
     */
    public interface Delegate {
        void onShowUnlockAlert(String deviceId, int areaId, int unlockType, int id ,int hid);
        void onHideUnlockAlert(String deviceId, int areaId, int hid);
        void onDoorLockMessageAlert(String deviceId, int areaId, WifiDoorLockAlertType alarmSource, WifiDoorLockAlarmType alarmType, String lockName, long timestamp);
    }

    /**
     * Gets the outcome of one unlock-control request: the device's own state, TIMEOUT_ERROR, or
     * OFFLINE_ERROR.
     */
    public interface DevOpenLockCtrlResp {
        void onResult(String deviceId, int areaId, StateType state);
    }

    /**
     * On timeout or offline the requested action is echoed back and the member list is null.
     */
    public interface ServerAccountActResp {
        void onResult(String deviceId, int areaId, StateType state, ActionFullType action, ArrayList<WifiDoorLockMember> memberList);
    }

    /**
     * On timeout or offline the requested action is echoed back and the password list is null.
     */
    public interface ServerTempPswAcResp {
        void onResult(String deviceId, int areaId, StateType state, ActionFullType action, ArrayList<WifiDoorLockTempPassword> tempPswList);
    }

    /**
     * On timeout or offline the dynamic code is null and validity is 0.
     */
    public interface ServerLockDynamicCodeResp {
        void onResult(String deviceId, int areaId, StateType state, String dynamicCode, int validity);
    }

    /**
     * On timeout or offline the history list is null.
     */
    public interface ServerLockHistoryGetResp {
        void onResult(String deviceId, int areaId, StateType state, ArrayList<WifiDoorLockHistory> historyList);
    }


    /**
     * The volatile field lets the double-checked locking in share hand out the instance only after
     * it is fully built.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile WifiDoorLockHelper instance = null;
    /**
     * Set only by setup; every request method and getLowEnergyDeviceState dereference it, so
     * calling them before setup throws NullPointerException.
     */
    private WifiDoorLockHandle handle;

    // One timer per kind of request, so that one kind's response cancels only its own timeout.
    private Timer devOpenLockCtrlTimer;
    private Timer serverAccountActTimer;
    private Timer serverTempPswAcTimer;
    private Timer serverLockDynamicCodeTimer;
    private Timer serverLockHistoryGetTimer;

    /**
     * Public and unsynchronized; leave it null to drop alerts.
     */
    public Delegate delegate;

    /**
     * Callbacks of in-flight requests, one slot per kind: a new request of the same kind replaces
     * the previous callback, and null means nothing is pending, so replies are ignored.
     */
    private DevOpenLockCtrlResp devOpenLockCtrlResp;
    private ServerAccountActResp serverAccountActResp;
    private ServerTempPswAcResp serverTempPswAcResp;
    private ServerLockDynamicCodeResp serverLockDynamicCodeResp;
    private ServerLockHistoryGetResp serverLockHistoryGetResp;

    /**
     * Private so that share is the only way to get an instance.
     */
    private WifiDoorLockHelper(){
        super();
    }

    /**
     * The inner null check stops two threads that both passed the outer check from creating two
     * instances.
     */
    public static WifiDoorLockHelper share(){
        if (instance == null){
            synchronized (WifiDoorLockHelper.class) {
                if (instance == null) {
                    instance = new WifiDoorLockHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Registers this helper as the handle's observer, so replies and alerts come back through the
     * from... and on... methods below.
     */
    public void setup(WifiDoorLockHandle handle) {
        this.handle = handle;
        this.handle.setObserver(this);
    }

    /**
     * Synchronous query passed straight to the handle; no callback or timer is involved.
     */
    public LowEnergyDeviceState getLowEnergyDeviceState(String deviceId, int areaId) {
        return this.handle.getLowEnergyDeviceState(deviceId, areaId);
    }

    /**
     * The callback is stored before sending, so a reply delivered while the send is still in
     * progress can find it.
     */
    public void toDevOpenLockCtrlReq(final String deviceId, final int areaId, final int wmid,final int type, DevOpenLockCtrlResp resp) {
        this.devOpenLockCtrlResp = resp;
        byte iRet = handle.toDevOpenLockCtrlReq(deviceId, areaId,wmid,type);
        // Only REQ_SEND_SUCCESS arms a timeout; any other return code is reported at once as
        // OFFLINE_ERROR.
        if (iRet == SylarexSDK.REQ_SEND_SUCCESS){
            // java.util.Timer runs the task on its own background thread, so the timeout callback
            // arrives there, not on the caller's thread. The delay is REQ_TIMEOUT_SEC converted to
            // milliseconds, e.g. 10 seconds gives 10000 ms.
            devOpenLockCtrlTimer = new Timer();
            devOpenLockCtrlTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A null field means the reply already delivered the result, so the timeout
                    // stays silent.
                    if (devOpenLockCtrlResp != null){
                        devOpenLockCtrlResp.onResult(deviceId, areaId, StateType.TIMEOUT_ERROR);
                        devOpenLockCtrlResp = null;
                    }
                }
            }, SylarexSDK.REQ_TIMEOUT_SEC * 1000);
        }else{
            // Calls the resp argument directly, then clears the field so a stray later reply is
            // ignored.
            resp.onResult(deviceId, areaId, StateType.OFFLINE_ERROR);
            this.devOpenLockCtrlResp = null;
        }
    }

    /**
     * Same send, timeout and offline flow as toDevOpenLockCtrlReq; action is final so the timeout
     * and offline results can echo it.
     */
    public void toServerAccountActReq(final String deviceId, final int areaId, final ActionFullType action, WifiDoorLockMember door, ServerAccountActResp resp) {
        this.serverAccountActResp = resp;
        byte iRet = this.handle.toServerAccountActReq(deviceId, areaId, action, door);
        if (iRet == SylarexSDK.REQ_SEND_SUCCESS){
            serverAccountActTimer = new Timer();
            serverAccountActTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (serverAccountActResp != null){
                        serverAccountActResp.onResult(deviceId, areaId, StateType.TIMEOUT_ERROR, action, null);
                        serverAccountActResp = null;
                    }
                }
            }, SylarexSDK.REQ_TIMEOUT_SEC * 1000);
        }else{
            resp.onResult(deviceId, areaId, StateType.OFFLINE_ERROR, action, null);
            this.serverAccountActResp = null;
        }
    }

    /**
     * Same flow as toServerAccountActReq, carrying a temporary password instead of a member.
     */
    public void toServerTempPswActReq(final String deviceId, final int areaId, final ActionFullType action, WifiDoorLockTempPassword pwd,ServerTempPswAcResp resp) {
        this.serverTempPswAcResp = resp;
        byte iRet = this.handle.toServerTempPswActReq(deviceId,areaId,action,pwd);
        if (iRet == SylarexSDK.REQ_SEND_SUCCESS){
            serverTempPswAcTimer = new Timer();
            serverTempPswAcTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (serverTempPswAcResp != null){
                        serverTempPswAcResp.onResult(deviceId, areaId, StateType.TIMEOUT_ERROR, action, null);
                        serverTempPswAcResp = null;
                    }
                }
            }, SylarexSDK.REQ_TIMEOUT_SEC * 1000);
        }else{
            resp.onResult(deviceId, areaId, StateType.OFFLINE_ERROR, action, null);
            this.serverTempPswAcResp = null;
        }
    }

    /**
     * Same flow with no payload sent; failure results carry a null code and validity 0.
     */
    public void toServerLockDynamicCodeReq(final String deviceId, final int areaId, ServerLockDynamicCodeResp resp) {
        this.serverLockDynamicCodeResp = resp;
        byte iRet = this.handle.toServerLockDynamicCodeReq(deviceId, areaId);
        if (iRet == SylarexSDK.REQ_SEND_SUCCESS){
            serverLockDynamicCodeTimer = new Timer();
            serverLockDynamicCodeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (serverLockDynamicCodeResp != null){
                        serverLockDynamicCodeResp.onResult(deviceId, areaId, StateType.TIMEOUT_ERROR, null, 0);
                        serverLockDynamicCodeResp = null;
                    }
                }
            }, SylarexSDK.REQ_TIMEOUT_SEC * 1000);
        }else{
            resp.onResult(deviceId, areaId, StateType.OFFLINE_ERROR, null, 0);
            this.serverLockDynamicCodeResp = null;
        }
    }

    /**
     * Same flow; cid and count are passed to the handle unchanged.
     */
    public void toServerLockHistoryGetReq(final String deviceId, final int areaId, final int cid, final int count, ServerLockHistoryGetResp resp) {
        this.serverLockHistoryGetResp = resp;
        byte iRet = this.handle.toServerLockHistoryGetReq(deviceId,areaId,cid,count);
        if (iRet == SylarexSDK.REQ_SEND_SUCCESS){
            serverLockHistoryGetTimer = new Timer();
            serverLockHistoryGetTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (serverLockHistoryGetResp != null){
                        serverLockHistoryGetResp.onResult(deviceId, areaId, StateType.TIMEOUT_ERROR, null);
                        serverLockHistoryGetResp = null;
                    }
                }
            }, SylarexSDK.REQ_TIMEOUT_SEC * 1000);
        }else{
            resp.onResult(deviceId, areaId, StateType.OFFLINE_ERROR, null);
            this.serverLockHistoryGetResp = null;
        }
    }

    // WifiDoorLockHandleObserver

    @Override
    public void fromDevOpenLockCtrlResp(String deviceId, int areaId, StateType msg) {
        // Replies with no pending callback are dropped, such as one arriving after the timeout
        // fired. The reply's own deviceId and areaId are passed on, not the request's.
        if (this.devOpenLockCtrlResp != null){
            this.devOpenLockCtrlResp.onResult(deviceId, areaId, msg);
            this.devOpenLockCtrlResp = null;
            // Timer.cancel discards the pending timeout task and ends the timer's thread.
            if (devOpenLockCtrlTimer != null){
                devOpenLockCtrlTimer.cancel();
                devOpenLockCtrlTimer = null;
            }
        }
    }

    @Override
    public void fromServerAccountActResp(String deviceId, int areaId, StateType msg, ActionFullType action, ArrayList<WifiDoorLockMember> doors) {
        // Same pattern as fromDevOpenLockCtrlResp, passing on the reply's member list.
        if (this.serverAccountActResp != null){
            this.serverAccountActResp.onResult(deviceId, areaId, msg, action, doors);
            this.serverAccountActResp = null;
            if (serverAccountActTimer != null){
                serverAccountActTimer.cancel();
                serverAccountActTimer = null;
            }
        }
    }

    @Override
    public void fromServerTempPswAcResp(String deviceId, int areaId, StateType msg, ActionFullType action, ArrayList<WifiDoorLockTempPassword> tempPswList) {
        // Same pattern, passing on the reply's temporary password list.
        if (this.serverTempPswAcResp != null){
            this.serverTempPswAcResp.onResult(deviceId, areaId, msg, action, tempPswList);
            this.serverTempPswAcResp = null;
            if (serverTempPswAcTimer != null){
                serverTempPswAcTimer.cancel();
                serverTempPswAcTimer = null;
            }
        }
    }

    @Override
    public void fromServerLockDynamicCodeResp(String deviceId, int areaId, StateType msg, String dynamicCode, int validity) {
        // Same pattern, passing on the code and its validity from the reply.
        if (this.serverLockDynamicCodeResp != null){
            this.serverLockDynamicCodeResp.onResult(deviceId, areaId, msg, dynamicCode, validity);
            this.serverLockDynamicCodeResp = null;
            if (serverLockDynamicCodeTimer != null){
                serverLockDynamicCodeTimer.cancel();
                serverLockDynamicCodeTimer = null;
            }
        }
    }

    @Override
    public void fromServerLockHistoryGetResp(String deviceId, int areaId, StateType msg, ArrayList<WifiDoorLockHistory> historyList) {
        // Same pattern, passing on the reply's history list.
        if (this.serverLockHistoryGetResp != null){
            this.serverLockHistoryGetResp.onResult(deviceId, areaId, msg, historyList);
            this.serverLockHistoryGetResp = null;
            if (serverLockHistoryGetTimer != null){
                serverLockHistoryGetTimer.cancel();
                serverLockHistoryGetTimer = null;
            }
        }
    }

    /**
     * Normal unlock notifications are received but not forwarded to the delegate.
     */
    @Override
    public void onDoorLockNormalUnlock(String deviceId, int areaId) {

    }

    @Override
    public void onShowUnlockAlert(String deviceId, int areaId, int unlockType, int id ,int hid) {
        if (delegate != null) {
            delegate.onShowUnlockAlert(deviceId, areaId, unlockType,id ,hid);
        }
    }

    @Override
    public void onHideUnlockAlert(String deviceId, int areaId, int hid) {
        if (delegate != null) {
            delegate.onHideUnlockAlert(deviceId, areaId, hid);
        }
    }

    @Override
    public void onDoorLockMessageAlert(String deviceId, int areaId, WifiDoorLockAlertType alarmSource, WifiDoorLockAlarmType alarmType, String lockName) {
        // Stamps the alert with the phone's current time in epoch milliseconds on arrival, since
        // the observer call carries no time.
        if (delegate != null) {
            delegate.onDoorLockMessageAlert(deviceId, areaId, alarmSource, alarmType, lockName, System.currentTimeMillis());
        }
    }
}
