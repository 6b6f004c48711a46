/*
 * Shows a month calendar in a ViewPager of 60 month pages, with a panel for the selected day's
 * period, tongfang and jiaolang check boxes and a temperature dialog. Arrow buttons and page
 * swipes move between months, and each move works out whether the month needs five or six rows and
 * resizes the pager to fit. A "cn.albevex.dayi.change" broadcast carrying a day fills selectedDay,
 * switches between the normal and future panels and syncs the check boxes. User changes to the
 * check boxes go out as broadcasts, and three flags stop the receiver's own setChecked calls from
 * being sent as user edits. Temperatures for selectedDay are saved or deleted through
 * TemperatureRepository.
 */
package cn.albevex.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.DayFragmentPagerAdapter;
import app.repo.TemperatureRepository;
import cn.albevex.bean.BigYiMaDayBean;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.MonthCalendarUtil;
import cn.albevex.util.TemperatureValues;
import cn.albevex.view.ArrayWheelAdapter;
import cn.albevex.view.OnWheelChangedListener;
import cn.albevex.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 查看日历
 */

public class CalendarActivity extends FragmentActivity implements OnPageChangeListener{
	ViewPager viewPager;
	TextView yiMaButton;
	ImageView prevButton;
	ImageView nextButton;
	ImageView closeButton;
	TextView dateLabel,backToTodayButton;
	String currentDate;
	/**
	 * Page index of the month shown. It is -1 until init sets it to 30. Because it is public
	 * static, it can be read without an instance.
	 */
	public static int currentPosition = -1;
	DayFragmentPagerAdapter pagerAdapter;
	CheckBox tongFangCheckBox,jiaoLangCheckBox,periodCheckBox;
	TextView statusText;
	/**
	 * Last day delivered by the change broadcast. It is null until the first broadcast arrives,
	 * and onPageSelected treats null as the future state.
	 */
	BigYiMaDayBean selectedDay;
	WheelView tempIntegerWheel,tempDecimalWheel;
	AlertDialog tempDialog;
	/**
	 * Text of the current wheel items. They are kept in fields so the wheel listeners, the label
	 * and TemperatureSaveListener all read the same values.
	 */
	String selectedTempInt,selectedTempDecimal;
	private TemperatureRepository recorder;
	/**
	 * A flag becomes true once its box matches selectedDay. While a flag is false, that box's
	 * listener sends no broadcast, so the receiver's own setChecked calls are not echoed as user
	 * edits.
	 */
	boolean periodFlag,tongFangFlag,jiaoLangFlag;
	View normalStateView;
	LinearLayout futureStateLayout;
		
	//根据月份计算出日历控件的显示高度
	int countWeeks(int currentPos){
		// Returns 5 or 6. The grid starts on the Sunday before the Monday on or before the 1st, so
		// cell 6 ends the first row and cell 35 starts the sixth. E.g. in a 31-day month whose 1st
		// is a Wednesday, week is 2 and cell 0 is three days before the 1st. Cell 6 is then the
		// 4th, in the same month, and cell 35 is the 33rd day, in the next month. So 35 cells stay
		// and the method returns 5.
		Calendar firstCalendar = MonthCalendarUtil.getCalendarOffset(currentPos);
		firstCalendar.set(Calendar.DATE, 1);
		int currentMonth = firstCalendar.get(Calendar.MONTH);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this counts days since Monday. Sunday
		// gives -1, which is mapped to 6.
		int week = firstCalendar.get(Calendar.DAY_OF_WEEK) - 2;
		if(week<0){
			week = 6;
		}	
			
		firstCalendar.add(Calendar.DATE, -week);
		// The extra step back makes cell 0 a Sunday and cell 1 the Monday.
		firstCalendar.add(Calendar.DATE, -1);
		List<BigYiMaDayBean> days = new ArrayList<BigYiMaDayBean>();
		for(int i=1;i<=42;i++){		
			BigYiMaDayBean day = new BigYiMaDayBean();			
			day.setDate(firstCalendar.getTime().getTime());
			days.add(day);
			firstCalendar.add(Calendar.DATE, 1);			
		}
		
		List<BigYiMaDayBean> newList = new ArrayList<BigYiMaDayBean>();
		Date firstD = new Date(days.get(6).getDate());
				
		Date lastD = new Date(days.get(35).getDate());
		Calendar fromCal = Calendar.getInstance();
		fromCal.setTime(firstD);
		int firstMonth = fromCal.get(Calendar.MONTH);
		Calendar lastCal = Calendar.getInstance();
		lastCal.setTime(lastD);
		int lastMonth = lastCal.get(Calendar.MONTH);
		
		// When the 1st is a Sunday, cells 0-6 all fall in the previous month. The first row is
		// dropped, leaving cells 7-41, which start at the 1st.
		if(firstMonth != currentMonth){//如果是从月头开始排列算的，则删除第一行
			newList.clear();
			for(int i=7;i<42;i++){
				newList.add(days.get(i));
			}
			days = newList;
		}else if(lastMonth == currentMonth){//要显示6行		
			newList.clear();
		}else{
			newList.clear();
			for(int i=0;i<35;i++){
				newList.add(days.get(i));
			}
			days = newList;	
		}
		
		// 35 or 42 cells, giving 5 or 6 rows.
		return days.size()/7;
	}
	
	void resizePager(int rows){
		// One day cell is inflated and measured with an unspecified spec (0) to get its natural
		// height. That height is multiplied by the row count and 10dp is added. The width is
		// pinned to the screen width.
		View dayItemView = LayoutInflater.from(this).inflate(R.layout.biyarl_day_view, null);
		dayItemView.measure(0,0);
		int totalH = rows * dayItemView.getMeasuredHeight();
		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		params.height = totalH + CommonUtil.dpToPx(this, 10.0F);
		params.width = CommonUtil.getScreenWidth(this);
		viewPager.setLayoutParams(params);
	}
	
	void showTemperatureDialog(String title,int index){
		View dialogContent = LayoutInflater.from(this).inflate(R.layout.wheel_dialog, null);

		// Here day_wheel holds the integer part of the temperature and month_wheel holds the
		// decimal part.
		tempIntegerWheel = (WheelView)dialogContent.findViewById(R.id.day_wheel);
		tempDecimalWheel = (WheelView)dialogContent.findViewById(R.id.month_wheel);
		final TextView  tempLabel = (TextView)dialogContent.findViewById(R.id.height_label);
		
	    tempIntegerWheel.setAdapter(new ArrayWheelAdapter<String>(TemperatureValues.INTEGER_PARTS));
	    // The wheels start at index 1 of INTEGER_PARTS and index 50 of DECIMAL_PARTS.
	    tempIntegerWheel.setCurrentItem(1);
	    tempIntegerWheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectedTempInt = TemperatureValues.INTEGER_PARTS[newValue];
				tempLabel.setText(selectedTempInt+"."+selectedTempDecimal+"°C");
			}
		});
	    tempDecimalWheel.setAdapter(new ArrayWheelAdapter<String>(TemperatureValues.DECIMAL_PARTS));
	    tempDecimalWheel.setCurrentItem(50);
	    tempDecimalWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectedTempDecimal = TemperatureValues.DECIMAL_PARTS[newValue];
				tempLabel.setText(selectedTempInt+"."+selectedTempDecimal+"°C");
			}
		});
	    
	    // Cancel deletes any temperature stored for selectedDay before closing the dialog.
	    dialogContent.findViewById(R.id.cancel_button).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				recorder.deleteByDate(selectedDay);
				tempDialog.dismiss();				
			}
		});
	    
	    // Wheel listeners fire only on a change, so the starting values are read here to fill the
	    // label before the first scroll.
	    selectedTempInt = tempIntegerWheel.getItemText(tempIntegerWheel.getCurrentItem());
	    selectedTempDecimal = tempDecimalWheel.getItemText(tempDecimalWheel.getCurrentItem());
	    tempLabel.setText(selectedTempInt+"."+selectedTempDecimal+"°C");
	    dialogContent.findViewById(R.id.save_button).setOnClickListener(new TemperatureSaveListener(index));
		// The dialog is kept in a field because both button listeners dismiss it.
		tempDialog = new AlertDialog.Builder(this).create();
		tempDialog.setView(dialogContent, 0, 0, 0, 0);
		tempDialog.show();
	}
	
	/**
	 * Closes the dialog, then saves the integer part, the decimal part and the formatted label
	 * text for selectedDay.
	 */
	class TemperatureSaveListener implements View.OnClickListener{  
		public TemperatureSaveListener(int index){
            
        }  
        public void onClick(View v) {  
            tempDialog.dismiss();
            recorder.saveTemperature(selectedDay, selectedTempInt, selectedTempDecimal, 
            		selectedTempInt+"."+selectedTempDecimal+"°C");
        }  
    }  
	
	void init(){		
		// Looks up the views, wires the shared listeners and shows month page 30. Page 30 is also
		// the page back-to-today returns to, and the arrow bounds keep pages within 0-59.
		recorder = new TemperatureRepository(this);
		futureStateLayout = (LinearLayout)findViewById(R.id.future_state_layout);
		backToTodayButton = (TextView)findViewById(R.id.back_to_today_button);
		backToTodayButton.setOnClickListener(clickListener);
		
		yiMaButton = (TextView)findViewById(R.id.bigyima_btn);
		yiMaButton.setOnClickListener(clickListener);
		findViewById(R.id.temperature_calendar_btn).setOnClickListener(clickListener);
		findViewById(R.id.temperature_table_btn).setOnClickListener(clickListener);
		dateLabel = (TextView)findViewById(R.id.date_label_2);
		prevButton = (ImageView)findViewById(R.id.prev_month_button2);
		closeButton = (ImageView)findViewById(R.id.close_button);
		closeButton.setOnClickListener(clickListener);
		prevButton.setOnClickListener(clickListener);
		nextButton = (ImageView)findViewById(R.id.next_month_button2);

		nextButton.setOnClickListener(clickListener);
		currentDate = MonthCalendarUtil.formatYearMonth(new Date());
		dateLabel.setText(currentDate);
		
		viewPager = (ViewPager)findViewById(R.id.view_pager);
        pagerAdapter = new DayFragmentPagerAdapter(getSupportFragmentManager());         
        viewPager.setAdapter(pagerAdapter);
        // setCurrentItem runs before the page listener is set, so onPageSelected does not fire for
        // it. The resize, currentPosition and the label are therefore set by hand.
        viewPager.setCurrentItem(30);
        resizePager(countWeeks(30));
        
        currentPosition=30;
        
        // ViewPager raises limits below 1 to 1, so neighbouring pages are still kept.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(this);
        statusText = (TextView)findViewById(R.id.status_text);
        
        periodCheckBox = (CheckBox)findViewById(R.id.period_checkbox);
        periodCheckBox.setOnCheckedChangeListener(checkChangeListener);
        
        tongFangCheckBox = (CheckBox)findViewById(R.id.tongfang_checkbox);
        tongFangCheckBox.setOnCheckedChangeListener(checkChangeListener);
        
        jiaoLangCheckBox = (CheckBox)findViewById(R.id.jiao_lang_checkbox);
        jiaoLangCheckBox.setOnCheckedChangeListener(checkChangeListener);
        
        normalStateView = findViewById(R.id.state_view);
        
        // Replaces the label set from today's date with the month of page 30.
        currentDate = MonthCalendarUtil.formatYearMonth(MonthCalendarUtil.getCalendarOffset(currentPosition).getTime());
		dateLabel.setText(currentDate);
		// Registered last, because the receiver writes to the views and check boxes found above.
		registerChangeReceiver();
	}
	
	OnCheckedChangeListener checkChangeListener = new OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			Intent intent = new Intent();
			// The period box sends the same ra1_1 action for both check and uncheck and switches
			// the status text. The tongfang and jiaolang boxes send _1 on check and _2 on uncheck.
			// Each branch sends only while its flag is true and then sets the flag. So the first
			// change after the receiver clears a flag is silent.
			switch(buttonView.getId()){
			case R.id.period_checkbox:
				if(periodFlag)
				{
					intent.setAction("cn.albevex.dayi.ra1_1");
			        CalendarActivity.this.sendBroadcast(intent);
				}
				statusText.setText(isChecked?"大姨妈走了":"大姨妈来了");
				
				periodFlag = true;
				break;
			case R.id.tongfang_checkbox:
				if(!isChecked)
				{
					if(tongFangFlag)
					{
						intent.setAction("cn.albevex.dayi.ra2_2");
				        CalendarActivity.this.sendBroadcast(intent);
					}
					tongFangFlag = true;
				}
				else
				{
					if(tongFangFlag)
					{
						intent.setAction("cn.albevex.dayi.ra2_1");
				        CalendarActivity.this.sendBroadcast(intent);
					}
					tongFangFlag = true;
				}
				break;
			case R.id.jiao_lang_checkbox:
				if(!isChecked)
				{
					if(jiaoLangFlag)
					{
						intent.setAction("cn.albevex.dayi.ra3_2");
				        CalendarActivity.this.sendBroadcast(intent);
					}
					jiaoLangFlag = true;
				}
				else
				{
					if(jiaoLangFlag)
					{
						intent.setAction("cn.albevex.dayi.ra3_1");
				        CalendarActivity.this.sendBroadcast(intent);
					}
					jiaoLangFlag = true;
				}
				break;
			}
		}
	};
	
	
	OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.prev_month_button2:
				// Pages are bounded to 0-59.
				if(viewPager.getCurrentItem()-1>=0)
					viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
				break;
			case R.id.next_month_button2:
				if(viewPager.getCurrentItem()+1<60)
					viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
				break;
			case R.id.bigyima_btn:
				// The result returns through onActivityResult, which broadcasts changenum.
				Intent intent = new Intent(CalendarActivity.this,BigYiMaInfo.class);
				intent.putExtra("flag", "iscal");
				ActivityStack.getInstance().startActivityForResultDefault(CalendarActivity.this, intent);
				break;
			case R.id.temperature_calendar_btn:
				ActivityStack.getInstance().startActivityOfClass(
						CalendarActivity.this, Temperature.class);
				break;
			case R.id.temperature_table_btn:
				showTemperatureDialog("体温表", 1);
				break;	
			case R.id.back_to_today_button:	
				// Jumps to page 30 and broadcasts backToday.
				viewPager.setCurrentItem(30);
				Intent intent_back = new Intent();
				intent_back.setAction("cn.albevex.dayi.backToday");
		        CalendarActivity.this.sendBroadcast(intent_back);
				break;
			case R.id.close_button:	
				CalendarActivity.this.finish();
				break;
			}
		}
	};
	
	private void registerChangeReceiver(){
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("cn.albevex.dayi.change");
    	
    	// Unregistered in onDestroy.
    	CalendarActivity.this.registerReceiver(dayChangeReceiver, filter);
    }
	
	BroadcastReceiver dayChangeReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The day is read before the action is checked and is dereferenced below, so a change
			// broadcast must carry the "day" extra.
			selectedDay = (BigYiMaDayBean)intent.getSerializableExtra("day");
			if(action.equals("cn.albevex.dayi.change")){				
				// Days after now show the future panel and leave the check boxes unchanged.
				if(selectedDay.getDate()>new Date().getTime()){
					normalStateView.setVisibility(View.GONE);
					futureStateLayout.setVisibility(View.VISIBLE);
				}else{
					normalStateView.setVisibility(View.VISIBLE);
					futureStateLayout.setVisibility(View.GONE);
					
					// Each flag is cleared first. If a box already matches the day, its flag is
					// simply set to true. Otherwise setChecked fires the listener while the flag
					// is false, which sends nothing and then sets the flag. E.g. for a day with
					// getWhatcolor() 1 and the box unchecked, setChecked(true) runs and the
					// listener skips ra1_1 but sets periodFlag.
					periodFlag = false;
					tongFangFlag = false;
					jiaoLangFlag = false;
										
					if(selectedDay.getWhatcolor() == 1){
						if(periodCheckBox.isChecked())
						{
							periodFlag = true;
						}		
						else{
							periodCheckBox.setChecked(true);
							statusText.setText("大姨妈走了");
						}
					}
					else				
					{
						if(periodCheckBox.isChecked()){
							periodCheckBox.setChecked(false);
							statusText.setText("大姨妈来了");
						}else{
							periodFlag = true;
						}
					}
						
								
					if(selectedDay.getIsTongFang() == 1){
						if(tongFangCheckBox.isChecked()){
							tongFangFlag = true;
						}
						else
							tongFangCheckBox.setChecked(true);
					}
					else{
						if(tongFangCheckBox.isChecked())
							tongFangCheckBox.setChecked(false);
						else
							tongFangFlag = true;						
					}
					
					if(selectedDay.getIsJiaoLang() == 1){
						if(jiaoLangCheckBox.isChecked())
							jiaoLangFlag = true;
						else
							jiaoLangCheckBox.setChecked(true);
					}
					else{
						if(jiaoLangCheckBox.isChecked())
							jiaoLangCheckBox.setChecked(false);
						else
							jiaoLangFlag = true;
					}
				}
			}
			// Runs for every broadcast: any page after 30 forces the future panel, even for a past
			// day.
			if(viewPager.getCurrentItem()>30){
				normalStateView.setVisibility(View.GONE);
				futureStateLayout.setVisibility(View.VISIBLE);
			}
		}
	};
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Sent for any request or result code, before the default handling.
		Intent intent = new Intent();
        intent.setAction("cn.albevex.dayi.changenum");
        CalendarActivity.this.sendBroadcast(intent);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biyarl_main);
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver field is set at construction and registered in init, so it is unregistered
		// here.
		if(dayChangeReceiver!=null)
			CalendarActivity.this.unregisterReceiver(dayChangeReceiver);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// The future panel shows when the page's calendar time is after now, when no day has been
		// chosen yet, or when the chosen day is after now.
		Calendar cal = MonthCalendarUtil.getCalendarOffset(arg0);		
		if(cal.getTime().getTime()>new Date().getTime() || 
				selectedDay==null || selectedDay.getDate()>new Date().getTime()){
			normalStateView.setVisibility(View.GONE);
			futureStateLayout.setVisibility(View.VISIBLE);
		}else{
			normalStateView.setVisibility(View.VISIBLE);
			futureStateLayout.setVisibility(View.GONE);
		}
		// Every page change updates the shared position, the label and the pager height, since the
		// new month may need 5 or 6 rows.
		currentPosition = arg0;
		currentDate = MonthCalendarUtil.formatYearMonth(cal.getTime());
		dateLabel.setText(currentDate);
		resizePager(countWeeks(arg0));
	}
}
