/*
 * Declares the Java side of a macro service whose work is done in native code. The class is
 * abstract, and its only shown implementation is the private CppProxy, which holds a native
 * pointer and forwards each call to a native_ method with that pointer as the first argument. A
 * MacroHandleObserver is passed in through init, and the requests all take a home string. Each
 * request method returns a byte straight from native code, and the observer declares matching Resp
 * callbacks.
 */
package com.gl;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MacroHandle {
    /**
     * Hands the observer to the native side; that observer declares callbacks named after these
     * requests, such as macroGetResp for macroGetReq.
     */
    public abstract void init(MacroHandleObserver observer);

    /**
     * Unlike the Req methods, this returns data directly: a list of MacroInfo for the given home.
     */
    public abstract ArrayList<MacroInfo> macroListLoad(String home);

    public abstract byte macroGetReq(String home);

    public abstract byte macroSetReq(String home, ActionFullType actionType, MacroFullInfo macro);

    public abstract byte macroSetReqDeleteSimpleMacro(String home, MacroInfo macro);

    public abstract byte macroExecuteReq(String home, int macro);

    public abstract byte toDeviceSetDefaultMacroListReq(String home, ArrayList<MacroFullInfo> macro);

    public abstract byte macroMultipleDeleteReq(String home, ArrayList<Integer> macroIds);

    public abstract byte macroOrderReq(String home, ArrayList<OrderInfo> macroOrder);

    public abstract byte macroDetailReq(String home, int macro);

    /**
     * Forwards every call to the native implementation referenced by nativeRef.
     */
    private static final class CppProxy extends MacroHandle
    {
        /**
         * Address of the native object. The constructor checks that it is non-zero, and every
         * native call receives it as its first argument.
         */
        private final long nativeRef;
        /**
         * Makes sure nativeDestroy runs at most once, even when _djinni_private_destroy is called
         * explicitly and again from finalize, or from two threads at the same time.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so instances cannot be built from Java outside MacroHandle;
         * a zero pointer is rejected with a RuntimeException.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy()
        {
            // getAndSet returns the previous value atomically. The first caller sees false and
            // frees the native object; every later caller sees true and does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws java.lang.Throwable
        {
            // Runs when the garbage collector reclaims the proxy and releases the native object if
            // nobody destroyed it earlier; super.finalize is still called afterwards.
            _djinni_private_destroy();
            super.finalize();
        }

        public void init(MacroHandleObserver observer)
        {
            native_init(this.nativeRef, observer);
        }
        private native void native_init(long _nativeRef, MacroHandleObserver observer);

        public ArrayList<MacroInfo> macroListLoad(String home)
        {
            return native_macroListLoad(this.nativeRef, home);
        }
        private native ArrayList<MacroInfo> native_macroListLoad(long _nativeRef, String home);

        public byte macroGetReq(String home)
        {
            return native_macroGetReq(this.nativeRef, home);
        }
        private native byte native_macroGetReq(long _nativeRef, String home);

        public byte macroSetReq(String home, ActionFullType actionType, MacroFullInfo macro)
        {
            return native_macroSetReq(this.nativeRef, home, actionType, macro);
        }
        private native byte native_macroSetReq(long _nativeRef, String home, ActionFullType actionType, MacroFullInfo macro);

        public byte macroSetReqDeleteSimpleMacro(String home, MacroInfo macro)
        {
            return native_macroSetReqDeleteSimpleMacro(this.nativeRef, home, macro);
        }
        private native byte native_macroSetReqDeleteSimpleMacro(long _nativeRef, String home, MacroInfo macro);

        /**
         * The parameter is named macroId here but macro in the abstract declaration; either way
         * the int is passed through unchanged.
         */
        public byte macroExecuteReq(String home, int macroId)
        {
            return native_macroExecuteReq(this.nativeRef, home, macroId);
        }
        private native byte native_macroExecuteReq(long _nativeRef, String home, int macroId);

        public byte toDeviceSetDefaultMacroListReq(String home, ArrayList<MacroFullInfo> mlmMDefaultListComplexMacro)
        {
            return native_toDeviceSetDefaultMacroListReq(this.nativeRef, home, mlmMDefaultListComplexMacro);
        }
        private native byte native_toDeviceSetDefaultMacroListReq(long _nativeRef, String home, ArrayList<MacroFullInfo> mlmMDefaultListComplexMacro);

        public byte macroMultipleDeleteReq(String home, ArrayList<Integer> macrollDelete)
        {
            return native_macroMultipleDeleteReq(this.nativeRef, home, macrollDelete);
        }
        private native byte native_macroMultipleDeleteReq(long _nativeRef, String home, ArrayList<Integer> macrollDelete);

        public byte macroOrderReq(String home, ArrayList<OrderInfo> list)
        {
            return native_macroOrderReq(this.nativeRef, home, list);
        }
        private native byte native_macroOrderReq(long _nativeRef, String home, ArrayList<OrderInfo> list);

        public byte macroDetailReq(String home, int macroId)
        {
            return native_macroDetailReq(this.nativeRef, home, macroId);
        }
        private native byte native_macroDetailReq(long _nativeRef, String home, int macroId);
    }
}
