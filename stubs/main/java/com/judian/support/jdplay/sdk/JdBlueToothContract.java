// Stand-in for the JdPlay speaker SDK (proprietary, not served): a screen setting a speaker's Bluetooth name and password.
package com.judian.support.jdplay.sdk;

public interface JdBlueToothContract {

    interface View {
        void onGetBluetoothNameSuccess(String name);

        void onGetBluetoothPwdSuccess(String pwd);

        void onSetNameSuccess();

        void onSetPwdSuccess();

        void onOperationFail(int code, String message);
    }
}
