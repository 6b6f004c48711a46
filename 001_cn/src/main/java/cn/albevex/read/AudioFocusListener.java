package cn.albevex.read;

import android.media.AudioManager;

/** When another player takes the sound, the article's videos and audio stop. */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    private final ReadDetailActivity activity;

    AudioFocusListener(ReadDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange < 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.webView != null) {
                        activity.webView.loadUrl("javascript:stopAll()");
                    }
                }
            });
        }
    }
}
