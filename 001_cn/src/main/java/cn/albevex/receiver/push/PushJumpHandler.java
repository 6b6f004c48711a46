/*
 * Turns the extras of an Intent that opened the app into navigation. These are the "jump" code and
 * the extras that PushNotifier writes before opening MMHomeActivity. With a jump extra, it clears
 * the home message tip, reports a "read" stat when a track key exists, and then opens a screen
 * chosen first by urlType and then by the jump code. Without one, it handles "credit" or "read"
 * extras instead. Any data URI on the intent is routed through DeepLinkRouter last.
 */
package cn.albevex.receiver.push;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.activity.MyMessageList;
import cn.albevex.activity.SubjectListActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.PostUrlBean;
import cn.albevex.bean.PushDataBean;
import cn.albevex.jssdk.bean.RemindingBean;
import cn.albevex.module.lantero.activity.DrCDetailActivity;
import cn.albevex.module.city.SameCityActivity;
import cn.albevex.module.city.bean.SameCityEntry;
import cn.albevex.read.ReadDetailActivity;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.activity.TopicListActivity;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.DeepLinkRouter;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.StringUtil;
import cn.albevex.util.Toaster;
import cn.albevex.util.preference.UserInfoUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class PushJumpHandler
{
	/**
	 * Returns 0 when a urlType case handled the intent, the jump code in every other jump case,
	 * and -1 when there is no jump extra. Codes 16, 17, 19 and 25 are returned early with no
	 * navigation, and those early returns also skip the data-URI routing at the end.
	 */
	public static int handleJumpIntent(final Activity act, Intent intent, View anchor)
	{
		int jump = -1;
		if (intent.hasExtra("jump"))
		{
			EventBus.getDefault().post(true, "clear_home_list_message_tip");
			jump = intent.getIntExtra("jump", -1);
			// Once the extra is removed, a second call with the same Intent object takes the else
			// branch and does not navigate again.
			intent.removeExtra("jump");           
			MsgTipBean bean = (MsgTipBean) intent.getSerializableExtra("bean");
			PushDataBean data = (PushDataBean) intent.getSerializableExtra("PushDataBean");
			String mTrack = intent.getStringExtra("track");
			if ((mTrack != null) && !"".equals(mTrack))
			{
				Map<String, String> mPushParam = new HashMap<String, String>();
				String mDeviceId = DeviceInfo.getInstance(act).getDeviceId();
				mPushParam.put("deviceid", (mDeviceId == null ? "" : mDeviceId));
				mPushParam.put("_t", String.valueOf(new Date().getTime() / 1000));
				mPushParam.put("track", intent.getStringExtra("track"));
				mPushParam.put("type", intent.getStringExtra("_t"));
				// The stat is keyed by the push's track key, the same key PushNotifier sent with
				// its "send" stat.
				PushRegisterHelper.sendWakeupStatNoSort(act, "read", mTrack);
			}			
			// 处理通知中app的跳转路径
			if (intent.hasExtra("urlType"))
			{
				int urlType = intent.getIntExtra("urlType", 0);
				// urlType 16 only shows the "id" extra as a toast (an empty one when it is
				// missing) and stops all further handling.
				if (urlType == 16)
				{
					String info = intent.getStringExtra("id");
					Toaster.show(act, (StringUtil.isEmpty(info) ? "" : info));
					return 0;
				}
				// 处理直播间
				if (urlType == 15 && intent.hasExtra("postUlrBean"))
				{
					PostUrlBean liveBean = (PostUrlBean) intent.getSerializableExtra("postUlrBean");
					if (liveBean != null)
					{
						openLiveRoom(act, liveBean.getHost_uid(), liveBean.getAv_room_id(), liveBean.getChat_room_id());
						return 0;
					}
				}
			}
			if (jump == 25)
			{
				return jump;
			}
			else if (jump == 101)
			{
			    // Code 101 is the only web jump that also forwards the "standar_ua_flag" extra;
			    // 31, 32 and 35 pass the formatted URL alone.
			    String urlpath = StringUtil.formatUrl(intent.getStringExtra("urlpath"));
			    String uaFlag = intent.getStringExtra("standar_ua_flag");
			    Intent mIntent = new Intent();
			    mIntent.putExtra("urlpath", urlpath);
			    mIntent.putExtra("standar_ua_flag", uaFlag);
			    ActivityStack.getInstance().openUrl(act, mIntent);
			}
			else if (jump == 31 || jump == 32 || jump == 35)
			{
			    String urlpath = StringUtil.formatUrl(intent.getStringExtra("urlpath"));
			    Intent mIntent = new Intent();
			    mIntent.putExtra("urlpath", urlpath);
			    ActivityStack.getInstance().openUrl(act, mIntent);
			}
			else if (jump == 16 || jump == 17 || jump == 19 )
			{
			    return jump;
			}
			else if (jump == 12)
			{//帖子详情


				// PushNotifier maps a detail push to code 10 for site "mmq", 11 for "tlq" and 12
				// for any other site. Codes 11 and 12 copy the site extra, while code 10 sets only
				// fid and tid.
				DetailEntry entry = new DetailEntry(DetailEntry.MODE_CITY_DETAILS);
				entry.setFid(intent.getStringExtra("fid"));
				entry.setTid(intent.getStringExtra("tid"));
				entry.setSite(intent.getStringExtra("site"));
				if (data != null)
				{
					entry.setTitle(data.getTitle());
				}
				DetailActivity.start(act, entry);
			}
			else if (jump == 11)
			{//帖子详情
				DetailEntry entry = new DetailEntry(DetailEntry.MODE_AGE_DETAILS);
				entry.setFid(intent.getStringExtra("fid"));
				entry.setTid(intent.getStringExtra("tid"));
				entry.setSite(intent.getStringExtra("site"));
				if (data != null)
				{
				    entry.setTitle(data.getTitle());
				}
				DetailActivity.start(act, entry);

			}
			else if (jump == 10)
			{
				//帖子详情
				DetailEntry entry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);
				entry.setFid(intent.getStringExtra("fid"));
				entry.setTid(intent.getStringExtra("tid"));
				if (data != null)
				{
					entry.setTitle(data.getTitle());
				}
				DetailActivity.start(act, entry);

			}
			else if (jump == 8)
			{
			    // Codes 8 and 9 open the same message list and differ only in default_position: 0
			    // for 8, 1 for 9.
			    Intent mIntent = new Intent(act, MyMessageList.class);
			    mIntent.putExtra("default_position", 0);
			    ActivityStack.getInstance().startActivityNoResult(act, mIntent);
			}
             else if (jump == 9)
            {
                 Intent mIntent = new Intent(act, MyMessageList.class);
                 mIntent.putExtra("default_position", 1);
                 ActivityStack.getInstance().startActivityNoResult(act, mIntent);
            }
			else if (jump == 13)
			{// 话题帖子列表
				String fid = intent.getStringExtra("fid");
				// Code 13 reads the name from "ffname" and code 14 from "fidName", matching the
				// keys PushNotifier writes for the "tlq" and "mmq" list pushes.
				String fname = intent.getStringExtra("ffname");
				TopicListActivity.start(act, new TopicListEntry(fid, fname, "tlq", "0", "0"));
			}
			else if (jump == 14)
			{// 话题帖子列表
				String fid = intent.getStringExtra("fid");
				String mFidName = intent.getStringExtra("fidName");
				TopicListActivity.start(act, new TopicListEntry(fid, mFidName, "mmq", "0", "0"));
			}
			else if (jump == 18)
			{//同城
			    Intent mIntent = new Intent(act, SameCityActivity.class);
			    // The city comes from the stored user info, not from the intent.
			    SameCityActivity.start(act, new SameCityEntry(UserInfoUtil.getUserInfo(act).getCitySite(), UserInfoUtil.getUserInfo(act).getCityName()));
			}
			else if(jump == 20)
			{//广告
			    Intent mIntent = new Intent();
			    // The URL is passed unformatted here, unlike codes 31, 32, 35 and 101.
			    mIntent.putExtra("urlpath",intent.getStringExtra("urlpath"));
			    mIntent.putExtra("title",intent.getStringExtra("title"));
			    ActivityStack.getInstance().openUrl(act, mIntent);
			}
			else if (jump == 34)
			{//直播
				String hostid = intent.getStringExtra("host");
				String roomid = intent.getStringExtra("room");
				String groupid = intent.getStringExtra("group");
				openLiveRoom(act, hostid, roomid, groupid);
			}
			else if(jump == 36)
			{//回复提醒
				if(bean != null)
				{
					DetailEntry entry;
					// A blank site flag falls back to MMQ detail mode. A non-null pid marks the
					// entry as a reminder, and nmnid is copied only when it is present.
					if(StringUtil.isBlank(bean.getSiteFlag()))
					{
						entry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);
					}
					else
					{
						entry = new DetailEntry(bean.getSiteFlag());
					}
					entry.setFid(bean.getFid());
					entry.setTid(bean.getTid());
					
					if(bean.getPid() != null)
					{
						if(bean.getNmnid() != null)
						{
							entry.setNmnid(bean.getNmnid());
						}
						entry.setIsRemind("yes");
						entry.setPid(bean.getPid());
						
					}
				
					DetailActivity.start(act, entry);
				}
			}
			else if(jump == 37)
			{//医生消息
				// Clears the "102" unread count that PushNotifier set for a doctor push, then
				// refreshes the badge before opening the detail screen.
				PushBadgeHelper.clearUnread(act, "102");
				PushBadgeHelper.notifyBadgeChanged(act);
				DrCDetailActivity.startWithMode(act, "mode_push");
			}else if(jump == 38)
			{//直达专题列表
				Intent mIntent = new Intent(act, SubjectListActivity.class);
				mIntent.putExtra("key_data_sid", intent.getStringExtra("sid"));
			
				ActivityStack.getInstance().startActivityNoResult(act, mIntent);
			}else if(jump == 39){
				//打开打卡页面
				RemindingBean signData = intent.getParcelableExtra("sign_data");
				// Nothing opens when the "sign_data" parcelable is absent.
				if(signData != null){
					MMWebActivity.toStartActivity(act, signData.title,signData.url);
				}
			}
		}
		else
		{
			// These extras are removed after handling, so repeat calls with the same intent skip
			// them.
			if (intent.hasExtra("credit"))
			{
				String action = intent.getStringExtra("credit");
				String msg = intent.getStringExtra("msg");
				if (action != null && !action.equals("0"))
				{
					StringUtil.isEmpty(msg);
				}
				intent.removeExtra("credit");
			}
			else if (intent.hasExtra("read"))
			{
				if (intent.hasExtra("readId"))
				{
					String readid = intent.getStringExtra("readId");
					// A null readId or "0" opens nothing, but "read" is still removed.
					if (readid != null && !readid.equals("0"))
					{
						ReadDetailActivity.start(act, readid);
					}
				}
				intent.removeExtra("read");
			}
		}
		// Runs in every case that reaches the end of the method, with or without a jump extra.
		String dataurlString = intent.getDataString();
		if(!StringUtil.isBlank(dataurlString))
		{
			DeepLinkRouter.openLink(act, DeepLinkRouter.parseUrlParams(act, dataurlString));
		}
		return jump;
	}
	
	private static void openLiveRoom(final Activity act, final String hostId, final String roomId, final String chatId)
	{
	}
}
