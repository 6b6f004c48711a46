/*
 * IntentService that sends like requests queued in a PraiseUtilsRepository. Each handled intent
 * reloads the whole queue on the worker thread and, for every feed id not already in flight, posts
 * its feed id, uid, name and type to the like URL through RequestManager2. Every outcome, whether
 * success, failure or error, deletes the queued entry by feed id and frees the id, so a like
 * leaves the queue after one request whatever the result. The static set of in-flight feed ids is
 * shared by all instances and keeps the same feed from being sent twice while a request is
 * pending.
 */
package cn.albevex.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import cn.albevex.bean.PraiseUtilsBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.RequestManager2;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtil;

import app.repo.PraiseUtilsRepository;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 延迟点赞服务
 */
public class PraiseUtilsService extends IntentService {

    /**
     * Likes queued in the repository and not already awaiting an answer are sent each time the service handles an intent.
     */
    private List<PraiseUtilsBean> praiseList;
    /**
     * A synchronized set, since it is changed both in onHandleIntent and in the request callbacks.
     */
    private static final Set<String> sendingFeedIds = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Replaced by each loadPraiseList call; removePraise skips deletion while it is null but still
     * frees the feed id.
     */
    private PraiseUtilsRepository repository;

    public PraiseUtilsService() {
        super("PraiseUtilsService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 点赞
     */
    public void sendPraise(final PraiseUtilsBean praise) {
        // A null entry sends nothing.
        if (praise == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("feed_id", praise.getFeed_id());
        map.put("uid", praise.getUid());
        map.put("uname", praise.getUname());
        map.put("type", praise.getType());
        HttpRequest<String> request = new HttpRequest<>(true, ApiUrls.talkLikeUrl,
                String.class, new HttpCallback2<String>(this) {

            @Override
            public void onFail(int errCode, String message) {
                super.onFail(errCode, message);
                // Failure still deletes the entry, so it is never sent again by a later intent.
                removePraise(praise.getFeed_id());
            }

            @Override
            public void onNetworkComplete() {
                super.onNetworkComplete();
            }

            @Override
            public void onPtError(String e, Result.ErrorMsg errorMsg) {
                super.onPtError(e, errorMsg);
                removePraise(praise.getFeed_id());
            }

            @Override
            public void onPtSucc(String tag, String result) {
                // Removed before the superclass handles the result.
                removePraise(praise.getFeed_id());
                super.onPtSucc(tag, result);
            }
        });
        // Retries are left to the request layer, up to 10.
        request.setRetryCount(10);
        request.setParams(map);
        RequestManager2.getInstance(this).addRequest(request);
    }


    private List<PraiseUtilsBean> loadPraiseList() {
        // A new repository per intent; callbacks from earlier requests then delete through the
        // newest one.
        repository = new PraiseUtilsRepository(this);
        return repository.queryAll();
    }

    private void removePraise(String feedid) {
        if (repository != null)
            repository.deleteByFeedId(feedid);
        sendingFeedIds.remove(feedid);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        praiseList = loadPraiseList();
        if (StringUtil.isNotEmpty(praiseList)) {
            for (final PraiseUtilsBean praise : praiseList) {
                // Set.add returns false for an id already present, so e.g. two queued entries with
                // feed id 7, or one still awaiting a reply, lead to a single request.
                if (!sendingFeedIds.add(praise.getFeed_id())) continue;
                sendPraise(praise);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
