// Stand-in for the music library (com.lzx.musiclib), which no registry serves: one track of a play
// list.
package com.lzx.musiclib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicInfo implements Parcelable {

    private String thumbnail;
    private String author;
    private String backTitle;
    private String backUrl;
    private String courseId;
    private String customType;
    private String cover;
    private String id;
    private String audioSize;
    private String audioDuration;
    private String title;
    private String audioType;
    private String audioUrl;
    private String shareDesc;
    private String shareImage;
    private String shareMediaUrl;
    private String shareTitle;
    private String shareUrl;

    public MusicInfo() {
    }

    protected MusicInfo(Parcel in) {
        thumbnail = in.readString();
        author = in.readString();
        backTitle = in.readString();
        backUrl = in.readString();
        courseId = in.readString();
        customType = in.readString();
        cover = in.readString();
        id = in.readString();
        audioSize = in.readString();
        audioDuration = in.readString();
        title = in.readString();
        audioType = in.readString();
        audioUrl = in.readString();
        shareDesc = in.readString();
        shareImage = in.readString();
        shareMediaUrl = in.readString();
        shareTitle = in.readString();
        shareUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnail);
        dest.writeString(author);
        dest.writeString(backTitle);
        dest.writeString(backUrl);
        dest.writeString(courseId);
        dest.writeString(customType);
        dest.writeString(cover);
        dest.writeString(id);
        dest.writeString(audioSize);
        dest.writeString(audioDuration);
        dest.writeString(title);
        dest.writeString(audioType);
        dest.writeString(audioUrl);
        dest.writeString(shareDesc);
        dest.writeString(shareImage);
        dest.writeString(shareMediaUrl);
        dest.writeString(shareTitle);
        dest.writeString(shareUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel in) {
            return new MusicInfo(in);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };

    public String getThumbnail() {
        return thumbnail;
    }

    public String getAuthor() {
        return author;
    }

    public String getBackTitle() {
        return backTitle;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCustomType() {
        return customType;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getAudioSize() {
        return audioSize;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public String getTitle() {
        return title;
    }

    public String getAudioType() {
        return audioType;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareMediaUrl() {
        return shareMediaUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBackTitle(String backTitle) {
        this.backTitle = backTitle;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareMediaUrl(String shareMediaUrl) {
        this.shareMediaUrl = shareMediaUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
