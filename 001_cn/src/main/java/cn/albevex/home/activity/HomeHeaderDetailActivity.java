/*
 * Shows a detail screen for the user's pregnancy or baby stage. It fetches home data from the
 * server using the stored baby profile, then fills a status header, a list of knowledge items, a
 * grid of up to eight tools and a banner. onCreate must run initView, bindListeners and initData
 * in that order, because the listeners need the looked-up views and initData shows the loading
 * dialog before starting the request that closes it. toolList is shared with ToolAdapter, so
 * renderHomeData refills it in place and notifies the adapter. The activity pushes itself onto
 * ActivityStack2 when created and pops itself when destroyed, and the close button finishes
 * everything on that stack.
 */
package cn.albevex.home.activity;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.activity.ToolActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.PregnancyHomeBean;
import cn.albevex.bean.PregnancyHomeBean.KnowledgeBean;
import cn.albevex.bean.ToolKitBean;
import cn.albevex.bean.ToolKitListBean;
import cn.albevex.headerItem.HomeBabyStatusHeaderView;
import cn.albevex.headerItem.KnowledgeItemView;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.member.activity.BaByInfoActivity;
import cn.albevex.response.PregnancyHomeResponse;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ActivityStack2;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToolNavigator;
import cn.albevex.util.VersionHelper;
import cn.albevex.view.CustomGridView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeHeaderDetailActivity extends SwipeBackActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView closeButton;
    private HomeBabyStatusHeaderView statusHeader;
    private LinearLayout knowledgeContainer;
    private LinearLayout knowledgeLayout;
    private TextView knowledgeTitle;
    private TextView toolsTitle;
    private CustomGridView toolGrid;
    private LinearLayout toolLayout;
    private ImageView bannerImage;
    private TextView moreButton;
    private ToolAdapter adapter;
    private LinearLayout containerLayout;//内容容器
    /**
     * Last tool_list from the server, kept so the more button can read more.findid; it stays null
     * until a response with a non-empty tool list is rendered.
     */
    private ToolKitListBean toolKitList;
    /**
     * Baby-stage type read in loadHomeData; the click handlers compare it with "2" and "3" to pick
     * analytics events, and "4" stops the request.
     */
    private String bbType;

    /**
     * Shared by reference with ToolAdapter and only assigned here, so it is cleared and refilled
     * in place and the adapter always reads the same list.
     */
    private List<ToolKitBean> toolList = new ArrayList<ToolKitBean>();
    private LoadingDialog loadingDialog;
    /**
     * Set once in initData; the banner click reads this cached value.
     */
    private boolean isPregnantInstalled = false;


    /**
     * Reveals the content container only after the views are filled, which happens only for a
     * successful response whose data is non-null.
     */
    private void showHomeData(PregnancyHomeBean data) {
        renderHomeData(data);
        containerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the home-data request from the stored user profile and queues it; the loading dialog
     * is closed either in onFinish or right away when no request is sent.
     */
    private void loadHomeData() {
        bbType = mUserInfoUtil.getBB_type();
        // Type "4" sends no request, so the dialog shown in initData has to be closed here.
        if ("4".equals(bbType)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        // An empty stored bid is sent as "0", so a user with no bid requests with bid=0.
        String bid = StringUtil.isEmpty(mUserInfoUtil.getBid()) ? "0" : mUserInfoUtil.getBid();
        Map<String, String> params = new HashMap<>();
        params.put("bid", bid);
        params.put("bb_type", bbType);
        params.put("bb_sex", mUserInfoUtil.getBbSex());
        params.put("bb_birthday", mUserInfoUtil.getBabyBirth());
        String url = UrlBuilder.buildUrl(ApiUrls.pregnancyHomeUrl, params, true);
        MMResponseRequest<PregnancyHomeResponse> req = new MMResponseRequest<PregnancyHomeResponse>(url, PregnancyHomeResponse.class) {

            @Override
            protected void onError(@Nullable ErrorMsg msg, @NonNull PregnancyHomeResponse response) {
                // Error code 2030300 opens the baby info screen for result with arguments 0 and 1
                // instead of the default handling; any other error, including a null msg, goes to
                // the superclass.
                if (msg != null && "2030300".equals(msg.code)) {
                    BaByInfoActivity.startForResult(HomeHeaderDetailActivity.this, 0, 1);
                } else {
                    super.onError(msg, response);
                }
            }

            @Override
            protected void onSuccess(@NonNull PregnancyHomeResponse response) {
                super.onSuccess(response);
                PregnancyHomeBean data = response.data;
                if (data != null) {
                    showHomeData(data);
                }
            }

            @Override
            protected void onFailure(VolleyError volleyError) {
                super.onFailure(volleyError);
            }

            @Override
            protected void onFinish() {
                // Closes the loading dialog when the request finishes.
                super.onFinish();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        };
        req.setShowToastOnUnexpected(false);
        addQueue(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_header_detail);
        // Registering here lets the close button's finishAll reach this screen.
        ActivityStack2.getInstance().push(this);
        initView();
        bindListeners();
        initData();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        bannerImage.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        toolGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes toolList directly, which matches the grid rows because the
                // adapter reads the same list.
                if (StringUtil.isNotEmpty(toolList)) {
                    ToolKitBean tool = toolList.get(i);
                    if (tool != null) {
                        // Only types "2" and "3" log a tool event; any other type opens the tool
                        // without one.
                        if ("2".equals(bbType)) {
                            EventUtil.onEvent(HomeHeaderDetailActivity.this, "pregnancy_tools");
                        } else if ("3".equals(bbType)) {
                            EventUtil.onEvent(HomeHeaderDetailActivity.this, "baby_tools");
                        }
                        ToolNavigator.openTool(HomeHeaderDetailActivity.this, tool);
                    }
                }
            }

        });
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.title);
        closeButton = (ImageView) findViewById(R.id.close);
        statusHeader = (HomeBabyStatusHeaderView) findViewById(R.id.grow_hearder_layout);
        knowledgeTitle = (TextView) findViewById(R.id.knowledbe_title);
        knowledgeContainer = (LinearLayout) findViewById(R.id.knowledbe_container);
        knowledgeLayout = (LinearLayout) findViewById(R.id.knowledbe_layout);
        toolsTitle = (TextView) findViewById(R.id.tools_title);
        toolGrid = (CustomGridView) findViewById(R.id.tools_gridview);
        toolLayout = (LinearLayout) findViewById(R.id.tools_layout);
        bannerImage = (ImageView) findViewById(R.id.yunyu_bannar);
        moreButton = (TextView) findViewById(R.id.tools_more);
        containerLayout = (LinearLayout) findViewById(R.id.ll_container);
    }

    private void initData() {
        loadingDialog = new LoadingDialog(this);
        // Installing or removing the package while this screen is open does not change the banner
        // action.
        isPregnantInstalled = VersionHelper.isPackageInstalled(this, "cn.albevex.pregnant");
        adapter = new ToolAdapter(this, toolList);
        toolGrid.setAdapter(adapter);
        // Shown before the request is queued; closed in loadHomeData's early return or in the
        // request's onFinish.
        loadingDialog.show();
        loadHomeData();
    }

    private void renderHomeData(PregnancyHomeBean data) {
        // grow takes precedence when both grow and baby are present; if neither is set, the titles
        // and header are not changed here.
        if (data.grow != null) {
            titleView.setText("育儿详情页");
            knowledgeTitle.setText("育儿知识");
            toolsTitle.setText("育儿工具");
            statusHeader.setGrowData(data.grow);
        } else if (data.baby != null) {
            titleView.setText("怀孕详情页");
            knowledgeTitle.setText("孕期知识");
            toolsTitle.setText("孕期工具");
            statusHeader.bindBabyData(data.baby,data.change);
        }
        // Clears views from any earlier render so that repeated responses do not stack knowledge
        // items.
        knowledgeContainer.removeAllViews();
        if (data.earlyknowledge != null) {
            knowledgeLayout.setVisibility(View.VISIBLE);
            // The early-knowledge entry is converted and shown first; its bottom line appears only
            // when regular knowledge items follow it.
            KnowledgeBean knowledgeBean = KnowledgeBean.copyFrom(data.earlyknowledge);
            if (knowledgeBean != null) {
                KnowledgeItemView itemView = new KnowledgeItemView(this);
                itemView.bindData(knowledgeBean);
                itemView.setBottomLineVisable(StringUtil.isNotEmpty(data.knowledge));
                knowledgeContainer.addView(itemView);
            }
        }
        if (StringUtil.isNotEmpty(data.knowledge)) {
            knowledgeLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.knowledge.size(); i++) {
                KnowledgeBean knowledgeBean = data.knowledge.get(i);
                if (knowledgeBean != null) {
                    KnowledgeItemView itemView = new KnowledgeItemView(this);
                    itemView.bindData(knowledgeBean);
                    // Every item but the last gets a bottom line: with three items, indexes 0 and
                    // 1 show it and index 2 does not.
                    itemView.setBottomLineVisable(i != data.knowledge.size() - 1);
                    knowledgeContainer.addView(itemView);
                }
            }
        }
        //渲染工具模块
        if (data.tool_list != null && StringUtil.isNotEmpty(data.tool_list.list) && toolList != null) {
            // The server's tool-list name replaces the tools title set above.
            toolsTitle.setText(data.tool_list.name);
            toolLayout.setVisibility(View.VISIBLE);
            toolKitList = data.tool_list;
            toolList.clear();
            // The grid is capped at eight tools: a list of 12 shows its first 8, while a list of 5
            // shows all 5.
            if (data.tool_list.list.size() > 8) {
                toolList.addAll(data.tool_list.list.subList(0, 8));
            } else {
                toolList.addAll(data.tool_list.list);
            }
            // Needed because toolList changed in place; without it the grid keeps showing the old
            // rows.
            adapter.notifyDataSetChanged();
        }

        //绑定孕育banner数据
        if (!StringUtil.isEmpty(data.guide_image)) {
            ImageLoader.loadSimple(this, bannerImage, data.guide_image);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack2.getInstance().pop(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation after finishing, with no enter animation for the screen
        // beneath.
        overridePendingTransition(0, R.anim.room_dialog_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                if ("2".equals(bbType)) {
                    EventUtil.onEvent(this, "home_yunyuclose");
                }

                // Finishes every activity registered on ActivityStack2, not only this one.
                ActivityStack2.getInstance().finishAll();
                break;
            case R.id.yunyu_bannar:
                EventUtil.onEvent(HomeHeaderDetailActivity.this, "MMWYY_click");
                if ("2".equals(bbType)) {
                    EventUtil.onEvent(this, "pregnancy_yunyubanner");
                } else if ("3".equals(bbType)) {
                    EventUtil.onEvent(this, "baby_yunyubanner");
                }

                // If the package was installed when initData ran, a launch dialog for it is shown;
                // otherwise the web page opens with request code 1000.
                if (isPregnantInstalled) {
                    VersionHelper.launchAppDialog(this, "cn.albevex.pregnant");
                } else {
                    MMWebActivity.toStartActivity(HomeHeaderDetailActivity.this,
                            "示例应用", ApiUrls.wapPageUrl, 1000);
                }
                break;
            case R.id.tools_more://更多工具

                // Does nothing until a tool list with a more entry has been rendered.
                if (this.toolKitList != null && this.toolKitList.more != null) {
                    EventUtil.onEvent(this, "home_toolsmore");
                    if ("2".equals(bbType)) {
                        EventUtil.onEvent(this, "pregnancy_toolsmore");
                    } else if ("3".equals(bbType)) {
                        EventUtil.onEvent(this, "baby_toolsmore");
                    }
                    // findid must be a decimal integer string, because Integer.parseInt throws
                    // NumberFormatException for anything else.
                    int findId = Integer.parseInt(toolKitList.more.findid);
                    Intent intent = new Intent(this, ToolActivity.class);
                    intent.putExtra("title", "妈妈工具箱");
                    intent.putExtra("app_tid",findId);
                    ActivityStack.getInstance().startActivityNoResult(this, intent);
                }
                break;
        }
    }

    /**
     * Grid adapter over the list it is given, here the activity's toolList; it reads that list
     * live, so changes appear after notifyDataSetChanged.
     */
    public class ToolAdapter extends BaseAdapter {
        private List<ToolKitBean> items;
        private Context context;

        public ToolAdapter(Context context, List<ToolKitBean> items) {
            this.context = context;
            this.items = items;
        }

        class ViewHolder {
            TextView titleView;
            ImageView iconView;
        }

        @Override
        public ToolKitBean getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click handler resolves tools by position.
            return 0;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Reuses recycled rows through a ViewHolder stored in the view tag, so findViewById
            // runs only when a new row is inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.home_header_detail_item, viewGroup, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.tool_name);
                holder.iconView = (ImageView) convertView.findViewById(R.id.tool_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ToolKitBean data = getItem(i);
            // A null entry leaves the text and icon that the recycled row last showed.
            if (data != null) {
                holder.titleView.setText(data.name);
                ImageLoader.loadSimple(context, holder.iconView, data.appicon);
            }

            return convertView;
        }

    }

    public static void start(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, HomeHeaderDetailActivity.class);
        // Uses request code 110 and a slide-in enter animation, which pairs with the exit
        // animation in finish.
        context.startActivityForResult(intent, 110);
        context.overridePendingTransition(R.anim.slide_left_in, 0);

    }
}
