/*
 * Runs a keyword search over the must-buy list and lets the user collect or un-collect results. A
 * search starts from the search button, or from the keyboard's search key or a tapped keyword
 * through startSearch. It saves the keyword, resets page to 1 and sends a request whose
 * SearchCallback feeds showSearchResult, which adds each later page to the same beans list. While
 * no results are shown, the keywords field drives a cloud of up to seven random keywords that a
 * sideways swipe reshuffles. Collect and cancel requests record the row in position, and their
 * result handlers read it back to update that bean.
 */
package cn.albevex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.albevex.adapter.CollectCallback;
import cn.albevex.adapter.MustBuyAdapter;
import cn.albevex.bean.MustBuyListBean;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.JsonParser;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.KeywordsFlow;
import cn.albevex.view.RefleshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MustbuySearchActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, CollectCallback
{

    private ImageView backButton;

    ImageView searchButton;

    EditText searchEdit;

    ImageView clearButton;

    RefleshListView resultList;

    KeywordsFlow keywordsFlow;

    LinearLayout keywordsLayout;

    private RelativeLayout clearLayout;

    LinearLayout dialogBody;

    /**
     * X coordinates of the last ACTION_DOWN and ACTION_UP on the keyword cloud; onTouch compares
     * them to detect a swipe.
     */
    private float downX, upX;

    String[] keywords;

    private MustBuyAdapter adapter;

    /**
     * Row index of the latest collect or cancel request; onCollectResult and onCancelResult read
     * it to know which bean to update.
     */
    private int position;

    private List<MustBuyListBean> beans = new ArrayList<MustBuyListBean>();

    /**
     * Next page to request; reset to 1 for a new search and raised only when a page brings items
     * back.
     */
    int page = 1;

    TextWatcher textWatcher = new MustbuySearchInputWatcher(this);

    View.OnClickListener itemClickListener = new KeywordClickListener(this);

    final void hideKeyboard()
    {
        if (getCurrentFocus() != null)
        {
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Fills the flow with distinct random keywords; a null array leaves the flow untouched.
     */
    final void showRandomKeywords(KeywordsFlow flow, String[] keywords)
    {
        if (keywords != null)
        {
            Random random = new Random();
            // KeywordsFlow.maxCount is static, so the cap set here is shared with every
            // KeywordsFlow; it is capped at 7 or at the number of keywords, whichever is smaller,
            // so 3 keywords give 3 and 10 give 7.
            KeywordsFlow.maxCount = 7;
            // flag[i] marks keywords[i] as already shown so that no keyword is added twice.
            boolean[] flag = new boolean[keywords.length];
            if (keywords.length <= KeywordsFlow.maxCount)
            {
                KeywordsFlow.maxCount = keywords.length;
            }
            else
            {
                KeywordsFlow.maxCount = 7;
            }

            // Because maxCount never exceeds keywords.length, an unused index always remains and
            // the draw-until-unused loop ends; an empty array gives maxCount 0 and adds nothing.
            for (int i = 0; i < KeywordsFlow.maxCount; ++i)
            {
                int j;
                // pick a random index that has not been used yet
                for (j = 0; flag[(j = random.nextInt(keywords.length))];)
                {
                }

                flag[j] = true;
                flow.addKeyword(keywords[j]);
            }
        }
    }

    /**
     * Sends one page request for the trimmed text in the search box; a blank or all-space entry
     * only shows a toast and sends nothing.
     */
    void requestSearch(boolean showLoading)
    {
        String keyword = searchEdit.getText().toString().trim();
        if (keyword.length() < 1)
        {
            ToastUtil.show(this, getString(R.string.enter_keyword));
        }
        else
        {

            if (showLoading)
                dialogBody.setVisibility(View.VISIBLE);
            // Results replace the keyword cloud once a search is running.
            keywordsLayout.setVisibility(View.GONE);
            Map<String, String> args = new HashMap<String, String>();
            args.put("page", page + "");
            args.put("perpage", "20");
            args.put("keyword", keyword);
            // For page 2 and keyword "tea" the query holds page=2, perpage=20, keyword=tea.
            String url = UrlBuilder.buildUrl(ApiUrls.MUST_BUY_SEARCH, args);

            addQueue(new HttpRequest<>(url, new SearchCallback(this, this)));
        }
    }

    /**
     * Records the row and posts a collect request for its rid and the user's uid; the reply
     * reaches onCollectResult through CollectCallbackImpl.
     */
    private void collectItem(int position)
    {
        StatisticsUtil.onEvent(this, "find_buycollect");
        showLoading(getString(R.string.collecting));
        this.position = position;
        MustBuyListBean bean = beans.get(this.position);
        Map<String, String> args = new HashMap<String, String>();
        args.put("rid", bean.getRid());
        args.put("uid", mUserInfoUtil.getUid());

        addQueue(new HttpRequest<>(true, ApiUrls.MUST_BUY_COLLECT_URL, new CollectCallbackImpl(this, this)).setToken(13).setParams(args));
    }

    /**
     * Parses one page of results; page 1 starts a fresh list with a new adapter, and later pages
     * are appended.
     */
    void showSearchResult(String json)
    {
        JsonParser<MustBuyListBean> parser = new JsonParser<MustBuyListBean>(MustBuyListBean.class);
        List<MustBuyListBean> list = parser.parseList(json);
        if (page == 1)
        {
            beans.clear();
            adapter = new MustBuyAdapter(this, beans);
            adapter.setCollectCallback(this);
            resultList.setAdapter(adapter);

        }

        // An empty page turns off load-more and leaves page unchanged, so paging stops there.
        if (list.size() == 0)
        {
            resultList.setLoadMoreable(false);
        }
        else
        {
            beans.addAll(list);
            adapter.notifyDataSetChanged();
            // After page 1 returns items page becomes 2, and the next load-more asks for page=2.
            page++;
            resultList.setLoadMoreable(true);
        }
    }

    /**
     * Same as collectItem but for un-collecting; its reply reaches onCancelResult through
     * CancelCollectCallback.
     */
    private void cancelCollectItem(int position)
    {
        StatisticsUtil.onEvent(this, "find_buydiscollect");
        showLoading(getString(R.string.canceling));
        this.position = position;
        MustBuyListBean bean = beans.get(this.position);

        Map<String, String> args = new HashMap<String, String>();
        args.put("rid", bean.getRid());
        args.put("uid", mUserInfoUtil.getUid());

        addQueue(new HttpRequest<>(true, ApiUrls.MUST_BUY_COLLECT_URL, new CancelCollectCallback(this, this)).setToken(13).setParams(args));
    }

    /**
     * Creates the shared loadDialog on first use and reuses it afterwards.
     */
    private void showLoading(String content)
    {
        if (loadDialog == null)
        {
            loadDialog = new LoadingDialog(this);
        }
        loadDialog.show();
        loadDialog.setMessage(content);
    }

    @Override
    public void onCancelCollect(int position)
    {
        cancelCollectItem(position);
    }

    /**
     * Applies a collect reply only when it carries a non-empty like_num; the bean at the stored
     * row gets the new count and is_like "1".
     */
    public void onCollectResult(String response)
    {
        String num = JsonParser.getString(response, "like_num");
        if (num != null && !"".equals(num))
        {
            MustBuyListBean bean = beans.get(position);
            bean.setLike_num(num);
            bean.setIs_like("1");
            // Removing and re-inserting at the same index keeps the row order unchanged.
            beans.remove(position);
            beans.add(position, bean);
            adapter.notifyDataSetChanged();
            ToastUtil.show(this, getString(R.string.collect_success));
        }
    }

    @Override
    public void onCollect(int position)
    {
        collectItem(position);
    }

    /**
     * Counterpart of onCollectResult that sets is_like to "0" with the returned count.
     */
    public void onCancelResult(String response)
    {
        String num = JsonParser.getString(response, "like_num");
        if (num != null && !"".equals(num))
        {
            MustBuyListBean bean = beans.get(position);
            bean.setIs_like("0");
            bean.setLike_num(num);
            beans.remove(position);
            beans.add(position, bean);

            adapter.notifyDataSetChanged();
            ToastUtil.show(this, getString(R.string.cancel_success));
        }
    }

    @Override
    public void onClick(View v)
    {

        // The keyboard is hidden for every click, whichever view was tapped.
        hideKeyboard();
        switch (v.getId())
        {
        case R.id.rl_clear:
            // Clearing the history empties both the in-memory keywords and the saved preference,
            // so showRandomKeywords adds nothing and the cloud shows empty.
            keywords = new String[0];
            PrefUtil.put(this, "mustbuy_search_keyword", "");
            keywordsFlow.clearKeywords();
            showRandomKeywords(keywordsFlow, keywords);
            keywordsFlow.showKeywords(2);
            break;

        case R.id.iv_back:
            finish();
            break;

        case R.id.iv_delete:
            searchEdit.setText("");
            break;

        case R.id.search_btn:
            // The keyword is saved before the search; the result list stays hidden until a reply
            // arrives and page is reset to 1 so the new search starts over.
            PrefUtil.saveKeyword(this, searchEdit.getText().toString().trim(), "mustbuy_search_keyword");
            resultList.setVisibility(View.GONE);
            page = 1;
            requestSearch(true);
            break;

        default:
            break;
        }

    }

    /** The search button's action, for the keyboard's search key and a tapped keyword. */
    final void startSearch()
    {
        onClick(searchButton);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires the views, the keyword cloud with its swipe handling, and an empty result list
        // whose load-more stays off until a page of results arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mustbuy_search);
        StatisticsUtil.onEvent(this, "fmbk_search");

        backButton = (ImageView) findViewById(R.id.iv_back);
        searchButton = (ImageView) findViewById(R.id.search_btn);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        clearButton = (ImageView) findViewById(R.id.iv_delete);
        resultList = (RefleshListView) findViewById(R.id.listview);
        keywordsFlow = (KeywordsFlow) findViewById(R.id.keywordsflow);
        keywordsLayout = (LinearLayout) findViewById(R.id.keywords_lay);
        clearLayout = (RelativeLayout) findViewById(R.id.rl_clear);
        dialogBody = (LinearLayout) findViewById(R.id.dialogbody);

        keywordsFlow.setOnTouchListener(this);
        keywordsFlow.setOnItemClickListener(itemClickListener);
        keywordsFlow.setDuration(800L);

        dialogBody.setVisibility(View.GONE);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        // The watcher is attached before the final setText(""), so it sees that call too.
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(new MustbuySearchEditorActionListener(this));

        adapter = new MustBuyAdapter(this, beans);
        adapter.setCollectCallback(this);
        resultList.setAdapter(adapter);
        resultList.setLoadMoreable(false);

        resultList.setOnItemClickListener(this);
        resultList.setOnLoadMoreListener(new MustbuySearchLoadMoreListener(this));

        searchEdit.setText("");

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Row positions sit one above bean indexes, so row 1 opens beans.get(0).
        MustBuyListBean bean = beans.get(position - 1);
        String rid = bean.getRid();
        String title = bean.getTitle();
        Intent intent = new Intent(this, MustBuyDetail.class);
        intent.putExtra("rid", rid);
        intent.putExtra("title", title);
        intent.putExtra("intro", bean.getIntro());
        Navigator.getInstance().start(this, intent);
    }

    /**
     * Tracks one horizontal swipe on the keyword cloud and reshuffles the keywords on release.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            break;

        case MotionEvent.ACTION_UP:
            upX = event.getX();
            // Moves of 10 px or less in either direction change nothing; a right swipe shows the
            // new set with mode 2, a left swipe with mode 1.
            if (upX - downX > 10)
            { // 向右
                keywordsFlow.clearKeywords();
                showRandomKeywords(keywordsFlow, keywords);
                keywordsFlow.showKeywords(2);
            }
            else if (upX - downX < -10)
            { // 向左
                keywordsFlow.clearKeywords();
                showRandomKeywords(keywordsFlow, keywords);
                keywordsFlow.showKeywords(1);
            }
            break;
        }
        // Returning true consumes every touch event on the cloud.
        return true;
    }

}
