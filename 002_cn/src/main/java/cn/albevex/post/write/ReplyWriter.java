/*
 * Reply strategy for the posts editor: it checks the reply length, posts the text with the
 * thread's identifiers, and on success clears the draft and returns a result intent. save sends
 * content filtered by filterImages, while ReplyCallback carries the raw text back to
 * onReplySuccess. When the server marks the reply for review, the result carries a locally built
 * bean and isDone false. Photos added through addPhoto are used only in that local bean's message.
 */
package cn.albevex.post.write;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.UserInfoBean;
import cn.albevex.friends.photoupload.PhotoPicker;
import cn.albevex.http.ApiRequest;
import cn.albevex.post.PostStrategy;
import cn.albevex.post.PostsActivity;
import cn.albevex.post.PostsEntry;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheHelper;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.ImageUploader2;
import cn.albevex.util.JsonParser;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplyWriter extends PostStrategy
{

    /**
     * Collected through addPhoto; only buildReplyBean reads them, passing them to
     * StringUtil.appendImages with the message.
     */
    private List<PhotoBean> photos = new ArrayList<PhotoBean>();

    public ReplyWriter(PostsActivity activity, PostsEntry entry)
    {
        super(activity, entry);
    }

    @Override
    public String getLabel()
    {
        // The draft key includes fid and tid, so each thread keeps its own reply draft;
        // onReplySuccess removes it.
        return CacheHelper.joinKeys(new String[] { "cache_reply_", entry.getFid(), entry.getTid() });
    }

    @Override
    public boolean isReady()
    {
        return true;
    }

    @Override
    public boolean isValid(String title, String content)
    {
        // A reply needs at least 4 characters as counted by StringUtil.getLength; 3 or fewer shows
        // a toast, shakes the content box and blocks sending.
        if (StringUtil.getLength(content) <= 3)
        {
            ToastUtil.show(activity, "\u5185\u5bb9\u4E0D\u80FD\u5C0F\u4E8E4\u4E2A\u5B57\u7B26");
            activity.shakeContent();
            return false;
        }
        else
        {
            return true;
        }
    }

    @Override
    public void save(String title, String content)
    {
        activity.showLoading("\u56DE\u590D\u4E2D...");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("device_id", DeviceInfo.getInstance(activity).getDeviceId());
        params.put("uid", uid);
        params.put("hash", token);
        params.put("tid", entry.getTid());
        params.put("fid", entry.getFid());
        params.put("subject", entry.getTitle());
        params.put("siteflag", "mmq");
        params.put("authorid", entry.getAuthorid());
        // ishost is 1 when the current uid equals the entry's reply id, else 0.
        params.put("ishost", uid.equals(entry.getReplyId()) ? "1" : "0");
        // A missing reppost is sent as an empty string rather than left out.
        params.put("reppost", entry.getReppost() == null ? "" : entry.getReppost());
        // The server receives only the text left after filterImages.
        params.put("message", filterImages(content));
        // The unfiltered content goes to the callback so the audit bean can use it with the
        // photos.
        ApiRequest request = new ApiRequest<String>(true, ApiUrls.REPLY_URL, String.class, new ReplyCallback(this, activity, content)).addParams(params);
        // The loading dialog shown above stays up until ReplyCallback.onNetworkComplete hides it.
        activity.addQueue(request);
    }

    @Override
    public boolean isImageAllowed()
    {
        return StringUtil.isImageFid(entry.getFid());
    }

    @Override
    public boolean isAnonymous()
    {
        return true;
    }

    @Override
    public void onSelected(ImageUploader2 imageUploader, PhotoPicker photoPicker)
    {
        imageUploader.setUid(uid);
        // Uploads are tagged with the current uid, and the listener holds this writer.
        imageUploader.setStateListener(new ReplyAccountListener(this));
    }

    public void addPhoto(PhotoBean photo)
    {
        photos.add(photo);
    }

    public void onReplySuccess(String response, String message)
    {
        AnalyticsUtil.onEvent(activity, "write_replysuccess");
        CacheHelper.removeCache(getLabel());
        ToastUtil.show(activity, JsonParser.getErrMsg(response, "msg"));
        String msg = JsonParser.getString(response, "msg");
        String total = JsonParser.getString(response, "total");
        Intent intent = new Intent();
        intent.putExtra("isDone", true);
        intent.putExtra("msg", msg);
        intent.putExtra("total", total);
        // The intent returned by putAuditExtras is the one used from here on.
        intent = putAuditExtras(intent, response);
        intent.putExtra("type", "reply");
        String auditStr = JsonParser.getString(response, "isaudit");
        // reply awaits review: hand back a locally built bean instead
        if (!StringUtil.isEmpty(auditStr) && "1".equals(auditStr))
        {
            PostsDetaiBean reply = buildReplyBean(message);
            // Putting isDone again replaces the true set above, so a reply under review reports
            // not done.
            intent.putExtra("isDone", false);
            intent.putExtra("bean", reply);
        }
        activity.setResult(Activity.RESULT_OK, intent);
        // Sets the result before finishing, so the caller receives the extras when the editor
        // closes.
        activity.finish();
    }

    /**
     * Builds a display copy of the reply from local data: the current user's name, city and uid,
     * the entry's fid and tid, the local timestamp from PrefUtil, and the message with the photos
     * appended. It sets the flags to 0 and leaves the position and image fields empty.
     */
    private PostsDetaiBean buildReplyBean(String s)
    {
        PostsDetaiBean bean = new PostsDetaiBean();
        bean.setFirst("0");
        bean.setFid(entry.getFid());
        bean.setTid(entry.getTid());
        bean.setAuthor(UserSession.getInstance(activity).getUsername());
        bean.setAuthorid(uid);
        bean.setReppost("0");
        bean.setDateline(PrefUtil.getTimestamp(MMApplication.getInstance()));
        bean.setMessage(StringUtil.appendImages(s, photos));
        bean.setAttachment("0");
        bean.setAnonymous("0");
        bean.setStatus("0");
        bean.setPosition("");
        UserInfoBean info = new UserInfoBean();
        info.setUid(uid);
        info.setBb_birthday("");
        info.setCityname(UserSession.getInstance(activity).getCityName());
        info.setFigurl("");
        info.setUsername(UserSession.getInstance(activity).getUsername());
        info.setGroup_pic("");
        info.setGroupid("");
        bean.setUserinfo(info);
        return bean;
    }
}
