// Stand-in for the music library (com.lzx.musiclib), which no registry serves: the listener of the
// player's events.
package com.lzx.musiclib.service;

import com.lzx.musiclib.model.MusicInfo;

public interface OnPlayerEventListener {
    void onMusicChange(MusicInfo music);

    void onPlayerStart();

    void onPlayerPause();

    void onPlayCompletion();

    void onError(int what, int extra);

    void onBufferingUpdate(int percent);

    void onProgress(int progress, int duration);

    void onMusicLoading(boolean isLoading);
}
