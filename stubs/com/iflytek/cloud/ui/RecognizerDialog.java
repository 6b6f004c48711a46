// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: there
// is no speech engine, so the dialog does not open and its listener gets onError.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog extends Dialog {

    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (listener != null) {
            listener.onError(new SpeechError("no speech engine"));
        }
    }
}
