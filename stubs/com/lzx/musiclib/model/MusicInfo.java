// Stand-in for the music library (com.lzx.musiclib), which no registry serves: one track of a play
// list, with the short getter (a..s) and setter (t..K) names the callers use.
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

    /** thumbnail */
    public String a() {
        return thumbnail;
    }

    /** author */
    public String b() {
        return author;
    }

    /** backTitle */
    public String d() {
        return backTitle;
    }

    /** backUrl */
    public String e() {
        return backUrl;
    }

    /** courseId */
    public String f() {
        return courseId;
    }

    /** customType */
    public String g() {
        return customType;
    }

    /** cover */
    public String h() {
        return cover;
    }

    /** id */
    public String i() {
        return id;
    }

    /** audioSize */
    public String j() {
        return audioSize;
    }

    /** audioDuration */
    public String k() {
        return audioDuration;
    }

    /** title */
    public String l() {
        return title;
    }

    /** audioType */
    public String m() {
        return audioType;
    }

    /** audioUrl */
    public String n() {
        return audioUrl;
    }

    /** shareDesc */
    public String o() {
        return shareDesc;
    }

    /** shareImage */
    public String p() {
        return shareImage;
    }

    /** shareMediaUrl */
    public String q() {
        return shareMediaUrl;
    }

    /** shareTitle */
    public String r() {
        return shareTitle;
    }

    /** shareUrl */
    public String s() {
        return shareUrl;
    }

    /** Sets thumbnail. */
    public void t(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /** Sets author. */
    public void u(String author) {
        this.author = author;
    }

    /** Sets backTitle. */
    public void v(String backTitle) {
        this.backTitle = backTitle;
    }

    /** Sets backUrl. */
    public void w(String backUrl) {
        this.backUrl = backUrl;
    }

    /** Sets courseId. */
    public void x(String courseId) {
        this.courseId = courseId;
    }

    /** Sets customType. */
    public void y(String customType) {
        this.customType = customType;
    }

    /** Sets cover. */
    public void z(String cover) {
        this.cover = cover;
    }

    /** Sets id. */
    public void A(String id) {
        this.id = id;
    }

    /** Sets audioSize. */
    public void B(String audioSize) {
        this.audioSize = audioSize;
    }

    /** Sets audioDuration. */
    public void C(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    /** Sets title. */
    public void D(String title) {
        this.title = title;
    }

    /** Sets audioType. */
    public void E(String audioType) {
        this.audioType = audioType;
    }

    /** Sets audioUrl. */
    public void F(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /** Sets shareDesc. */
    public void G(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    /** Sets shareImage. */
    public void H(String shareImage) {
        this.shareImage = shareImage;
    }

    /** Sets shareMediaUrl. */
    public void I(String shareMediaUrl) {
        this.shareMediaUrl = shareMediaUrl;
    }

    /** Sets shareTitle. */
    public void J(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /** Sets shareUrl. */
    public void K(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
