// Stand-in for the old iFlytek speech SDK (com.iflytek.speech, com.iflytek.ui), which no registry serves: a
// recognised piece of speech; none is ever produced here.
package com.iflytek.speech;

public class RecognizerResult {
    public String text;
}
