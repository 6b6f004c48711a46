/*
 * Downloads a list of emoji images one at a time on whichever thread runs it, saves each as a PNG
 * under the app's external data directory, and reports through FaceCashCallback. run casts each
 * item according to tagType and passes it to downloadEmoji. downloadEmoji fetches the bitmap with
 * Glide, calls saveBitmap, then fires onEmojiAdded or onFailure for that item, and onSuccess after
 * the last item if none failed.
 */
package com.rockerhieu.emojicon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.rockerhieu.emojicon.xiguamama.XiGuaMaMaEmoji;
import com.rockerhieu.emojicon.yunxiaohe.YunHeEmoji;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class EmojiDownloader implements Runnable{

    private Context context;
    private List<?> items;
    private FaceCashCallback listener;
    private String tagType; // 表情类型
    private File localFile;
    /**
     * Once set, this stays true for the rest of the run, so a single failed item suppresses the
     * final onSuccess.
     */
    private boolean failed;

    public EmojiDownloader(Context ctx, List<?> items, FaceCashCallback callback, String tagType) {
        this.items = items;
        this.listener = callback;
        this.context = ctx;
        this.tagType = tagType;
    }

    private void downloadEmoji(EmojiItem item,boolean last) {
        Bitmap bitmap = null;
        // Reset for each item, so a file saved for an earlier item is not mistaken for this item's
        // result.
        localFile = null;
        try {
            // get() blocks the running thread until the full-size bitmap has loaded.
            bitmap = Glide.with(context).load(item.getUrl()).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            if (bitmap != null) {
                saveBitmap(bitmap, item.getTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null && localFile != null && localFile.exists()) {
                item.setLocalPath(localFile.getPath());
                listener.onEmojiAdded(item);
            } else {
                failed = true;
                listener.onFailure();
            }
            // onSuccess can fire only at the last index. If the last element is null, it is
            // skipped and onSuccess never fires. An empty list fires no callbacks at all.
            if (last && !failed) {
                listener.onSuccess();
            }
        }
    }

    public void saveBitmap(Bitmap bm,String tag) throws Exception {
        File dirPic= new File(Environment.getExternalStorageDirectory()
                + "/Android/data/"
                + context.getPackageName() + "/");
        if (!dirPic.exists()) {
            dirPic.mkdir();
        }
        // 分别处理，云小荷和西瓜妈妈的
        File dirImages;
        if (tagType.equals("xiguamamaTag")) {
            dirImages = new File(dirPic, "xiguaMama");
        } else {
            dirImages = new File(dirPic, "yunxiaohe");
        }

        if (!dirImages.exists()) {
            dirImages.mkdirs();
        }
        // Drops the first and last characters of the tag, so "[smile]" becomes "smile.png". A tag
        // shorter than two characters throws here.
        String fileName = tag.substring(1, tag.length() - 1) + ".png";
        File file = new File(dirImages, fileName);
        String dirPath = dirImages.getCanonicalPath() + File.separator;
        // Rejects names that resolve outside dirImages, such as a tag "[../x]", before localFile
        // is set.
        if (!file.getCanonicalPath().startsWith(dirPath)) {
            throw new IOException("Invalid emoji file name: " + fileName);
        }

        // Set before writing, so that downloadEmoji can check afterwards that the file exists.
        localFile = file;
        //保存到本地
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    @Override
    public void run() {
        boolean last;
        for (int i=0;i < items.size();i++) {
            if (tagType.equals("xiguamamaTag")) { // 处理西瓜妈妈
                XiGuaMaMaEmoji data = (XiGuaMaMaEmoji)items.get(i);
                if (data != null) {
                    last = i == items.size() - 1;
                    downloadEmoji(data,last);
                }
            } else { // 处理云小荷
                YunHeEmoji data = (YunHeEmoji)items.get(i);
                if (data != null) {
                    last = i == items.size() - 1;
                    downloadEmoji(data,last);
                }
            }
        }
    }
}
