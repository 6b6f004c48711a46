/*
 * Abstract base for the posting modes that PostsEntry.getStrategy picks. The constructor copies
 * uid, hash and city id from UserSession. Subclasses decide readiness, image permission,
 * anonymity, validation and saving. The shared helpers send the post request with site and uid,
 * filter images out of content, and copy audit fields from a response onto an intent. WeakHandler
 * lets a strategy receive onTick calls without being kept alive by messages that are still
 * pending.
 */
package cn.albevex.post;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.friends.photoupload.PhotoPicker;
import cn.albevex.friends.upload.LiveUploader;
import cn.albevex.http.ApiRequest;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ImageUploader2;
import cn.albevex.util.JsonParser;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserSession;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PostStrategy {
    /**
     * uid, token and extra are read once at construction, so this strategy never sees a later
     * change to the session.
     */
    protected String uid;
    protected String token;
    protected String extra;
    protected PostsEntry entry;

    public PostsActivity activity;
    private List<String> imageList;
    /**
     * Holds the upload token that FidSelectCallback stores before it starts the city upload.
     */
    private String tag;
    private boolean enabled;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public PostStrategy(PostsActivity activity, PostsEntry entry) {
        this.activity = activity;
        this.entry = entry;
        UserSession userSession = UserSession.getInstance(activity);
        uid = userSession.getUid();
        token = userSession.getHash();
        extra = userSession.getCityId();
    }

    /**
     * Hook that setUploaders calls with the member image uploader; the base version does nothing.
     */
    public void onSelected(ImageUploader2 imageUploader, PhotoPicker photoPicker){

    }

    /**
     * The uploaders the writer screen made: the member uploader gets the uid and upload key in onSelected.
     */
    public void setUploaders(ImageUploader2 imageUploader, LiveUploader liveUploader){
        // Passes the image uploader on to onSelected with a null picker.
        onSelected(imageUploader, null);
    }

    /**
     * Images go to Qiniu for a same-city post whose city is in the Qiniu list; otherwise to the
     * member upload.
     */
    public boolean isQiniuUpload() {
        // Both conditions must hold: the entry's same-city flag and the activity's same-city
        // upload check.
        return entry.isFromSameCity() && activity.isSameCityUpload();
    }

    /** The help row is hidden unless a strategy offers it. */
    public void setupHelp(View helpLayout, ImageView helpIcon) {
        helpLayout.setVisibility(View.GONE);
    }
    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onResume(){

    }

    public String getLabel(){
        return null;
    }

    public String getHint(){
        return null;
    }

    /** The circle or category the post goes to; replies have none. */
    public String getCategory() {
        return null;
    }
    public abstract boolean isReady();

    public abstract boolean isImageAllowed();
    public abstract boolean isAnonymous();
    public abstract boolean isValid(String title, String content);
    public abstract void save(String title, String content);
    protected void submitRequest() {
        // site falls back to the stored "site" preference when the entry has none; the request
        // goes to POST_URL with caching off, and PostRequestCallback handles its response.
        Map<String, Object> map = new HashMap<>();
        map.put("site", entry.getSite() == null ? PrefUtil.getString(activity, "site") : entry.getSite());
        map.put("uid", uid);
        activity.addQueue(new ApiRequest<>(true, ApiUrls.POST_URL, String.class, new PostRequestCallback(this, activity)).setSource(14).setCacheEnabled(false).addParams(map));
    }

    protected String filterImages(String content){
        // Empty content gives "" and shows no toast.
        String result = "";
        if (!StringUtil.isEmpty(content)) {
            boolean imageAllowed = isImageAllowed();
            result = StringUtil.filterImages(imageAllowed, content);
            if (content.length() != result.length() && imageAllowed) {
                ToastUtil.show(activity, "亲爱的妈妈,你懂的,该圈子不允许发布图,图片已经自动删除了哟");
            }

        }
        return result;
    }
    protected Intent putAuditExtras(Intent intent, String content){
        // auditerrno and auditmsg are read as strings and credit with getValue, all from the
        // response JSON; the given intent is returned with type "insert", so calls can be chained.
        String error = JsonParser.getString(content, "auditerrno");
        String msg = JsonParser.getString(content, "auditmsg");
        String credit= JsonParser.getValue(content, "credit");
        intent.putExtra("auditerrno", error);
        intent.putExtra("auditmsg", msg);
        intent.putExtra("credit", credit);
        intent.putExtra("type", "insert");
        return intent;
    }

    /**
     * Holds the strategy weakly so that queued messages do not keep it or its activity alive;
     * messages that arrive after it is collected are dropped.
     */
    public static class WeakHandler extends Handler{
        private WeakReference<PostStrategy> ref;
        private Runnable tickRunnable = new HandlerTickTask(this);

        public WeakHandler(PostStrategy strategy) {
            this.ref = new WeakReference<>(strategy);
        }

        @Override
        public void handleMessage(Message message) {
            PostStrategy strategy = ref.get();
            if (strategy != null)
                strategy.onTick();
        }

        public void scheduleTick(long interval) {
            postAtTime(tickRunnable, interval);
        }
    }

    /**
     * Called for each handler message while the strategy is alive; the base version does nothing.
     */
    protected void onTick() {

    }

}
