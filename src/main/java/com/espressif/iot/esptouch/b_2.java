package com.espressif.iot.esptouch;

import android.content.Context;
import android.text.TextUtils;

import com.espressif.iot.esptouch.task.EsptouchTaskParameter;
import com.espressif.iot.esptouch.util.EspNetUtil;

import java.util.List;

public class b_2  implements e {

    private EsptouchTaskParameter b;
    public com.espressif.iot.esptouch.task.c_2 a;

    public b_2(String apSsid, String apBssid, String apPassword, Context context) {
        this(apSsid, apBssid, apPassword, null, context);
    }

    public b_2(String apSsid, String apBssid,
               String apPassword, com.espressif.iot.esptouch.util.a_2 aesCipher, Context context) {
        // A null or empty SSID or BSSID is rejected with NullPointerException. A null password
        // becomes an empty string, so callers can omit it.
        if (TextUtils.isEmpty(apSsid)) {
            throw new NullPointerException("SSID can't be empty");
        }
        if (TextUtils.isEmpty(apBssid)) {
            throw new NullPointerException("BSSID can't be empty");
        }
        if (apPassword == null) {
            apPassword = "";
        }

        com.espressif.iot.esptouch.protocol.d_2 ssid = new com.espressif.iot.esptouch.protocol.d_2(apSsid);
        // Only the BSSID goes through EspNetUtil.d before wrapping; SSID and password are wrapped
        // as given.
        com.espressif.iot.esptouch.protocol.d_2 bssid =
                new com.espressif.iot.esptouch.protocol.d_2(EspNetUtil.d(apBssid));
        com.espressif.iot.esptouch.protocol.d_2 password = new com.espressif.iot.esptouch.protocol.d_2(apPassword);

        b(context, ssid, bssid, password, aesCipher);
    }

    private void b(Context context, com.espressif.iot.esptouch.protocol.d_2 ssid,
                   com.espressif.iot.esptouch.protocol.d_2 bssid, com.espressif.iot.esptouch.protocol.d_2 password,
                   com.espressif.iot.esptouch.util.a_2 aesCrypt) {
        // Each b_2 gets its own parameter object, shared only with its task.
        b = new EsptouchTaskParameter();
        a = new com.espressif.iot.esptouch.task.c_2(context,ssid, bssid, password, aesCrypt, b, true);
    }

    @Override
    public List<d_2> a(int taskResultCount) throws RuntimeException {
        // Zero or a negative count means no limit. For example, a(0) asks a.p for
        // Integer.MAX_VALUE results.
        if (taskResultCount <= 0) {
            taskResultCount = Integer.MAX_VALUE;
        }
        return a.p(taskResultCount);
    }
}
