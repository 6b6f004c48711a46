package cn.albevex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.Serializable;

/**
 * Drafts of unfinished posts and replies, kept in the file cache under the writer's draft key.
 */
public class DraftCache {

    public static void put(String key, Serializable draft) {
        CacheUtil2.save(key, draft);
    }

    /**
     * Leaving a screen with an unsent draft: asks whether to keep it. Keeping stores it, dropping
     * removes it; either way the screen closes. Cancelling the question stays on the screen.
     */
    public static void confirmExit(final Activity activity, final String key, final Serializable draft) {
        new AlertDialog.Builder(activity)
                .setMessage("保留此次编辑？")
                .setPositiveButton("保留", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        put(key, draft);
                        activity.finish();
                    }
                })
                .setNegativeButton("不保留", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CacheUtil2.remove(key);
                        activity.finish();
                    }
                })
                .show();
    }
}
