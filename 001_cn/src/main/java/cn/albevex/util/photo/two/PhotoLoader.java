/*
 * Queries the device's external image store for JPEG and PNG files, plus GIF when asked, most
 * recently modified first. queryImages does the blocking work and returns an ImageBean holding the
 * item list and the set of folder names. queryImagesAsync runs it on a new thread and posts the
 * result to a Handler. groupByFolder runs its own query and splits the items into per-folder lists
 * under an extra all-images key.
 */
package cn.albevex.util.photo.two;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import cn.albevex.R;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.photo.two.bean.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoLoader {
    /**
     * Returns null, after a toast, only when the resolver gives no cursor; otherwise it returns a
     * bean whose list may be empty.
     */
    public static ImageBean queryImages(Context context, boolean supportGif) {
        //得到设备存储图片的URL地址
        Uri originalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        //编写过滤器条件
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        // The third placeholder keeps the selection in step with the three-element argument array
        // below; without GIF, two placeholders pair with two arguments.
        if(supportGif){
            selection+= " or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        }
        Cursor cursor = contentResolver.query(
                originalUri,
                null,
                selection,
                supportGif?new String[]{"image/jpeg", "image/png", "image/gif"}:new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor == null) {
            ToastUtil.showToastRes(R.string.none_photo);
            return null;
        }
        List<ImageBean.ImageBeanItem> uris = new ArrayList<>();
        Set<String> bucketSet = new HashSet<>();
        try {
        while (cursor.moveToNext()) {
            // Rows with a null path, or a file that is missing or zero bytes, are skipped, so
            // folder names come from kept rows only.
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            if (path == null) continue;
            File file = new File(path);
            if (file.exists() && file.length() > 0) {
                String folderName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String thumbMagic = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MINI_THUMB_MAGIC));
                ImageBean.ImageBeanItem item = new ImageBean.ImageBeanItem();
                item.setBucket_name(folderName);
                item.setThumb_magic(thumbMagic);
                item.setPath(path);
                // The set drops repeated folder names and can hold null when a row has no folder
                // name.
                bucketSet.add(folderName);
                uris.add(item);
            }
        }
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws.
            cursor.close();
        }
        ImageBean imageBean = new ImageBean();
        imageBean.setBucket_set(bucketSet);
        imageBean.setList(uris);
        return imageBean;
    }
    public static void queryImagesAsync(final Context context, final Handler handler, final boolean supportGif) {
        Runnable myThread=new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                // The message is sent from finally, so the handler always gets a reply; if the
                // query throws, obj stays null and the exception still ends the thread.
                try {
                    message.obj = queryImages(context,supportGif);
                } finally {
                    //通知主线程更新
                    handler.sendMessage(message);
                }
            }
        };
        new Thread(myThread).start();
    }

    /**
     * Returns an empty map when the query gives null. Otherwise the all-images key maps to the
     * full list, and each folder name maps to its items in the same order; a null folder name maps
     * to an empty list because the null check never matches it.
     */
    public static Map<String, List<ImageBean.ImageBeanItem>> groupByFolder(Context context, boolean supportGif) {
        ImageBean imageBean = queryImages(context,supportGif);
        Map<String, List<ImageBean.ImageBeanItem>> groupedImages = new HashMap<String, List<ImageBean.ImageBeanItem>>();
        if (imageBean != null ) {
            List<ImageBean.ImageBeanItem> allImages = imageBean.getList();
            Set<String> folders = imageBean.getBucket_set();
            String allName = context.getResources().getString(R.string.all_images);
            groupedImages.put(allName, allImages);
            for (String folderName : folders
                    ) {
                List<ImageBean.ImageBeanItem> sameFolderList = new ArrayList<ImageBean.ImageBeanItem>();
                for (ImageBean.ImageBeanItem item : allImages
                        ) {
                    if (folderName != null && folderName.equals(item.getBucket_name()))
                        sameFolderList.add(item);
                }
                groupedImages.put(folderName, sameFolderList);
            }

        }
        return groupedImages;
    }
}
