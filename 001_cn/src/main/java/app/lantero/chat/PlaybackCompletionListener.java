/*
 * Runs when a voice clip finishes and marks its message as played on the bean. It hides the
 * unplayed marker and recolors the duration the way getView shows played messages, then stops the
 * player. The bean, holder and adapter context are reached through the ChatVoiceClickListener that
 * created it.
 */
package app.lantero.chat;

import android.media.MediaPlayer;
import android.view.View;

import cn.albevex.R;
import cn.albevex.util.LogUtil;

import app.media.AudioPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final ChatVoiceClickListener clickListener;

    PlaybackCompletionListener(ChatVoiceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtil.i(ConsultChatAdapter.TAG, "播放录音完毕");
        clickListener.bean.isRecordMsg = 1;
        clickListener.holder.voicePlayingIcon.setVisibility(View.GONE);
        clickListener.holder.durationText.setTextColor(clickListener.adapter.context.getResources().getColor(R.color.shopping_font_content));
        AudioPlayer.stopAudio();
    }
}
