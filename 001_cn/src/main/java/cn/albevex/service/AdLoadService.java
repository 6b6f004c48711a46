/*
 * Started service that fetches splash ads from the ad SDK, caches the result, prefetches the ad
 * media and the launch image, and then stops itself. Each start command resets the shared image
 * and link lists and the SplashUrlBean, then requestScreenAds hands the SDK response to a
 * callback. A splash video entry is downloaded unless its file name matches the stored video, and
 * a banner entry's picture is fetched through Glide on a new thread whose result goes to
 * onImageResult, which writes the remaining pictures and links as JSON. Every branch ends in
 * loadLaunchImage, which fetches the launch URL from the application's init bean, stores it or an
 * empty string, and calls stopSelf.
 */
package cn.albevex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cn.albevex.adsdk.ADUtils;
import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.model.ScreenAdsModel;
import cn.albevex.adsdk.model.ScreenAdsResponse;
import cn.albevex.bean.InitBean;
import cn.albevex.home.bean.SplashUrlBean;
import cn.albevex.preferences.AdPreferences;
import cn.albevex.util.MMApplication;
import cn.albevex.util.LogUtil;
import cn.albevex.util.FileDownloader;
import cn.albevex.util.StringUtil;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.AppConstants2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 闪屏广告的加载服务
 *
 */
public class AdLoadService extends Service {
    private static final String TAG = AdLoadService.class.getSimpleName();
    /**
     * Serialized to JSON together with the current lists in onImageResult and stored as the banner
     * cache string.
     */
    private SplashUrlBean splashUrlBean;
    // 闪屏图片地址集合
    private List<String> imageUrls;
    // 闪屏链接地址集合
    private List<String> linkUrls;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //服务启动进行广告的加载
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogUtil.log(TAG, "加载广告数据");
        // Fresh holder and lists on each start, so pictures and links from an earlier start
        // command are not written into this run's JSON.
        splashUrlBean = new SplashUrlBean();
        imageUrls = new ArrayList<>();
        linkUrls = new ArrayList<>();
        requestScreenAds();
        // Returns the default start mode from the superclass; the ad work continues asynchronously
        // after this returns.
        return super.onStartCommand(intent, flags, startId);
    }

    //服务销毁
    private void finishService() {
        LogUtil.log(TAG, "摧毁自己咯");
        // Reached at the end of each ad and launch-image path.
        stopSelf();
    }


    //广告请求
    private void requestScreenAds() {
        // The SDK is asked with the current user's uid; all results arrive through the callback
        // below rather than as a return value.
        ADUtils.INSTANCE.getScreenAds(this, new AdCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // Reports a failed banner with empty picture and link, so onImageResult removes
                // nothing real, clears the stored video path and moves on to the launch image; the
                // ad cache and banner string are emptied afterwards.
                onImageResult(false, "", "");
                CacheUtil2.save("cache_splash_ad_8.9.2", null);
                AdPreferences.getInstance(AdLoadService.this).putString("adImageUrls_sdk", "");
            }

            @Override
            public void onScreenLoaded(ScreenAdsResponse response, String test) {
                super.onScreenLoaded(response, test);
                // Cached ads and the stored banner string are cleared before the response is
                // checked. The early returns below leave them cleared and go on to the launch
                // image, which stops the service.
                CacheUtil2.save("cache_splash_ad_8.9.2", null);
                AdPreferences.getInstance(AdLoadService.this).putString("adImageUrls_sdk", "");
                imageUrls.clear();
                linkUrls.clear();
                if (response == null) {
                    loadLaunchImage();
                    return;
                } else {
                    if (CommonUtil.parseIntOrZero(response.code) != 0) {
                        loadLaunchImage();
                        return;
                    }
                    if (response.data == null || response.data.size() == 0) {
                        loadLaunchImage();
                        return;
                    }
                }

                // The whole list is cached, including entries the loop below skips.
                CacheUtil2.save("cache_splash_ad_8.9.2", (Serializable) response.data);
                for (int i = 0; i < response.data.size(); i++) {
                    ScreenAdsModel model = response.data.get(i);
                    // Entries without a type or content are skipped entirely and start no
                    // download.
                    if (TextUtils.isEmpty(model.type) || model.content == null) {
                        continue;
                    }

                    CacheUtil2.save("cache_splash_ad_8.9.2", (Serializable) response.data);
                    // Each usable entry overwrites the stored expiry, so with several entries the
                    // last one's expire_time is kept.
                    AdPreferences.getInstance(AdLoadService.this).putInt("adExpire_time_sdk",model.expire_time);

                    if (model.type.equals("splash_video") && !TextUtils.isEmpty(model.content.getVideoSrc())) {
                        String currentVideoUrl = model.content.getVideoSrc();
                        String lastVideoUrl = AdPreferences.getInstance(AdLoadService.this).getString("adVideoUrl_sdk");
                        if (!TextUtils.isEmpty(lastVideoUrl)) {
                            // Only the final path segments are compared, so e.g. a new source
                            // ending in v2.mp4 matches a stored value ending in v2.mp4 and skips
                            // the download, while one ending in v3.mp4 is downloaded.
                            String[] currentStr = currentVideoUrl.split("/");
                            String[] lastStr = lastVideoUrl.split("/");
                            if (lastStr[lastStr.length - 1].equals(currentStr[currentStr.length - 1])) {
                                //如果版本一样直接加载闪屏
                                loadLaunchImage();
                            } else {
                                //如果版本不一样，下载最新的视频
                                downloadVideo(currentVideoUrl);
                            }
                        } else {
                            //如果没有缓存的视频的话，直接下载
                            downloadVideo(currentVideoUrl);
                        }
                    } else if (model.type.equals("banner")) {
                        String imageUrl = model.content.getPic();
                        String linkUrl = model.content.getLink();
                        // Both values must be non-null; empty strings still pass.
                        if (null != imageUrl && null != linkUrl) {
                            //将图片 链接地址 集合进行保存
                            synchronized (AdLoadService.this) {
                                imageUrls.add(imageUrl);
                                linkUrls.add(linkUrl);
                            }
                            // Each banner gets its own fetch thread; its result reaches
                            // onImageResult and from there the launch image.
                            loadBannerImage(imageUrl, linkUrl);
                        }
                    }
                }
            }

        }, UserInfoUtil.getUserInfo(AdLoadService.this).getUid());
    }

    //下载视频

    private void downloadVideo(String url) {
        final String path = AppConstants2.VIDEO_CACHE_PATH;
        // The start and progress callbacks do nothing; the file path arrives in onSuccess.
        FileDownloader.getInstance().download(url, path, new FileDownloader.DownloadCallback() {


            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentLength, Call call) {

            }

            @Override
            public void onSuccess(String filePath) {
                //设置视频存储地址缓存下来
                AdPreferences.getInstance(AdLoadService.this).putString("adVideoUrl_sdk", filePath);
                //视频下载成功使进行启动页的下载
                loadLaunchImage();

            }

            // On failure nothing is stored and the launch image is loaded, which stops the service.
            @Override
            public void onFailure2() {
                loadLaunchImage();
            }
        });
    }

    //传入链接直接获取广告图片
    private void loadBannerImage(final String imageUrl, final String linkUrl) {
        LogUtil.log(TAG, "图片地址" + imageUrl);
        // downloadOnly(720, 1280) gives a FutureTarget whose get() blocks until the file is ready
        // or the load fails, so get() is called on a new thread.
        final FutureTarget<File> target = Glide.with(this)
                .load(imageUrl)
                .downloadOnly(720, 1280);
        // Covers failures while creating or starting the thread, which are reported as a failed
        // banner.
        try {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    File imageFile = null;
                    try {
                        // 获取图片
                        imageFile = target.get();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.log(TAG, "没有加载到图片");
                        onImageResult(false, imageUrl, linkUrl);
                        // Returning here keeps the same banner from being reported a second time
                        // below.
                        return;
                    }
                    if (imageFile != null) {
                        LogUtil.log(TAG, "有图片" + imageFile);
                        onImageResult(true, imageUrl, linkUrl);
                    } else {
                        LogUtil.log(TAG, "没有加载到图片");
                        onImageResult(false, imageUrl, linkUrl);
                    }
                    // The thread was created without a Runnable, so super.run() does nothing here.
                    super.run();
                }
            };
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(TAG, "没有加载到图片");
            onImageResult(false, imageUrl, linkUrl);
        }
    }

    //对闪屏回调的图片地址进行保存
    private synchronized void onImageResult(boolean success, String imageUrl, String linkUrl) {
        // On success both lists are written as JSON; on failure the first matching picture and
        // link are removed, keeping indexes paired, and any stored JSON is rewritten.
        if (!success) {
            //进行去除操作
            imageUrls.remove(imageUrl);
            linkUrls.remove(linkUrl);
        }
        // On failure the JSON is rewritten only when a banner string is already stored. Example:
        // with pictures A and B both listed, A succeeding writes both; B failing then removes B
        // and rewrites the JSON with A alone. If B fails first while nothing is stored, nothing is
        // written.
        if (success || !TextUtils.isEmpty(AdPreferences.getInstance(AdLoadService.this).getString("adImageUrls_sdk"))) {
            splashUrlBean.setAdCacheUrls(imageUrls);
            splashUrlBean.setAdCacheLinks(linkUrls);
            String adImagesStr = new Gson().toJson(splashUrlBean);
            AdPreferences.getInstance(AdLoadService.this).putString("adImageUrls_sdk", adImagesStr);
            Log.e("闪屏广告图片缓存", adImagesStr);
        }
        // Any banner result or SDK error clears the stored video path, so the next splash video
        // entry finds no stored value and is downloaded again.
        AdPreferences.getInstance(this).putString("adVideoUrl_sdk", "");
        loadLaunchImage();
    }

    //获取启动页闪屏图片
    private void loadLaunchImage() {
        // Application-wide init data; without it an empty launch URL is stored before stopping.
        InitBean initBean = MMApplication.initBean;
        if (initBean != null) {
            String launchUrl = initBean.getLaunch_url();
            // An empty launch URL stops the service and leaves any stored launch URL as it was.
            if (StringUtil.isEmpty(launchUrl)) {
                finishService();
            } else {
                // Same blocking FutureTarget pattern as for banners, run on a new thread.
                final FutureTarget<File> target = Glide.with(this)
                        .load(launchUrl)
                        .downloadOnly(720, 1280);
                try {
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            File imageFile = null;
                            try {
                                // 获取图片
                                imageFile = target.get();
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.log(TAG, "没有加载到闪屏图片");
                                // No return here, so the null check below also runs and stores the
                                // empty value again.
                                saveLaunchUrl("");
                            }
                            if (imageFile != null) {
                                LogUtil.log(TAG, "有闪屏图片" + launchUrl);
                                // Only a fetched file stores the launch URL; any failure stores an
                                // empty string.
                                saveLaunchUrl(launchUrl);
                            } else {
                                LogUtil.log(TAG, "没有加载到闪屏图片");
                                saveLaunchUrl("");
                            }
                            super.run();
                        }
                    };
                    thread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    saveLaunchUrl("");
                }
            }
        } else {
            saveLaunchUrl("");
            finishService();
        }
    }

    //对闪屏图片回调地址进行保存
    void saveLaunchUrl(String launchUrl) {
        // Stores the launch URL, or an empty string after a failure, and then stops the service.
        AdPreferences.getInstance(AdLoadService.this).putString("lauchUrl_sdk", launchUrl);
        finishService();
    }
}
