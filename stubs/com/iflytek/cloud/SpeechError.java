// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: a
// recognition error.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }

    public String getPlainDescription(boolean withCode) {
        return getMessage();
    }
}
