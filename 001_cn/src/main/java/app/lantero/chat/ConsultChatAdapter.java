/*
 * Binds consultation chat messages to list rows, picking one of two layouts by whether the author
 * matches the signed-in user's uid. getView inflates or recycles a row and keeps its views in a
 * holder stored as the row's tag. It then calls bindMessage for the avatar, date, text and
 * picture, which both layouts share. Own rows get upload progress and resend icons; incoming rows
 * get the voice name, duration and played state. Incoming voice files are fetched through one
 * AudioDownloader owned by the adapter, and tapping a voice bubble hands playback to
 * ChatVoiceClickListener.
 */
package app.lantero.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.lantero.bean.DrConsultInfoBean;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.LogUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;

import app.media.AudioDownloader;
import app.media.AudioPlayer;
import app.media.DownloadListener;
import app.media.FileDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表适配器
 */
public class ConsultChatAdapter extends BaseAdapter {

    /**
     * Shared log tag, also read by the two listener classes in this package.
     */
    static final String TAG = ConsultChatAdapter.class.getSimpleName();
    /**
     * Package-visible so PlaybackCompletionListener can read colors through the adapter.
     */
    Context context;
    /**
     * Read once in the constructor; getItemViewType compares each message's authorID against it.
     */
    private String myUid;
    /**
     * Held as passed in, so changes the caller makes to this list appear only after
     * notifyDataSetChanged.
     */
    private List<DrConsultInfoBean> messages;
    /**
     * One downloader for every incoming voice row; getView sets its URL and callback just before
     * each download call.
     */
    private AudioDownloader voicePlayer;

    /**
     * isMe picks the avatar source: the signed-in user's stored avatar for own messages, otherwise
     * the message icon. Each msgType branch sets all three content views' visibility, so a row
     * recycled from another message type shows only the current content.
     */
    private void bindMessage(final DrConsultInfoBean bean, final BaseHolder holder, boolean isMe) {

        if (isMe) {
            ImageLoader.loadCircle(context, holder.avatar, UserInfoUtil.getUserInfo(context).getUAvatar());
        } else {
            if (!TextUtils.isEmpty(bean.icon)) {
                ImageLoader.loadCircle(context, holder.avatar, bean.icon);
            } else {
                // Clears the image so a recycled row does not keep the previous sender's avatar.
                holder.avatar.setImageDrawable(null);
            }
        }

        // Only showDate == 1 shows the time text; any other value hides it.
        if (bean.showDate == 1) {
            holder.timeText.setText(bean.dateline_dp);
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }

        // msgType 1 is text, 2 a picture and 3 voice. Any other value changes no content views, so
        // a recycled row keeps whatever its previous binding left visible.
        switch (bean.msgType) {
            case 1:
                holder.voiceIcon.setVisibility(View.GONE);
                holder.pictureContainer.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.VISIBLE);

                bindHtmlText(bean, holder.contentText);
                break;

            case 2:
                holder.pictureContainer.setVisibility(View.VISIBLE);
                holder.voiceIcon.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.GONE);


                holder.pictureView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
					public boolean onLongClick(View v) {
                        // Returns false, leaving the long press unconsumed.
                        return false;
                    }
                });


                holder.pictureView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the photo viewer on this one image: a single-element list, plus
                        // INDEX passed as the string "0" rather than an int, selecting its first
                        // entry.
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(bean.contents);
                        Intent intent = new Intent(context,
                                PhotoViewActivity.class);
                        intent.putExtra("LIST", list);
                        intent.putExtra("INDEX", "0");
                        context.startActivity(intent);
                    }

                });

                ImageLoader.loadWithDefaultAnimate(context, holder.pictureView, bean.contents, false);

                break;

            // Only the voice icon is shown here; the incoming voice bubble, name and duration are
            // bound later in getView.
            case 3:
                holder.voiceIcon.setVisibility(View.VISIBLE);
                holder.pictureContainer.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Converts full-width characters to half-width before parsing the HTML. LinkMovementMethod
     * then makes the links tappable, and the view goes to AdClickHandler.
     */
    private void bindHtmlText(DrConsultInfoBean bean, TextView tvMessage) {
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(Html.fromHtml(toHalfWidth(bean.contents)));
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        AdClickHandler.attachAdLinks(context, tvMessage);
    }

    /**
     * 转换文字中的全角字符为半角
     * @param QJstr
     * @return 半角字符串
     */
    public String toHalfWidth(String QJstr) {
        // A null argument throws NullPointerException; an empty string returns empty.
        char[] strArray = QJstr.toCharArray();
        for (int i = 0; i < strArray.length; i++) {
            // The full-width space becomes the ASCII space, code 32.
            if (strArray[i] == 12288) {//全角空格
                strArray[i] = (char) 32;
            } else if (strArray[i] > 65280 && strArray[i] < 65375) {//其他全角字符
                strArray[i] -= 65248;
            }
        }
        return new String(strArray);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns 1 for the signed-in user's own messages and 0 for all others, including a null
     * authorID. These values must stay below getViewTypeCount so recycled rows match their holder
     * class.
     */
    @Override
    public int getItemViewType(int position) {
        DrConsultInfoBean item = messages.get(position);
        String id = item.authorID;
        // equals is called on myUid, so the constructor must have obtained a non-null uid.
        if (id != null && myUid.equals(id)) {
            // 自己发送的消息
            return 1;
        } else {
            // 别人发送的消息
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final DrConsultInfoBean bean = messages.get(position);// 消息体
        // ListView passes back only a convertView of the same view type, so the SelfMessageHolder
        // cast on the tag matches.
        if (getItemViewType(position) == 1) {
            SelfMessageHolder holder;
            if (convertView == null) {
                holder = new SelfMessageHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.lantero_chat_outgoing_row, null);
                holder.avatar = (ImageView) convertView
                        .findViewById(R.id.chat_item_avatar);
                holder.voiceIcon = (ImageView) convertView
                        .findViewById(R.id.iv_voice);
                holder.pictureView = (ImageView) convertView
                        .findViewById(R.id.chat_item_picture);
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.chat_item_time);
                holder.contentText = (TextView) convertView
                        .findViewById(R.id.tv_chat_content);
                holder.progressIcon = (ImageView) convertView
                        .findViewById(R.id.chat_item_progress);
                holder.resendIcon = (ImageView) convertView
                        .findViewById(R.id.chat_item_resend);
                holder.pictureContainer = (RelativeLayout) convertView
                        .findViewById(R.id.rl_chat_picture_bubble);
                holder.bubbleLayout = (LinearLayout)
                        convertView.findViewById(R.id.chat_item_bubble);
                final Drawable progressDrawable = holder.progressIcon.getDrawable();
                // The cast requires the progress icon's drawable to be an AnimationDrawable. The
                // start is posted to the view's queue instead of running during inflation, and it
                // happens only when the row is first created.
                holder.progressIcon.post(new Runnable() {

                    @Override
                    public void run() {
                        ((AnimationDrawable) progressDrawable).start();
                    }
                });
                // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (SelfMessageHolder) convertView.getTag();
            }
            // upload_state 0 shows the progress icon, 1 hides both icons and 2 shows the resend
            // icon. Other values leave the icons as the recycled row had them.
            switch (bean.upload_state) {
                case 0:
                    holder.progressIcon.setVisibility(View.VISIBLE);
                    holder.resendIcon.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.progressIcon.setVisibility(View.GONE);
                    holder.resendIcon.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.progressIcon.setVisibility(View.GONE);
                    holder.resendIcon.setVisibility(View.VISIBLE);
                    holder.resendIcon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                        }
                    });

                    break;
            }
            // bindMessage runs first. Picture messages (msgType 2) then hide the bubble layout so
            // only the picture container shows, and every other type shows it again.
            bindMessage(bean, holder, true);
            //图片不要气泡框
            if (2 == bean.msgType) {
                holder.bubbleLayout.setVisibility(View.GONE);
            } else {
                holder.bubbleLayout.setVisibility(View.VISIBLE);
            }

        } else {
            // final because the download callback and the voice click listener both capture this
            // holder.
            final OtherMessageHolder holder;
            if (convertView == null) {
                holder = new OtherMessageHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.lantero_chat_income_row, null);
                holder.avatar = (ImageView) convertView
                        .findViewById(R.id.chat_item_avatar);
                holder.voiceIcon = (ImageView) convertView
                        .findViewById(R.id.iv_voice);
                holder.pictureView = (ImageView) convertView
                        .findViewById(R.id.chat_item_picture);
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.chat_item_time);
                holder.contentText = (TextView) convertView
                        .findViewById(R.id.tv_chat_content);
                holder.voiceRow = (LinearLayout) convertView.findViewById(R.id.ll_voice_row);
                holder.durationText = (TextView) convertView.findViewById(R.id.tv_voice_duration);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_voice_name);
                holder.voiceBubble = (LinearLayout) convertView.findViewById(R.id.ll_voice_bubble);
                holder.voicePlayingIcon = (ImageView) convertView.findViewById(R.id.iv_voice_playing);
                holder.pictureContainer = (RelativeLayout) convertView
                        .findViewById(R.id.rl_chat_picture_bubble);
                convertView.setTag(holder);
            } else {
                holder = (OtherMessageHolder) convertView
                        .getTag();
            }
            // The shared binding comes first; the voice views below exist only in the incoming
            // layout.
            bindMessage(bean, holder, false);
            if (3 == bean.msgType) {
                holder.voiceRow.setVisibility(View.VISIBLE);
                holder.voiceBubble.setVisibility(View.VISIBLE);
                holder.nameText.setText(bean.authorName + "医生:");
                //已播放
                if (bean.isRecordMsg == 1) {
                    // isRecordMsg == 1 means already played: it hides the unplayed marker and uses
                    // the same color PlaybackCompletionListener applies when playback ends.
                    holder.voicePlayingIcon.setVisibility(View.GONE);
                    holder.durationText.setTextColor(context.getResources().getColor(R.color.shopping_font_content));
                } else {
                    holder.voicePlayingIcon.setVisibility(View.VISIBLE);
                    holder.durationText.setTextColor(context.getResources().getColor(R.color.shopping_comment_font_gray));
                }

                //文件名由dateline+.mp3构成
                final String fileName = bean.dateline + ".mp3";

                // The file name comes from dateline, so dateline 12345 gives 12345.mp3, and two
                // messages with the same dateline share one file.
                if (FileDownloader.isDownloaded(fileName)) {
                    LogUtil.i(TAG, "录音文件已存在");
                    // A stored duration is shown as is; an empty one is measured from the local
                    // file on every binding.
                    if (StringUtil.isEmpty(bean.duration)) {
                        String duration = AudioPlayer.getDurationText(FileDownloader.getDownloadedPath(fileName));
                        holder.durationText.setText(duration);
                    } else {
                        holder.durationText.setText(bean.duration);
                    }

                } else {
                    LogUtil.i(TAG, "下载录音文件");
                    // Until the callback runs, durationText keeps whatever the recycled row last
                    // showed.
                    voicePlayer.setUrl(bean.contents);
                    voicePlayer.setCallback(new DownloadListener() {

                        @Override
                        public void onDownloadResult(int code, String file,
                                                     String duration) {
                            // Code 0 is success. The duration is saved on the bean so a later
                            // binding with the file present shows it without measuring, and
                            // notifyDataSetChanged rebinds the visible rows.
                            if (code == 0) {
                                LogUtil.i(TAG, "下载录音成功");
                                bean.duration = duration;
                                holder.durationText.setText(duration);
                                notifyDataSetChanged();
                            } else {
                                LogUtil.i(TAG, "下载录音失败");
                                // Any non-zero code shows a zero duration and stores nothing, so a
                                // later binding without the file starts another download.
                                holder.durationText.setText("0''");
                            }

                        }
                    });
                    voicePlayer.download(fileName);

                }
                // A new listener per binding carries this row's file name, message and holder into
                // playback.
                holder.voiceBubble.setOnClickListener(new ChatVoiceClickListener(this, fileName, bean, holder));
            } else {
                // Non-voice incoming rows hide the voice views, since a recycled row may have
                // shown them.
                holder.voiceRow.setVisibility(View.GONE);
                holder.voiceBubble.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * Reads the signed-in user's uid once. list must be non-null, since getCount reads its size.
     */
    public ConsultChatAdapter(Context ctx, List<DrConsultInfoBean> list, ChatHost host) {
        context = ctx;
        messages = list;
        myUid = UserInfoUtil.getUserInfo(ctx).getUid();
        voicePlayer = new AudioDownloader();
    }

    public interface ChatHost {

    }

    /**
     * Two row types, matching the 0 and 1 that getItemViewType returns.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Views both layouts have, filled by bindMessage.
     */
    class BaseHolder {
        ImageView avatar, pictureView, voiceIcon;
        TextView timeText, contentText;
        RelativeLayout pictureContainer;
    }

    /**
     * Outgoing-only views: upload progress, resend and the bubble wrapper hidden for pictures.
     */
    private class SelfMessageHolder extends BaseHolder {
        ImageView progressIcon, resendIcon;
        LinearLayout bubbleLayout;
    }

    /**
     * Incoming-only voice views; package-visible because ChatVoiceClickListener and
     * PlaybackCompletionListener update them.
     */
    class OtherMessageHolder extends BaseHolder {

        LinearLayout voiceRow, voiceBubble;
        TextView durationText, nameText;
        ImageView voicePlayingIcon;


    }

}
