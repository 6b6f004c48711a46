package cn.albevex.activity.web;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;

/**
 * The system web view with JavaScript and DOM storage on. A file picked for an upload comes back
 * as a content uri on newer systems; resolveUri turns one from the media store into a file uri
 * that the page can read.
 */
public class KitkatCompatWebview extends WebView {

    /** Chrome client of this web view (titles, progress, file chooser, location prompts). */
    public static class CompatChromeClient extends WebChromeClient {
    }

    public KitkatCompatWebview(Context context) {
        this(context, null);
    }

    public KitkatCompatWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /** The file uri behind a media content uri; any other uri is returned as it is. */
    public Uri resolveUri(Uri uri) {
        if (uri == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri;
        }
        String path = null;
        Cursor cursor = getContext().getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.MediaColumns.DATA) >= 0) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        }
        return path == null ? uri : Uri.fromFile(new File(path));
    }
}
