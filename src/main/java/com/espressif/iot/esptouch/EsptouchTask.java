/*
 * Checks the access point's SSID, BSSID and password, wraps each as TouchData, and builds one
 * __EsptouchTask from them, an optional EspAES cipher and a fresh parameter object. interrupt and
 * executeForResults only forward to that task, which is created during construction, so both calls
 * act on the same run.
 */
package com.espressif.iot.esptouch;

import android.content.Context;
import android.text.TextUtils;

import com.espressif.iot.esptouch.protocol.TouchData;
import com.espressif.iot.esptouch.task.EsptouchTaskParameter;
import com.espressif.iot.esptouch.task.__EsptouchTask;
import com.espressif.iot.esptouch.util.EspAES;
import com.espressif.iot.esptouch.util.EspNetUtil;

import java.util.List;

public class EsptouchTask  implements IEsptouchTask {

    private EsptouchTaskParameter mParameter;
    public __EsptouchTask _mEsptouchTask;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context) {
        // Passes a null cipher, so EsptouchGenerator leaves the password bytes unencrypted.
        this(apSsid, apBssid, apPassword, null, context);
    }

    public EsptouchTask(String apSsid, String apBssid,
               String apPassword, EspAES aesCipher, Context context) {
        // TextUtils.isEmpty is true for both null and "", so either fails here with
        // NullPointerException before TouchData is built.
        if (TextUtils.isEmpty(apSsid)) {
            throw new NullPointerException("SSID can't be empty");
        }
        if (TextUtils.isEmpty(apBssid)) {
            throw new NullPointerException("BSSID can't be empty");
        }
        // A null password becomes "" because TouchData(String) calls getBytes on its argument and
        // would throw on null; an empty password is allowed, unlike an empty SSID.
        if (apPassword == null) {
            apPassword = "";
        }

        TouchData ssid = new TouchData(apSsid);
        // Only the BSSID goes through EspNetUtil.parseBssid2bytes before wrapping; SSID and password are wrapped
        // as given.
        TouchData bssid =
                new TouchData(EspNetUtil.parseBssid2bytes(apBssid));
        TouchData password = new TouchData(apPassword);

        init(context, ssid, bssid, password, aesCipher);
    }

    private void init(Context context, TouchData ssid,
                   TouchData bssid, TouchData password,
                   EspAES aesCrypt) {
        // Each EsptouchTask gets its own parameter object, shared only with its task.
        mParameter = new EsptouchTaskParameter();
        _mEsptouchTask = new __EsptouchTask(context,ssid, bssid, password, aesCrypt, mParameter, true);
    }

    @Override
    public void interrupt() {
        _mEsptouchTask.interrupt();
    }

    @Override
    public List<IEsptouchResult> executeForResults(int taskResultCount) throws RuntimeException {
        // Zero or a negative count means no limit. For example, executeForResults(0) asks _mEsptouchTask.executeForResults for
        // Integer.MAX_VALUE results.
        if (taskResultCount <= 0) {
            taskResultCount = Integer.MAX_VALUE;
        }
        return _mEsptouchTask.executeForResults(taskResultCount);
    }
}
