/*
 * Lets the user pick interest tags and submit them to the server. onCreate wires the tag layout
 * and the back and confirm buttons, then loadInterests fetches the tag list. bindInterests passes
 * names to SubscriptionLayout in the same order as interests, so the positions reported by
 * onTagClick index straight into interests. Tag clicks add or remove ids in selectedIds. Confirm
 * needs at least one id, then calls submitInterests(1), which posts uid, the comma-joined ids and
 * hash and returns the ids through finishWithResult. Mode 0 clears the selection first, and on a
 * server error it still finishes.
 */
package cn.albevex.module.friends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.albevex.R;
import cn.albevex.activity.BaseActivity;
import cn.albevex.bean.InterestChoiceBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.module.read.view.SubscriptionLayout;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceInterest extends BaseActivity implements View.OnClickListener, SubscriptionLayout.OnTagClickListener {

    SubscriptionLayout subscriptionLayout;
    View loadingView;

    /**
     * Kept parallel to the names shown in the layout. Entries are only ever appended.
     */
    List<InterestChoiceBean.InterestListBean> interests = new ArrayList<>();
    /**
     * Declared as ArrayList because putStringArrayListExtra requires an ArrayList<String>.
     */
    ArrayList<String> selectedIds = new ArrayList<>();

    private void showLoading(boolean show) {
        if (show) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Null data is ignored, and an empty list leaves the layout untouched.
     */
    private void bindInterests(InterestChoiceBean data) {
        if (data == null)
            return;

        if (StringUtil.isNotEmpty(data.getList())) {
            interests.addAll(data.getList());
            List<String> names = new ArrayList<>();
            // The loop covers every accumulated interest, not just the new batch, so the names
            // list stays aligned with interests by index.
            for (InterestChoiceBean.InterestListBean bean : interests) {
                names.add(bean.getName());
            }
            subscriptionLayout.setData(names);
        }
    }

    /**
     * The flag only controls whether the loading view appears first. The URL is built from an
     * empty parameter map.
     */
    private void loadInterests(boolean showStatus) {
        showLoading(showStatus);
        Map<String, String> params = new HashMap<>();
        String interestChoiceUrl = UrlBuilder.buildUrl(ApiUrls.interestListUrl, params);
        HttpRequest<InterestChoiceBean> user = new HttpRequest<>(interestChoiceUrl, InterestChoiceBean.class,
                new HttpCallback2<InterestChoiceBean>(this) {
                    // super is called here, so the base failure handling reports the error.
                    @Override
                    public void onFail(int id, String error) {
                        super.onFail(id, error);
                    }

                    @Override
                    public void onPtSucc(String url, InterestChoiceBean data) {
                        bindInterests(data);
                        super.onPtSucc(url, data);
                    }

                    @Override
                    public void onNetworkComplete() {
                        // The loading view is hidden once the request completes, whatever the
                        // outcome.
                        showLoading(false);
                        super.onNetworkComplete();
                    }

                    @Override
                    public void onPtError(String url, Result.ErrorMsg errorMsg) {
                        super.onPtError(url, errorMsg);
                    }
                });

        addQueue(user);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_choice_interst);
        subscriptionLayout = ((SubscriptionLayout) findViewById(R.id.subscription_layout));
        subscriptionLayout.setOnItemClickListener(this);

        // 初始化其他布局
        loadingView = findViewById(R.id.v_loading);

        // 1：绑定返回事件
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //确认事件
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
        // 加载兴趣标签
        loadInterests(true);
    }

    @Override
    public void onTagClick(int position, boolean hasChoice) {
        if (hasChoice) {
            // Relies on position matching interests order. ArrayList.remove(Object) drops only the
            // first equal id, so an id added twice would stay once after a single deselect.
            selectedIds.add(interests.get(position).getInterest_id());
        } else {
            selectedIds.remove(interests.get(position).getInterest_id());
        }
    }

    /**
     * Mode 0 empties the selection before sending, so it submits an empty id string. Any other
     * mode sends the current selection.
     */
    public void submitInterests(final int mode) {
        if (mode == 0) {
            showLoading(true);
            selectedIds.clear();
        } else {
            showLoading(true);
        }
        Map<String, Object> params = new HashMap<>();
        String uid = mUserInfoUtil.getUid();
        params.put("uid", uid);
        // Selected ids are joined with commas; for example, ids 3 and 7 are sent as 3,7.
        params.put("interest_ids", StringUtil.join(selectedIds, ","));
        params.put("hash", mUserInfoUtil.getHash());
        HttpRequest<String> user = new HttpRequest<String>(true, ApiUrls.interestAddUrl, String.class,
                new HttpCallback2<String>(this) {
                    @Override
                    public void onFail(int id, String error) {
                        super.onFail(id, error);

                    }

                    @Override
                    public void onNetworkComplete() {
                        showLoading(false);
                        super.onNetworkComplete();
                    }

                    @Override
                    public void onPtError(String url, Result.ErrorMsg errorMsg) {
                        // Only mode 0 treats a server error as done and finishes with
                        // RESULT_CANCELED. Other modes report the error through the base handler
                        // and stay open.
                        if (mode == 1) {
                            super.onPtError(url, errorMsg);
                        } else if (mode == 0) {
                            finishWithResult(mode);
                        } else {
                            super.onPtError(url, errorMsg);
                        }

                    }

                    @Override
                    public void onPtSucc(String url, String data) {
                        // The result is set and finish is requested before the base success
                        // handling runs.
                        finishWithResult(mode);
                        super.onPtSucc(url, data);
                    }
                }

        );
        user.setParams(params);
        addQueue(user);
    }

    /**
     * Mode 0 sets RESULT_CANCELED. Mode 1 sets result 200 with the ids under "choiceData". Any other
     * mode finishes without setting a result.
     */
    public void finishWithResult(int mode) {
        // 200 is a custom result code rather than RESULT_OK (-1), so callers must test for 200 to
        // read choiceData.
        if (mode == 0) {
            setResult(RESULT_CANCELED);
        } else if (mode == 1) {
            Intent data = new Intent();
            data.putStringArrayListExtra("choiceData", selectedIds);
            setResult(200, data);
        }
        finish();
    }

    void onConfirmClick() {
        // With nothing selected, confirm only shows a toast and no request is sent.
        if (selectedIds.size() > 0) {
            submitInterests(1);
        } else {
            ToastUtil.show(this, "您还没有选择兴趣先哦");
        }
    }
}
