// Stand-in for the EZVIZ SDK demo screens (not served): plays the short sounds of the camera screens.
package com.videogo.ui.util;

import android.app.Application;
import android.media.MediaActionSound;

public class AudioPlayUtil {
    public static final int CAPTURE_SOUND = MediaActionSound.SHUTTER_CLICK;
    private static AudioPlayUtil instance;
    private final MediaActionSound sound = new MediaActionSound();

    public static synchronized AudioPlayUtil getInstance(Application application) {
        if (instance == null) {
            instance = new AudioPlayUtil();
        }
        return instance;
    }

    public void playAudioFile(int soundType) {
        sound.play(soundType);
    }
}
