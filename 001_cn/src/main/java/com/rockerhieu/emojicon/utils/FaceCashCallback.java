/*
 * Receives emojis of type T as they are added, then a success or failure report.
 */
package com.rockerhieu.emojicon.utils;

public interface FaceCashCallback<T>{

    void onSuccess();
    void onFailure();
    void onEmojiAdded(T emoji);
}
