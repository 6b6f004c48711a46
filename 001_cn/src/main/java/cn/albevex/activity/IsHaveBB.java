/*
 * Lets the user pick either a due date or a baby's birthday, checks it, saves it to preferences
 * and opens the matching circle screen. Touching one of the two option layouts sets tag and
 * bb_type, restyles both options, opens a bottom date popup and builds a WheelDatePicker over the
 * popup's wheels. The popup's confirm button, handled by timeui_sure_click, copies the chosen date
 * into mayboreday or bbboreday. The yes button then checks the date for the current tag, saves it,
 * routes on is_sy and the year, broadcasts the circle change and finishes with result 3.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.db.CircleCacheService;
import cn.albevex.util.DateUtil;
import cn.albevex.util.WheelDatePicker;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ThemeUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.WheelView;

import java.util.Calendar;
import java.util.Date;

public class IsHaveBB extends BaseActivity implements OnClickListener{

	ImageView 	iv_back;
	TextView 	yes_tx;
	
	LinearLayout bodylay;
	LinearLayout bottom_lay;
	LinearLayout havebb_lay;
	LinearLayout cyesis_lay;
	TextView	havebb_tx;
	TextView	cyesis_tx;
	TextView	prompt_tx;
	TextView	time_tx;
	ImageView	havebb_img;
	ImageView	cyesis_img;
	LinearLayout havebb_intro;
	LinearLayout cyesis_intro;
	
	PopupWindow pw;

	CircleCacheService circleService;
	
	
	String is_sy = "0"; //为"1"时跳转到SyngeneticLot
	
	
	/**
	 * 0 means due-date mode and 1 means birthday mode. It starts at 0, so the yes button and
	 * bottom bar act in due-date mode until an option is touched.
	 */
	int tag=0;
	
	/**
	 * 2 for due date, 3 for birthday, -1 until an option is touched; saved as a string preference
	 * and passed to getcirclestr.
	 */
	int bb_type=-1;

	//预产期
	String mayboreday = "";
	//宝宝生日
	String bbboreday = "";
	
	/**
	 * year, month and day are replaced by showPopupWindow each time a popup is built.
	 */
	WheelView year,month,day,hour;
	
	/**
	 * Rebuilt right after each showPopupWindow call and read by timeui_sure_click, so it matches
	 * the wheels of the last popup shown.
	 */
	WheelDatePicker dateWheel;
	
	/**
	 * Refreshes the circle cache before broadcasting, so receivers of "cn.albevex.user.change" see
	 * the new circle.
	 */
	private void sendAction(){
		circleService=new CircleCacheService(this);
		circleService.refresh();
		Intent intent=new Intent();
		intent.putExtra("isChangeCircle", true);//代表切换圈子了
		
		intent.setAction("cn.albevex.user.change");
		sendBroadcast(intent);
	}
	
	/**
	 * 两个选项的触摸事件
	 */
	View.OnTouchListener touch_lis = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			switch (v.getId()) {
			case R.id.havebb_lay_id:
				// Only ACTION_DOWN is handled, so the popup opens as soon as the finger touches
				// the option.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// tag and bb_type are set together so the yes button checks the birthday and
					// saves type 3.
					tag=1;
					bb_type=3;
					prompt_tx.setText("宝宝生日");
					time_tx.setText(DateUtil.toDisplayDate(bbboreday));//设置显示宝宝生日
					changeBackground(havebb_lay);
					cyesis_intro.setVisibility(View.GONE);
					havebb_intro.setVisibility(View.VISIBLE);
					bottom_lay.setVisibility(View.VISIBLE);
					showPopupWindow("宝宝生日");

					// The birthday wheel runs from 23 years before now up to now; opened in year
					// Y, the earliest year offered is Y-23.
					Calendar date = Calendar.getInstance();
					date.add(Calendar.YEAR, -23);
					Calendar maxDate = Calendar.getInstance();
					// Must follow showPopupWindow, which creates the year, month and day wheels
					// this picker drives.
					dateWheel = new WheelDatePicker(IsHaveBB.this, year, month, day, date, maxDate, "before_tag");
					dateWheel.init(bbboreday);
					break;
				default:
					break;
				}
				break;
			case R.id.cyesis_lay_id:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tag=0;
					bb_type=2;
					//日期滚轮控件赋初值
					prompt_tx.setText("预产期");
					time_tx.setText(DateUtil.toDisplayDate(mayboreday));
					changeBackground(cyesis_lay);
					cyesis_intro.setVisibility(View.VISIBLE);
					havebb_intro.setVisibility(View.GONE);
					bottom_lay.setVisibility(View.VISIBLE);
					showPopupWindow("您的预产期");
					//预产期最小范围是当前日期
					Calendar premin = Calendar.getInstance();
					//预产期最大范围
					Calendar premax= DateUtil.getMaxDueDate();
					// The due-date wheel runs from now up to DateUtil.getMaxDueDate() and starts
					// at the date already chosen.
					dateWheel = new WheelDatePicker(IsHaveBB.this, year, month, day, premin, premax, "after_tag");
					dateWheel.init(mayboreday);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			// Returning false leaves the event unconsumed, so it still goes to the view's own
			// touch handling.
			return false;
		}
	};
	
	/**
	 * Gives the touched layout the selected style and the other layout the normal style; any other
	 * id changes nothing.
	 */
	void changeBackground(View view){
		switch (view.getId()) {
		case R.id.cyesis_lay_id:
			ThemeUtil.setSelectedStyle(cyesis_lay, cyesis_img, cyesis_tx, getThemes());
			ThemeUtil.setNormalStyle(havebb_lay, havebb_img, havebb_tx, getThemes());
			break;
		case R.id.havebb_lay_id:
			ThemeUtil.setSelectedStyle(havebb_lay, havebb_img, havebb_tx, getThemes());
			ThemeUtil.setNormalStyle(cyesis_lay, cyesis_img, cyesis_tx, getThemes());
			break;
		default:
			break;
		}
	}
	
	/**
	 * For example, bb_type "2" gives the year-month text from DateUtil plus "准妈圈", and "3" gives
	 * it plus "宝宝圈"; any other type returns "". Callers pass either a four-digit year or a full
	 * date.
	 */
	public String getcirclestr(String boreyear,String bb_type){
		String str = "";
		if(bb_type.equals("2")){
			 str = DateUtil.formatYearMonth(boreyear)+"准妈圈";
		}else if(bb_type.equals("3")){
			 str =DateUtil.formatYearMonth(boreyear)+"宝宝圈";
		}
		return str;
	}
	
	
	/**
	 * is_sy comes from the intent extra and defaults to "0". Both options start in the normal
	 * style, with nothing selected.
	 */
	void init(){
		
		is_sy = getIntent().getStringExtra("is_sy");
		if(is_sy==null){
			is_sy = "0";
		}
		yes_tx = (TextView) findViewById(R.id.yes_text_id);
		yes_tx.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		bodylay = (LinearLayout) findViewById(R.id.i_havebb_lay_id);
		havebb_lay=(LinearLayout)findViewById(R.id.havebb_lay_id);
		havebb_lay.setOnTouchListener(touch_lis);
		cyesis_lay=(LinearLayout)findViewById(R.id.cyesis_lay_id);
		cyesis_lay.setOnTouchListener(touch_lis);
		
		havebb_img=(ImageView)findViewById(R.id.havebb_img_id);
		cyesis_img=(ImageView)findViewById(R.id.cyesis_img_id);
		
		havebb_tx=(TextView)findViewById(R.id.havebb_text_id);
		cyesis_tx=(TextView)findViewById(R.id.cyesis_text_id);
		
		havebb_intro=(LinearLayout)findViewById(R.id.havebb_intro_id);
		cyesis_intro=(LinearLayout)findViewById(R.id.cyesis_intro_id);
		
		prompt_tx=(TextView)findViewById(R.id.prompt_text_id);
		time_tx=(TextView)findViewById(R.id.time_text_id);
		bottom_lay=(LinearLayout)findViewById(R.id.bottom_lay);
		bottom_lay.setOnClickListener(this);
		
		//换肤
		
		ThemeUtil.setNormalStyle(havebb_lay, havebb_img, havebb_tx, getThemes());
		ThemeUtil.setNormalStyle(cyesis_lay, cyesis_img, cyesis_tx, getThemes());
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.iv_back:
				finish();
			break;
			
		case R.id.yes_text_id:
			String endtime = "";
			// In due-date mode, bb_type -1 means neither option has been touched yet.
			if(tag== 0){
				if(bb_type==-1){
					ToastUtil.show(this, "请选择类型");
					break;
				}
				if(mayboreday.equals("")){
					ToastUtil.show(this, "请选择预产期");
					break;
				}else{
					//预产期最小值：当前日期 最大值：DateUtil给出的最大预产期
					long select_time=DateUtil.parseDateToSeconds(mayboreday);
					long begin_time = DateUtil.parseDateToSeconds(DateUtil.formatDate(new Date()));
					long end_time=DateUtil.getMaxDueDate().getTime().getTime()/1000;
					if(select_time>=begin_time && select_time<=end_time){
						
					}else{
						ToastUtil.show(this, "预产期应该在"+DateUtil.formatDateSeconds(begin_time)+"至"+DateUtil.formatDateSeconds(end_time)+"范围内");
						break;
					}
				}
				endtime=mayboreday;
				bb_type = 2;
			}else if(tag==1){
				if(bbboreday.equals("")){
					ToastUtil.show(this, "请选择宝宝生日");
					break;
				}else{
					// The birthday must be strictly earlier than the current second.
					long select_time=DateUtil.parseDateToSeconds(bbboreday);
					long end_time=new Date().getTime()/1000;
					if(select_time<end_time){
					}else{
						ToastUtil.show(this, "宝宝生日应该在今天之前");
						break;
					}
				}
				endtime = bbboreday;
				bb_type = 3;
			}
			
			
			// bb_type and bb_birthday are written whether or not a uid is stored. bb_birthday
			// holds the due date or the birthday, as bb_type tells.
			if(PrefUtil.getString(IsHaveBB.this,"uid").equals("")){
				PrefUtil.putStrings(this, new String[]{"bb_type",bb_type+""});
				if(bb_type==2){
					PrefUtil.putStrings(this, new String[]{"bb_birthday",endtime});//预产期
				}else if(bb_type==3){
					PrefUtil.putStrings(this, new String[]{"bb_birthday",endtime});//生日
				}
			}else{
				PrefUtil.putStrings(this, new String[]{"bb_type",bb_type+""});
				if(bb_type==2){
					PrefUtil.putStrings(this, new String[]{"bb_birthday",endtime});//预产期
				}else if(bb_type==3){
					PrefUtil.putStrings(this, new String[]{"bb_birthday",endtime});
				}
			}
			
			
			// With is_sy "1" the chosen date goes to SyngeneticLot, and circle routing is skipped.
			if(is_sy.equals("1")){
				Intent intent = new Intent(this,SyngeneticLot.class);
				intent.putExtra("bb_birthday",endtime);
				Navigator.getInstance().start(this,intent);
			}else{
				Intent intent = new Intent(this,SameCirclePosts.class);
				if(endtime!=null){
					//2006至2010年按年份进圈，更早的进入全部同龄圈列表，2011年起按完整日期进圈
					String happyyear=endtime.substring(0, 4);
					if(Integer.valueOf(happyyear)<2011){
						if(Integer.valueOf(happyyear)>2005){
							intent.putExtra("fname", happyyear);
							intent.putExtra("sametitle", getcirclestr(happyyear,bb_type+""));
							Navigator.getInstance().start(this,intent);
						}else{
							startActivityForResult(new Intent(this,AllSameAgeCircleList.class),1);
							overridePendingTransition(R.anim.animation_view_bottom_in, R.anim.animation_view_top_out);
						}
					}else{
						intent.putExtra("fname", endtime);
						intent.putExtra("sametitle", getcirclestr(endtime,bb_type+""));
						Navigator.getInstance().start(this,intent);
					}
				}
			}
			
			
			
			// Runs after every route, so listeners of the broadcast learn of the change before
			// this screen closes with result 3.
			sendAction();
			
			setResult(3);
			finish();
			break;
			
		// The bottom bar reopens the popup for the current tag, with the same ranges as the touch
		// handler, starting from the stored date.
		case R.id.bottom_lay:
			if(tag== 0){
				showPopupWindow("您的预产期");
				Calendar premin = Calendar.getInstance();
				//预产期最大范围
				Calendar premax = DateUtil.getMaxDueDate();
				//预产期
				dateWheel = new WheelDatePicker(this, year, month, day, premin, premax, "after_tag");
				dateWheel.init(mayboreday);
			}else if(tag==1){
				showPopupWindow("宝宝生日");
				Calendar date = Calendar.getInstance();
				date.add(Calendar.YEAR, -23);
				Calendar maxDate = Calendar.getInstance();
				//宝宝生日
				dateWheel = new WheelDatePicker(this, year, month, day, date, maxDate, "before_tag");
				dateWheel.init(bbboreday);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i_ave_bb);
		init();
	}
	
	
	/**
	 * Builds a new popup and new wheels on each call and replaces pw. Any WheelDatePicker must
	 * be created after this call.
	 */
	void showPopupWindow(String str){
		// A new view, new wheels and a new PopupWindow are made on each call. pw always refers to
		// the latest one, which the confirm handler dismisses.
		View contentView = LayoutInflater.from(this).inflate(R.layout.time_ui, null);
		ThemeUtil.applyTheme(contentView, getThemes());
		year = (WheelView)contentView.findViewById(R.id.timeui_year);
		year.setTheme(getThemes());
    	month = (WheelView)contentView.findViewById(R.id.timeui_mouth);
    	month.setTheme(getThemes());
    	day = (WheelView)contentView.findViewById(R.id.timeui_day);
    	day.setTheme(getThemes());
         
         ImageView timesure = (ImageView)contentView.findViewById(R.id.timeui_sure_id);
         // The confirm handler reads pw, tag and dateWheel from this activity when tapped, not
         // when it is built.
         timesure.setOnClickListener(new timeui_sure_click(this));
         
         ((TextView) contentView.findViewById(R.id.title_text)).setText(str);
         // 创建PopupWindow对象，其中：
         // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
         // 第三个参数是PopupWindow的高度
         pw = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
                 LayoutParams.WRAP_CONTENT);
         // 设置PopupWindow的背景
         pw.setBackgroundDrawable(new BitmapDrawable());
         // 设置PopupWindow能否获得焦点
         pw.setFocusable(true);
         // 设置PopupWindow是否能响应外部点击事件
         pw.setOutsideTouchable(false);
         // 显示PopupWindow，其中：
         // 第一个参数是PopupWindow的父View，第二个参数是PopupWindow相对父View的位置，
         // 第三个参数和第四个参数是PopupWindow的X、Y坐标
         pw.setAnimationStyle(R.style.popwin_anim_style);
         // Anchored to the bottom of bodylay at full width. Because it is focusable, taps outside
         // it do not go to the screen behind.
         pw.showAtLocation(bodylay, Gravity.BOTTOM, 0, 0);
         
	}

}
