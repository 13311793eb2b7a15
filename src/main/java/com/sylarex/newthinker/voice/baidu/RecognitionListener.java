/*
 * Callback contract for a speech-recognition session, covering lifecycle steps (ready, begin,
 * speech start and end, end, cancel, silence), raw audio and volume updates, partial and final
 * text results with their RecogResult, generic events and status messages.
 */
package com.sylarex.newthinker.voice.baidu;

public interface RecognitionListener {
    public void onBegin();

    public void onAudioData(byte[] data, int size, int sampleRate);

    public void onEnd();

    public void onResult(RecogResult result);

    public void onPartialResults(String[] results, RecogResult recogResult);

    public void onFinalResults(String[] results, RecogResult recogResult);

    public void onReady();

    public void onSpeechStart();

    public void onSpeechEnd();

    public void onEvent(int event, int arg1, String extraInfo, String s, RecogResult recogResult);

    public void onCancel();

    public void onSilence();

    public void onVolumeChanged(int volumePercent, int volume);

    public void onStatusMessage(String message);
}
