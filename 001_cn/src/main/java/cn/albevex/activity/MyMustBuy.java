/*
 * Shows the user's collected must-buy items page by page and lets each be collected again or
 * removed. onCreate builds the views, sets up the list and loads page 1; ListResponseCallback
 * hands each reply to onListLoaded, which appends items and turns load-more on or off from the
 * reported total. Collect and cancel requests store the row in position, and the result handlers
 * read it back; a cancel removes the row and broadcasts the change. onActivityResult syncs with
 * changes made on a detail screen, and showEmptyState swaps in an error view whenever the list is
 * empty.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.albevex.adapter.MustBuyAdapter;
import cn.albevex.bean.MustBuyListBean;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.JsonParser;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMustBuy extends BaseActivity implements View.OnClickListener
{

    RefreshListView listView;

    List<MustBuyListBean> beans;

    View dialogBody;

    ViewStub errorStub;

    View errorView;

    private ErrorViewHelper listStateHelper;

    private MustBuyAdapter adapter;

    private int position;

    ImageView topButton;

    LoadingDialog loadingDialog;

    int page = 1;

    /**
     * Page size sent with every list request and used with total to decide whether more pages
     * exist.
     */
    private int perPage = 20;

    private void initViews()
    {
        topButton = (ImageView) findViewById(R.id.iv_top);

        beans = new ArrayList<MustBuyListBean>();
        dialogBody = findViewById(R.id.dialogbody);
        findViewById(R.id.back_img).setOnClickListener(this);
        listView = (RefreshListView) findViewById(R.id.listview);
        // The loading body starts visible and is hidden once a non-empty page arrives.
        dialogBody.setVisibility(View.VISIBLE);
        errorStub = (ViewStub) findViewById(R.id.vs_error);

        listStateHelper = new ErrorViewHelper(this);
        listStateHelper.setResultCallback(new LoadStateListener(this));
        topButton.setOnClickListener(new TopButtonClickListener(this));

    }

    /**
     * The error view is inflated lazily the first time the list is empty; the errorView null check
     * keeps the ViewStub from being inflated twice.
     */
    void showEmptyState(int state)
    {
        if (!StringUtil.isNotEmpty(beans))
        {
            if (errorStub != null && errorView == null)
            {
                errorView = errorStub.inflate();
            }

            if (errorView != null)
                listStateHelper.showErrorView(listView, dialogBody, errorView, state);
        }
        else if (errorView != null)
        {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the exit animation only when the button is actually visible.
     */
    final void hideTopButton()
    {
        if (topButton.getVisibility() == View.VISIBLE)
        {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.ad_previous_out);
            topButton.setAnimation(animation);
            topButton.setVisibility(View.GONE);
        }
    }

    /**
     * Records the row and posts a collect request for its rid and uid; CollectResponseCallback
     * passes the reply to onCollectResult.
     */
    void collectItem(int position)
    {
        StatisticsUtil.onEvent(this, "find_buycollect");
        showLoading(getString(R.string.collecting));
        this.position = position;
        MustBuyListBean bean = beans.get(this.position);
        Map<String, String> args = new HashMap<String, String>();
        args.put("rid", bean.getRid());
        args.put("uid", mUserInfoUtil.getUid());

        addQueue(new HttpRequest<>(true, ApiUrls.MUST_BUY_COLLECT_URL, new CollectResponseCallback(this, this)).setToken(13).setParams(args));
    }

    private void initList()
    {
        adapter = new MustBuyAdapter(this, beans);
        adapter.setCollectCallback(new MustBuyAdapterCallback(this));
        listView.setAdapter(adapter);
        listView.setPreLoadMore(true);
        listView.setRefreshListViewListener(new MyMustBuyListRefreshListener(this));
        listView.setOnScrollBottom(new ScrollBottomListener(this));
        listView.setOnItemClickListener(new MyMustBuyListItemClickListener(this));
    }

    void cancelCollectItem(int position)
    {
        StatisticsUtil.onEvent(this, "find_buydiscollect");

        showLoading(getString(R.string.canceling));
        this.position = position;
        MustBuyListBean bean = beans.get(this.position);

        Map<String, String> args = new HashMap<String, String>();
        args.put("rid", bean.getRid());
        args.put("uid", mUserInfoUtil.getUid());

        addQueue(new HttpRequest<>(true, ApiUrls.MUST_BUY_COLLECT_URL, new CancelResponseCallback(this, this)).setToken(13).setParams(args));
    }

    /**
     * Requests the page stored in page; onListLoaded raises page after a non-empty reply.
     */
    final void loadList()
    {

        Map<String, String> headsArgs = new HashMap<String, String>();
        headsArgs.put("uid", mUserInfoUtil.getUid());
        headsArgs.put("page", "" + page);
        headsArgs.put("perpage", "" + perPage);

        String url = UrlBuilder.buildUrl(ApiUrls.MY_MUST_BUY_LIST_URL, headsArgs);

        addQueue(new HttpRequest<>(url, new ListResponseCallback(this, this)));
    }

    private void showLoading(String content)
    {
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        loadingDialog.setMessage(content);
    }

    /**
     * Appends one reply's items when total is present and not "0"; page 1 clears the list and
     * resets the list view's state first.
     */
    public void onListLoaded(String response)
    {
        listView.setVisibility(View.VISIBLE);
        JsonParser<MustBuyListBean> parser = new JsonParser<MustBuyListBean>(MustBuyListBean.class);
        String totalValue = JsonParser.getString(response, "total");

        if (totalValue != null && !"0".equals(totalValue))
        {
            List<MustBuyListBean> list = parser.parseList(response);
            if (list != null && list.size() > 0)
            {
                if (page == 1)
                {
                    beans.clear();
                    listView.resetState();
                }
                beans.addAll(list);
                adapter.notifyDataSetChanged();
                dialogBody.setVisibility(View.GONE);
                page++;

                // With total "45" and perPage 20, pages 1 and 2 leave 20 and 40 beans so load-more
                // stays on, and page 3 brings 45 and turns it off.
                if (Integer.parseInt(totalValue) <= beans.size())
                {
                    listView.setPullLoadMoreEnable(false);
                }
                else
                {
                    listView.setPullLoadMoreEnable(true);
                }
            }
        }
        // Runs on every reply, so an empty or failed load with no items still shows the error
        // view.
        showEmptyState(14);

    }

    public void onCollectResult(String response)
    {
        String num = JsonParser.getString(response, "like_num");
        if (num != null && !"".equals(num))
        {
            MustBuyListBean bean = beans.get(position);
            bean.setLike_num(num);
            bean.setIs_like("1");
            beans.remove(position);
            beans.add(position, bean);
            adapter.notifyDataSetChanged();
            ToastUtil.show(getApplicationContext(), getString(R.string.collect_success));
        }
    }

    /**
     * Tells other receivers of this broadcast action about the un-collect, then drops the row
     * because this list holds only collected items.
     */
    public void onCancelResult(String response)
    {
        String num = JsonParser.getString(response, "like_num");
        if (num != null && !"".equals(num))
        {
            Intent intent = new Intent("cn.albevex.mustbuylist");
            intent.putExtra("is_like", "0");
            intent.putExtra("like_num", num);
            // The rid is read before the bean is removed at position.
            intent.putExtra("rid", beans.get(position).getRid());
            sendBroadcast(intent);

            beans.remove(position);
            showEmptyState(14);
            adapter.notifyDataSetChanged();
            ToastUtil.show(getApplicationContext(), getString(R.string.cancel_success));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null)
        {

            // Finds the first bean whose rid matches the returned one; is_like "1" updates its
            // count, anything else removes it, and the loop stops at that match.
            if (requestCode == 10001)
            {
                String rid = data.getStringExtra("rid");

                int i = 0;
                for (; i < beans.size(); i++)
                {

                    if (rid.equals(beans.get(i).getRid()))
                    {
                        String likeNum = data.getStringExtra("like_num");
                        String isLike = data.getStringExtra("is_like");
                        if (isLike.equals("1"))
                        {
                            beans.get(i).setLike_num(likeNum);
                        }
                        else
                        {
                            beans.remove(i);
                        }
                        adapter.notifyDataSetChanged();
                        showEmptyState(14);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.back_img:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_must_buy);
        initViews();
        initList();
        loadList();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
