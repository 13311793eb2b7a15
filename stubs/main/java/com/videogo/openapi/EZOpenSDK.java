// Stand-in for the EZVIZ open SDK (not served): the EZVIZ cloud account and its cameras; that cloud is not reachable here.
package com.videogo.openapi;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

/**
 * No EZVIZ account can sign in here, so there is no access token and every cloud request fails
 * with a {@link BaseException}; players are made, but cannot reach a camera.
 */
public class EZOpenSDK {
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    private static BaseException unreachable() {
        return new BaseException("EZVIZ cloud not reachable");
    }

    /** The signed-in account's token, or null when not signed in. */
    public EZAccessToken getEZAccessToken() {
        return null;
    }

    public List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        throw unreachable();
    }

    public List<EZDeviceInfo> getSharedDeviceList(int pageIndex, int pageSize) throws BaseException {
        throw unreachable();
    }

    public boolean setDeviceName(String deviceSerial, String deviceName) throws BaseException {
        throw unreachable();
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        throw unreachable();
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        throw unreachable();
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial + "/" + cameraNo);
    }

    public EZPlayer createPlayerWithUrl(String url) {
        return new EZPlayer(url);
    }
}
