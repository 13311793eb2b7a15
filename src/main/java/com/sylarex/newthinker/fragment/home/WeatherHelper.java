/*
 * Inflates a weather stub and fills it with state text, temperature, address and an icon taken
 * from a WeatherLoader. loadWeather first calls getWeatherInfo(true) and shows any non-null result
 * at once; otherwise it asks the loader to request data. The result then arrives through
 * onWeatherLoaded or onWeatherFetched, and both post showWeather to the UI thread with
 * runOnUiThread. isLoad, set once anything has been shown, turns later onValue calls into no-ops.
 */
package com.sylarex.newthinker.fragment.home;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sylarex.newthinker.been.WeatherInfo;
import com.sylarex.newthinker.fragment.listener.StringListener;
import com.sylarex.newthinker.utils.WeatherLoader;
import com.npzhijialianhe.thksmart.R;

public class WeatherHelper implements StringListener, WeatherLoader.WeatherCallback {
    private ImageView stateIcon;
    private TextView weatherText;
    private TextView temText;
    private TextView addrText;
    /**
     * Set by showWeather and never cleared, so after the first display onValue stops loading
     * again.
     */
    private boolean isLoad = false;
    private WeatherLoader mWeatherLoader;
    /**
     * Used for runOnUiThread so the loader callbacks update the views on the UI thread.
     */
    private AppCompatActivity activity;

    public WeatherHelper(final AppCompatActivity activity2, View rootView,
                         int viewStubId) {
        this.activity = activity2;
        ((ViewStub) rootView.findViewById(viewStubId)).inflate();
        stateIcon = (ImageView) rootView.findViewById(R.id.state_icon);
        weatherText = (TextView) rootView.findViewById(R.id.weather_text);
        temText = (TextView) rootView.findViewById(R.id.tem_text);
        TextView weatherTemUnitText= (TextView) rootView.findViewById(R.id.tem_unit_tv);
        addrText = (TextView) rootView.findViewById(R.id.addr_text);
        // Makes the attribution text visible whenever this helper is used.
        rootView.findViewById(R.id.weather_power_by_text).setVisibility(View.VISIBLE);
        // Starts the first load from the constructor, after the stub is inflated, because
        // loadWeather takes its Context from stateIcon; onValue ignores its argument.
        onValue(null);
    }

    private void showWeather(WeatherInfo info) {
        isLoad = true;
        weatherText.setText(info.weatherState);
        temText.setText(info.temperature);
        addrText.setText(info.address);
        // Picks the icon for the weather code
        switch (info.code) {
            case "0":
            case "1":
            case "2":
            case "3":
                stateIcon.setImageResource(R.drawable.weather_sunny);
                break;
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
                stateIcon.setImageResource(R.drawable.weather_partly_cloundy);
                break;
            case "9":
                stateIcon.setImageResource(R.drawable.weather_overcast);
                break;
            case "10":
            case "11":
                stateIcon.setImageResource(R.drawable.weather_shower);
                break;
            case "12":
            case "13":
            case "14":
            case "15":
            case "19":
            case "20":
                stateIcon.setImageResource(R.drawable.weather_rain);
                break;
            case "16":
            case "17":
            case "18":
            case "34":
            case "35":
            case "36":
                stateIcon.setImageResource(R.drawable.weather_storm);
                break;
            case "21":
            case "22":
            case "23":
            case "24":
            case "25":
            case "37":
                stateIcon.setImageResource(R.drawable.weather_snow);
                break;
            case "26":
            case "27":
            case "28":
            case "29":
                stateIcon.setImageResource(R.drawable.weather_sand);
                break;
            case "30":
            case "31":
                stateIcon.setImageResource(R.drawable.weather_windy);
                break;
            case "32":
            case "33":
                stateIcon.setImageResource(R.drawable.weather_foggy);
                break;
            // Codes not listed above fall back to the sunny icon, the same as codes 0 to 3.
            default:
                stateIcon.setImageResource(R.drawable.weather_sunny);
                break;
        }
    }

    @Override
    public void onWeatherLoaded(final WeatherInfo weatherInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result is ignored, so the views keep whatever they showed before.
                if (weatherInfo != null) {
                    showWeather(weatherInfo);
                }
            }
        });
    }

    @Override
    public void onWeatherFetched() {
        // The data is read on the calling thread with getWeatherInfo(false), and only the view
        // update is posted to the UI thread. mWeatherLoader is assigned in loadWeather, so this
        // callback relies on that call having happened first.
        final WeatherInfo weatherInfo = mWeatherLoader.getWeatherInfo(false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (weatherInfo != null) {
                    showWeather(weatherInfo);
                }
            }
        });
    }

    @Override
    public void onValue(String value) {
        if (isLoad) {
            return;
        }
        loadWeather();
    }

    public void loadWeather() {
        // Each call creates a new loader and replaces the field, so onWeatherFetched reads from
        // the most recently created loader.
        mWeatherLoader = new WeatherLoader(stateIcon.getContext(), this);
        WeatherInfo weatherInfo = mWeatherLoader.getWeatherInfo(true);
        if (weatherInfo != null) {
            showWeather(weatherInfo);
        } else {
            // The result arrives later through the callbacks, so isLoad stays false until then and
            // another onValue call in the meantime starts another request.
            mWeatherLoader.requestWeather();
        }
    }
}
