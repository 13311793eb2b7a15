package com.sylarex.newthinker.been;

/**
 * Weather shown on the home page: description, temperature, place and the provider's weather
 * code ("0" sunny ... "38").
 */
public class WeatherInfo {
    public String weatherState;
    public String temperature;
    public String address;
    public String code;
}
