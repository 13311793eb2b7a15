package com.gl;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every method is abstract; createApi hands back an implementation whose calls are carried out in
 * native code.
 */
public abstract class Api {
    /** create a instance
     * @param eventLoop The thread runloop
     * @param actionUtilCreater Can create ActionUtil instance
     * @param conditionUtilCreater Can create ConditionUtil instance
     * @param slaveUtilCreater Can create SlaveUtil instance
     * @param configure Api configure
     * @return An Api instance
     */
    public static Api createApi(EventLoop eventLoop, ThreadLauncher actionUtilCreater, ThreadLauncher conditionUtilCreater, ThreadLauncher slaveUtilCreater, ApiConfigure configure) {
        // Delegates to the native factory. The three ThreadLauncher arguments are passed in the
        // order action, condition, slave, so swapping them still compiles but hands over the wrong
        // creator.
        return CppProxy.createApi(eventLoop, actionUtilCreater, conditionUtilCreater, slaveUtilCreater, configure);
    }

    /** Get an ActionUtil instance
     * @return A ActionUtil instance
     */
    public abstract ActionUtil actionUtil();

    /** Get an ConditionUtil instance
     * @return A ConditionUtil instance
     */
    public abstract ConditionUtil conditionUtil();

    /** Get current login user info
     * @return current user info
     */
    public abstract CurrentUserInfo getCurUserInfo();

    /** Get current login username
     * @return username
     */
    public abstract String getCurUsername();

    /** Get server infomation
     * @return server infomation
     */
    public abstract ServerInfo getServerInfo();

    /** Whether there is a user to log in
     *
     */
    public abstract boolean hasLogin();

    /** Network handle
     */
    public abstract void networkContinue();

    /** Network handle
     * call this function if you deactivate network，
     */
    public abstract void networkStop();

    /** Get a airCon controller handle instance
     * @return A AirConHandle instance
     */
    public abstract AirConHandle observerAirConHandle();

    /** Get a CenterHandle instance
     * @return A CenterHandle instance
     */
    public abstract CenterHandle observerCenterHandle();

    /** Get a DebugHandle instance
     * @return A DebugHandle instance
     */
    public abstract DebugHandle observerDebugHandle();

    /** Get a DeviceHandle instance
     * @return A DeviceHandle instance
     */
    public abstract DeviceHandle observerDeviceHandle();

    /** Get a GuideHandle instance
     * @return A GuideHandle instance
     */
    public abstract GuideHandle observerGuideHandle();

    /**
     * Get Instance of a HomeHandle
     * @return An instance of HomeHandle
     */
    public abstract HomeHandle observerHomeHandle();

    /** Get a MTHandle instance
     * @return A MTHandle instance
     */
    public abstract MTHandle observerMTHandle();

    /** Get a MacroHandle instance
     * @return A MacroHandle instance
     */
    public abstract MacroHandle observerMacroHandle();

    /** Get a PlugHandle instance
     * @return A PlugHandle instance
     */
    public abstract PlugHandle observerPlugHandle();

    /** Get a RcHandle instance
     * @return A RcHandle instance
     */
    public abstract RcHandle observerRCHandle();

    /** Get a RoomHandle instance
     * @return A RoomHandle instance
     */
    public abstract RoomHandle observerRoomHandle();

    /** Get a SecurityHandle instance
     * @return A SecurityHandle instance
     */
    public abstract SecurityHandle observerSecurityHandle();

    /** Get a SingleHandle instance
     * @return A SingleHandle instance
     */
    public abstract SingleHandle observerSingleHandle();

    /** Get a SlaveControl instance
     * @return A SlaveControl instance
     */
    public abstract SlaveControl observerSlaveControl();

    /** Get a SlaveDoorLock instance
     * @return A SlaveDoorLock instance
     */
    public abstract SlaveDoorLock observerSlaveDoorLock();

    /** Get a SlaveHandle instance
     * @return A SlaveHandle instance
     */
    public abstract SlaveHandle observerSlaveHandle();

    /** Get a SmartPiHandle instance
     * @return A SmartPiHandle instance
     */
    public abstract SmartPiHandle observerSmartPiHandle();

    /** Get a ThinkerHandle instance
     * @return A ThinkerHandle instance
     */
    public abstract ThinkerHandle observerThinkerHandle();


    /** Get a UserHandle instance
     * @return A UserHandle instance
     */
    public abstract UserHandle observerUserHandle();

    /** Get a WifiPirHandle instance
     * @return A WifiPirHandle instance
     */
    public abstract WifiPirHandle observerWifiPirHandle();

    /** Set outputing debug log
     */
    public abstract void setDebugLogOutput(boolean outputLog);

    /** Set outputing run log
     */
    public abstract void setRunLogOutput(boolean outputLog);

    /** Set server information
     * @param serverInfo server information
     */
    public abstract void setServerInfo(String serverInfo);

    /** Get a SlaveUtil instance
     * @return A SlaveUtil instance
     */
    public abstract SlaveUtil slaveUtil();

    /** Get a WifiDoorLockHandle instance
     * @return A WifiDoorLockHandle instance
     */
    public abstract WifiDoorLockHandle wifiDoorLockHandle();

    /**
     * Forwards every call to native code through the handle in nativeRef. The native side resolves
     * these methods by class and method name, so renaming a native method, this class or the
     * package fails at call time with UnsatisfiedLinkError.
     */
    private static final class CppProxy extends Api
    {
        /**
         * Native handle, fixed for the object's lifetime because the field is final; it is never
         * cleared, even after destruction.
         */
        private final long nativeRef;
        /**
         * Makes nativeDestroy run at most once, whether it is reached by an explicit call, by the
         * finalizer, or by both at once from different threads.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle points at nothing, so failing here keeps later native calls from
            // receiving it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * Releases the native object; calling it again does nothing. The wrapper methods do not
         * check destroyed, so no method may be called on this object afterwards.
         */
        public void _djinni_private_destroy()
        {
            // getAndSet flips the flag and returns the old value atomically, so of two racing
            // callers exactly one sees false.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Each wrapper passes the handle explicitly so the native side can find its object; the
         * same pattern repeats for every method below.
         */
        private native ActionUtil native_actionUtil(long _nativeRef);
        @Override
        public ActionUtil actionUtil()
        {
            return native_actionUtil(this.nativeRef);
        }
        private native ConditionUtil native_conditionUtil(long _nativeRef);
        @Override
        public ConditionUtil conditionUtil()
        {
            return native_conditionUtil(this.nativeRef);
        }
        private native CurrentUserInfo native_getCurUserInfo(long _nativeRef);
        @Override
        public CurrentUserInfo getCurUserInfo()
        {
            return native_getCurUserInfo(this.nativeRef);
        }
        private native String native_getCurUsername(long _nativeRef);
        @Override
        public String getCurUsername()
        {
            return native_getCurUsername(this.nativeRef);
        }
        private native ServerInfo native_getServerInfo(long _nativeRef);
        @Override
        public ServerInfo getServerInfo()
        {
            return native_getServerInfo(this.nativeRef);
        }
        private native boolean native_hasLogin(long _nativeRef);
        @Override
        public boolean hasLogin()
        {
            return native_hasLogin(this.nativeRef);
        }
        private native void native_networkContinue(long _nativeRef);
        @Override
        public void networkContinue()
        {
            native_networkContinue(this.nativeRef);
        }
        private native void native_networkStop(long _nativeRef);
        @Override
        public void networkStop()
        {
            native_networkStop(this.nativeRef);
        }
        private native AirConHandle native_observerAirConHandle(long _nativeRef);
        @Override
        public AirConHandle observerAirConHandle()
        {
            return native_observerAirConHandle(this.nativeRef);
        }
        private native CenterHandle native_observerCenterHandle(long _nativeRef);
        @Override
        public CenterHandle observerCenterHandle()
        {
            return native_observerCenterHandle(this.nativeRef);
        }
        private native DebugHandle native_observerDebugHandle(long _nativeRef);
        @Override
        public DebugHandle observerDebugHandle()
        {
            return native_observerDebugHandle(this.nativeRef);
        }
        private native DeviceHandle native_observerDeviceHandle(long _nativeRef);
        @Override
        public DeviceHandle observerDeviceHandle()
        {
            return native_observerDeviceHandle(this.nativeRef);
        }
        private native GuideHandle native_observerGuideHandle(long _nativeRef);
        @Override
        public GuideHandle observerGuideHandle()
        {
            return native_observerGuideHandle(this.nativeRef);
        }
        private native HomeHandle native_observerHomeHandle(long _nativeRef);
        @Override
        public HomeHandle observerHomeHandle()
        {
            return native_observerHomeHandle(this.nativeRef);
        }
        private native MTHandle native_observerMTHandle(long _nativeRef);
        @Override
        public MTHandle observerMTHandle()
        {
            return native_observerMTHandle(this.nativeRef);
        }
        private native MacroHandle native_observerMacroHandle(long _nativeRef);
        @Override
        public MacroHandle observerMacroHandle()
        {
            return native_observerMacroHandle(this.nativeRef);
        }
        private native PlugHandle native_observerPlugHandle(long _nativeRef);
        @Override
        public PlugHandle observerPlugHandle()
        {
            return native_observerPlugHandle(this.nativeRef);
        }
        private native RcHandle native_observerRCHandle(long _nativeRef);
        @Override
        public RcHandle observerRCHandle()
        {
            return native_observerRCHandle(this.nativeRef);
        }
        private native RoomHandle native_observerRoomHandle(long _nativeRef);
        @Override
        public RoomHandle observerRoomHandle()
        {
            return native_observerRoomHandle(this.nativeRef);
        }
        private native SecurityHandle native_observerSecurityHandle(long _nativeRef);
        @Override
        public SecurityHandle observerSecurityHandle()
        {
            return native_observerSecurityHandle(this.nativeRef);
        }
        private native SingleHandle native_observerSingleHandle(long _nativeRef);
        @Override
        public SingleHandle observerSingleHandle()
        {
            return native_observerSingleHandle(this.nativeRef);
        }
        private native SlaveControl native_observerSlaveControl(long _nativeRef);
        @Override
        public SlaveControl observerSlaveControl()
        {
            return native_observerSlaveControl(this.nativeRef);
        }
        private native SlaveDoorLock native_observerSlaveDoorLock(long _nativeRef);
        @Override
        public SlaveDoorLock observerSlaveDoorLock()
        {
            return native_observerSlaveDoorLock(this.nativeRef);
        }
        private native SlaveHandle native_observerSlaveHandle(long _nativeRef);
        @Override
        public SlaveHandle observerSlaveHandle()
        {
            return native_observerSlaveHandle(this.nativeRef);
        }
        private native SmartPiHandle native_observerSmartPiHandle(long _nativeRef);
        @Override
        public SmartPiHandle observerSmartPiHandle()
        {
            return native_observerSmartPiHandle(this.nativeRef);
        }
        private native ThinkerHandle native_observerThinkerHandle(long _nativeRef);
        @Override
        public ThinkerHandle observerThinkerHandle()
        {
            return native_observerThinkerHandle(this.nativeRef);
        }
        private native UserHandle native_observerUserHandle(long _nativeRef);
        @Override
        public UserHandle observerUserHandle()
        {
            return native_observerUserHandle(this.nativeRef);
        }
        private native WifiPirHandle native_observerWifiPirHandle(long _nativeRef);
        @Override
        public WifiPirHandle observerWifiPirHandle()
        {
            return native_observerWifiPirHandle(this.nativeRef);
        }
        private native void native_setDebugLogOutput(long _nativeRef, boolean outputLog);
        @Override
        public void setDebugLogOutput(boolean outputLog)
        {
            native_setDebugLogOutput(this.nativeRef, outputLog);
        }
        private native void native_setRunLogOutput(long _nativeRef, boolean outputLog);
        @Override
        public void setRunLogOutput(boolean outputLog)
        {
            native_setRunLogOutput(this.nativeRef, outputLog);
        }
        /**
         * Takes a String while getServerInfo returns a ServerInfo, so a value read back cannot be
         * passed here directly.
         */
        private native void native_setServerInfo(long _nativeRef, String serverInfo);
        @Override
        public void setServerInfo(String serverInfo)
        {
            native_setServerInfo(this.nativeRef, serverInfo);
        }
        private native SlaveUtil native_slaveUtil(long _nativeRef);
        @Override
        public SlaveUtil slaveUtil()
        {
            return native_slaveUtil(this.nativeRef);
        }
        private native WifiDoorLockHandle native_wifiDoorLockHandle(long _nativeRef);
        @Override
        public WifiDoorLockHandle wifiDoorLockHandle()
        {
            return native_wifiDoorLockHandle(this.nativeRef);
        }

        /**
         * Fallback for when the owner never calls _djinni_private_destroy. The garbage collector
         * decides when finalization runs, so it may run late or not at all before exit.
         */
        @Override
        protected void finalize() throws java.lang.Throwable
        {
            // The native release comes before super.finalize, and the atomic flag makes it
            // harmless if the owner already released the object.
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * Implemented in native code; Api.createApi is its only Java caller.
         */
        public static native Api createApi(EventLoop eventLoop, ThreadLauncher actionUtilCreater, ThreadLauncher conditionUtilCreater, ThreadLauncher slaveUtilCreater, ApiConfigure configure);
    }
}
