/*
 * Inflates a temperature and humidity stub and fills it for the home id received through
 * StringListener.onValue, so the caller decides when the display refreshes. Readings come from the
 * home's center, and the temperature is shown in Celsius or Fahrenheit depending on a saved unit
 * preference.
 */
package com.sylarex.newthinker.fragment.home;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.fragment.listener.StringListener;
import com.sylarex.newthinker.utils.HomeUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.gl.TempAndHumInfo;
import com.npzhijialianhe.thksmart.R;

public class TempHumHelper implements StringListener {
    private TextView tvTemperature;
    private TextView tvHumidity;
    private TextView tvTemUnit;

    /**
     * The stub is inflated before the lookups because the three text views live in its layout and
     * are not found until it is inflated.
     */
    public TempHumHelper(View rootView, int viewStubId) {
        ((ViewStub) rootView.findViewById(viewStubId)).inflate();
        tvTemperature = (TextView) rootView.findViewById(R.id.text_tem);
        tvHumidity = (TextView) rootView.findViewById(R.id.text_hum);
        tvTemUnit = rootView.findViewById(R.id.tem_unit_tv);
    }

    @Override
    public void onValue(final String homeId) {
        Log.e("TmpAndHumHelper", "setTmpAndHum: 1");
        if (tvTemperature != null && tvHumidity != null) {
            // A null or empty home id shows dashes for both values, and the unit text is left
            // unchanged.
            if (TextUtils.isEmpty(homeId)) {
                tvTemperature.setText("--");
                tvHumidity.setText("--");
                return;
            }
            // If the home has no center, the views keep whatever they showed before.
            if (GlobalData.soLib.homeHandle.isHomeHaveCenter(homeId)) {
                Log.e("TmpAndHumHelper", "setTmpAndHum: 2");
                final TempAndHumInfo tempAndHumInfo = GlobalData.soLib.homeHandle.getHomeTempAndHum(homeId);
                // The raw temperature is divided by 10f, so 235 is shown as 23.5.
                tvTemperature.setText(tempAndHumInfo.mTemperatureTen / 10f + "");
                tvHumidity.setText(Float.valueOf(tempAndHumInfo.mHumidity) + "");
                // TEM_UNIT 0, which is also the default when nothing is saved, keeps Celsius; any
                // other value converts through HomeUtils.celsiusToFahrenheit and shows ℉.
                if (SharePrefUtil.getInt(tvTemperature.getContext(), "TEM_UNIT", 0) == 0) {
                    tvTemperature.setText(tempAndHumInfo.mTemperatureTen / 10f + "");
                    tvTemUnit.setText("℃");
                } else {
                    tvTemperature.setText(HomeUtils.celsiusToFahrenheit(tempAndHumInfo.mTemperatureTen / 10f) + "");
                    tvTemUnit.setText("℉");
                }
            }
        }
    }
}
