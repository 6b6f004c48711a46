/*
 * Holds one piece of share content, set through setShareContent, and sends it to several targets.
 * These are a WX webpage message to a chat or the timeline, QQ, Qzone, and a Weibo share screen
 * started for result. Each shareTo method first records statistics through ShareUmengUtil and
 * EventUtil, then dispatches. QQ and Qzone results are posted on EventBus under share_back as a
 * ShareStatusBean and shown as toasts. The two popups built in the constructor receive this helper
 * and call back into it. The class also saves bitmaps to files and sends images through WX.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.albevex.activity.web.utils.ShareUmengUtil;
import cn.albevex.activity.web.utils.ShareXiaoshuxiongInterface;
import cn.albevex.bean.ShareContentWebpage;
import cn.albevex.bean.ShareStatusBean;
import cn.albevex.util.sina.WeiboShareActivity;
import cn.albevex.view.ImageSharePopup;
import cn.albevex.view.SharePopup;

import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.simple.eventbus.EventBus;

public class ShareHelper2 {
	/**
	 * Path of an image on disk for shareImageToQq; it must be set first or that method returns
	 * without sharing.
	 */
	public String localImagePath;
	private Activity activity;
	private SharePopup popup;
	/**
	 * Filled by setShareContent; a share method called before it sends nulls. description is
	 * rewritten in place by sendWebpageMessage.
	 */
	private String title, description, url, site, styleType, imageUrl, statisticsLabel;
	/**
	 * Created afresh by shareWebpageToWeChat and shareImageUrlToWeChat; sendImageMessage uses
	 * whatever instance they left.
	 */
	private IWXAPI wxApi;
	private View anchorView;
	private ImageSharePopup dlPopup;
	public ShareXiaoshuxiongInterface.Share shareListener;

	public ShareHelper2(Activity activity, View view) {
		this.activity = activity;
		anchorView = view;
		popup = new SharePopup(activity, this);// 分享的弹框
		dlPopup = new ImageSharePopup(activity, this);// 下载图片的弹框
	}


	public void onWebViewLoaded(WebView view) {

	}

	private void startWeiboShareActivity() {
		// Message text is the title, then the url, then the string resource in brackets, then a
		// fixed mention suffix.
		String str = title +
				url + "（分享自" +
				MMApplication.getAppContext().getResources().getString(2131624167) +
				"）";
		str += " @示例社区微博";

		Intent intent = new Intent(activity, WeiboShareActivity.class);
		ShareContentWebpage shareContent = new ShareContentWebpage(str, "", "", imageUrl);
		shareContent.setStype(styleType);
		intent.putExtra("shareContent", shareContent);
		// Request code 4000 routes the result to the activity's onActivityResult.
		activity.startActivityForResult(intent, 4000);
	}

	private void shareWebpageToWeChat(final String url, final boolean isFriends) {
		wxApi = WXAPIFactory.createWXAPI(activity, activity.getString(2131624392));
		// Checked before any image load, so a missing app gives a toast and nothing else.
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(activity, "你还没有安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtil.isEmpty(imageUrl)) {
			// The thumbnail is loaded at 270 by 200; on a load failure or an empty imageUrl a
			// bundled drawable stands in, so a message is always sent once the app is installed.
			Glide.with(activity)
					.load(imageUrl)
					.asBitmap()
					.into(new SimpleTarget<Bitmap>(270, 200) {
						@Override
						public void onLoadFailed(Exception e, Drawable errorDrawable) {
							sendWebpageMessage(url, isFriends, BitmapFactory.decodeResource(activity.getResources(), 2131233414));
							// Clearing the target releases Glide's hold on it after the fallback
							// has been sent.
							Glide.clear(this);
						}

						@Override
						public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
							sendWebpageMessage(url, isFriends, bitmap);
						}
					});
		} else {
			sendWebpageMessage(url, isFriends, BitmapFactory.decodeResource(activity.getResources(), 2131233414));
		}
	}

	private void sendWebpageMessage(String url, boolean isFriends, Bitmap bitmap) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title; //标题
		if (description == null) {
			description = "";
		}
		// Image tags go first, together with what sits between them, so an image address inside is
		// removed rather than left as text by the next pattern, which drops any remaining bracket
		// tag.
		description = description.replaceAll("\\[img[^\\[\\]]*?\\].*?\\[/img\\]", "");

		// Example: "[img=1]a.jpg[/img]Hi [b]there[/b]<br/>" becomes "Hi [b]there[/b]<br/>", then
		// "Hi there<br/>", then "Hi there" after the next line.
		description = description.replaceAll("\\[/?[^\\[\\]]+?\\]", "");
		description = description.replaceAll("<br/>", "");
		description = description.replaceAll("&nbsp;", "");

		// Cut to the first 100 chars; the cleaned text stays in the field, so later QQ or Qzone
		// shares see it too.
		if (description.length() > 100) {
			description = description.substring(0, 100);
		}

		msg.description = description;  //摘要
		msg.thumbData = BitmapUtils2.compressToLimit(bitmap, false); //缩略图

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// isFriends true posts to the timeline, false to a chat.
		if (isFriends) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		wxApi.sendReq(req);
	}

	/**
	 * 保存图片到本地的方法。
	 */
	public static String saveBitmap(String path, String name, Bitmap bitmap) {
		String returnStr;
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		// Any file already at this path is deleted before the new one is written.
		File file = new File(path + "/" + name);
		if (file.exists()) {
			file.delete();
		}

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Only png, jpg or jpeg names are encoded, PNG at quality 100 and JPEG at 75; any
			// other or missing extension leaves the file empty, yet its path is still returned.
			// Example: temp.jpg yields extension jpg and a JPEG, while a name ending in a dot
			// skips encoding because index plus one equals the length.
			if (name != null && !"".equals(name)) {
				int index = name.lastIndexOf(".");
				if (index != -1 && index + 1 < name.length()) {
					String imgExt = name.substring(index + 1).toLowerCase();
					if ("png".equals(imgExt)) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					} else if ("jpg".equals(imgExt) || "jpeg".equals(imgExt)) {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
					}
				}
			}
			returnStr = file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			// An empty string signals that the stream could not be opened or writing threw.
			returnStr = "";
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return returnStr;
	}

	public String saveTempBitmap(Bitmap bmp) {
		String saveImgName;
		File fileDir = new File(PathUtils.getRootPathExternalFirst() + "/MAMA/temp/");
		// A plain file in the folder's place is deleted so the folder can be created.
		if (!fileDir.isDirectory()) {
			fileDir.delete();
			fileDir.mkdirs();
		}
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		String imgName = "temp";
		// The name is fixed, so each call overwrites the previous temp image.
		saveImgName = imgName + ".jpg";
		return saveBitmap(fileDir.getPath(), saveImgName, bmp);
	}

	public void setShareContent(String title, String description, String url, String site, String styleType, String imageUrl) {
		this.title = title;
		this.description = description;
		this.url = url;
		this.site = site;
		this.styleType = styleType;
		//友盟统计标签设置为空
		statisticsLabel = "";
		this.imageUrl = imageUrl;
	}

	public void setShareListener(ShareXiaoshuxiongInterface.Share listener) {
		shareListener = listener;
	}

	/**
	 * 是否显示下载按钮
	 *
	 * @param enable false为不显示，true为显示。
	 */
	public void setPopupEnabled(boolean enable) {
		popup.setPopImageVisible(enable);
	}

	public void shareToWeChatMoments() {
		ShareUmengUtil.setUmengStatistics(activity, ShareUmengUtil.ShareType.WEOXIN_FRIENDS, statisticsLabel);
		EventUtil.onEvent(activity, "detail_sharetowechatquan");
		EventUtil.onEvent(activity, "set_sharetowechatquan");
		shareWebpageToWeChat(url, true);
	}

	public void shareToQq() {
		ShareUmengUtil.setUmengStatistics(activity, ShareUmengUtil.ShareType.QQ, statisticsLabel);
		EventUtil.onEvent(activity, "detail_sharetoqq");
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("summary", description);
		bundle.putString("imageUrl", imageUrl);
		bundle.putString("targetUrl", url);
		// site and appName both carry the same string resource.
		bundle.putString("site", MMApplication.getAppContext().getResources().getString(2131624167));
		bundle.putString("appName", MMApplication.getAppContext().getResources().getString(2131624167));
		QqShare.shareToQq(activity, bundle, new QqShare.BaseUiListener() {
			@Override
			public void onComplete(Object response) {
				super.onComplete(response);
				EventBus.getDefault().post(new ShareStatusBean(6, 1), "share_back");
				ToastUtil.showToast(activity, "分享成功");
			}
		});
	}

	/**
	 * 分享本地图片到QQ
	 */
	public void shareImageToQq() {
		if(TextUtils.isEmpty(localImagePath))
			return;
		Bundle bundle = new Bundle();
		bundle.putString("imageLocalUrl", localImagePath);
		bundle.putString("appName", MMApplication.getAppContext().getString(cn.albevex.jssdk.R.string.app_name));
		bundle.putInt("req_type", 5);
		bundle.putInt("cflag", 2);

		// Only completion posts an event and a toast; warnings, errors and cancels are ignored.
		QqShare.shareToQq(activity, bundle, new IUiListener() {
			@Override
			public void onComplete(Object response) {
				EventBus.getDefault().post(new ShareStatusBean(6, 1), "share_back");
				ToastUtil.showToast(activity, "分享成功");
			}

			@Override
			public void onWarning(int code) {
			}

			@Override
			public void onError(UiError error) {
			}

			@Override
			public void onCancel() {
			}
		});
	}


	public void showSavePopup(String imgUrl) {
		dlPopup.loadImage(imgUrl);
		dlPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}

	public void shareToQzone() {
		ShareUmengUtil.setUmengStatistics(activity, ShareUmengUtil.ShareType.ZONE, statisticsLabel);
		EventUtil.onEvent(activity, "detail_sharetoqzone");
		QqShare.shareToQzone2(activity, title, url, description, imageUrl, new QqShare.ShareResultListener() {
			@Override
			public void onResult(boolean isSuccess) {
				// Both outcomes post under share_back, with the last argument 1 on success and 0
				// on failure.
				if (isSuccess) {
					EventBus.getDefault().post(new ShareStatusBean(4, 1), "share_back");
					ToastUtil.showToast(activity, "分享成功");
				} else {
					EventBus.getDefault().post(new ShareStatusBean(4, 0), "share_back");
					ToastUtil.showToast(activity, "分享失败");
				}
			}
		});
	}

	public void shareToWeChat() {
		ShareUmengUtil.setUmengStatistics(activity, ShareUmengUtil.ShareType.WEIXIN, statisticsLabel);
		EventUtil.onEvent(activity, "detail_sharetowechat");
		EventUtil.onEvent(activity, "set_sharetowechat");
		// When site is mmq the url gets /v/20/ appended, so "abc" becomes "abc/v/20/"; other sites
		// share the url unchanged.
		shareWebpageToWeChat("mmq".equals(site)?url+"/v/20/":url, false);

	}

	public void sendImageMessage(Bitmap bitmap, boolean isFriends) {
		// wxApi must already have been created by shareWebpageToWeChat or shareImageUrlToWeChat.
		WXImageObject image = new WXImageObject(bitmap);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = image;
		msg.thumbData = BitmapUtils2.compressToLimit(bitmap, false); //缩略图
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		if (isFriends) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		wxApi.sendReq(req);
	}

	public void shareImageUrlToWeChat(final String url, final boolean isFriends) {
		wxApi = WXAPIFactory.createWXAPI(activity, activity.getString(2131624392));
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(activity, "你还没有安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtil.isEmpty(url)) {
			// Loaded through the application context at full size; a failed load or an empty url
			// sends the bundled drawable instead.
			Glide.with(MMApplication.getAppContext())
					.load(url)
					.asBitmap()
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onLoadFailed(Exception e, Drawable errorDrawable) {
							sendImageMessage(BitmapFactory.decodeResource(activity.getResources(), 2131233414), isFriends);
							Glide.clear(this);
						}

						@Override
						public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
							sendImageMessage(bitmap, isFriends);
						}
					});
		} else {
			sendImageMessage(BitmapFactory.decodeResource(activity.getResources(), 2131233414), isFriends);
		}
	}

	public void shareToWeibo() {
		ShareUmengUtil.setUmengStatistics(activity, ShareUmengUtil.ShareType.WEIBO, statisticsLabel);
		EventUtil.onEvent(activity, "detail_sharetosina");
		EventUtil.onEvent(activity, "set_sharetosina");
		startWeiboShareActivity();

	}

	public void showSharePopup() {
		popup.setShareInfo(false, null);
		popup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}

	public void showSharePopupWithListener(ShareXiaoshuxiongInterface.Share listener) {
		popup.setShareInfo(true, listener);
		popup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}
}
