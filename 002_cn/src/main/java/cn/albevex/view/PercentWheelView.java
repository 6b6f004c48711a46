/*
 * Displays a percentage on a row of rolling digit wheels for hundreds, tens, ones and two
 * decimals, plus a point label, all found in one inflated layout. setData trims the input and
 * hands it to the float or integer parser. The parser fills digitValues with one digit per named
 * position, and setData then reads that map to hide unused wheels and scroll the rest. digitValues
 * is the only state the parsers pass to the display step, and values of 100 or more are capped and
 * shown as 1-0-0.
 */
package cn.albevex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;

import java.util.HashMap;
import java.util.Map;

public class PercentWheelView extends LinearLayout {
	
	private Context context;
	LinearLayout root;
	WheelView hundredsWheel;
	WheelView tensWheel;
	WheelView singleWheel;
	WheelView singlePointWheel;
	WheelView tensPointWheel;
	TextView pointText;
	 TextView titleHead;
	 TextView titleEnd;
	 TextView titlePercent;
	
	int hundredDigit = -1;
	int tensDigit = -1;
	int singleDigit = -1;
	String decimalSeparator = ".";
	int singlePointDigit = -1;
	int tensPointDigit = -1;
	Map<String, Integer> digitValues = new HashMap<String, Integer>();
	 /**
	  * OFFSET of 10 equals the ten items of each 0–9 wheel, so a digit of 4 is requested as 14
	  * items; durations are in milliseconds.
	  */
	 private static  int DURATION_SHORT = 2500;
	 private static  int DURATION_LONG = 3000;
	 private static  int OFFSET = 10;
	/***
	 * 构造函数
	 * @param context
	 */
	public PercentWheelView(Context context) {
		super(context);
		this.context=context;
		initViews();
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		root = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.prcent_scroll_view, null);
		hundredsWheel = createWheel(R.id.v_hundred);
		tensWheel = createWheel(R.id.v_tens);
		singleWheel = createWheel(R.id.v_single);
		singlePointWheel = createWheel(R.id.v_single_point);
		tensPointWheel = createWheel(R.id.v_tens_point);
		pointText = (TextView)root.findViewById(R.id.tv_point);
		titleHead= (TextView) root.findViewById(R.id.title_head);
		titleEnd= (TextView) root.findViewById(R.id.title_end);
		titlePercent= (TextView) root.findViewById(R.id.title_precent);
		// root was inflated without a parent, so its XML layout params were dropped and these are
		// set before it is added.
		root.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(root);
	}
	
	/**
	 * 每个滚轮设置相同属性 滚动数字 逻辑在setData里面做的
	 * @param id
	 * @return
	 */
	public WheelView createWheel(int id){
		// Wheels are looked up in root, so initViews must inflate it before calling this; each
		// wheel starts at 0 on a cyclic 0–9 adapter.
		WheelView wheel = (WheelView)root.findViewById(id);
		wheel.setAdapter(new NumericWheelAdapter(0, 9));
		wheel.setVisibleItems(1);
		wheel.setDrawShadows(false);
		wheel.setCyclic(true);
		wheel.setCurrentItem(0);
		wheel.setTextSize(90);
		wheel.setScroll(false);
		wheel.setSelectTextColor(getResources().getColor(R.color.sign_score_color));
		wheel.setNormalColor(getResources().getColor(R.color.white));
		return wheel;
	}
	
	
	public void setData(String data){
		try{
		// Strings over five characters lose their last one, e.g. "99.99%" becomes "99.99". A parse
		// failure such as "abc" or "-5" is swallowed and leaves the wheels as they were.
		if(data.length()>5){
			data=data.substring(0,data.length()-1);
		}
		if(data.contains(".")){
			setFloadPrecentView(Float.valueOf(data));
		}else{
			setIntPrecentView(Integer.valueOf(data));
		}
		
		// A -1 input returns from the parser before clearing, so the previous digits are scrolled
		// again, or nothing happens on a first call.
		if(digitValues.size()>0){
			// Reached only for the capped 100: hundreds scrolls 1 plus OFFSET over the longer
			// time, tens and ones scroll OFFSET, and the decimal views are hidden.
			if(digitValues.get("hundred")!=null &&digitValues.get("hundred")!=-1){
				hundredsWheel.setVisibility(View.VISIBLE);
				tensWheel.setVisibility(View.VISIBLE);
				singleWheel.setVisibility(View.VISIBLE);
				singlePointWheel.setVisibility(View.GONE);
				tensPointWheel.setVisibility(View.GONE);
				pointText.setVisibility(View.GONE);
				hundredsWheel.scrollItems(digitValues.get("hundred")+OFFSET,DURATION_LONG);
				tensWheel.scrollItems(OFFSET,DURATION_SHORT);
				singleWheel.scrollItems(OFFSET,DURATION_SHORT);
			}else{
				hundredsWheel.setVisibility(View.GONE);
				// Each remaining view shows only if its key is in the map, e.g. "12.34" shows all
				// five wheels and the point, while "42" shows only tens and ones.
				if(digitValues.get("tens")!=null&&digitValues.get("tens")!=-1){
					tensWheel.setVisibility(View.VISIBLE);
					tensWheel.scrollItems(digitValues.get("tens")+ OFFSET,DURATION_LONG);
				}else{
					tensWheel.setVisibility(View.GONE);
				}
				if(digitValues.get("single")!=null&&digitValues.get("single")!=-1){
					singleWheel.setVisibility(View.VISIBLE);
					singleWheel.scrollItems(digitValues.get("single")+OFFSET,DURATION_SHORT);
				}else{
					singleWheel.setVisibility(View.GONE);
				}
				
				// -100 is the marker the float parser stores for the decimal point.
				if((digitValues.get("point")!=null&&digitValues.get("point")==-100)){
					pointText.setVisibility(View.VISIBLE);
				}else{
					pointText.setVisibility(View.GONE);
				}
				
				if(digitValues.get("single_point")!=null&&digitValues.get("single_point")!=-1){
					singlePointWheel.setVisibility(View.VISIBLE);
					singlePointWheel.scrollItems(digitValues.get("single_point")+OFFSET,DURATION_SHORT);
				}else{
					singlePointWheel.setVisibility(View.GONE);
				}
				
				if(digitValues.get("tens_point")!=null&&digitValues.get("tens_point")!=-1){
					tensPointWheel.setVisibility(View.VISIBLE);
					tensPointWheel.scrollItems(digitValues.get("tens_point")+OFFSET,DURATION_SHORT);

				}else{
					tensPointWheel.setVisibility(View.GONE);
				}
			}
			
			
		}
		}catch(NumberFormatException e){
			
		}
	}

	
	/**
	 * 设置浮点型数据 逻辑主要在这里 主要使一位和两位整数 三位数做了处理
	 * @param data
	 */
	private void setFloadPrecentView(float data){
		if(data==-1f)
			return ;
		digitValues.clear();
		if(data>=100.0){
			data=100.0f;
		}
		// Index 0 holds tens, 1 holds ones or the point, 2 holds the point or the first decimal,
		// and 3 and 4 hold decimals. Trace "12.34": 1 goes to tens, 2 to single, '.' to point, 3
		// to single_point, 4 to tens_point; "0.5" gives single 0, point and single_point 5.
		String precent = String.valueOf(data);
		for(int i=0;i<precent.length();i++){
			//把浮点型数据里面的小数转成字符串
			String number = String.valueOf(precent.charAt(i));
			int digit =0;
			//区分点和数字
			if(!number.equals(".")){
				// A '-' or the 'E' of String.valueOf's exponent form throws NumberFormatException
				// here, which setData catches after the map is partly filled.
				digit=Integer.valueOf(number);
			}
			switch(i){
			//最后一个位数 也就是小数点后面第二位 
			case 4:
				digitValues.put("tens_point", digit);
				break;
				//第四位 
			case 3:
				//区分是三位数字还是两位命令
				if(!number.equals(".")){
					if(1.0f>data&&data>0.0f){
						digitValues.put("single_point", digit);
					}else{
						digitValues.put("single_point", digit);
					}
					
				}else{
					digitValues.put("point", -100);
				}
				break;
				//第三位
			case 2:
				//如果出现小数点 那么从后面开始计算
				if(!number.equals(".")){
					digitValues.put("single_point", digit);
				}else{
					digitValues.put("point", -100);
				}
				break;
			case 1:
				//一位数字小数点的情况也需要处理
				if(number.equals(".")){
					digitValues.put("point", -100);
				}else{
				    digitValues.put("single", digit);	
				}
				break;
			case 0:
				//处理一位数字的情况
				if(1.0f>data&&data>0.0f){
					digitValues.put("single", 0);	
				}else if(data>=100){//大于100的情况
					digitValues.put("hundred",1);
					digitValues.put("tens", 0);
					digitValues.put("single", 0);
					return;
				}else{
					digitValues.put("tens", digit);	
				}
				break;
			}
		
		}
	}
	
	
	/**
	 * 设置整数数据的情况
	 * @param data
	 */
	private void setIntPrecentView(int data){
		if(data==-1)
			return ;
		digitValues.clear();
		if(data>=100){
			data=100;
		}
		String precent = String.valueOf(data);
		// One-digit values such as 7 only set tens, so the digit shows on the tens wheel with ones
		// hidden; 42 sets tens 4 and single 2.
		for (int i = 0; i < precent.length(); i++) {
			int digit = Integer.valueOf(String.valueOf(precent.charAt(i)));
			switch (i) {
			case 0:
				if(data>=100){
					digitValues.put("hundred",1);
					digitValues.put("tens", 0);
					digitValues.put("single", 0);
					return;
				}else{
					digitValues.put("tens", digit);	
				}
				
				break;
			case 1:
				digitValues.put("single", digit);
				break;
				
			}
			
		}
	}
	
	/**
	 * 外面传进来的数据
	 */
	private String value="";
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	

}
