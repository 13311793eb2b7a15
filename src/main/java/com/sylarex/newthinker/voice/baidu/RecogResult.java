package com.sylarex.newthinker.voice.baidu;

/**
 * One answer of the speech recogniser, as handed to RecognitionListener: the recognised texts,
 * the raw answer, and the error code (0 = none).
 */
public class RecogResult {
    public String[] resultsRecognition;
    public String origalJson;
    public int error;

    public boolean hasError() {
        return error != 0;
    }
}
