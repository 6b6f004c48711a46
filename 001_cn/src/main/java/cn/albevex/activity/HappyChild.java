/*
 * Activity that shows baby growth information one week at a time. A gallery of weeks sits above a
 * list whose header holds an image, a title and boy/girl height and weight, and whose footer holds
 * two grids of related links and an entry to a birth-month circle. Gallery taps and the
 * previous/next buttons change the selected week and call getPregnancy, which sends a signed
 * request. dataAjaxCallBack then parses the reply and fills the header, list and grids. The
 * selection is shared through the positon, lists, isFirst and offset fields, which the gallery
 * listener also writes.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.adapter.BabyGalleryAdapter;
import cn.albevex.adapter.RelevantListAdapter;
import cn.albevex.bean.ContentBean;
import cn.albevex.bean.PregnancyBean;
import cn.albevex.bean.PregnancyBean.BabyState;
import cn.albevex.bean.PregnancyBean.Relevant;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DateUtil;
import cn.albevex.util.ImageClickListener;
import cn.albevex.util.ImageLoaderHelper;
import cn.albevex.util.JsonParser;
import cn.albevex.util.Navigator;
import cn.albevex.util.PregnancyDataProvider;
import cn.albevex.util.PregnancyWeekInfo;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.SignUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.CustomGridView;
import cn.albevex.view.RefleshListView;
import cn.albevex.pregnancy.adapter.ContentListAdapter;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HappyChild extends BaseActivity implements View.OnClickListener {

	AQuery aquery;
	Gallery gallery;

	View iv_previous, iv_next;
	BabyGalleryAdapter adaper;// 画廊适配器
	TextView tv_title;// 顶部标题

	RefleshListView listview;
	ContentListAdapter adapter;
	List<ContentBean> items = new ArrayList<ContentBean>();

	ImageView iv_icon;
	TextView boy_height, boy_weight, girl_height, girl_weight;
	ImageLoaderHelper postsDetail;
	View rl_circle;
	TextView foot_describe;
	View question_message;// 问一问下面的提示
	View know_message;
	CustomGridView gv_know;
	CustomGridView gv_question;

	RelevantListAdapter relevantAdapter;
	RelevantListAdapter questionAdapter;

	List<Relevant> relevants;
	List<Relevant> questions;

	/**
	 * Week entries shown by the gallery; index i is requested as offset i+1 by the buttons and by
	 * the init path.
	 */
	List<PregnancyWeekInfo> lists = new ArrayList<PregnancyWeekInfo>();

	/**
	 * 0-based index of the selected week, kept in step by init, setLocation, the buttons and the
	 * gallery listener.
	 */
	int positon;

	String bb_birth;

	String uid;
	String hash;
	/**
	 * 1-based week from the "offset" intent extra; when null or empty, the first server response
	 * chooses the starting week.
	 */
	String offset;
	/**
	 * Starts at 1; setLocation acts only while it is 1 and sets it to 2, and a gallery tap sets it
	 * to -1.
	 */
	int isFirst = 1;
	/**
	 * Week count taken once in init, used by the gallery listener to wrap positions.
	 */
	int size;

	View loadView;

	private void init() {
		offset = getIntent().getStringExtra("offset");
		aquery = new AQuery(this);
		postsDetail = new ImageLoaderHelper(this, this, aquery);

		gallery = (Gallery) findViewById(R.id.gallery);
		iv_previous = findViewById(R.id.iv_previous);
		iv_next = findViewById(R.id.iv_next);
		iv_previous.setOnClickListener(this);
		iv_next.setOnClickListener(this);
		gallery.setOnItemClickListener(new BabyGalleryItemClickListener(this));

		findViewById(R.id.menstruation_back).setOnClickListener(this);

		listview = (RefleshListView) findViewById(R.id.listview);

		adapter = new ContentListAdapter(this, items);
		listview.setAdapter(adapter);
		// The header must be set up before the first setTextStyle below, because initHeadView
		// assigns tv_title.
		View headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pregnancy_headerview, null);
		initHeadView(headerView);
		listview.addHeaderView(headerView);

		View footView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pregnancy_footview, null);
		listview.addFooter(footView, 0);

		// Assigned before getPregnancy is first called, since getPregnancy changes this view's
		// visibility.
		loadView = findViewById(R.id.loadData);

		initFootView(footView);
		// uid and hash are read before the first request because getPregnancy puts both into it.
		uid = PrefUtil.getString(this, "uid");
		hash = PrefUtil.getString(this, "hash");
		loadView.setVisibility(View.VISIBLE);
		listview.setVisibility(View.GONE);
		findViewById(R.id.second_behind).setVisibility(View.GONE);

		// Loads the weeks synchronously on the main thread here, unlike HappyChild$loadPregnancy.
		lists.addAll(PregnancyDataProvider.loadWeeks());
		size = lists.size();
		adaper = new BabyGalleryAdapter(this, lists);
		gallery.setAdapter(adaper);
		if (!"".equals(offset) && offset != null) {
			// For example, offset "5" selects index 4 and requests offset 5.
			int pos = Integer.valueOf(offset) - 1;
			gallery.setSelection(pos, true);
			adaper.setSelectedPosition(pos);
			positon = pos;
			getPregnancy(pos + 1);
			PregnancyWeekInfo info = lists.get(pos);
			setTextStyle("宝宝成长第", "", info.getWeek() + info.getWeekSuffix(), tv_title, false);
		} else {
			// Sends offset 0; the response's own offset then positions the gallery through
			// setLocation.
			getPregnancy(0);
			PregnancyWeekInfo info = lists.get(0);
			setTextStyle("宝宝成长第", "", info.getWeek() + info.getWeekSuffix(), tv_title, false);

		}

		findViewById(R.id.second_behind).setVisibility(View.VISIBLE);
		listview.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化FootView
	 * 
	 * @param footView
	 */
	private void initFootView(View footView) {
		gv_know = (CustomGridView) footView.findViewById(R.id.gv_know);
		gv_question = (CustomGridView) footView.findViewById(R.id.gv_question);

		// These lists are created once and held by the adapters, so later updates clear and refill
		// them rather than replace them.
		relevants = new ArrayList<Relevant>();
		questions = new ArrayList<Relevant>();
		relevantAdapter = new RelevantListAdapter(this, relevants);
		gv_know.setAdapter(relevantAdapter);

		questionAdapter = new RelevantListAdapter(this, questions);
		gv_question.setAdapter(questionAdapter);

		question_message = footView.findViewById(R.id.question_message);
		know_message = footView.findViewById(R.id.know_message);

		rl_circle = footView.findViewById(R.id.rl_circle);
		rl_circle.setOnClickListener(this);

		foot_describe = (TextView) footView.findViewById(R.id.foot_describe);
		foot_describe.setText("与宝宝一样大的妈妈交流");
		// The circle entry stays hidden until setHeadContent sees a birth value.
		rl_circle = footView.findViewById(R.id.rl_circle);
		rl_circle.setVisibility(View.GONE);
		rl_circle.setOnClickListener(this);

		Resources r = getResources();
		if (getThemes() == R.style.night) {// 黑色主题
			footView.findViewById(R.id.hot_know_layout).setBackgroundResource(R.drawable.dark_day_item);
			footView.findViewById(R.id.know_title_layout).setBackgroundResource(R.drawable.dark_day_item);
			footView.findViewById(R.id.tv_title).setBackgroundResource(R.drawable.dark_week_title_bg);
			footView.findViewById(R.id.tv_sure).setBackgroundResource(R.drawable.dark_week_title_bg);
			int color = r.getColor(R.color.dark_font_color);
			TextView tv_hot = (TextView) footView.findViewById(R.id.tv_title);
			tv_hot.setTextColor(color);

			TextView yourKnow = (TextView) footView.findViewById(R.id.tv_sure);
			yourKnow.setTextColor(color);

			rl_circle.setBackgroundResource(R.drawable.dark_ask_circle_btn);

		}
	}

	/**
	 * 初始化第一次加载的节点
	 */
	private void initHeadView(View headerView) {

		iv_icon = (ImageView) headerView.findViewById(R.id.iv_icon);
		// The header's own title view; the footer has a separate view with the same id, looked up
		// from footView.
		tv_title = (TextView) headerView.findViewById(R.id.tv_title);
		girl_height = (TextView) headerView.findViewById(R.id.girl_height);
		girl_weight = (TextView) headerView.findViewById(R.id.girl_weight);
		boy_height = (TextView) headerView.findViewById(R.id.boy_height);
		boy_weight = (TextView) headerView.findViewById(R.id.boy_weight);

		Resources r = getResources();
		if (getThemes() == R.style.night) {// 黑色主题
			headerView.findViewById(R.id.gallery_layout).setVisibility(View.VISIBLE);
			headerView.setBackgroundResource(R.drawable.dark_day_item);
			int color = r.getColor(R.color.dark_font_color);
			tv_title.setTextColor(color);

			TextView tv_girl = (TextView) headerView.findViewById(R.id.tv_girl);
			tv_girl.setTextColor(color);

			TextView tv_boy = (TextView) headerView.findViewById(R.id.tv_boy);
			tv_boy.setTextColor(color);

			girl_height.setTextColor(color);
			girl_weight.setTextColor(color);
			boy_height.setTextColor(color);
			boy_weight.setTextColor(color);

		}

	}

	/**
	 * 获取孕期数据
	 * 
	 * @param offset
	 */
	final void getPregnancy(int offset) {

		// The loading view is hidden again in dataAjaxCallBack.
		loadView.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("type", "2");
		map.put("offset", offset + "");
		map.put("hash", hash);
		map.put("source", "1");
		map.put("t", PrefUtil.getTimestamp(this));
		// The token is computed before it is put, so it covers only the six entries above.
		map.put("token", SignUtil.sign(map));
		SignUtil.signUrl(ApiUrls.PREGNANCY_DATA, map);
		// AQuery calls back by method name on this activity, so renaming dataAjaxCallBack breaks
		// delivery.
		aquery.ajax(ApiUrls.PREGNANCY_DATA, map, String.class, this, "dataAjaxCallBack");

	}

	/**
	 * 当数据为空的时候显示提示图片
	 */
	private void isNoData() {
		// With an empty value, setTextStyle shows only the label, here "暂无数据：".
		setTextStyle("暂无数据：", "", "", boy_height, false);
		setTextStyle("暂无数据：", "", "", boy_weight, false);
		setTextStyle("暂无数据：", "", "", girl_height, false);
		setTextStyle("暂无数据：", "", "", girl_weight, false);
		gv_know.setVisibility(View.GONE);
		know_message.setVisibility(View.VISIBLE);

		gv_question.setVisibility(View.GONE);
		question_message.setVisibility(View.VISIBLE);

		items.clear();
		items.addAll(items);
		adapter.notifyDataSetChanged();
		iv_icon.setBackgroundResource(R.drawable.no_data);
		ToastUtil.show(this, "暂无数据");
		rl_circle.setVisibility(View.GONE);
	}

	private void setHeadContent(final PregnancyBean state) {
		bb_birth = state.getBb_birth();
		// The circle entry is offered only when a birth value exists, because onClick passes
		// bb_birth on to the circle screen.
		if (bb_birth == null || "".equals(bb_birth)) {
			rl_circle.setVisibility(View.GONE);
		} else {
			rl_circle.setVisibility(View.VISIBLE);
		}
		AQuery aq = aquery.id(iv_icon);
		// 无占位图，最后一个参数为加载动画
		aq.image(state.getImgurl(), true, true, 100, 0, null, R.anim.fade_in_300);
		// Reset on every response so that a week without an image does not react to taps left over
		// from the previous week.
		iv_icon.setClickable(false);
		if (state.getImgurl() != null && !"".equals(state.getImgurl())) {
			iv_icon.setClickable(true);
			iv_icon.setOnClickListener(new ImageClickListener(postsDetail, state.getImgurl(), state.getImgurl()));
		}
	}

	/**
	 * 设置宝宝成长相关资讯
	 * 
	 * @param list
	 */
	private void setItemsContent(List<ContentBean> list) {
		// A null or empty list keeps the previous week's items on screen.
		if (list != null && list.size() > 0) {
			items.clear();
			items.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置你应该或想知道的内容和问问列表
	 * 
	 * @param r
	 * @param q
	 */
	private void setKnowAndQuestion(List<Relevant> r, List<Relevant> q) {
		if (r != null && r.size() > 0) {
			relevants.clear();
			relevants.addAll(r);
			relevantAdapter.notifyDataSetChanged();
			// The listener gets the adapter's own list, so grid positions match the items.
			gv_know.setOnItemClickListener(new HappyChild$OnGrilViewItemClick(this, relevants));
			gv_know.setVisibility(View.VISIBLE);
			know_message.setVisibility(View.GONE);
		} else {
			gv_know.setVisibility(View.GONE);
			know_message.setVisibility(View.VISIBLE);
		}
		if (q != null && q.size() > 0) {
			questions.clear();
			questions.addAll(q);
			questionAdapter.notifyDataSetChanged();
			gv_question.setOnItemClickListener(new HappyChild$OnGrilViewItemClick(this, questions));
			gv_question.setVisibility(View.VISIBLE);
			question_message.setVisibility(View.GONE);
		} else {
			gv_question.setVisibility(View.GONE);
			question_message.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 设置第一次进入画廊位置
	 */
	private void setLocation(final PregnancyBean state) {
		// Runs only for the first response and only when no intent offset was given; for example,
		// an offset of "12" selects index 11, which must be inside lists.
		if (isFirst == 1) {
			String str = state.getOffset();
			if (str != null && !("".equals(str))) {

				int off = Integer.parseInt(str);
				gallery.setSelection(off - 1, true);
				adaper.setSelectedPosition(off - 1);
				positon = off - 1;
				PregnancyWeekInfo info = lists.get(off - 1);
				setTextStyle("宝宝成长第", "", info.getWeek() + info.getWeekSuffix(), tv_title, false);
			}
			isFirst = 2;
		}
	}

	/**
	 * 设置宝宝身长和体重的数据
	 * 
	 * @param list
	 */
	private void setStateContent(List<BabyState> list) {
		// Needs at least two entries, boy first and girl second; otherwise the previous values
		// stay.
		if (list != null && list.size() > 1) {
			// 第一个为男宝
			BabyState boyState = list.get(0);
			setTextStyle("身长：", "厘米", boyState.getHeight(), boy_height, false);
			setTextStyle("体重：", "千克", boyState.getWeight(), boy_weight, false);
			// 第二个为女宝
			BabyState girlState = list.get(1);
			setTextStyle("身长：", "厘米", girlState.getHeight(), girl_height, false);
			setTextStyle("体重：", "千克", girlState.getWeight(), girl_weight, false);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pregnancy_main);
		init();
	}

	public void dataAjaxCallBack(String url, String json, AjaxStatus status) {
		// Hidden before any checks, so every outcome clears the loading view.
		loadView.setVisibility(View.GONE);
		if (json != null) {
			// When ResponseChecker rejects the reply, nothing is updated.
			if (!ResponseChecker.check(this, json, true)) {
				return;
			}
			JsonParser<PregnancyBean> jsonParser = new JsonParser<PregnancyBean>(PregnancyBean.class);
			// Parses the "data" member; a null result is treated as no data for the week.
			PregnancyBean state = jsonParser.parse(json, "data");
			if (state != null) {
				// 未指定offset时，按返回的数据定位画廊（仅首次）
				if ("".equals(offset) || offset == null) {
					setLocation(state);
				}

				setHeadContent(state);
				setItemsContent(state.getContent());
				List<Relevant> relevant = state.getRelevant();
				setKnowAndQuestion(relevant, state.getAq());
				setStateContent(state.getHeight_weight());
			} else {
				isNoData();
			}
		} else {
			// A null body, such as a failed request, shows the generic error toast.
			ToastUtil.showError(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_previous:
			// positon stays within 0..lists.size()-1. These buttons move the selection, update the
			// title and request the new week's data.
			if (positon >= 1) {
				positon--;
				gallery.setSelection(positon, true);
				adaper.setSelectedPosition(positon);
				PregnancyWeekInfo prevInfo = lists.get(positon);
				setTextStyle("宝宝成长第", "", prevInfo.getWeek() + prevInfo.getWeekSuffix(), tv_title, false);
				// Requests use the 1-based week, positon+1.
				getPregnancy(positon + 1);
			}
			break;
		case R.id.iv_next:
			// At the last index, or with an empty list, the tap does nothing.
			if (positon < lists.size() - 1) {
				positon++;
				gallery.setSelection(positon, true);
				adaper.setSelectedPosition(positon);
				PregnancyWeekInfo nextInfo = lists.get(positon);
				setTextStyle("宝宝成长第", "", nextInfo.getWeek() + nextInfo.getWeekSuffix(), tv_title, false);
				getPregnancy(positon + 1);
			}
			break;
		case R.id.menstruation_back:
			finish();
			break;
		case R.id.rl_circle:
			Intent intent = new Intent(HappyChild.this, SameCirclePosts.class);
			intent.putExtra("fname", bb_birth);
			intent.putExtra("sametitle", DateUtil.formatYearMonth(bb_birth) + "宝宝圈");
			Navigator.getInstance().start(HappyChild.this, intent);
			break;

		default:
			break;
		}

	}

	/**
	 * Builds label + value + suffix and colours only the value, using the night or light point
	 * colour depending on the theme.
	 */
	public void setTextStyle(String firstStr, String secondStr, String str, TextView tv_textView, boolean pregnancy) {
		if (str != null && !"".equals(str)) {

			Resources r = getResources();
			int color_font = r.getColor(R.color.dark_font_color);
			int color_sec;
			if (getThemes() == R.style.night) {// 若果为黑色主题
				tv_textView.setTextColor(color_font);
				color_sec = r.getColor(R.color.dark_history_point_color);
			} else {
				color_sec = r.getColor(R.color.light_history_point_color);
			}
			String temp = firstStr + str + secondStr;
			ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(color_sec);
			SpannableStringBuilder builder = new SpannableStringBuilder(temp);
			// For example, "身长：" + "50" + "厘米" gives start 5, so the span covers indices 3..5,
			// which is "50"; with an empty suffix, lastIndexOf("") returns the length, so the span
			// runs to the end.
			int start = temp.lastIndexOf(secondStr);
			// Every call shown here passes false, so the 1.3x size span is not applied.
			if(pregnancy)
			builder.setSpan(new RelativeSizeSpan(1.3f), firstStr.length(), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(foregroundSpan, firstStr.length(), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_textView.setText(builder);
		} else {
			// With a null or empty value, only the label and suffix are shown, without spans.
			String temp = firstStr + secondStr;
			tv_textView.setText(temp);
		}
	}

}
