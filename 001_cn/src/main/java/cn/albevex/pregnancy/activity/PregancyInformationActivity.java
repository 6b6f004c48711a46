/*
 * Shows pregnancy information day by day. A GalleryView holds the PregnancyItem list that
 * DateUtil.buildPregnancyDays builds from the stored baby birthday. Choosing a day loads that
 * day's content from the server into a pull-to-refresh list with a header and a footer. onCreate
 * binds views, computes the current day and builds the items, then wires the adapters and
 * listeners and preselects that day. Selection runs through selectPage, which updates the checked
 * item, the title and the shared headBean before loadHappyData queues the request. Results are
 * handled by showHappyData, reachable through callShowHappyData. Horizontal flings anywhere on
 * screen and the previous and next buttons both step one day through moveGallery.
 */
package cn.albevex.pregnancy.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.R;
import cn.albevex.bean.ContentBean;
import cn.albevex.bean.ProposeBean;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.pregnancy.adapter.ContentListAdapter;
import cn.albevex.pregnancy.adapter.NutritionAdapter;
import cn.albevex.pregnancy.bean.BabyBean;
import cn.albevex.pregnancy.bean.PregnancyItem;
import cn.albevex.pregnancy.bean.HappyDataBean;
import cn.albevex.bean.PregnancyHeadBean;
import cn.albevex.pregnancy.widget.PregnancyFootView;
import cn.albevex.pregnancy.widget.PregnancyHeaderView;
import cn.albevex.pregnancy.view.widget.GalleryView;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DateUtil;
import cn.albevex.util.PrefsUtils;
import cn.albevex.pregnant.util.ScreenUtils;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 孕期信息页
 */
@Instrumented
public class PregancyInformationActivity extends BaseActivity2 implements GestureDetector.OnGestureListener {

    /**
     * Its tag holds the currently checked PregnancyItem, set by selectPage.
     */
    private GalleryView gallery;
    View growView;
    PullToRefreshListView listView;
    ImageView nextButton;
    ImageView previousButton;
    /**
     * Usually a 1-based day: computeDays gives 1 to 280 and showWeek stores index + 1. selectPage
     * briefly stores the 0-based index before showWeek overwrites it.
     */
    int pregnancyDay;
    /**
     * Filled by showWeek with week, day and title, and by showBabyInfo with baby data; it is bound
     * to the header only in showBabyInfo.
     */
    PregnancyHeadBean headBean;
    /**
     * Made visible before a day loads, and hidden by showBabyInfo once baby data arrives.
     */
    LinearLayout dialogBody;

    // data
    private NutritionAdapter galleryAdapter;
    /**
     * The same list backs NutritionAdapter and is indexed by 0-based gallery position.
     */
    private List<PregnancyItem> galleryItems;
    /**
     * The same list instance is held by listAdapter, so it is cleared and refilled, never
     * replaced.
     */
    private List<ContentBean> contents;
    private HappyDataBean happyData;
    private BabyBean baby;

    // views
    private PregnancyHeaderView headerView;
    private PregnancyFootView footerView;

    private ImageView backButton;
    private TextView titleView;

    private ContentListAdapter listAdapter;

    private GestureDetector gestureDetector;
    /**
     * Set by computeDays and read by loadGalleryItems and loadHappyData, so computeDays must run
     * first.
     */
    private String birthday = "";

    // entry points for the listener classes of this package
    static void callSelectPage(PregancyInformationActivity activity, int index) {
        activity.selectPage(index);
    }

    static void callShowHappyData(PregancyInformationActivity activity, HappyDataBean happyData) {
        activity.showHappyData(happyData);
    }

    static void callMoveGallery(PregancyInformationActivity activity, boolean forward) {
        activity.moveGallery(forward);
    }

    /**
     * bindViews runs before setup, which uses the views. initData runs before setup, which needs
     * galleryItems and pregnancyDay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregancy);

        // Fed from dispatchTouchEvent rather than from a single view.
        gestureDetector = new GestureDetector(this);
        bindViews();
        initData();
        setup();

        // 屏幕宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        ScreenUtils.setScreenWidth(width);
        ScreenUtils.setScreenHeight(height);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void bindViews() {
        gallery = (GalleryView) this.findViewById(R.id.gallery);
        growView = this.findViewById(R.id.rv_grow);
        previousButton = (ImageView) this.findViewById(R.id.iv_previous);
        nextButton = (ImageView) this.findViewById(R.id.iv_next);
        backButton = (ImageView) this.findViewById(R.id.back_img);
        titleView = (TextView) this.findViewById(R.id.tv_title_child);
        listView = (PullToRefreshListView) this.findViewById(R.id.listView);
        dialogBody = (LinearLayout) this.findViewById(R.id.dialogbody);

        // Each listener is given this activity.
        backButton.setOnClickListener(new PregnancyCloseClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        previousButton.setOnClickListener(new PreviousClickListener(this));
    }

    private void initData() {
        headBean = new PregnancyHeadBean();
        // computeDays also fills birthday, which loadGalleryItems reads next.
        pregnancyDay = computeDays();

        galleryItems = loadGalleryItems();
    }

    /**
     * setup adapter
     */
    private void setup() {
        contents = new ArrayList<ContentBean>();
        happyData = new HappyDataBean();

        headerView = new PregnancyHeaderView(this);

        // Header and footer are added before setAdapter, which older ListView versions require.
        listView.getRefreshableView().addHeaderView(headerView);

        footerView = new PregnancyFootView(this);

        listView.getRefreshableView().addFooterView(footerView);

        listAdapter = new ContentListAdapter(this, contents);

        listView.setAdapter(listAdapter);
        listView.setOnRefreshListener(new PregnancyRefreshListener(this));

        galleryAdapter = new NutritionAdapter(this, galleryItems);

        gallery.setAdapter(galleryAdapter);
        gallery.setOnItemClickListener(new PregnancyItemClickListener(this));
        gallery.setOnItemSelectedListener(new PregnancyItemSelectedListener(this));
        // Converts the 1-based day to a 0-based position: day 100 selects position 99.
        gallery.setSelection(pregnancyDay - 1);
        dialogBody.setVisibility(View.VISIBLE);

    }

    private void selectPage(int index) {
        // Out-of-range indexes are ignored.
        if (index < 0 || index >= galleryAdapter.getCount()) {
            return;
        }

        // old selected item
        PregnancyItem selectedItem = (PregnancyItem) gallery.getTag();

        if (selectedItem != null) {
            selectedItem.setChecked(false);
        }

        // new selected item
        selectedItem = galleryItems.get(index);
        selectedItem.setChecked(true);

        gallery.setTag(selectedItem);

        // refresh adapter
        galleryAdapter.setSelectedPosition(index);
        galleryAdapter.notifyDataSetChanged();

        // Example: index 99 is stored, then showWeek makes it 100, the title reads week 14 plus 2
        // days, and the request asks for days=100.
        pregnancyDay = index;

        showWeek(pregnancyDay);
        // refresh data
        this.loadHappyData(pregnancyDay);
    }

    // ========= data receiver =========

    private void loadHappyData(int day) {

        // The 1-based day, the stored birthday and a fixed type of "1" become query parameters.
        Map<String, String> map = new HashMap<String, String>();
        map.put("days", day + "");
        map.put("bb_birthday", birthday);
        map.put("type", "1");

        String url = UrlBuilder.buildUrl(ApiUrls.happyDataUrl, map);

        // The response is parsed as HappyDataBean and handed to HappyDataCallback; addQueue comes
        // from BaseActivity2.
        JsonRequest<HappyDataBean> request = new JsonRequest<HappyDataBean>(url, HappyDataBean.class,
                new HappyDataCallback(this, this));
        addQueue(request);
    }

    private void showHappyData(HappyDataBean happyData) {
        this.happyData = happyData;

        // The field is replaced first, but null or empty content leaves the list, header and
        // footer unchanged.
        if (this.happyData == null || this.happyData.getContent().size() <= 0) {
            return;
        }    

        List<ContentBean> beans = this.happyData.getContent();
        ProposeBean propose = this.happyData.getPropose();

        if (propose != null) {
            // The proposal goes at the end of the content list taken from the response bean.
            beans.add(toContentBean(propose));
        }

        // Refilled in place so the adapter's list reference stays valid.
        contents.clear();
        contents.addAll(beans);
        listAdapter.notifyDataSetChanged();

        showBabyInfo(happyData);
        footerView.bindItem(happyData.getTopic());

    }

    /**
     * Copies the proposal's display fields into a ContentBean so it can sit in the same list.
     */
    private ContentBean toContentBean(ProposeBean propose) {
        ContentBean bean = new ContentBean();
        bean.content = propose.getContent();
        bean.idea = propose.getIdea();
        bean.idea_url = propose.getIdea_url();
        bean.order_by = propose.getOrder_by();
        bean.pic = propose.getPic();
        bean.title = propose.getTitle();
        bean.titletype = propose.getTitletype();

        return bean;
    }

    private void showBabyInfo(HappyDataBean happyData) {
        baby = happyData.getBaby();

        int temp = 0;
        if (baby != null) {

            listView.setVisibility(View.VISIBLE);
            dialogBody.setVisibility(View.GONE);
            headBean.setBb_weight(baby.bb_weight);
            headBean.setBb_height(baby.bb_height);

            try {
                // Example: days "100" gives 280 - 100 = 180 days left. A parse failure leaves 0.
                temp = 280 - Integer.valueOf(baby.days);
            } catch (Exception e) {
            }
            headBean.setInterval_days(temp + "");
            headBean.setBb_desc(baby.bb_desc);
            headBean.setImg_small_url(baby.img_small_url);
            headBean.setVideo_url(baby.video_url);
            headBean.setVideo_title(baby.video_title);

            headerView.bindItem(headBean);

        }

    }

    /**
     * The parameter is the 0-based index. The field becomes index + 1, and week and day come from
     * that 1-based value. Example: index 6 gives day 7, week 1 plus 0 days. The item title is
     * still looked up by the 0-based index.
     */
    public void showWeek(int pregnancyDay) {
        this.pregnancyDay = pregnancyDay + 1;
        int wheek = this.pregnancyDay / 7;
        int day = this.pregnancyDay % 7;
        titleView.setText("胎宝宝" + wheek + "周+" + day + "天");

        PregnancyItem item = galleryItems.get(pregnancyDay);
        String weekDay = item.getTitle();
        headBean.setWheek(wheek);
        headBean.setDay(day);
        headBean.setWeekDay(weekDay);

    }

    private int computeDays() {
        birthday = PrefsUtils.getString(this, "bb_birthday");
        // The day count since the date DateUtil.shiftBack279Days derives from the birthday is
        // clamped to 1..280. Example: 0 becomes 1 and 300 becomes 280.
        int day = DateUtil.daysSince(DateUtil.shiftBack279Days(birthday));
        if (day < 1) {
            day = 1;
        } else if (day > 280) {
            day = 280;
        }

        return day;
    }

    private List<PregnancyItem> loadGalleryItems() {
        return DateUtil.buildPregnancyDays(this.birthday);
    }

    private void moveGallery(boolean forward) {
        // Example: the selection at 10 moves to 11 forward or 9 back; moves past either end are
        // ignored.
        int position = gallery.getSelectedItemPosition() + (forward ? 1 : -1);

        if (position < 0 || position >= galleryAdapter.getCount()) {
            return;
        }
        // Shown before the load; showBabyInfo hides it again.
        dialogBody.setVisibility(View.VISIBLE);
        selectPage(position);
        gallery.setSelection(position, true);
    }

    // ========= fling gesture =========

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Gestures that move too far vertically are not treated as day swipes.
        if (Math.abs(e2.getRawY() - e1.getRawY()) > ScreenUtils.getVerticalThreshold()) {
            return false;
        }

        // left to right swipe
        if (e2.getRawX() - e1.getRawX() > ScreenUtils.getHorizontalThreshold()) {
            this.moveGallery(false);
            return true;
        } else if (e1.getRawX() - e2.getRawX() > ScreenUtils.getHorizontalThreshold()) {
            this.moveGallery(true);
            return true;
        }

        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event reaches the detector before normal dispatch, and its result is ignored, so
        // child views still receive all touches.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

	/**
	 * Each lifecycle override brackets the super call with ActivityInfo trace calls.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() { 
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
