/*
 * Strategy for writing a new circle thread, optionally with vote options. The constructor selects
 * the first subfid, decides whether to load the circle list and open the category dialog, and
 * queries vote permission. Circle lists come from a cache or from a request whose
 * CircleLoadCallback calls onCirclesLoaded. classifyHandler then fires onTick after 500 ms to show
 * the PostTypeDialog. classifyLoaded and loadingClassify steer onResume between reopening the
 * dialog, showing a wait toast and reloading. save posts the thread, and onPostSuccess opens the
 * new thread's detail screen.
 */
package cn.albevex.post.write;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.bean.CircleBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.post.ImageToggleListener;
import cn.albevex.post.PostStrategy;
import cn.albevex.post.PostsActivity;
import cn.albevex.post.PostsEntry;
import cn.albevex.post.bean.QueryVoteBean;
import cn.albevex.post.dialog.PostTypeDialog;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheHelper;
import cn.albevex.util.CacheRemover;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.JsonParser;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserSession;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ThreadWriter extends PostStrategy
{
    public ThreadWriter(PostsActivity activity, PostsEntry entry)
    {
        super(activity, entry);
        AnalyticsUtil.onEvent(activity, "quan_write");
        AnalyticsUtil.onEvent(activity, "write_intowirte");
        // When the entry lists subfids, the first one becomes the selected subfid.
        if (entry.getSubfids() != null && entry.getSubfids().length > 0)
        {
            entry.setSubfid(entry.getSubfids()[0]);
        }
        activity.initCategoryView();
        // Kept so the detail screen opened after posting learns the fid the editor started with.
        previousFid = entry.getFid();
        // Created before any loadCircles call, since loadCircles may schedule ticks on it.
        classifyHandler = new WeakHandler(this);
        // With a fid but no image URL, the circle list is loaded without opening the dialog,
        // unless the load below will run anyway.
        if (entry.getImgUrl() == null && entry.getFid() != null && (entry.getFidName() != null || entry.getCityname() != null))
        {
            loadCircles(false);
        }
        // Without a circle name or a city name the category is unknown, so the list loads and the
        // dialog opens, and the category stays editable.
        if (entry.getFidName() == null && entry.getCityname() == null)
        {
            loadCircles(true);
        }
        else
        {
            // A known circle or city fixes the category, so the user cannot edit it.
            activity.setCategoryEditable(false);
            if (entry.getSubfidNames() != null)
            {
                // With subfid names, the dialog opens after 500 ms in subcategory mode (type 1 in
                // onTick) and no circle list is needed.
                classifyHandler.scheduleTick(500L);
            }
            else
            {
                if (classifyLoaded)
                {
                    loadCircles(true);
                    ToastUtil.show(activity, "\u5206\u7C7B\u52A0\u8F7D\u4E2D,\u8BF7\u7A0D\u540E");
                }
                // The keyboard shows and the layout resizes.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }
        // Vote options stay off until VoteQueryCallback enables them.
        requestVoteInfo();
    }

    private PostTypeDialog classifyDialog;
    /**
     * Sent as ishelp in save; "1" selects the on icon in setupHelp and any other value the off
     * icon.
     */
    private String help = "0";
    public void setHelp(String help)
    {
        this.help = help;
    }

    public String getHelp()
    {
        return this.help;
    }

    /** Shows the help row; a click on it flips help and its icon. */
    @Override
    public void setupHelp(View helpLayout, ImageView helpIcon)
    {
        helpLayout.setVisibility(View.VISIBLE);
        helpIcon.setImageResource("1".equals(help) ? R.drawable.fatie_on : R.drawable.fatie_off);
        helpLayout.setOnClickListener(new ImageToggleListener(activity, this, helpIcon));
    }

    /** A circle thread sends its images to Qiniu; it sets up no member uploader. */
    @Override
    public boolean isQiniuUpload()
    {
        return true;
    }

    @Override
    public String getLabel()
    {
        // The key is fixed, so every circle thread shares one draft, unlike the reply writers'
        // per-thread keys.
        return CacheHelper.joinKeys(new String[] { "cache_circle_write_", "1000" });
    }

    @Override
    public boolean isReady()
    {
        return false;
    }

    private WeakHandler classifyHandler;
    private String previousFid;
    /**
     * Returns the most specific name available: the first subfid name, else the circle name, else
     * the city name with a fixed suffix, else null. For example, a city name with no circle name
     * and no subfid names yields the city name plus the suffix.
     */
    @Override
    public String getCategory()
    {

        String category = entry.getCityname() != null ? entry.getCityname() + "\u5708" : null;
        category = entry.getFidName() != null ? entry.getFidName() : category;
        category = entry.getSubfidNames() != null && entry.getSubfidNames().length > 0 ? entry.getSubfidNames()[0] : category;
        return category;

    }

    /**
     * Reopens the dialog after 500 ms if a list has already been shown, shows a wait toast while a
     * request is in flight, and otherwise starts a load that opens the dialog.
     */
    @Override
    public void onResume()
    {
        if (classifyLoaded)
        {
            classifyHandler.scheduleTick(500L);
        }
        else if (loadingClassify)
        {
            ToastUtil.show(activity, "\u5206\u7C7B\u52A0\u8F7D\u4E2D,\u8BF7\u7A0D\u540E");
        }
        else
        {
            loadCircles(true);
        }
    }

    @Override
    public boolean isValid(String title, String content)
    {
        // All whitespace is removed before counting, so "ab cd e" (5 letters) passes while "ab cd"
        // fails.
        if (title.replaceAll("\\s+", "").length() < 5)
        {
            ToastUtil.show(activity, "\u6807\u9898\u4E0D\u5C11\u4E8E5\u4E2A\u5B57\u54E6");
            activity.shakeTitle();
            return false;
        }
        // Content needs at least 2 characters by StringUtil.getLength.
        if (StringUtil.getLength(content) < 2)
        {
            ToastUtil.show(activity, "\u5185\u5BB9\u4E0D\u80FD\u5C0F\u4E8E2\u5B57\u7B26");
            activity.shakeContent();
            return false;
        }
        // With no category chosen, the toast asks for one, the keyboard is hidden and the circle
        // list loads to open the dialog; control then reaches the final return false.
        if (activity.getPrimaryTitle().length() <= 0)
        {
            ToastUtil.show(activity, "\u8BF7\u9009\u62E9\u5708\u5B50\u5206\u7C7B");
            KeyboardUtil.hideKeyboard(activity);
            loadCircles(true);
        }
        else
        {
            // When voting is enabled, every option from getImageList must be non-empty. The first
            // empty option ends the scan, shows a toast and rejects the post. A null list skips
            // the check.
            if (isEnabled())
            {
                List<String> list = getImageList();
                boolean empty = false;
                if (list != null)
                {
                    Iterator<String> iter = list.iterator();
                    while (iter.hasNext())
                    {
                        String item = iter.next();
                        if (TextUtils.isEmpty(item))
                        {
                            empty = true;
                            break;
                        }
                    }
                    if (empty)
                    {
                        ToastUtil.show(activity, "\u9009\u9879\u4E0D\u80FD\u4E3A\u7A7A");
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void save(String title, String content)
    {
        activity.showLoading("\u53D1\u5E03\u4E2D...");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("device_id", DeviceInfo.getInstance(activity).getDeviceId());
        params.put("uid", uid);
        params.put("hash", token);
        // cityid takes the inherited extra value.
        params.put("cityid", extra);
        // With a subfid, a missing fid is sent as "0"; without one, it is sent as an empty string.
        if (entry.getSubfid() != null)
        {
            params.put("subfid", entry.getSubfid());
            params.put("fid", entry.getFid() == null ? "0" : entry.getFid());
        }
        else
        {
            params.put("fid", entry.getFid() == null ? "" : entry.getFid());
        }
        params.put("cityname", entry.getCityname() == null ? "" : entry.getCityname());
        params.put("subject", title);
        params.put("message", filterImages(content));
        params.put("ishelp", help);
        params.put("siteflag", "mmq");
        List<String> list = getImageList();
        // A non-empty option list makes this a vote thread: the options go as a JSON array and
        // thread_type is 2. For example, options a and b are sent as vote_options ["a","b"].
        if (list != null && !list.isEmpty())
        {
            params.put("vote_options", new Gson().toJson(list));
            params.put("thread_type", "2");
            AnalyticsUtil.onEvent(activity, "quan_writevote");
        }
        // ThreadPostCallback keeps the title so onPostSuccess can pass it to the detail screen.
        ApiRequest request = new ApiRequest<String>(true, ApiUrls.POST_THREAD_URL, String.class, new ThreadPostCallback(this, activity, title)).addParams(params);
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

    /**
     * response is the server JSON and title the subject. Any exception is printed and swallowed,
     * so the editor can stay open.
     */
    public void onPostSuccess(String response, String title)
    {
        try
        {
            if (entry.isFromSameCity())
            {
                AnalyticsUtil.onEvent(activity, "city_except10_writecity");
            }
            // The shared draft is cleared before any navigation, so a later failure in this block
            // still leaves it removed.
            CacheRemover.remove(getLabel());
            AnalyticsUtil.onEvent(activity, "write_wirteok");
            AnalyticsUtil.onEvent(activity, "quan_writeok");
            ToastUtil.show(activity, "\u53D1\u5E03\u6210\u529F");
            // Only the exact value "true" counts as hidden, and then the editor just closes; any
            // other value opens the detail screen for the returned fid and tid.
            if ("true".equals(JsonParser.getValue(response, "hidden")))
            {
                activity.finish();
            }
            else
            {
                String fid = JsonParser.getString(response, "fid");
                String tid = JsonParser.getString(response, "tid");
                Intent intent = new Intent(activity, DetailActivity.class);
                intent = putAuditExtras(intent, response);
                // The detail entry is filled locally with views 1, replies 0, the current user as
                // author and the local timestamp.
                DetailEntry de = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);
                de.setTid(tid);
                de.setFid(fid);
                de.setPreviousFid(previousFid);
                de.setTitle(title);
                de.setViews("1");
                de.setReplies("0");
                de.setAuthor(UserSession.getInstance(activity).getUsername());
                de.setAuthorid(uid);
                de.setDateline(PrefUtil.getTimestamp(activity));
                intent.putExtra("DETAILS_ENTRY", de);
                // RESULT_OK is set without data; then the detail screen starts and the editor
                // finishes.
                activity.setResult(Activity.RESULT_OK);
                ActivityNavigator.getInstance().startActivityWithIntent(activity, intent);
                activity.finish();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onTick()
    {
        // Ticks that arrive while the activity is finishing or paused are dropped; onResume
        // schedules another when classifyLoaded is set.
        if (activity.isFinishing() || activity.isPaused())
        {
            return;
        }
        // Type 1 (subfid names present) opens the dialog for subcategories without the circle
        // list; type 0 also hands it the circles.
        int type = 0;
        if (entry.getSubfidNames() != null)
            type = 1;
        // The dialog is created once and reused, so its type is fixed by the first tick; later
        // ticks only show it again and, for type 0, reload the circles.
        if (classifyDialog == null)
            classifyDialog = new PostTypeDialog(activity, entry, type);
        if (!classifyDialog.isShowing())
            classifyDialog.show();
        if (type == 0)
            classifyDialog.loadCircles(circles);
    }

    /**
     * Replaced in loadCircles by the cached list or by an empty list before a request, then filled
     * by onCirclesLoaded.
     */
    private List<CircleBean> circles = new ArrayList<CircleBean>();
    /**
     * Set once a loaded list has been scheduled for display, and never cleared here.
     */
    private boolean classifyLoaded = false;
    /**
     * Uses the cached list when present and schedules the dialog only if show is true. On a cache
     * miss it resets circles to an empty list and requests the list with the same flag.
     */
    private void loadCircles(boolean show)
    {
        circles = (List<CircleBean>)CacheHelper.getCache("cache_quan_classif");
        if (circles != null)
        {
            if (show)
            {
                classifyHandler.scheduleTick(500L);
                classifyLoaded = true;
            }

        }
        else
        {
            circles = new ArrayList<CircleBean>();
            requestCircles(show);
        }
    }

    /**
     * True while a circle request is in flight; CircleLoadCallback.onNetworkComplete clears it.
     */
    boolean loadingClassify = false;
    /**
     * Requests the first page of up to 100 circles for the current uid through a signed URL, and
     * the show flag travels on the callback.
     */
    private void requestCircles(boolean show)
    {
        loadingClassify = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("page", "1");
        params.put("perpage", "100");
        String url = UrlSigner.signUrl(ApiUrls.CIRCLE_LIST_URL, params);
        ApiRequest request = new ApiRequest<CircleBean>(url, CircleBean.class, new CircleLoadCallback(this, activity, show));
        activity.addQueue(request);
    }

    /**
     * A list rejected by StringUtil.isNotEmpty changes nothing: no cache write, no dialog and no
     * change to classifyLoaded.
     */
    public void onCirclesLoaded(List<CircleBean> list, boolean show)
    {
        if (StringUtil.isNotEmpty(list))
        {
            // the user's own circles go first
            LinkedList<CircleBean> ordered = new LinkedList<CircleBean>();
            // Each of the user's own circles is put at the front, so they end up in reverse order
            // ahead of the rest. For example, A (own), B, C (own) becomes C, A, B.
            for (CircleBean item : list)
            {
                if ("1".equals(item.getIsmygroup()))
                {
                    ordered.addFirst(item);
                    continue;
                }
                ordered.add(item);
            }
            // Appended to circles, which loadCircles emptied just before the request.
            circles.addAll(ordered);
            // Stored under the key loadCircles reads, with a lifetime of 24 * 3600 = 86400.
            CacheHelper.putCacheTimed("cache_quan_classif", (Serializable)circles, 24 * 3600);
            if (show)
            {
                classifyHandler.scheduleTick(500L);
                classifyLoaded = true;
            }
        }
    }

    /**
     * Sends the uid through a signed URL, and the answer goes to VoteQueryCallback.
     */
    protected void requestVoteInfo()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        String url = UrlSigner.signUrl(ApiUrls.QUERY_VOTE_URL, params);
        ApiRequest request = new ApiRequest<QueryVoteBean>(url, QueryVoteBean.class, new VoteQueryCallback(this, this.activity));
        activity.addQueue(request);
    }

}
