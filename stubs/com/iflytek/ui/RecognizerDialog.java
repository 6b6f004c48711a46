// Stand-in for the old iFlytek speech SDK (com.iflytek.speech, com.iflytek.ui), which no registry serves: there
// is no speech engine, so the dialog does not open and its listener's onEnd gets an error.
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

public class RecognizerDialog extends Dialog {

    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, String params) {
        super(context);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void setEngine(String engine, String params, String grammar) {
    }

    public void setSampleRate(SpeechConfig.RATE rate) {
    }

    @Override
    public void show() {
        if (listener != null) {
            listener.onEnd(new SpeechError("no speech engine"));
        }
    }
}
