/*
 * Works out the app's distribution channel: first from the name of a marker entry packed into the
 * installed APK, then, if that gives an empty string, from a string in the application's manifest
 * meta-data. Both lookups return an empty string instead of null when nothing is found, so
 * getChannel does as well.
 */
package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    public static String getChannel(Context context) {
        String channel = getChannelFromApk(context);
        if (TextUtils.isEmpty(channel)) {
            channel = getChannelFromManifest(context);
        }
        return channel;
    }
    /**
     * 从apk中获取渠道信息
     */
    public static String getChannelFromApk(Context context) {
        // Start time for the elapsed-milliseconds log written after the scan.
        long start  = System.currentTimeMillis();
        String channel = "";
        ZipFile zipfile = null;
        try {
            // sourceDir is the path of the installed APK, which is itself a zip archive; the scan
            // stops at the first entry whose name starts with the prefix.
            String sourcedir = context.getApplicationInfo().sourceDir;
            zipfile = new ZipFile(sourcedir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(zipfile != null){
                    zipfile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        Log.i("time:",String.valueOf(System.currentTimeMillis()-start));
        // Keeps everything after the first underscore: "META-INF/channel_abc_1" splits into three
        // parts, and substring from 16 + 1 gives "abc_1". With no match the name is "", which
        // splits into one part, so the result is "".
        String[] channelArray = channel.split("_");
        if (channelArray != null && channelArray.length >= 2) {
            channel = channel.substring(channelArray[ 0 ].length() + 1);
        } else {
            channel = "";
        }

        return channel;
    }

    /**
     * 从AndroidManifest.xml中获取渠道信息
     */
    public static String getChannelFromManifest(Context context) {
        //从AndroidManifest.xml中获取渠道信息
        String channel = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (channel == null) {
            channel = "";
        }
        return channel;
    }
}
