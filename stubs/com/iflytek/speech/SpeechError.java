// Stand-in for the old iFlytek speech SDK (com.iflytek.speech, com.iflytek.ui), which no registry serves: a
// recognition error.
package com.iflytek.speech;

public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }
}
