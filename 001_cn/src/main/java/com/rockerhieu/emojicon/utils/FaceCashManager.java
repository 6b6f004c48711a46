/*
 * Refreshes the cached set of downloadable emoji images. refresh clears Glide's disk and memory
 * caches, resets the collecting list, and queues a request for the emoji list JSON. On a
 * successful response the JSON is parsed by tag, and the entries are handed to an EmojiDownloader
 * running on its own thread. That downloader reports back through a FaceCashCallback, which adds
 * each emoji to the list for its tag. On success the callback saves the list as the face cache
 * with a true result flag; on failure it saves a null update time and a false flag.
 */
package com.rockerhieu.emojicon.utils;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rockerhieu.emojicon.request.RequestManager2;
import com.rockerhieu.emojicon.request.gson.GsonRequest;
import com.rockerhieu.emojicon.xiguamama.XiGuaMaMaEmoji;
import com.rockerhieu.emojicon.xiguamama.XiGuaMaMaEmojiBean;
import com.rockerhieu.emojicon.xiguamama.XiGuaMaMaEmojiResponse;
import com.rockerhieu.emojicon.yunxiaohe.YunHeEmoji;
import com.rockerhieu.emojicon.yunxiaohe.YunHeEmojiGroup;
import com.rockerhieu.emojicon.yunxiaohe.YunHeEmojiResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceCashManager {

    private static FaceCashManager instance;
    /**
     * Context from the first getInstance call, kept for every later request, downloader and
     * preference access.
     */
    private Context context;
    /**
     * Filled from the downloader thread through onEmojiAdded; refresh replaces it with a
     * synchronized list before each fetch.
     */
    private List<XiGuaMaMaEmoji> xiguamaEmojis;
    private List<YunHeEmoji> yunHeEmojis;

    private FaceCashManager(Context context) {
        this.context = context;
    }

    /**
     * 清除图片缓存
     */
    private static void clearDiskCache(final Context context) {
        try {
            // Glide's disk cache clear must not run on the main thread, so from the main thread it
            // is moved to a new thread; otherwise it runs inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void clearMemory(Context context) {
        try {
            // Glide's memory clear must run on the main thread, so when called from any other
            // thread this does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so two first callers cannot create two instances; the Context passed on later
     * calls is ignored.
     */
    public static synchronized FaceCashManager getInstance(Context context) {
        if (instance == null) {
            instance = new FaceCashManager(context);
        }
        return instance;
    }

    /**
     * Queues an asynchronous request through RequestManager2; only onSuccess is overridden here,
     * and it parses the body by tag before starting the download.
     */
    private void fetchEmojiList(final String url, final String tag) {

        final GsonRequest<String> request = new GsonRequest<String>(url, String.class) {
            @Override
            protected void onSuccess(@NonNull String s) {
                super.onSuccess(s);
                // Parse errors are caught and only printed, so no download starts and the saved
                // cache and flags stay as they were.
                try {
                    Gson gson = new Gson();
                    // The tag picks the response shape; any tag other than "xiguamamaTag" is
                    // parsed as the YunHe format.
                    if (tag.equals("xiguamamaTag")) {
                        XiGuaMaMaEmojiResponse response = gson.fromJson(s, XiGuaMaMaEmojiResponse.class);
                        if (response != null && response.data != null && response.data.getList() != null && response.data.getList().size() > 0) {
                            downloadEmojis(response.data.getList(), tag);
                        }
                    } else {
                        YunHeEmojiResponse response = gson.fromJson(s, YunHeEmojiResponse.class);
                        // Only the first group's list is downloaded; any other groups are ignored.
                        if (response != null && response.data != null && response.data.getGroups() != null && response.data.getGroups().get(0).getList().size() > 0) {
                            downloadEmojis(response.data.getGroups().get(0).getList(), tag);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        RequestManager2.getInstance(context)
                .addRequest(request, url);
    }

    /***
     *
     * @param emojis 待下载的表情
     * @param tag //保存数据用。
     */
    private void downloadEmojis(final List<?> emojis, final String tag) {

        if (tag.equals("xiguamamaTag")) {
            EmojiDownloader downloader = new EmojiDownloader(context,emojis, new FaceCashCallback<XiGuaMaMaEmoji>() {
                @Override
                public void onSuccess() {
                    XiGuaMaMaEmojiBean emojiBean = new XiGuaMaMaEmojiBean();
                    // The field is read when onSuccess runs, so the list saved is whichever one
                    // the field holds at that moment.
                    emojiBean.setList(xiguamaEmojis);
                    MamaPreference.getInstance(context).setFaceCash(emojiBean);
                    MamaPreference.getInstance(context).setFaceCashResult(true);

                }

                @Override
                public void onFailure() {
                    MamaPreference.getInstance(context).saveUpdateTime(null);
                    MamaPreference.getInstance(context).setFaceCashResult(false);
                }

                @Override
                public void onEmojiAdded(XiGuaMaMaEmoji emoji) {
                    xiguamaEmojis.add(emoji);
                }
            }, tag);
            new Thread(downloader).start();
        } else {
            EmojiDownloader downloader = new EmojiDownloader(context,emojis, new FaceCashCallback<YunHeEmoji>() {
                @Override
                public void onSuccess() {
                    YunHeEmojiGroup emojiGroup = new YunHeEmojiGroup();
                    emojiGroup.setList(yunHeEmojis);
                    YunHePreference.getInstance(context).setFaceCash(emojiGroup);
                    YunHePreference.getInstance(context).setFaceCashResult(true);
                }

                @Override
                public void onFailure() {
                    YunHePreference.getInstance(context).saveUpdateTime(null);
                    YunHePreference.getInstance(context).setFaceCashResult(false);
                }

                @Override
                public void onEmojiAdded(YunHeEmoji emoji) {
                    yunHeEmojis.add(emoji);
                }
            }, tag);
            new Thread(downloader).start();
        }
    }

    /**
     * 更新表情组
     * @param emojiListUrl 表情列表地址
     */
    public void refresh(String emojiListUrl) {
        clearDiskCache(context);
        clearMemory(context);
        xiguamaEmojis = Collections.synchronizedList(new ArrayList<XiGuaMaMaEmoji>());
        fetchEmojiList(emojiListUrl, "xiguamamaTag");
    }
}
