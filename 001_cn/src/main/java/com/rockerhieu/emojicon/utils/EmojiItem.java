/*
 * Holds an emoji's tag, image URL and meaning, plus localPath, which EmojiDownloader sets once the
 * image file has been saved.
 */
package com.rockerhieu.emojicon.utils;

public class EmojiItem {
    public String tag;
    public String url;
    private String localPath; // 表情本地地址
    public String meaning;

    public String getLocalPath() {
        return localPath;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
