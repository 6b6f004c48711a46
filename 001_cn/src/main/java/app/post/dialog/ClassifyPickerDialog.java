/*
 * Two-level picker with a parent wheel of forum labels and a child wheel of classifies, loaded per
 * parent from CacheUtil2 or the network. setParentData fills and centres the parent wheel and
 * loads that parent's children. Turning the parent wheel clears the child wheel and loads again.
 * While a load runs, the confirm button is hidden and a progress bar shows, and
 * showChildClassifies reverses this. Confirm writes the full child name to the activity and keeps
 * the child fid for getSelectedChildId.
 */
package app.post.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import cn.albevex.activity.R;
import cn.albevex.bean.ClassifyBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.ArrayWheelAdapter;
import cn.albevex.view.OnWheelChangedListener;
import cn.albevex.view.WheelView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 过滤分类选择弹框
 */
public class ClassifyPickerDialog extends AlertDialog implements
        android.view.View.OnClickListener {
    private PostsActivity activity;
    /**
     * Parallel by index to parentIds; its entries are what get sent as fup and used in cache keys.
     */
    private String[] parentNames;
    private String[] childNames;
    /**
     * childIds and childNames are parallel by index to the current classifies list.
     */
    private String[] childIds;
    private String[] parentIds;
    private List<ClassifyBean> classifies;
    private ProgressBar progressBar;

    private String selectedParentId = "";
    /**
     * The parent whose children were last requested; network replies for any other parent are not
     * shown.
     */
    private String loadingParentId;
    private String selectedChildId = "";
    /**
     * Index into childNames and childIds that confirm reads.
     */
    private int selectedIndex;

    private WheelView parentWheel;
    private WheelView childWheel;

    private View contentView;

    private OnWheelChangedListener parentWheelListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (parentNames != null && parentIds != null) {
                // Empties the child wheel at once so no old children are visible while the new
                // ones load.
                childNames = new String[]{};
                childWheel.setAdapter(new ArrayWheelAdapter<String>(childNames));
                // parentNames supplies the value stored as selectedParentId and sent as fup, while
                // parentIds supplies the label given to setCircleName, matching how setParentData
                // shows parentIds on the wheel.
                selectedParentId = parentNames[newValue];
                activity.setCircleName(parentIds[newValue]);//这里是板块名称要记着
                activity.setTagText("");
                loadChildClassifies(selectedParentId);
            }
        }
    };

    private OnWheelChangedListener childWheelListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Moves are ignored while no classifies are loaded.
            if (classifies == null || classifies.isEmpty())
                return;
            selectedIndex = newValue;
        }
    };

    public ClassifyPickerDialog(PostsActivity activity) {
        super(activity);
        this.activity = activity;
    }

    private void loadChildClassifies(String parentId) {
        contentView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        loadingParentId = parentId;
        final String requestParentId = parentId;
        String site = UserInfoUtil.getUserInfo(activity).getCitySite();
        // One cache entry per parent, e.g. fup "12" uses key "post_type_new_12".
        final String cacheUri = "post_type_new_" + parentId;
        List<ClassifyBean> cache = (List<ClassifyBean>) CacheUtil2.get(cacheUri);
        // A cache hit shows the children synchronously and makes no request.
        if (StringUtil.isNotEmpty(cache)) {
            showChildClassifies(cache);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("site", site);
        params.put("fup", parentId);
        String url = UrlBuilder.build(ApiUrls.forumChildListUrl,
                params);
        HttpRequest request = new HttpRequest<List<ClassifyBean>>(url,
                ClassifyBean.class, new HttpCallback2<List<ClassifyBean>>(
                activity) {
            @Override
            public void onPtSucc(String info, List<ClassifyBean> t) {
                super.onPtSucc(info, t);
                if (StringUtil.isNotEmpty(t)) {
                    // The reply is shown only if this parent is still the one being loaded, but it
                    // is cached either way, so switching back later hits the cache. A null or
                    // empty reply is neither shown nor cached.
                    if (requestParentId.equals(loadingParentId)) {
                        showChildClassifies(t);
                    }
                    CacheUtil2.save(cacheUri, (Serializable) t);
                }
            }
        });
        // Request-level caching is off; CacheUtil2 above holds the results instead.
        request.setCacheable(false);
        activity.addQueue(request);
    }

    /**
     * @param label 如果字符串长度大于或等于6 ,取前6个 字符串
     */
    public String abbreviate(String label) {
        // "ABCDEFGH" becomes "ABCDEF..", and a label of exactly 6 characters also gains "..".
        if (label.length() >= 6) {
            return label.substring(0, 6) + "..";
        }
        return label;
    }

    public String getSelectedChildId() {
        return selectedChildId;
    }

    public String getSelectedParentId() {
        return selectedParentId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                this.dismiss();
                activity.showKeyboardDelayed();
                break;
            case R.id.btn_confirm:
                // Confirm does nothing while the child list is empty, e.g. right after a parent
                // change and before its children arrive.
                if (childNames == null || childIds == null || childIds.length == 0 || childNames.length == 0) {
                    return;
                }
                dismiss();
                activity.setTagText(childNames[selectedIndex]);
                selectedChildId = childIds[selectedIndex];
                activity.showKeyboardDelayed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_classify);

        // contentView is the confirm button itself, so hiding it during a load blocks confirm.
        contentView = findViewById(R.id.btn_confirm);
        contentView.setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        parentWheel = (WheelView) findViewById(R.id.wheel_view_first);
        childWheel = (WheelView) findViewById(R.id.wheel_view);

        parentWheel.addChangingListener(parentWheelListener);
        childWheel.addChangingListener(childWheelListener);
    }

    public void showChildClassifies(@NonNull List<ClassifyBean> classifies) {
        this.classifies = classifies;
        int count = classifies.size();
        childIds = new String[count];
        childNames = new String[count];
        String[] abbreviateNames = new String[count];
        for (int i = 0; i < count; i++) {
            ClassifyBean bean = classifies.get(i);
            childIds[i] = bean.fid;
            // The wheel shows abbreviated labels, while childNames keeps the full names that
            // confirm passes to setTagText.
            abbreviateNames[i] = abbreviate(childNames[i] = bean.name);
        }
        childWheel.setAdapter(new ArrayWheelAdapter<String>(abbreviateNames));
        // Centre index: 5 items give 2, 4 items also give 2.
        int index = count / 2;
        childWheel.setCurrentItem(index);//显示在中间
        contentView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void setParentData(String[] parentNames, String[] parentIds) {
        // The wheel shows abbreviated parentIds, while parentNames[index] is what gets loaded.
        String[] nts = new String[parentIds.length];
        for (int i = 0; i < parentIds.length; i++) {
            nts[i] = abbreviate(parentIds[i]);
        }
        parentWheel.setAdapter(new ArrayWheelAdapter<String>(nts));
        int index = nts.length / 2;
        parentWheel.setCurrentItem(index);//显示在中间
        this.parentNames = parentNames;
        this.parentIds = parentIds;
        loadChildClassifies(parentNames[index]);
    }

    @Override
    public void show() {
        super.show();
        // Stays null after each show until a confirm sets it.
        selectedChildId = null;
        //每次滚动到起始点
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                parentWheel.scrollItems(0, 0);
                childWheel.scrollItems(0, 0);
            }
        });
    }
}
