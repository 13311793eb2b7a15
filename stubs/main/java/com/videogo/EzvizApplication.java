// Stand-in for the EZVIZ open SDK (not served): the SDK's entry point as the app reaches it.
package com.videogo;

import com.videogo.openapi.EZOpenSDK;

public class EzvizApplication {
    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }
}
