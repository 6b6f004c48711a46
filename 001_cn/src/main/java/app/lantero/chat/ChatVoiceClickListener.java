/*
 * Plays an incoming voice message when its bubble is tapped, using the locally downloaded file if
 * there is one. Once playback ends, a PlaybackCompletionListener built from this listener marks
 * the message as played.
 */
package app.lantero.chat;

import android.view.View;

import cn.albevex.module.lantero.bean.DrConsultInfoBean;
import cn.albevex.util.LogUtil;

import app.media.AudioPlayer;
import app.media.FileDownloader;

class ChatVoiceClickListener implements View.OnClickListener {

    final ConsultChatAdapter adapter;
    final String fileName;
    final DrConsultInfoBean bean;
    final ConsultChatAdapter.OtherMessageHolder holder;

    ChatVoiceClickListener(ConsultChatAdapter adapter, String fileName, DrConsultInfoBean bean, ConsultChatAdapter.OtherMessageHolder holder) {
        this.adapter = adapter;

        this.fileName = fileName;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        LogUtil.i(ConsultChatAdapter.TAG, "播放录音");
        // Without a local file named by fileName, playback gets bean.contents, the same string the
        // adapter hands to the downloader as its URL.
        String path = FileDownloader.isDownloaded(fileName)
                ? FileDownloader.getDownloadedPath(fileName) : bean.contents;
        AudioPlayer.playAudio(path, new PlaybackCompletionListener(this));

    }
}
