/*
 * Detail strategy that works like PostDetailRequest, but the page-load URL also switches to
 * SITE_POST_DETAIL when CityManager.isSpecialCity is true for the entry's site. Each method builds
 * parameters from the DetailEntry and the inherited uid and hash, then queues one request with a
 * Site-prefixed callback. refresh loads a page, loadData cancels a favorite, onResume adds one,
 * and onPause deletes the post behind a progress dialog.
 */
package cn.albevex.post.detail.request;

import cn.albevex.activity.R;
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

public class SitePostDetailRequest extends DetailStrategy {

	public SitePostDetailRequest(DetailActivity act, DetailEntry entry) {
		super(act, entry);
	}

	@Override
	public void refresh(boolean showCover) {
		// Only on page 1 is the activity's resetPage called before loading. Later pages send the
		// current page number unchanged.
		if (activity.page == 1) {
			activity.resetPage();
		}
		activity.setLoading(showCover);
		SitePageLoadCallback request = null;

		Map<String, String> params = new HashMap<String, String>();
		params.put("site", entry.getSite());
		params.put("tid", entry.getTid());
		params.put("uid", uid);
		params.put("page", activity.page + "");
		params.put("perpage", "20");
		params.put("first", "1");
		// A null pid is sent as an empty string rather than null.
		params.put("pid", entry.getPid() == null ? "" : entry.getPid());
		params.put("owner", entry.getOwner());
		params.put("parsemessage", "2");

		params.put("order", entry.getOrder());
		params.put("only_pic", entry.getOnly_pic());
		// The endpoint is chosen by site before signing: SITE_POST_DETAIL for special cities and
		// POST_DETAIL otherwise. All parameters go into the signed GET URL.
		String url = UrlSigner.signUrl(CityManager.isSpecialCity(entry.getSite())?ApiUrls.SITE_POST_DETAIL:ApiUrls.POST_DETAIL, params);
		request = new SitePageLoadCallback(this, url, PostDetailResponse.class);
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
		// The cancel-favorite endpoint also depends on the site. The reply goes to
		// SiteFavoriteCallback, which passes false to notifyListeners.
		ApiRequest request = new ApiRequest<String>(true, CityManager.isSpecialCity(entry.getSite())?ApiUrls.SITE_CANCEL_FAVORITE:ApiUrls.CANCEL_FAVORITE, String.class, new SiteFavoriteCallback(this, activity)).addParams(params);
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

		// This add-favorite request also sends author, subject and dateline. Its reply goes to
		// SiteUnfavoriteCallback, which passes true to notifyListeners.
		ApiRequest request = new ApiRequest<String>(true, CityManager.isSpecialCity(entry.getSite())?ApiUrls.SITE_ADD_FAVORITE:ApiUrls.ADD_FAVORITE, String.class, new SiteUnfavoriteCallback(this, activity)).addParams(params);
		activity.addQueue(request);
	}

	@Override
	public void onPause() {
		// The progress text comes from a string resource. The dialog is dismissed by
		// SiteDeleteCallback.onNetworkComplete.
		activity.showProgress(activity.getString(R.string.deleteing));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("hash", hash);

		params.put("tid", entry.getTid());
		params.put("siteid", entry.getSiteid());
		params.put("fid", entry.getFid());
		ApiRequest request = new ApiRequest<String>(true, ApiUrls.DELETE_POST, String.class, new SiteDeleteCallback(this, activity)).addParams(params);
		activity.addQueue(request);
	}

	@Override
	public boolean isLoaded() {
		// Always returns false.
		return false;
	}
}
