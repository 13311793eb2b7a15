// Stand-in for the JdPlay speaker SDK (proprietary, not served): a screen choosing a speaker's input mode.
package com.judian.support.jdplay.sdk;

import java.util.List;
import java.util.Map;

public interface JdDeviceModeContract {

    interface View {
        /** Each map has "key" (the mode) and "value" (its name); currentMode is a key. */
        void onDeviceModeDatasSuccess(List<Map<String, String>> datas, String currentMode);

        void onSwitchModeSuccess();

        void onOperationFail(int code, String message);
    }
}
