/*
 * Defines the smart-lock operations for one device in a home: setting the observer, reading
 * low-energy state, managing password accounts and temporary passwords, fetching history and
 * dynamic codes, and sending control commands. setObserver returns nothing and
 * getLowEnergyDeviceState returns a state object, while every other request returns a byte result
 * code. The private CppProxy forwards each call, with its native handle first, to a matching
 * native method. WifiDoorLockHandleObserver declares callbacks whose names pair with the account,
 * history, dynamic-code, temporary-password and control requests.
 */
package com.gl;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 智能锁功能接口
 */
public abstract class WifiDoorLockHandle {
    
    /**
     * 设置设备观察者
     * @param Observer 观察者
     */
    public abstract void setObserver(WifiDoorLockHandleObserver Observer);

    /**
     * 获取低功耗设备状态
     * @param HomeId 房屋ID
     * @param DeviceId 设备ID
     */
    public abstract LowEnergyDeviceState getLowEnergyDeviceState(String HomeId, int DeviceId);
    
    /**
     * 智能锁密码账户操作
     * @param HomeId 房屋ID
     * @param DeviceId 设备ID
     * @param OperateType 锁操作
     * @param Member 账户信息
     */
    public abstract byte toServerAccountActReq(String HomeId, int DeviceId, ActionFullType OperateType, WifiDoorLockMember Member);
    
    /**
     * 智能锁获取操作记录
     * @param HomeId 房屋ID
     * @param DeviceId 设备ID
     * @param StartIndex 开始索引
     * @param Count 请求数量
     */
    public abstract byte toServerLockHistoryGetReq(String HomeId, int DeviceId, int StartIndex, int Count);
    
    /**
     * 智能锁获取动态密码
     * @param HomeId 房屋ID
     * @param DeviceId 设备ID
     */
    public abstract byte toServerLockDynamicCodeReq(String HomeId, int DeviceId);
    
    /**
     * 智能锁发送控制指令
     * @param HomeId 房屋ID
     * @param DeviceId 设备ID
     * @param CtrlType 控制类型
     * @param CtrlValue 控制参数
     */
    public abstract byte toDevOpenLockCtrlReq(String HomeId, int DeviceId, int CtrlType, int CtrlValue);
    
    /**
     * 智能锁临时密码操作
     * @param HomeId 房屋ID
     * @param DeviceId 设备ID
     * @param OperateType 锁操作
     * @param TempPsw 临时密码信息
     */
    public abstract byte toServerTempPswActReq(String HomeId, int DeviceId, ActionFullType OperateType, WifiDoorLockTempPassword TempPsw);

    /**
     * 原生实现代理，所有调用转发至nativeRef指向的原生对象
     */
    private static final class CppProxy extends WifiDoorLockHandle {
        /**
         * Guards nativeDestroy: getAndSet flips it to true atomically, so only the first destroy
         * call releases the native object, whether that call is explicit or comes from finalize.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Native handle passed first to every native method, fixed for the lifetime of the proxy.
         */
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // Zero is refused here, so a constructed proxy never holds a zero handle.
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        /**
         * 释放原生对象，只执行一次
         */
        public void _djinni_private_destroy() {
            // For example, when the owner calls destroy, that call sees false and releases the
            // object; the later finalize sees true and skips, so the native object is freed
            // exactly once.
            if (!destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            // Frees the native object if the proxy is collected without an explicit destroy,
            // relying on the once-only guard above.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setObserver(WifiDoorLockHandleObserver Observer) {
            native_setObserver(nativeRef, Observer);
        }

        @Override
        public LowEnergyDeviceState getLowEnergyDeviceState(String HomeId, int DeviceId) {
            // Returns the native state object directly, with no wrapping or null check at this
            // layer.
            return native_getLowEnergyDeviceState(nativeRef, HomeId, DeviceId);
        }

        @Override
        public byte toServerAccountActReq(String HomeId, int DeviceId, ActionFullType OperateType, WifiDoorLockMember Member) {
            return native_toServerAccountActReq(nativeRef, HomeId, DeviceId, OperateType, Member);
        }

        @Override
        public byte toServerLockHistoryGetReq(String HomeId, int DeviceId, int StartIndex, int Count) {
            // StartIndex and Count pass through unchanged; for example, 20 and 10 reach native
            // code as exactly 20 and 10, with no range check here.
            return native_toServerLockHistoryGetReq(nativeRef, HomeId, DeviceId, StartIndex, Count);
        }

        @Override
        public byte toServerLockDynamicCodeReq(String HomeId, int DeviceId) {
            return native_toServerLockDynamicCodeReq(nativeRef, HomeId, DeviceId);
        }

        @Override
        public byte toDevOpenLockCtrlReq(String HomeId, int DeviceId, int CtrlType, int CtrlValue) {
            // CtrlType and CtrlValue are plain ints that this layer neither checks nor interprets.
            return native_toDevOpenLockCtrlReq(nativeRef, HomeId, DeviceId, CtrlType, CtrlValue);
        }

        @Override
        public byte toServerTempPswActReq(String HomeId, int DeviceId, ActionFullType OperateType, WifiDoorLockTempPassword TempPsw) {
            return native_toServerTempPswActReq(nativeRef, HomeId, DeviceId, OperateType, TempPsw);
        }

        /**
         * Renaming any of these native methods breaks its link to the native library and fails
         * with UnsatisfiedLinkError on the first call.
         */
        private native void nativeDestroy(long NativeRef);

        private native void native_setObserver(long NativeRef, WifiDoorLockHandleObserver Observer);

        private native LowEnergyDeviceState native_getLowEnergyDeviceState(long NativeRef, String HomeId, int DeviceId);

        private native byte native_toServerAccountActReq(long NativeRef, String HomeId, int DeviceId, ActionFullType OperateType, WifiDoorLockMember Member);

        private native byte native_toServerLockHistoryGetReq(long NativeRef, String HomeId, int DeviceId, int StartIndex, int Count);

        private native byte native_toServerLockDynamicCodeReq(long NativeRef, String HomeId, int DeviceId);

        private native byte native_toDevOpenLockCtrlReq(long NativeRef, String HomeId, int DeviceId, int CtrlType, int CtrlValue);

        private native byte native_toServerTempPswActReq(long NativeRef, String HomeId, int DeviceId, ActionFullType OperateType, WifiDoorLockTempPassword TempPsw);
    }
}
