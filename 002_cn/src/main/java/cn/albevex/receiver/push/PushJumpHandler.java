/*
 * Turns a launching intent into navigation. A "jump" extra selects a screen by number and is
 * consumed. Without one, a "credit" extra shows a points popup once. After either branch, a
 * non-empty data URI on the intent is opened through LinkRouter, except for codes that return
 * early.
 */
package cn.albevex.receiver.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.albevex.activity.MustBuyDetail;
import cn.albevex.activity.MyMessageList;
import cn.albevex.activity.PostsListActivity;
import cn.albevex.activity.SameCityActivity;
import cn.albevex.activityparts.activity.ActivityDetail;
import cn.albevex.activityparts.activity.ActivityLists;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.post.postslist.PostsListEntry;
import cn.albevex.pregnancy.activity.ParentingHomeActivity;
import cn.albevex.pregnancy.activity.PregancyInformationActivity;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.LinkRouter;
import cn.albevex.util.ScorePopup;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PushJumpHandler {
	/**
	 * Returns the jump code, or -1 when the intent has no jump extra. Codes 16, 17, 19 and 25
	 * return at once, opening neither a screen nor the data link. Unknown codes open nothing but
	 * still reach the data link.
	 */
	public static int handleJump(Activity context, Intent intent, View v) {
		int jumpType = -1;
		if (intent.hasExtra("jump")) {
			jumpType = intent.getIntExtra("jump", -1);
			// Once the extra is removed, a second call on the same intent no longer jumps.
			intent.removeExtra("jump");
			String track = intent.getStringExtra("track");
			// Only a non-null, non-empty track value is reported as a wake-up.
			if(track!= null && !"".equals(track)){
				// 上报后台，拉起app时统计
				Map<String, String> params = new HashMap<String, String>();
				params.put("deviceid", DeviceInfo.getInstance(context).getDeviceId() == null ? ""
						: DeviceInfo.getInstance(context).getDeviceId());
				long time = new Date().getTime();
				params.put("_t", String.valueOf(time / 1000));
				params.put("track", intent.getStringExtra("track"));
				params.put("type", intent.getStringExtra("_t"));
				PushApi.sendWakeupTrack(context,"read",track);
			}
			switch (jumpType) {
			// Codes 8 and 9 open the same message list, with default_position 0 or 1.
			case 8: // 收到收藏消息
				Intent intentCollect = new Intent(context, MyMessageList.class);
				intentCollect.putExtra("default_position", 0);
				ActivityNavigator.getInstance().startActivityWithIntent(context, intentCollect);
				break;
			case 9: // 收到回复消息
				Intent intentReply = new Intent(context, MyMessageList.class);
				intentReply.putExtra("default_position", 1);
				ActivityNavigator.getInstance().startActivityWithIntent(context, intentReply);
				break;
			// Codes 10, 11 and 12 open the detail screen with entry types 0, 2 and 1; only 11 and
			// 12 also pass a site.
			case 10:
				DetailEntry entry = new DetailEntry(0);
				entry.setFid(intent.getStringExtra("fid"));
				entry.setTid(intent.getStringExtra("tid"));
				DetailActivity.start((Context) context, entry);
				break;
			case 11: // 孕产文章
				DetailEntry entry2 = new DetailEntry(2);
				entry2.setFid(intent.getStringExtra("fid"));
				entry2.setTid(intent.getStringExtra("tid"));
				entry2.setSite(intent.getStringExtra("site"));
				DetailActivity.start((Context) context, entry2);
				break;
			case 12: // 视频
				DetailEntry entry3 = new DetailEntry(1);
				entry3.setFid(intent.getStringExtra("fid"));
				entry3.setTid(intent.getStringExtra("tid"));
				entry3.setSite(intent.getStringExtra("site"));
				DetailActivity.start((Context) context, entry3);
				break;
			// Codes 13 and 14 open the posts list with entry types 1 and 0, reading the name from
			// "ffname" and "fidName" respectively.
			case 13: // 1帖子列表，0圈子列表
				PostsListEntry entry4 = new PostsListEntry(1);
				entry4.setFid(intent.getStringExtra("fid"));
				entry4.setFidName(intent.getStringExtra("ffname"));
				PostsListActivity.start(context, entry4);
				break;
			case 14:
				PostsListEntry entry5 = new PostsListEntry(0);
				entry5.setFid(intent.getStringExtra("fid"));
				entry5.setFidName(intent.getStringExtra("fidName"));
				PostsListActivity.start(context, entry5);
				break;
			case 16:
			case 17:
				return jumpType;
			case 18: // 同城
				Intent intent3 = new Intent(context, SameCityActivity.class);
				ActivityNavigator.getInstance().startActivityWithIntent(context, intent3);
				break;
			case 19:
				return jumpType;
			// Passes urlpath and title as received, whereas codes 31, 32 and 101 normalize urlpath
			// and send no title.
			case 20: // 新的h5广告页,拉起手机端
				Intent intent5 = new Intent();
				intent5.putExtra("urlpath", intent.getStringExtra("urlpath"));
				intent5.putExtra("title", intent.getStringExtra("title"));
				ActivityNavigator.getInstance().openWebPage(context, intent5);
				break;
			case 21: // 直接进入活动专区
				Intent activityIntent = new Intent(context, ActivityLists.class);
				ActivityNavigator.getInstance().startActivityWithIntent(context, activityIntent);
				break;
			case 22: // 活动详情
				Intent intentActivity = new Intent(context, ActivityDetail.class);
				// Code 22 forwards rid under activity_id and cityId under cityID, while code 23
				// forwards rid under its own name.
				intentActivity.putExtra("activity_id", intent.getStringExtra("rid"));
				intentActivity.putExtra("cityID", intent.getStringExtra("cityId"));
				ActivityNavigator.getInstance().startActivityWithIntent(context, intentActivity);
				break;
			case 23: // 直接从推送中进入好物详情
				Intent intentMustBuyDetail = new Intent(context, MustBuyDetail.class);
				intentMustBuyDetail.putExtra("rid", intent.getStringExtra("rid"));
				ActivityNavigator.getInstance().startActivityWithIntent(context, intentMustBuyDetail);
				break;
			case 24:// 直接从推送进入孕期助手
				Intent preIntent = new Intent(context, PregancyInformationActivity.class);
				ActivityNavigator.getInstance().startActivityWithIntent(context, preIntent);
				break;
			case 25:
				return jumpType;
			case 29:
				// Opens the parenting home with no extras, unlike code 100, which passes an
				// offset.
				Intent intentParent = new Intent(context, ParentingHomeActivity.class);
				ActivityNavigator.getInstance().startActivityWithIntent(context, intentParent);
				break;
			case 31:
			case 32:
                // Both codes share this path, normalizing the URL before opening the web page.
                String urlpath = StringUtil.normalizeUrl(intent.getStringExtra("urlpath"));
				Intent intent11 = new Intent();
				intent11.putExtra("urlpath", urlpath);
				ActivityNavigator.getInstance().openWebPage(context, intent11);
				break;
			case 100: // 孕期助手定制通知服务
				// Status "1" opens the pregnancy screen and "2" the parenting home, each with the
				// offset extra; any other status, including null, opens nothing.
				String status = intent.getStringExtra("status");
				String item = intent.getStringExtra("offset");
				if ("1".equals(status)) {
					Intent pregancy = new Intent(context, PregancyInformationActivity.class);
					pregancy.putExtra("offset", item);
					ActivityNavigator.getInstance().startActivityWithIntent(context, pregancy);
				} else if ("2".equals(status)) {
					Intent intentParent1 = new Intent(context, ParentingHomeActivity.class);
					intentParent1.putExtra("offset", item);
					ActivityNavigator.getInstance().startActivityWithIntent(context, intentParent1);
				}
				break;
			case 101:
                String url = StringUtil.normalizeUrl(intent.getStringExtra("urlpath"));
				Intent intent12 = new Intent();
				intent12.putExtra("urlpath", url);
				ActivityNavigator.getInstance().openWebPage(context,intent12);
				break;
			default:
				break;
			}

		} else if (intent.hasExtra("credit")) {
			// Credit is only read when there is no jump extra. Null or "0" shows nothing, and the
			// extra is removed either way, so the popup appears at most once per intent.
			String credit = intent.getStringExtra("credit");
			if (credit != null && !credit.equals("0")) {
				ScorePopup popup = new ScorePopup(context);
				popup.showScore(v, credit, true);
				ToastUtil.show(context, "每日首次登录加积分成功");
			}
			intent.removeExtra("credit");
		}
		// This step runs after both branches, so one intent can both jump and open its data link.
		String data = intent.getDataString();
		if(!StringUtil.isEmpty(data)){
			LinkRouter.openLink(context, LinkRouter.parseUrlInContext(context, data));
		}
		return jumpType;
	}

}
