/*
 * Reply strategy for threads on a site. The constructor calls submitRequest right after the base
 * setup. save posts the reply to one of two endpoints chosen by the site. onReplySuccess clears
 * the draft and returns the new reply count to the caller. Images are not allowed, and a reply is
 * anonymous only when the entry is from the same city and the activity's anonymous box is checked.
 */
package cn.albevex.post.write;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.friends.photoupload.PhotoPicker;
import cn.albevex.http.ApiRequest;
import cn.albevex.post.PostStrategy;
import cn.albevex.post.PostsActivity;
import cn.albevex.post.PostsEntry;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheHelper;
import cn.albevex.util.CityManager;
import cn.albevex.util.ImageUploader2;
import cn.albevex.util.JsonParser;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SiteReplyWriter extends PostStrategy
{
    public SiteReplyWriter(PostsActivity activity, PostsEntry entry)
    {
        super(activity, entry);
        submitRequest();
    }

    @Override
    public String getLabel()
    {
        // The site is part of the draft key, so the same fid and tid on two sites keep separate
        // drafts.
        return CacheHelper.joinKeys("cache_reply_", entry.getFid(), entry.getTid(), entry.getSite());
    }

    @Override
    public boolean isReady()
    {
        return true;
    }

    @Override
    public boolean isValid(String title, String content)
    {
        // Same rule as ReplyWriter: 3 or fewer characters by StringUtil.getLength is rejected with
        // a toast and a shake.
        if (StringUtil.getLength(content) <= 3)
        {
            ToastUtil.show(activity, "\u5185\u5bb9\u4e0d\u80fd\u5c0f\u4e8e4\u4e2a\u5b57\u7b26");
            activity.shakeContent();
            return false;
        }
        return true;
    }

    @Override
    public void save(String title, String content)
    {
        activity.showLoading("\u6b63\u5728\u53d1\u9001...");
        Map<String, Object> params = new HashMap<String, Object>();
        // A null site on the entry falls back to the site stored in preferences under "site".
        params.put("site", entry.getSite() == null ? PrefUtil.getString(activity, "site") : entry.getSite());
        params.put("uid", uid);
        params.put("tid", entry.getTid());
        params.put("fid", entry.getFid());
        params.put("authorid", entry.getAuthorid());
        params.put("fname", entry.getFidName() == null ? "" : entry.getFidName());
        // Content is sent as typed; unlike ReplyWriter, it is not passed through filterImages.
        params.put("message", content);
        params.put("hash", token);
        params.put("reppost", entry.getReppost() == null ? "" : entry.getReppost());
        // The endpoint is chosen from the same site that is sent, including the fallback above.
        String url = CityManager.isSpecialCity((String) params.get("site")) ? ApiUrls.SPECIAL_SITE_REPLY_URL : ApiUrls.SITE_REPLY_URL;
        ApiRequest request = new ApiRequest<String>(true, url, String.class, new SiteReplyCallback(this, activity)).addParams(params);
        activity.addQueue(request);
    }

    @Override
    public boolean isImageAllowed()
    {
        return false;
    }

    @Override
    public boolean isAnonymous()
    {
        return entry.isFromSameCity() && activity.isAnonymousChecked();
    }

    @Override
    public void onSelected(ImageUploader2 imageUploader, PhotoPicker photoPicker)
    {
        imageUploader.setUid(uid);
        // The upload key is the entry's site with no preference fallback, so it may be null where
        // save would still send a site.
        imageUploader.setUploadKey(entry.getSite());
    }

    public void onReplySuccess(String s)
    {
        CacheHelper.removeCache(getLabel());
        ToastUtil.show(activity, JsonParser.getErrMsg(s, "msg"));
        // The count comes from reply_total, where ReplyWriter reads total, and no msg extra is
        // added.
        String total = JsonParser.getString(s, "reply_total");
        Intent intent = new Intent();
        intent.putExtra("isDone", true);
        intent.putExtra("total", total);
        intent = putAuditExtras(intent, s);
        intent.putExtra("type", "reply");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
