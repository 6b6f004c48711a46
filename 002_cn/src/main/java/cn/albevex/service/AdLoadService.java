/*
 * Refreshes splash advertising each time the service is started. It first checks a stored cache
 * timestamp and starts a cleanup thread once that stamp is older than 120 hours. It then requests
 * the splash ad. AdLoadCallback and the Glide listeners and targets receive this service, which is
 * why loadAdImage, saveAdImageUrl, showLaunchImage and clearLaunchUrl are package-visible.
 * showLaunchImage and clearLaunchUrl are the points where the service stops itself.
 */
package cn.albevex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.albevex.bean.AdBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DateUtils;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UserSession;

import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/*
 * 广告获取服务
 */
public class AdLoadService extends Service {

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The cache check runs first on each start command, so a stale cache is scheduled for
		// cleanup before the new ad is requested.
		checkCacheTime();
		requestAdData();
		return super.onStartCommand(intent, flags, startId);
	}

	// 关闭service
	private void exitService() {
		LogUtil.debug("mama", "摧毁自己哟");
		stopSelf();
	}

	// 请求广告数据
	private void requestAdData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("position", "splash_ad");// 广告位
		params.put("bb_birthday", UserSession.getInstance(this).getBabyBirthdayPref());// 宝宝生日
		params.put("channalId", MMApplication.getInstance().getChannel());
		// AdLoadCallback is handed this service so it can call the package-visible methods below;
		// the "adload" tag groups the request in RequestManager2.
		ApiRequest<AdBean> request = new ApiRequest<AdBean>(true, ApiUrls.adUrl, AdBean.class, new AdLoadCallback(this, this)).addParams(params);
		RequestManager2.getInstance(this).addWithTag(request, "adload");
	}

	/**
	 * 加载广告图片
	 * 
	 * @param imageUrl
	 *            :广告图片地址
	 */
	final void loadAdImage(String imageUrl) {
		LogUtil.debug("mama", "图片地址" + imageUrl);
		if (!StringUtil.isEmpty(imageUrl)) {
			// The image goes into a 720 by 1080 target that also carries the URL; AdImageListener
			// gets this service.
			Glide.with(this).load(imageUrl).listener(new AdImageListener(this)).into(new SplashImageTarget(this, 720, 1080, imageUrl));
		} else {
			// An empty ad URL blanks the stored "adImageUrl", so no earlier ad is kept, and moves
			// straight on to the launch image.
			PrefUtil.putValue(this, "adImageUrl", "");
			showLaunchImage();
		}
	}

	/**
	 * 保存广告图片地址
	 */
	final void saveAdImageUrl(String imageUrl) {
		PrefUtil.putValue(this, "adImageUrl", imageUrl);
		showLaunchImage();
	}

	// 判断缓存时间
	private void checkCacheTime() {
		// The stamp is stored as a millisecond string. The first run stores the current time and
		// skips cleanup. Later runs reset the stamp and start CacheCleanupThread only once 120
		// hours (five days) have passed.
		String cacheTime = PrefUtil.getString(this, "cachetime");
		if (StringUtil.isEmpty(cacheTime)) {
			PrefUtil.put(this, "cachetime", new Date().getTime() + "");
		} else {
			if (!DateUtils.isWithinHours(cacheTime, 120)) {
				PrefUtil.put(this, "cachetime", new Date().getTime() + "");
				new CacheCleanupThread(this).start();
			}
		}
	}

	/**
	 * 显示启动图
	 */
	final void showLaunchImage() {
		// With no init data or an empty launch URL the service stops here; otherwise the launch
		// image is loaded into a 720 by 1280 target.
		if (MMApplication.initBean != null) {
			String url = MMApplication.initBean.getLaunch_url();
			if (!StringUtil.isEmpty(url)) {
				Glide.with(this).load(url).listener(new SplashScreenListener(this)).into(new SplashScreenTarget(this, 720, 1280, url));
			} else {
				exitService();
			}
		} else {
			exitService();
		}
	}

	/**
	 * 清除启动图地址
	 */
	final void clearLaunchUrl(String imageUrl) {
		// Blanks the stored launch URL under the "lauchUrl" key and ends the service.
		PrefUtil.put(this, "lauchUrl", "");
		exitService();
	}

}
