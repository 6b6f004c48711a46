/*
 * Detail strategy for threads. It reads uid and hash from UserSession instead of inherited fields
 * and uses THREAD_ endpoints that do not vary by site. refresh loads a page, and the first page of
 * a type "2" thread then triggers loadVoteInfo through VotePageLoadCallback. loadData cancels a
 * favorite, onResume adds one, and onPause deletes the post behind a progress dialog. voteRequest
 * holds the latest vote-info request so a new one can cancel it.
 */
package cn.albevex.post.detail.request;

import cn.albevex.post.bean.GetVoteInfoBean;
import cn.albevex.post.bean.PostDetailResponse;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.post.detail.DetailStrategy;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 投票详情
 * 
 */
public class VotePostDetailRequest extends DetailStrategy {

	/**
	 * The most recent vote-info request, or null before the first call. loadVoteInfo cancels it
	 * before replacing it.
	 */
	private ApiRequest voteRequest;
	public VotePostDetailRequest(DetailActivity act, DetailEntry entry) {
		super(act, entry);
	}

	@Override
	public void refresh(boolean showCover) {
		// Only on page 1 is the activity's resetPage called before loading.
		if (activity.page == 1) {
			activity.resetPage();
		}
		activity.setLoading(showCover);
		VotePageLoadCallback request = null;

		// The page is read once and used both in the URL and in the callback, so both always agree
		// on which page this request is for.
		final int page = activity.page;
		Map<String, String> params = new HashMap<String, String>();

		params.put("uid", UserSession.getInstance(activity).getUid());
		params.put("fid", entry.getFid());
		params.put("tid", entry.getTid());
		params.put("page", page + "");
		params.put("perpage", "20");
		params.put("pid", entry.getPid() == null ? "" : entry.getPid());
		params.put("first", "1");
		// Sends the entry's sendline value under the "dateline" key. Unlike the other strategies,
		// the site is not sent.
		params.put("dateline", entry.getSendline());
		params.put("parsemessage", "2");

		params.put("owner", entry.getOwner());
		params.put("order", entry.getOrder());
		params.put("only_pic", entry.getOnly_pic());

		// Signed GET URL for the THREAD_DETAIL endpoint, with all parameters. A null pid was
		// already turned into an empty string above.
		String url = UrlSigner.signUrl(ApiUrls.THREAD_DETAIL, params);
		request = new VotePageLoadCallback(this, url, PostDetailResponse.class, page);
		activity.addQueue(request);
	}

	@Override
	public void loadData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tid", entry.getTid());
		params.put("fid", entry.getFid());
		params.put("uid", UserSession.getInstance(activity).getUid());
		params.put("hash", UserSession.getInstance(activity).getHash());
		VoteFavoriteCallback callback = new VoteFavoriteCallback(this, activity);
		// Cancel-favorite for a thread sends tid, fid, uid and hash only. Its reply goes to
		// VoteFavoriteCallback.
		ApiRequest request = new ApiRequest<String>(true, ApiUrls.THREAD_CANCEL_FAVORITE, String.class, callback).addParams(params);
		activity.addQueue(request);
	}

	@Override
	public void onResume() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tid", entry.getTid());
		params.put("fid", entry.getFid());
		params.put("uid", UserSession.getInstance(activity).getUid());
		params.put("hash", UserSession.getInstance(activity).getHash());
		VoteUnfavoriteCallback callback = new VoteUnfavoriteCallback(this, activity);

		// Add-favorite for a thread sends the same four parameters, with no author or subject. Its
		// reply goes to VoteUnfavoriteCallback.
		ApiRequest request = new ApiRequest<String>(true, ApiUrls.THREAD_ADD_FAVORITE, String.class, callback).addParams(params);
		activity.addQueue(request);
	}

	@Override
	public void onPause() {
		// The progress dialog shown here is dismissed by VoteDeleteCallback.onNetworkComplete.
		activity.showProgress("删除中");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", UserSession.getInstance(activity).getUid());
		params.put("hash", UserSession.getInstance(activity).getHash());

		params.put("tid", entry.getTid());
		params.put("siteid", entry.getSiteid());
		params.put("fid", entry.getFid());

		VoteDeleteCallback callback = new VoteDeleteCallback(this, activity);

		ApiRequest request = new ApiRequest<String>(true, ApiUrls.DELETE_POST, String.class, callback).addParams(params);
		activity.addQueue(request);
	}

	@Override
	public boolean isLoaded() {
		// True only when the entry's thread type equals "2". A null type gives false, because
		// equals is called on the literal.
		return "2".equals(entry.getThread_type());
	}

	public void loadVoteInfo() {
		// A repeated call, for example after a second refresh of page 1, cancels the pending
		// request first, so only the newest reply is expected to bind.
		if (voteRequest != null) {
			voteRequest.cancel();
		}
		// The progress dialog is dismissed by VoteInfoCallback.onNetworkComplete. Only tid goes
		// into the signed URL.
		activity.showProgress("加载中");
		Map<String, String> params = new HashMap<String, String>();
		params.put("tid", entry.getTid());
		String url = UrlSigner.signUrl(ApiUrls.VOTE_INFO, params);
		voteRequest = new ApiRequest<GetVoteInfoBean>(url, GetVoteInfoBean.class, new VoteInfoCallback(this, activity));
		activity.addQueue(voteRequest);
	}
}
