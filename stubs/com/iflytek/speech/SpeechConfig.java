// Stand-in for the old iFlytek speech SDK (com.iflytek.speech, com.iflytek.ui), which no registry serves: the
// engine settings.
package com.iflytek.speech;

public class SpeechConfig {
    public enum RATE {
        rate16k
    }
}
