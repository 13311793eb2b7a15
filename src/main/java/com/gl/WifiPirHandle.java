package com.gl;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *  Wifi pir handle
 */

public abstract class WifiPirHandle {

    /**
     *  Software init
     *  Parameters: observer
     */
    public abstract void init(WifiPirHandleObserver observer);
    /**
     *  Get the sensitivity configured by the current device
     * Parameter: deviceId device id
     * areaId device area id
     * Returns: Whether the request was sent successfully
     */
    public abstract byte toServerPirStateGetReq(String deviceId, int areaId);
    /**
     *  Set sensitivity
     * Parameter: deviceId device id
     * areaId device area id
     * action Type of settings
     * state Status or level
     * Returns: Whether the request was sent successfully
     */
    public abstract byte toServerPirSensitivityReq(String deviceId, int areaId, ActionFullType action, int state);
    /**
     *  Set timing logs
     * Parameter: deviceId device id
     * areaId device area id
     * action Type of operation
     * time Timer information
     * Returns: Whether the request was sent successfully
     */
    public abstract byte toServerPirInfoActReq(String deviceId, int areaId, ActionFullType action, PirTimeInfo time);
	/**
     *  Enable time period
     * @param: deviceId device id
     * areaId device area id
     * action Type of operation
     *   state Status or level
     * Returns: Whether the request was sent successfully
     */
    public abstract byte toServerPirTimeZoneReq(String deviceId, int areaId, ActionFullType actionType, int state);
	
    /**
     *  Alarm push switch
     * deviceId device id
     * areaId device area id
     * state 0 is turned off, non-zero is open
     * Returns: Whether the request was sent successfully
     */
    public abstract byte toServerPirUpflagSetReq(String deviceId, int areaId, int state);
    /**
     *  Get record timing period information
     * Parameter: deviceId device id
     * areaId device area id
     * Returns: Whether the request was sent successfully
     */
    public abstract byte toServerPirHistoryGetReq(String deviceId, int areaId);

    /**
     * Wraps a native object addressed by nativeRef. Each public method passes that address to its
     * matching native method and returns the native result unchanged.
     */
    private static final class CppProxy extends WifiPirHandle
    {
        private final long nativeRef;
        /**
         * Records whether the native object has been released, so nativeDestroy is reached only
         * once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero address is rejected, so later calls never pass a null native pointer.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * May be called more than once and from several threads. getAndSet lets only the first
         * caller reach nativeDestroy.
         */
        public void _djinni_private_destroy()
        {
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }
        /**
         * Releases the native object when the proxy is collected without an explicit destroy. The
         * superclass finalizer still runs afterwards.
         */
        @Override
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void init(WifiPirHandleObserver observer)
        {
            native_init(this.nativeRef, observer);
        }
        private native void native_init(long _nativeRef, WifiPirHandleObserver observer);

        @Override
        public byte toServerPirStateGetReq(String deviceId, int areaId)
        {
            return native_toServerPirStateGetReq(this.nativeRef, deviceId, areaId);
        }
        private native byte native_toServerPirStateGetReq(long _nativeRef, String deviceId, int areaId);

        /**
         * The abstract method calls this value state. It is the same argument, passed through
         * unchanged.
         */
        @Override
        public byte toServerPirSensitivityReq(String deviceId, int areaId, ActionFullType action, int sensitivity)
        {
            return native_toServerPirSensitivityReq(this.nativeRef, deviceId, areaId, action, sensitivity);
        }
        private native byte native_toServerPirSensitivityReq(long _nativeRef, String deviceId, int areaId, ActionFullType action, int sensitivity);

        @Override
        public byte toServerPirInfoActReq(String deviceId, int areaId, ActionFullType action, PirTimeInfo time)
        {
            return native_toServerPirInfoActReq(this.nativeRef, deviceId, areaId, action, time);
        }
        private native byte native_toServerPirInfoActReq(long _nativeRef, String deviceId, int areaId, ActionFullType action, PirTimeInfo time);

		@Override
        public byte toServerPirTimeZoneReq(String deviceId, int areaId, ActionFullType action, int state)
        {
            return native_toServerPirTimeZoneReq(this.nativeRef, deviceId, areaId, action, state);
        }
        private native byte native_toServerPirTimeZoneReq(long _nativeRef, String deviceId, int areaId, ActionFullType action, int state);

        @Override
        public byte toServerPirUpflagSetReq(String deviceId, int areaId, int state)
        {
            return native_toServerPirUpflagSetReq(this.nativeRef, deviceId, areaId, state);
        }
        private native byte native_toServerPirUpflagSetReq(long _nativeRef, String deviceId, int areaId, int state);

        @Override
        public byte toServerPirHistoryGetReq(String deviceId, int areaId)
        {
            return native_toServerPirHistoryGetReq(this.nativeRef, deviceId, areaId);
        }
        private native byte native_toServerPirHistoryGetReq(long _nativeRef, String deviceId, int areaId);
    }
}
