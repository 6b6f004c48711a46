/*
 * Replays likes stored on the device. For each handled intent, which IntentService runs on a
 * worker thread, it reads all pending PraiseUtilsBean rows from PraiseDao and submits each one to
 * the praise API. PraiseCallback receives this service and the bean. removePraise deletes a row by
 * feed id through the DAO created in loadPendingPraises, so it does nothing before a load has
 * happened.
 */
package cn.albevex.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import cn.albevex.bean.PraiseUtilsBean;
import cn.albevex.db2.PraiseDao;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PraiseUtilsService extends IntentService {
	private List<PraiseUtilsBean> pendingPraises;
    private PraiseDao praiseDao;

	public PraiseUtilsService() {
		super("PraiseUtilsService");
	}

	public PraiseUtilsService(String name) {
		super(name);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		pendingPraises = loadPendingPraises();
		// An empty pending list submits nothing.
		if (StringUtil.isNotEmpty(pendingPraises)) {
			for (PraiseUtilsBean pendingPraise : pendingPraises) {
				submitPraise(pendingPraise);
			}
		}


	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * 从数据库取出待提交点赞列表
	 */
	private List<PraiseUtilsBean> loadPendingPraises() {
	    // A new DAO is created on every load and kept in the field so removePraise can use it.
	    praiseDao = new PraiseDao(this);
        return praiseDao.findAll();
	}

	/**
	 * 提交点赞到服务端
	 */
	public void submitPraise(PraiseUtilsBean praiseBean) {
		// A null bean is skipped without a request.
		if (praiseBean != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("feed_id", praiseBean.getFeed_id());
			params.put("uid", praiseBean.getUid());
			params.put("uname", praiseBean.getUname());
			params.put("type", praiseBean.getType());

			// Caching is turned off for this request, and it is queued under RequestManager2's
			// default tag.
			ApiRequest<String> request = new ApiRequest<String>(true, ApiUrls.praiseUrl, String.class,
					new PraiseCallback(this, this, praiseBean))
					.setSource(10)
					.addParams(params)
					.setCacheEnabled(false);
			RequestManager2.getInstance(this).addWithDefaultTag(request);
		}
	}


    /**
     * 从本地数据库删除
     */
    void removePraise(String feedId) {
        if (praiseDao != null) {
            praiseDao.deleteByFeedId(feedId);
        }
    }


}
