package com.gl;

/**
 * Temperature and humidity measured by a host.
 */
public final class TempAndHumInfo {
    
    /**
     * Temperature in tenths of a degree Celsius: 235 is 23.5.
     */
    public int mTemperatureTen;
    
    /**
     * Relative humidity in percent.
     */
    public int mHumidity;

    public TempAndHumInfo(
            int mTemperatureTen,
            int mHumidity) {
        this.mTemperatureTen = mTemperatureTen;
        this.mHumidity = mHumidity;
    }

    @Override
    public String toString() {
        return "TempAndHumInfo{" +
                "mTemperatureTen=" + mTemperatureTen +
                "," + "mHumidity=" + mHumidity +
        "}";
    }
}
