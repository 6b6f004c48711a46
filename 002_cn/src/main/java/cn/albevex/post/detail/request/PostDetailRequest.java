/*
 * Detail strategy for an ordinary post. Each method builds a parameter map from the DetailEntry
 * and the inherited uid and hash, then queues one request on the activity, with a callback from
 * this package that acts through the owner's activity. refresh loads a page of the post, loadData
 * sends a cancel-favorite request, onResume an add-favorite request, and onPause a delete request
 * after showing a progress dialog. The favorite endpoints switch to their SITE_ variants when
 * CityManager.isSpecialCity is true for the entry's site.
 */
package cn.albevex.post.detail.request;

import cn.albevex.post.bean.PostDetailResponse;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.post.detail.DetailStrategy;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CityManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情
 * 
 */
public class PostDetailRequest extends DetailStrategy {

	public PostDetailRequest(DetailActivity act, DetailEntry entry) {
		super(act, entry);
	}

	@Override
	public void refresh(boolean showCover) {
		// Only on page 1 is the activity's resetPage called before loading. For later pages, the
		// current page number is sent unchanged.
		if (activity.page == 1) {
			activity.resetPage();
		}
		activity.setLoading(showCover);
		PageLoadCallback request = null;

		Map<String, String> params = new HashMap<String, String>();
		params.put("site", entry.getSite());
		params.put("tid", entry.getTid());
		params.put("uid", uid);
		params.put("page", activity.page + "");
		// Page size is fixed at 20, so page 3, for example, asks the server for the third block of
		// 20 replies.
		params.put("perpage", "20");
		params.put("first", "1");
		// A null pid is sent as an empty string rather than null.
		params.put("pid", entry.getPid() == null ? "" : entry.getPid());
		params.put("owner", entry.getOwner());
		params.put("parsemessage", "2");
		params.put("order", entry.getOrder());
		params.put("only_pic", entry.getOnly_pic());
		// Every parameter goes into the GET URL, which UrlSigner signs. The callback object is
		// itself the request that is queued.
		String url = UrlSigner.signUrl(ApiUrls.POST_DETAIL, params);
		request = new PageLoadCallback(this, url, PostDetailResponse.class);
		activity.addQueue(request);
	}

	@Override
	public void loadData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("site", entry.getSite());
		params.put("tid", entry.getTid());
		params.put("fid", entry.getFid());
		params.put("uid", uid);
		params.put("hash", hash);
		FavoriteCallback callback = new FavoriteCallback(this, activity);
		// The cancel-favorite endpoint depends on the site: the SITE_ endpoint for special cities
		// and the plain one otherwise. The reply goes to FavoriteCallback.
		ApiRequest request = new ApiRequest<String>(true, CityManager.isSpecialCity(entry.getSite()) ? ApiUrls.SITE_CANCEL_FAVORITE : ApiUrls.CANCEL_FAVORITE, String.class, callback).addParams(params);
		activity.addQueue(request);
	}
	
	

	@Override
	public void onResume() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("site", entry.getSite());
		params.put("tid", entry.getTid());
		params.put("fid", entry.getFid());
		params.put("uid", uid);
		params.put("hash", hash);
		params.put("author", entry.getAuthor());
		params.put("authorid", entry.getAuthorid());
		params.put("subject", entry.getTitle());
		params.put("dateline", entry.getDateline());
		UnfavoriteCallback callback = new UnfavoriteCallback(this, activity);

		// This add-favorite request also sends author, subject and dateline. Its reply goes to
		// UnfavoriteCallback, which passes true to notifyListeners.
		ApiRequest request = new ApiRequest<String>(true, CityManager.isSpecialCity(entry.getSite())?ApiUrls.SITE_ADD_FAVORITE:ApiUrls.ADD_FAVORITE, String.class, callback).addParams(params);
		activity.addQueue(request);
	}

	@Override
	public void onPause() {
		// The progress dialog shown here is dismissed by DeleteCallback.onNetworkComplete. The
		// delete endpoint does not vary by site.
		activity.showProgress("删除中");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("hash", hash);

		params.put("tid", entry.getTid());
		params.put("siteid", entry.getSiteid());
		params.put("fid", entry.getFid());

		DeleteCallback callback = new DeleteCallback(this, activity);

		ApiRequest request = new ApiRequest<String>(true, ApiUrls.DELETE_POST, String.class, callback).addParams(params);
		activity.addQueue(request);
	}

	@Override
	public boolean isLoaded() {
		// Always returns false, whereas the vote strategy returns true for thread type "2".
		return false;
	}
}
