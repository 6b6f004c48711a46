/*
 * Shows one day's recipe detail. On creation it sends a signed request for that day, and the reply
 * goes to EatWhatCallback. updateTitle, bindHeader and bindSuggest are package-visible so that
 * callback can show the data. The header and footer are built hidden in onCreateView and appear
 * only when their data is bound. The share button stays invisible until updateTitle runs.
 */
package cn.albevex.pregnancy.eatwhat;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.fragment.BaseFragment;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.http.view.HttpImageView;
import cn.albevex.pregnancy.activity.EatWhatColumnActivity;
import cn.albevex.pregnancy.adapter.StepListAdapter;
import cn.albevex.pregnancy.bean.EatWhatBean;
import cn.albevex.pregnancy.bean.EatWhatBean.Suggest;
import cn.albevex.module.read.view.FlowLayout;
import cn.albevex.pregnant.util.ScreenUtils;
import cn.albevex.util.ShareHelper;
import cn.albevex.util.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 吃-dailyfood-详情
 */
public class EatWhatFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * Package-visible; set from getActivity in onCreate.
     */
    Activity activity;

    private String title;
    private int days;

    private TextView titleView;
    private ImageView shareButton;

    private View headerView;
    private HttpImageView headerImage;
    private FlowLayout keywordLayout;
    private TextView contentView;
    private TextView preFoodView;

    private View footerView;
    private View suggestTitleView;
    private LinearLayout suggestLayout;

    private ListView listView;

    /**
     * Package-visible; created in onActivityCreated, after onCreateView has found listView.
     */
    StepListAdapter adapter;

    /**
     * Read by share; it is not assigned in this class, so whoever shows the data must set it.
     */
    EatWhatBean eatWhatBean;

    protected ShareHelper shareHelper;

    /**
     * Keeps the title and days in the fragment arguments so they survive re-creation; onCreate
     * reads them back.
     */
    public static EatWhatFragment newInstance(String title, int days) {
        EatWhatFragment f = new EatWhatFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("days", days);
        f.setArguments(args);
        return f;
    }

    public EatWhatFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            days = args.getInt("days");
        }
    }

    /**
     * Runs after onCreateView, so the header and footer are already added when setAdapter is
     * called; older Android versions require headers to be added before the adapter is set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new StepListAdapter(activity);
        shareHelper = new ShareHelper(getActivity(), listView);
        listView.setAdapter(adapter);

        // Uses the days argument; 0 when the fragment has no arguments.
        requestTodayEat(days);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_eat_what, container, false);
        bindViews(view);

        // listView must be found before addHeader and addFooter, which inflate against it and
        // attach to it.
        listView = (ListView) view.findViewById(R.id.listView);

        addHeader();
        addFooter();

        return view;
    }

    private void requestTodayEat(int days) {
        Map<String, Object> signParams = new HashMap<String, Object>();
        signParams.put("days", days);
        String url = "http://papi.albevex.cn/api/open/api/quan/get_todayeat.php";
        url = UrlSigner.signUrlMode15(url, signParams);

        ApiRequest request =
                new ApiRequest<EatWhatBean>(url, EatWhatBean.class, new EatWhatCallback(this,
                                                                                        activity));
        RequestManager2.getInstance(activity).addWithTag(request, getRequestTag());
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(title);
        ImageView BackButton = (ImageView) view.findViewById(R.id.iv_back);
        BackButton.setOnClickListener(this);

        shareButton = (ImageView) view.findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space in the title bar, so the layout does
        // not shift when it appears.
        shareButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the argument title with the server's title and reveals the share button.
     */
    void updateTitle(EatWhatBean bean) {
        title = bean.getTitle();
        titleView.setText(title);
        shareButton.setVisibility(View.VISIBLE);
    }

    private void addHeader() {
        headerView =
                LayoutInflater.from(activity).inflate(R.layout.fragment_eat_what_header, listView,
                                                      false);
        headerImage = (HttpImageView) headerView.findViewById(R.id.iv_img);
        int imagePadding = getResources().getDimensionPixelSize(
                R.dimen.eat_what_header_image_padding) * 2;
        int imageWidth = ScreenUtils.getScreenWidth(activity) - imagePadding;
        // Height is 270/600 of the image width. For example, a 1080 px screen and 48 px total
        // padding give a width of 1032 and a height of 1032 * 270 / 600 = 464 with integer
        // division.
        headerImage.getLayoutParams().height = imageWidth * 270 / 600;

        keywordLayout = (FlowLayout) headerView.findViewById(R.id.fl_keyword);
        contentView = (TextView) headerView.findViewById(R.id.tv_content);
        preFoodView = (TextView) headerView.findViewById(R.id.tv_pre_food);

        // headerView is hidden inside a FrameLayout wrapper, so the list keeps one header row
        // whose content appears when bindHeader makes it visible; passing false makes the row not
        // selectable.
        headerView.setVisibility(View.GONE);
        FrameLayout layout = new FrameLayout(activity);
        layout.addView(headerView);
        listView.addHeaderView(layout, null, false);
    }

    final void bindHeader(EatWhatBean bean) {
        headerImage.setImageUrl(bean.getImg_url(),
                                RequestManager2.getInstance(activity).getImageLoader());

        List<String> keywordList = bean.getKeyword();
        // Clearing first makes a second bind replace the keywords instead of adding to them.
        keywordLayout.removeAllViews();

        if (keywordList != null && !keywordList.isEmpty()) {
            for (String keyword : keywordList) {
                keywordLayout.addView(createKeywordView(keyword));
            }
        }

        contentView.setText(bean.getContent());

        // strip trailing line breaks
        String preFood = bean.getPre_food();
        // Strips repeated trailing breaks of either kind: "a\r\n\n" loses "\n", then "\r\n",
        // leaving "a". A null value is passed to setText unchanged.
        if (preFood != null) {
            while (true) {
                if (preFood.endsWith("\r\n")) {
                    preFood = preFood.substring(0, preFood.length() - "\r\n".length());
                } else if (preFood.endsWith("\n")) {
                    preFood = preFood.substring(0, preFood.length() - "\n".length());
                } else {
                    break;
                }
            }
        }
        preFoodView.setText(preFood);

        headerView.setVisibility(View.VISIBLE);
    }

    private TextView createKeywordView(String keyboard) {
        TextView v =
                (TextView) LayoutInflater.from(activity).inflate(
                        R.layout.fragment_eat_what_header_keyword, keywordLayout, false);
        v.setText(keyboard);
        return v;
    }

    /**
     * The footer holds the link to the full column list and up to three suggestions; it stays
     * hidden until bindSuggest runs.
     */
    private void addFooter() {
        footerView =
                LayoutInflater.from(activity).inflate(R.layout.fragment_eat_what_footer, listView,
                                                      false);
        footerView.findViewById(R.id.tv_column).setOnClickListener(this);
        suggestTitleView = footerView.findViewById(R.id.ll_title);
        suggestLayout = (LinearLayout) footerView.findViewById(R.id.ll_item);
        // A weight sum of 3 matches the cap of three suggestion items in bindSuggest.
        suggestLayout.setWeightSum(3);

        footerView.setVisibility(View.GONE);
        FrameLayout layout = new FrameLayout(activity);
        layout.addView(footerView);
        listView.addFooterView(layout, null, false);
    }

    /**
     * With no suggestions only the suggestion title and row are hidden; the footer and its column
     * link are still shown.
     */
    void bindSuggest(EatWhatBean bean) {
        List<Suggest> list = bean.getSuggest();
        if (list == null || list.isEmpty()) {
            suggestTitleView.setVisibility(View.GONE);
            suggestLayout.setVisibility(View.GONE);
        } else {
            suggestLayout.removeAllViews();

            Suggest suggest;
            // At most three suggestions are shown, however many the server returns.
            int size = Math.min(3, list.size());
            for (int i = 0; i < size; i++) {
                suggest = list.get(i);
                suggestLayout.addView(createSuggestView(suggest));
            }

            suggestTitleView.setVisibility(View.VISIBLE);
            suggestLayout.setVisibility(View.VISIBLE);
        }

        footerView.setVisibility(View.VISIBLE);
    }

    private View createSuggestView(EatWhatBean.Suggest suggest) {
        View view =
                LayoutInflater.from(activity).inflate(
                        R.layout.fragment_eat_what_footer_suggest_item, suggestLayout, false);
        HttpImageView imageView = (HttpImageView) view.findViewById(R.id.iv_img);
        TextView textView = (TextView) view.findViewById(R.id.tv_title);

        int space =
                getResources().getDimensionPixelSize(R.dimen.eat_what_footer_suggest_item_padding);
        // The image is square, with a side of (screen width - 8 * padding) / 3; for example, 1080
        // px and a 10 px padding give (1080 - 80) / 3 = 333.
        int width = (ScreenUtils.getScreenWidth(activity) - space * 8) / 3;
        imageView.getLayoutParams().height = width;

        imageView.setImageUrl(suggest.getImg_suggest(), RequestManager2.getInstance(activity).getImageLoader());
        textView.setText(suggest.getTitle());

        // Each item's listener gets its own Suggest so a tap can act on that entry.
        view.setOnClickListener(new EatWhatClickListener(this, suggest));

        return view;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;

            case R.id.iv_share:
                share();
                break;
            case R.id.tv_column:
                // Opens the column list starting from this fragment's days argument, which the
                // server reply does not change.
                EatWhatColumnActivity.start(activity, days);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 分享
     */
    protected void share() {

        // Sharing happens only when the share image URL is not blank; otherwise a tap does
        // nothing.
        if (!StringUtils.isBlank(eatWhatBean.getImg_share_url())) {
            shareHelper.setShareData(eatWhatBean.getTitle(), eatWhatBean.getIntro(), eatWhatBean.getImg_share_url(),
                    "mmq", "1", null);
            shareHelper.showPopup();
        }


    }
}
