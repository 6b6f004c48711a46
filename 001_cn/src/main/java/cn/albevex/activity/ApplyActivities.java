/*
 * Builds a sign-up form at runtime from a list of ProfileBean field descriptions passed in the
 * launching intent, then posts the entered values to a submit endpoint. onCreate picks colours and
 * an input background by theme, then init reads the bundle and the stored hash and uid and calls
 * creatUI, which sends each bean by formtype to a builder that adds one labelled row to ll_body.
 * Each builder tags its input view with the field id and appends that id to ids, and the radio,
 * checkbox and spinner listeners write their current value into map as the user changes them.
 * submit walks ids, finds each view by its tag, reads text and date views directly and choice
 * fields from map, stops on an empty required field, adds site and auth parameters plus a token,
 * and sends the request. dataajaxcallback handles the reply.
 */
package cn.albevex.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cn.albevex.bean.ProfileBean;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.SignUtil;
import cn.albevex.util.SiteUtil;
import cn.albevex.util.ToastUtil;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyActivities extends BaseActivity implements OnClickListener {

	LinearLayout ll_body;

	TextView tv_submit;
	ImageView iv_back;

	LinearLayout.LayoutParams F_Wrap = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * Labels get weight 1.5 and inputs weight 3, so a label takes 1.5 / (1.5 + 3) = one third of
	 * the row width.
	 */
	LinearLayout.LayoutParams Width_Weitht_1 = new LinearLayout.LayoutParams(
			0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f);
	/**
	 * This one params object is shared by every input view. makeSpinner sets its gravity and
	 * makeTextEdit sets its margins, so either change reaches every view that holds it, including
	 * rows built earlier.
	 */
	LinearLayout.LayoutParams Width_Weitht_3 = new LinearLayout.LayoutParams(
			0, LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
	LinearLayout.LayoutParams Wrap = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	RadioGroup.LayoutParams F_Radio = new RadioGroup.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	RadioGroup.LayoutParams Wrap_Radio = new RadioGroup.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);

	List<ProfileBean> list;
	/**
	 * Field ids in the order their rows were built; submit visits fields in this order, so the
	 * first empty required field in form order is the one reported.
	 */
	List<String> ids;
	AQuery aq;
	String site;
	String tid;
	String hash;
	String uid;
	int id;
	int bgResId;
	/**
	 * Current value of each radio, checkbox and spinner field, keyed by field id; submit reads
	 * every formtype other than text, textarea and date from here.
	 */
	Map<String, String> map = new HashMap<String, String>();
	/**
	 * One date shared by every date field, seeded with today in init; mmonth is zero-based as in
	 * Calendar. Picking a date in one field sets the starting date of the next picker opened.
	 */
	int myear, mmonth, mday;
	LoadDialog ld;

	int nightStyle;
	int nameTextColor, valTextColor;

	/**
	 * Row container: full width, 15px top margin, children centred vertically; the margin is
	 * written into the shared F_Wrap each time.
	 */
	private LinearLayout createLinearLayout(int orientation) {
		LinearLayout ll = new LinearLayout(this);

		F_Wrap.setMargins(0, 15, 0, 0);
		ll.setLayoutParams(F_Wrap);
		ll.setOrientation(orientation);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		return ll;
	}

	/**
	 * 描述 : 多选
	 */
	private void makeCheckbox(final ProfileBean bean) {

		LinearLayout ll = createLinearLayout(LinearLayout.HORIZONTAL);

		ll.addView(makeTitleText(bean.getTitle(), bean.getRequired()));

		LinearLayout ll_item = new LinearLayout(this);
		ll_item.setOrientation(LinearLayout.VERTICAL);
		ll_item.setLayoutParams(Width_Weitht_3);
		// The keyed tag carries the bean for submit, while the plain tag is the field id that
		// submit's findViewWithTag matches. If two beans share a field id, the id is listed twice
		// and both lookups return the first matching view.
		ll_item.setTag(R.id.bean, bean);
		ll_item.setTag(bean.getFieldid());
		ids.add(bean.getFieldid());
		// Kept per field in the order boxes were ticked, not display order: ticking b then a
		// yields "b,a".
		final List<String> checkeds = new ArrayList<String>();
		if (bean.getData() != null) {
			for (int i = 0; i < bean.getData().size(); i++) {
				CheckBox cb = new CheckBox(this);
				cb.setButtonDrawable(getResources().getDrawable(
						R.drawable.cb_check_yp));
				cb.setTag(R.id.val, bean.getData().get(i).getVal());

				cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String val = buttonView.getTag(R.id.val).toString();
						if (isChecked) {
							checkeds.add(val);
						} else {
							// Removes the first entry equal to val, which matters only if two
							// options carry the same value.
							checkeds.remove(val);
						}
						// comma-separated list of the checked values
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < checkeds.size(); i++) {
							if (i < checkeds.size() - 1) {
								sb.append(checkeds.get(i)).append(",");
							} else {
								sb.append(checkeds.get(i));
							}
						}

						// Unticking the last box stores an empty string, which submit treats as
						// missing for a required field.
						map.put(bean.getFieldid(), sb.toString());
					}
				});
				Wrap.setMargins(5, 0, 0, 0);
				cb.setLayoutParams(Wrap);

				cb.setTextSize(17);
				cb.setTextColor(valTextColor);
				cb.setText(bean.getData().get(i).getName());
				ll_item.addView(cb);
			}
		}
		ll.addView(ll_item);
		ll_body.addView(ll);
	}

	private void makeDatePick(ProfileBean bean) {

		LinearLayout ll = createLinearLayout(LinearLayout.HORIZONTAL);

		ll.addView(makeTitleText(bean.getTitle(), bean.getRequired()));

		// The text stays empty until a date is picked, so a required date field fails submit until
		// the user chooses one.
		final TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTag(R.id.bean, bean);
		tv.setTag(bean.getFieldid());
		ids.add(bean.getFieldid());
		tv.setLayoutParams(Width_Weitht_3);
		tv.setPadding(5, 0, 0, 0);
		tv.setBackgroundResource(bgResId);
		tv.setTextSize(18);
		tv.setSingleLine(true);
		tv.setTextColor(nameTextColor);
		tv.setClickable(true);
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The dialog opens on the last date picked in any date field, or today.
				new DatePickerDialog(ApplyActivities.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker picker, int year,
									int monthOfYear, int dayOfMonth) {
								myear = year;
								mmonth = monthOfYear;
								mday = dayOfMonth;
								updateDateDisplay(tv);
							}
						}, myear, mmonth, mday).show();
			}
		});
		ll.addView(tv);
		ll_body.addView(ll);
	}

	/**
	 * 描述 : 单选
	 */
	private void makeRadio(final ProfileBean bean) {

		LinearLayout ll = createLinearLayout(LinearLayout.HORIZONTAL);

		ll.addView(makeTitleText(bean.getTitle(), bean.getRequired()));

		RadioGroup rg = new RadioGroup(this);
		rg.setLayoutParams(Width_Weitht_3);
		rg.setTag(R.id.bean, bean);
		rg.setTag(bean.getFieldid());
		ids.add(bean.getFieldid());
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked id is the one RadioGroup assigned to the button when it was added;
				// the button is looked up under ll_body to read its value tag.
				String val = ((RadioButton) ll_body.findViewById(checkedId))
						.getTag(R.id.val).toString();
				map.put(bean.getFieldid(), val);
			}
		});
		rg.setOrientation(LinearLayout.VERTICAL);
		if (bean.getData() != null) {
			for (int i = 0; i < bean.getData().size(); i++) {
				RadioButton rb = new RadioButton(this);
				rb.setButtonDrawable(getResources().getDrawable(
						R.drawable.cb_check_yp));
				rb.setTag(R.id.val, bean.getData().get(i).getVal());
				rb.setLayoutParams(Wrap_Radio);
				rb.setPadding(53, 0, 0, 0);
				rb.setText(bean.getData().get(i).getName());
				rb.setTextColor(valTextColor);
				rb.setTextSize(17);
				rg.addView(rb);
			}
		}
		ll.addView(rg);
		ll_body.addView(ll);
	}

	private void makeSpinner(final ProfileBean bean) {

		LinearLayout ll = createLinearLayout(LinearLayout.HORIZONTAL);

		ll.addView(makeTitleText(bean.getTitle(), bean.getRequired()));

		FrameLayout fl = new FrameLayout(this);
		Width_Weitht_3.gravity = Gravity.CENTER_VERTICAL;
		fl.setLayoutParams(Width_Weitht_3);

		Spinner sp = new Spinner(this);
		sp.setBackgroundResource(bgResId);
		sp.setTag(R.id.bean, bean);
		sp.setTag(bean.getFieldid());
		ids.add(bean.getFieldid());
		sp.setLayoutParams(F_Wrap);
		// With no data the spinner gets no adapter or listener, so map never receives a value and
		// a required select always fails submit.
		if (bean.getData() != null) {
			String[] str = new String[bean.getData().size()];
			for (int i = 0; i < bean.getData().size(); i++) {
				str[i] = bean.getData().get(i).getName();
			}
			ArrayAdapter<String> ad = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, str);
			ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(ad);
			// Spinner reports its initial selection once laid out, so map normally holds the first
			// option's value before the user touches it.
			sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long rowId) {
					String val = "";
					if (bean.getData().size() > 0) {
						val = bean.getData().get(position).getVal();
					}
					map.put(bean.getFieldid(), val);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		}
		// Arrow image drawn over the spinner's right edge inside the FrameLayout.
		ImageView iv = new ImageView(this);
		flp.gravity = Gravity.RIGHT;
		iv.setLayoutParams(flp);
		iv.setBackgroundResource(R.drawable.arrow_yikabrand);
		fl.addView(sp);
		fl.addView(iv);
		ll.addView(fl);
		ll_body.addView(ll);
	}

	/**
	 * 
	 * 描述 :单行，多行
	 */
	private void makeTextEdit(final ProfileBean bean, boolean b, int line) {

		LinearLayout ll = createLinearLayout(LinearLayout.HORIZONTAL);

		ll.addView(makeTitleText(bean.getTitle(), bean.getRequired()));

		EditText et = new EditText(this);
		// The hint comes from intro only when that text is non-empty.
		if (bean.getIntro() != null && !"".equals(bean.getIntro())) {
			et.setHint(bean.getIntro());
		}

		et.setBackgroundResource(bgResId);
		et.setTag(R.id.bean, bean);
		et.setTag(bean.getFieldid());
		ids.add(bean.getFieldid());
		Width_Weitht_3.setMargins(5, 0, 15, 0);
		et.setLayoutParams(Width_Weitht_3);
		et.setGravity(Gravity.LEFT | Gravity.TOP);
		et.setTextSize(18);
		if (b) {
			et.setSingleLine(true);
			et.setLines(1);
		} else {
			et.setMinLines(line);
		}
		et.setFocusable(true);
		et.setEnabled(true);
		et.setTextColor(nameTextColor);
		ll.addView(et);
		ll_body.addView(ll);
	}

	private TextView makeTitleText(String str, String required) {
		TextView tv = new TextView(this);
		tv.setLayoutParams(Width_Weitht_1);
		tv.setTextSize(18);
		tv.setPadding(15, 0, 0, 0);
		tv.setTextColor(nameTextColor);
		// Both branches append a colon to the title.
		if (required.equals("1")) {
			tv.setText(str + ":");
		} else {
			tv.setText(str + ":");
		}
		return tv;
	}

	/**
	 * Formats as year-MM-dd, adding 1 to the zero-based month and zero-padding: mmonth 2 and mday
	 * 7 give "-03-07".
	 */
	final void updateDateDisplay(TextView tv) {
		tv.setText(new StringBuilder().append(myear).append("-")
				.append(((mmonth + 1) < 10) ? "0" + (mmonth + 1) : (mmonth + 1))
				.append("-").append((mday < 10) ? "0" + mday : mday));
	}

	/**
	 * Rows are built in list order. Unknown formtypes are skipped, so they get no row, no entry in
	 * ids and are never sent; "list" uses the checkbox builder.
	 */
	void creatUI() {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String formtype = list.get(i).getFormtype();
				if ("text".equals(formtype)) {
					makeTextEdit(list.get(i), true, 1);
				} else if ("textarea".equals(formtype)) {
					makeTextEdit(list.get(i), false, 3);
				} else if ("radio".equals(formtype)) {
					makeRadio(list.get(i));
				} else if ("checkbox".equals(formtype)) {
					makeCheckbox(list.get(i));
				} else if ("list".equals(formtype)) {
					makeCheckbox(list.get(i));
				} else if ("select".equals(formtype)) {
					makeSpinner(list.get(i));
				} else if ("date".equals(formtype)) {
					makeDatePick(list.get(i));
				}
			}
		}
	}

	/**
	 * AQuery finds this method by the name given in submit, so it must stay public with this
	 * signature. A null body means the request failed and shows the default toast; otherwise
	 * ResponseChecker decides, and on success the user is told the application awaits review and
	 * the screen closes.
	 */
	public void dataajaxcallback(String url, String object,
			AjaxStatus ajaxstatus) {
		ld.dismiss();
		if (object != null) {
			if (ResponseChecker.check(this, object, true)) {
				ToastUtil
						.show(this,
								"报名己提交，请等待审核。 审核后会有电话或短信通知到您～");
				finish();
			}
		} else {
			ToastUtil.show(this);
		}
	}

	/**
	 * Order matters: ll_body, ids and the colour fields must exist before creatUI, since every
	 * builder adds to ll_body and appends to ids. The intent must carry a bundle extra "bundle"
	 * holding site, tid and the serialized "profiles" list.
	 */
	void init() {
		ld = new LoadDialog(this);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		ids = new ArrayList<String>();
		aq = new AQuery(this);

		hash = PrefUtil.get(this, "hash");
		uid = PrefUtil.get(this, "uid");

		Calendar calendar = Calendar.getInstance();
		myear = calendar.get(Calendar.YEAR);
		mmonth = calendar.get(Calendar.MONTH);
		mday = calendar.get(Calendar.DAY_OF_MONTH);

		ll_body = (LinearLayout) findViewById(R.id.ll_body);

		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);

		Bundle bundle = getIntent().getBundleExtra("bundle");
		site = bundle.getString("site");
		tid = bundle.getString("tid");
		list = (List<ProfileBean>) bundle.getSerializable("profiles");
		creatUI();
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow and the submit text are registered for clicks.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_submit:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * Colours and bgResId are chosen before init because the builders called from creatUI read
	 * them.
	 */
	@Override
	protected void onCreate(Bundle aa) {
		super.onCreate(aa);
		setContentView(R.layout.a_apply_activities);
		nightStyle = getThemes();
		if (nightStyle == R.style.AppTheme_Nighty) {
			nameTextColor = getResources().getColor(R.color.txt_f9949b_night);
			valTextColor = getResources()
					.getColor(R.color.txt_f0f0f0_lightpink);
			bgResId = R.drawable.edittext_widget_night;
		} else {
			valTextColor = getResources().getColor(R.color.txt_f36c79);
			nameTextColor = getResources().getColor(R.color.txt_e9797c);
			bgResId = R.drawable.edittext_widget;
		}
		init();
	}

	void submit() {
		HashMap<String, String> formParams = new HashMap<String, String>();
		for (int i = 0; i < ids.size(); i++) {
			String key = ids.get(i);
			View v = ll_body.findViewWithTag(key);
			// Every builder sets this keyed tag, so the cast holds for each id in ids.
			ProfileBean bean = (ProfileBean) v.getTag(R.id.bean);
			String formtype = bean.getFormtype();
			// For required fields an empty value shows a toast naming the field and returns
			// without sending; text fields also take focus. Values are trimmed, so spaces alone
			// count as empty.
			if ("1".equals(bean.getRequired())) {
				if ("text".equals(formtype) || "textarea".equals(formtype)) {
					EditText et = (EditText) v;
					String value = et.getText().toString().trim();
					if (value.length() < 1) {
						ToastUtil.show(this, "请填写" + bean.getTitle());
						et.requestFocus();
						return;
					} else {
						formParams.put(key, value);
					}
				} else if ("date".equals(formtype)) {
					TextView tv = (TextView) v;
					String value = tv.getText().toString().trim();
					if (value.length() < 1) {
						ToastUtil.show(this, "请填写" + bean.getTitle());
						return;
					} else {
						formParams.put(key, value);
					}
				} else {
					String value = map.get(key);
					if (value == null || "".equals(value)) {
						ToastUtil.show(this, "请填写" + bean.getTitle());
						return;
					} else {
						formParams.put(key, value);
					}
				}
			} else {
				// Optional fields are always sent, as an empty string when nothing was entered or
				// chosen.
				if ("text".equals(formtype) || "textarea".equals(formtype)) {
					EditText et = (EditText) v;
					String value = et.getText().toString().trim();
					formParams.put(key, value);
				} else if ("date".equals(formtype)) {
					TextView tv = (TextView) v;
					String value = tv.getText().toString().trim();
					formParams.put(key, value);
				} else {
					String value = map.get(key);
					if (value == null)
						value = "";
					formParams.put(key, value);
				}
			}
		}
		// These are put after the form values, so a field whose id equals one of these keys is
		// overwritten.
		formParams.put("mmq_site", site);
		formParams.put("tid", tid);
		formParams.put("uid", uid);
		formParams.put("hash", hash);
		formParams.put("source", "1");
		formParams.put("t", PrefUtil.getTimestamp(this));
		// The token signs every entry already in formParams, so it must be added last; any parameter put
		// after it is not covered.
		formParams.put("token", SignUtil.sign(formParams));
		String url = "";
		// The endpoint depends on whether the site belongs to the group SiteUtil recognises.
		if (SiteUtil.isMmqSite(site)) {
			url = ApiUrls.SUBMIT_URL_MMQ;
		} else {
			url = ApiUrls.SUBMIT_URL;
		}
		// The request runs asynchronously; the non-cancelable loading dialog stays up until
		// dataajaxcallback dismisses it.
		aq.ajax(url, formParams, String.class, this, "dataajaxcallback");
		ld.show();
		ld.setMessage("提交中..");
		ld.setCancelable(false);
	}

}
