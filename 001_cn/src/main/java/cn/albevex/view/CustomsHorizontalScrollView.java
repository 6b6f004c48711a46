/*
 * Horizontal row of circular avatars with a title image on the left and a "view all" image placed
 * either after the row or at the right edge of the control. Each constructor reads the styled
 * attributes before inflating, because initViews applies the drawables and sizes that
 * readAttributes stores. setData builds an ItemAdapter, sizes the grid so that every item sits in
 * a single row, keeps userId, fid and starRuleLink, and makes the view visible. A tap on an avatar
 * reaches onItemClicked through ItemClickListener, and a tap on either view-all image reaches
 * onRedPeopleClicked. Both send a visitor with no userId to Login first.
 */
package cn.albevex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.albevex.member.activity.Login;
import cn.albevex.activity.R;
import cn.albevex.activity.RedPeopleActivity;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.adapter.ViewHolderUtil;
import cn.albevex.bean.HRIcoBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.DateFormatUtil;
import cn.albevex.util.EventTracker;
import cn.albevex.util.StringUtils;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.List;

public class CustomsHorizontalScrollView<T> extends LinearLayout {

    Context context;
    private ImageView titleImage;
    private HorizontalScrollView scrollView;
    private CustomGridView medalGrid;       //勋章，头像
    private ImageView moreScrollImage;      //查看全部，放置在勋章列表后
    private ImageView moreImage;            //查看全部置于整个界面右侧
    /**
     * Created in setData, so it stays null until data with items arrives.
     */
    private CustomsHorizontalScrollView<T>.ItemAdapter adapter;

    private int titleImageRes;
    private int moreImageRes;
    private int titleSize;
    private int moreSize;
    private int itemSize;
    private String userId;
    private String fid;
    private String starRuleLink;
    private int titleDefaultRes = R.drawable.hr_ring;
    private int moreDefaultRes = R.drawable.hr_all;
    /**
     * Field initializers run after the super constructor and before readAttributes, so these
     * resource-based defaults are ready when the attributes are read.
     */
    private int circleHeightDefault = (int) getResources().getDimension(R.dimen.circle_height);//图标尺寸
    private int sizeDefault = LayoutParams.WRAP_CONTENT;
    /**
     * Both size defaults are WRAP_CONTENT, so without XML sizes the title and view-all images use
     * their intrinsic size.
     */
    private int fallbackSize = LayoutParams.WRAP_CONTENT;//图片尺寸
    private int itemSpacing = (int) getResources().getDimension(R.dimen.circle_spacing);//间距

    /**
     * There are no XML attributes here, so readAttributes falls back to the defaults.
     */
    public CustomsHorizontalScrollView(Context context) {
        super(context);
        readAttributes(context, null);
        initViews(context);
    }

    public CustomsHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews(context);
    }

    public CustomsHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initViews(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initViews(Context context) {
        this.context = context;
        inflate(this.context, R.layout.custome_horizontal_layout, this);

        // 勋章图标
        titleImage = (ImageView) findViewById(R.id.hongrenTtitle);
        // Uses the values readAttributes already stored, which is why each constructor calls it
        // before initViews.
        titleImage.setImageResource(titleImageRes);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(titleSize, titleSize);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        titleImage.setLayoutParams(params);

        // 勋章列表
        scrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);
        medalGrid = (CustomGridView) findViewById(R.id.medal_gridview);

        // 全部动态，置于勋章列表最后
        moreScrollImage = (ImageView) findViewById(R.id.more_hr_scroll);
        moreScrollImage.setImageResource(moreImageRes);
        RelativeLayout.LayoutParams paramsMoreScroll = new RelativeLayout.LayoutParams(moreSize, moreSize);
        // Anchoring RIGHT_OF the scroll view with an itemSpacing left margin makes this image look
        // like one more cell after the last avatar.
        paramsMoreScroll.addRule(RelativeLayout.RIGHT_OF, R.id.horizontal_scrollview);
        paramsMoreScroll.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsMoreScroll.leftMargin = itemSpacing;
        moreScrollImage.setLayoutParams(paramsMoreScroll);

        // 全部动态，置于整个控件右侧
        moreImage = (ImageView) findViewById(R.id.more_hr);
        moreImage.setImageResource(moreImageRes);
        RelativeLayout.LayoutParams paramsMore = new RelativeLayout.LayoutParams(moreSize, moreSize);
        // This copy sits at the parent's right edge, and setGridView decides which of the two
        // copies is shown.
        paramsMore.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsMore.addRule(RelativeLayout.CENTER_VERTICAL);
        moreImage.setLayoutParams(paramsMore);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The indices 0 to 4 are positions in the R.styleable.custome_horizontalView array, so
        // they must match that array's order. With null attrs every read falls back to its
        // default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custome_horizontalView);
        titleImageRes = a.getResourceId(0, titleDefaultRes);
        moreImageRes = a.getResourceId(2, moreDefaultRes);
        // The avatar size defaults to the circle_height dimension when no attribute is set.
        itemSize = a.getDimensionPixelSize(4, circleHeightDefault);
        titleSize = a.getDimensionPixelSize(1, fallbackSize);
        moreSize = a.getDimensionPixelSize(3, sizeDefault);
        // The TypedArray must not be read after recycle, so all values are copied into fields
        // first.
        a.recycle();
    }

    /**
     * 设置数据
     *
     * @param items
     * @param userId
     * @param fid
     * @param starRuleLink
     */
    public void setData(List<T> items, String userId, String fid, String starRuleLink) {
        // When this check fails, nothing changes: no adapter, no listeners, no stored ids and no
        // visibility change.
        if (StringUtils.isNotEmpty(items)) {
            // The screen width is passed as the adapter's itemWidth, while cell sizes come from
            // the itemSize field.
            adapter = new ItemAdapter(context, items, DateFormatUtil.getScreenWidth(context));
            setGridView(items);
            medalGrid.setAdapter(adapter);
            this.userId = userId;
            this.fid = fid;
            this.starRuleLink = starRuleLink;
            // These listeners carry no data, so ItemClickListener routes their taps to
            // onRedPeopleClicked.
            moreImage.setOnClickListener(new ItemClickListener<T>());
            moreScrollImage.setOnClickListener(new ItemClickListener<T>());
            setVisibility(VISIBLE);
        }
    }

    /**
     * Computes the row width and picks which view-all image to show. Example: itemSize 100,
     * itemSpacing 10, 5 items gives 40 of spacing plus 500 of items, so the row is 540. Adding one
     * slot for the trailing image gives 650. On a 720 px screen the trailing image is shown. On a
     * 600 px screen the right-edge image is shown instead.
     */
    private void setGridView(List<T> items) {
        int size = items.size();
        // One item gives zero spacing, because spacing only falls between neighbours.
        float spaceWidth = itemSpacing * (size - 1);
        float width = size * itemSize;
        int gridViewWidth = (int) (width + spaceWidth); // 根据个数及每个的宽度算出总宽度
        float screen = context.getResources().getDisplayMetrics().widthPixels;

        // The extra slot reserved for the trailing image uses itemSize and itemSpacing, not
        // moreSize.
        int gvWidth = (int) (gridViewWidth + itemSize + itemSpacing);

        // 判断gridview+查看全部的总宽度与屏幕宽度相比
        if (gvWidth > screen) {
            moreScrollImage.setVisibility(GONE);
            moreImage.setVisibility(VISIBLE);
        } else {
            moreScrollImage.setVisibility(VISIBLE);
            moreImage.setVisibility(GONE);
        }
        // A fixed width, NO_STRETCH and one column per item keep all items in one row exactly
        // gridViewWidth wide.
        LinearLayout.LayoutParams params = new LayoutParams(gridViewWidth, LayoutParams.MATCH_PARENT);
        medalGrid.setLayoutParams(params);
        medalGrid.setColumnWidth(itemSize);// 设置列表项宽
        medalGrid.setHorizontalSpacing(itemSpacing);    // 设置列表项水平间距
        medalGrid.setStretchMode(GridView.NO_STRETCH);
        medalGrid.setNumColumns(size); // 设置列数量=列表集合数
    }

    /**
     * Without a userId, starts Login for result with show_type "14" and request code 8003.
     * Otherwise it opens UserInfoActivity for the icon's uid through a UserInfoLaunchCallback, and
     * a null icon is ignored. The context must be an Activity because of the casts.
     */
    public void onItemClicked(HRIcoBean icoBean) {
        if (StringUtils.isEmpty(userId)) {
            Intent login = new Intent(context, Login.class);
            login.putExtra("show_type", "14");
            ActivityLauncher.getInstance().startActivityForResult((Activity)context, login, 8003);
        } else {
            if (icoBean != null) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("onesuid", icoBean.getUid());
                ActivityLauncher.getInstance().startActivityWithCallback((Activity)context, intent, null, new UserInfoLaunchCallback(this, intent));
            }
        }
    }

    /**
     * Uses the same login gate as onItemClicked. A logged-in tap records the postlist_darentang
     * event and opens RedPeopleActivity with the fid and starRuleLink stored by setData.
     */
    public void onRedPeopleClicked(){
        if (StringUtils.isEmpty(userId)) {
            Intent login = new Intent(context, Login.class);
            login.putExtra("show_type", "14");
            ActivityLauncher.getInstance().startActivityForResult((Activity)context, login, 8003);
        } else {
            EventTracker.onEvent(context, "postlist_darentang");
            Intent intent = new Intent(context, RedPeopleActivity.class);
            intent.putExtra("fid", fid);
            intent.putExtra("star_rule_link", starRuleLink);
            ActivityLauncher.getInstance().startActivity((Activity)context,intent);
        }
    }

    /**
     * This class's own type parameter T hides the outer class's T, so the two are unrelated.
     */
    @Instrumented
    class ItemClickListener<T> implements View.OnClickListener {
        private T data;

        public ItemClickListener() {
        }

        public ItemClickListener(T data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            //监控代码
            CrashTrail.getInstance().onClickEventEnter(v, CustomsHorizontalScrollView.class);
            // Any data that is not an HRIcoBean, including null from the no-argument constructor,
            // falls through to onRedPeopleClicked.
            if (data != null && data instanceof HRIcoBean) {
                onItemClicked((HRIcoBean) data);
            }else {
                onRedPeopleClicked();
            }
        }
    }

    /**
     * Adapter over the items given to setData. Every position reports id 0, and each bind resets
     * the avatar view's size, padding and scale type.
     */
    class ItemAdapter extends BaseAdapter {
        private Context context;
        private List<T> items;
        int itemWidth;

        public ItemAdapter(Context context, List<T> items, int itemWidth) {
            this.context = context;
            this.items = items;
            this.itemWidth = itemWidth;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused, and only a fresh one is inflated with parent
            // passed for layout params but not attached.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.custom_horizonta_item, parent, false);
            }
            String avatar = "";
            CircleImageView imgs = (CircleImageView) ViewHolderUtil.get(convertView, R.id.iv_head);
            imgs.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Cells are sized from the outer itemSize field, so they match the column width set in
            // setGridView.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
            imgs.setLayoutParams(layoutParams);
            imgs.setPadding(0, 0, 0, 0);
            T item = items.get(position);
            // Only HRIcoBean items get an avatar URL and a click listener.
            if (item instanceof HRIcoBean) {
                HRIcoBean icoBean = (HRIcoBean) item;
                avatar = icoBean.getAvatar();
                //为每个圆形头像添加点击事件
                imgs.setOnClickListener(new ItemClickListener<T>((T) icoBean));
            }
            ImageLoader.displayAvatar(context, imgs, avatar);
            return convertView;
        }
    }
}
