// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: a
// recognised piece of speech; none is ever produced here.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
