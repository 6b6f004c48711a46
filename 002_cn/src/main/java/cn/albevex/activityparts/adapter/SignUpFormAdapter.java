/*
 * Adapter that builds an editable sign-up form from SignUpForm items, choosing per row by type
 * between a text field, a second text field for hospital and address entries, and a read-only
 * value with an arrow for date and radio rows. Typed text is written back into each row's
 * SignUpForm through a TextWatcher, and a tap on the row's time layout focuses the visible field
 * and opens the keyboard through the activity.
 */
package cn.albevex.activityparts.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activityparts.bean.SignUpForm;

import java.util.List;

public class SignUpFormAdapter extends BaseAdapter {

	private Context context;
	private List<SignUpForm> forms;
	/**
	 * Read by the focus listeners to show the soft keyboard.
	 */
	Activity activity;
	/**
	 * This holder is shared by all instances and reassigned on every getView call.
	 */
	static FormViewHolder holder;

	/**
	 * Besides the views, the holder keeps the watcher attached to each field so it can be detached
	 * before the row is rebound.
	 */
	static class FormViewHolder {
		TextView tipView;
		EditText inputView;
		EditText altInputView;
		ImageView arrowView;
		TextView dateView;
		RelativeLayout timeLayout;
		TextWatcher inputWatcher;
		TextWatcher altWatcher;
	}

	public SignUpFormAdapter(Context context, List<SignUpForm> forms, Activity activity) {
		this.context = context;
		this.forms = forms;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return forms.size();
	}

	@Override
	public Object getItem(int position) {
		return forms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new FormViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.signup_form_item, null);
			holder.tipView = (TextView) convertView.findViewById(R.id.part_tip_tv);
			holder.inputView = (EditText) convertView.findViewById(R.id.signup_form_et);
			holder.altInputView = (EditText) convertView.findViewById(R.id.signup_form_et_25);
			holder.timeLayout = (RelativeLayout) convertView.findViewById(R.id.start_time_relly);
			// Tagging the layout with the holder lets a click listener reach this row's fields
			// without the static holder, which by then may point at another row.
			holder.timeLayout.setTag(holder);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.signup_arrow_iv);
			holder.dateView = (TextView) convertView.findViewById(R.id.signup_form_tv);
			convertView.setTag(holder);
		} else {
			holder = (FormViewHolder) convertView.getTag();
		}
		final SignUpForm form = forms.get(position);
		String type = forms.get(position).getType();
		if ("input".equals(type)) {
			holder.arrowView.setVisibility(View.GONE);
			holder.dateView.setVisibility(View.GONE);
			// Rows named hospital or address use the second text field; all other input rows use
			// the first.
			if ("hospital".equals(form.getName()) || "address".equals(form.getName())) {
				holder.inputView.setVisibility(View.GONE);
				holder.altInputView.setHint("请输入" + form.getText());
				holder.altInputView.setVisibility(View.VISIBLE);
				// The old watcher must be detached before setText, or filling a recycled row would
				// fire the watcher bound to the previous form and overwrite that form's value with
				// this row's text.
				if (holder.altWatcher != null) {
					holder.altInputView.removeTextChangedListener(holder.altWatcher);
				}
				holder.altInputView.setText(form.getNewValue());
				// The watcher closes over this row's final form, so later typing updates only that
				// SignUpForm.
				holder.altWatcher = new TextWatcher() {

					@Override
					public void afterTextChanged(Editable s) {
						form.setNewValue(s.toString());
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
				};
				holder.altInputView.addTextChangedListener(holder.altWatcher);
				holder.timeLayout.setOnClickListener(new AltInputFocusListener(this));
			} else {
				holder.altInputView.setVisibility(View.GONE);
				if (holder.inputWatcher != null) {
					holder.inputView.removeTextChangedListener(holder.inputWatcher);
				}
				holder.inputView.setText(form.getNewValue());
				holder.inputView.setHint("请输入" + form.getText());
				holder.inputView.setVisibility(View.VISIBLE);
				holder.inputWatcher = new TextWatcher() {

					@Override
					public void afterTextChanged(Editable s) {
						form.setNewValue(s.toString());

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
				};
				holder.inputView.addTextChangedListener(holder.inputWatcher);

				holder.timeLayout.setOnClickListener(new InputFocusListener(this));
			}

		}

		// Date and radio rows are handled alike: both text fields are hidden and the stored value,
		// or a choose prompt, is shown beside the arrow. A type matching none of the three only
		// gets its tip text and keeps the field visibility it had before.
		if ("date".equals(type)) {
			holder.inputView.setVisibility(View.GONE);
			holder.altInputView.setVisibility(View.GONE);
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setText(form.getNewValue());
			holder.dateView.setHint("请选择" + form.getText());
		}
		if ("radio".equals(type)) {
			holder.inputView.setVisibility(View.GONE);
			holder.altInputView.setVisibility(View.GONE);
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setText(form.getNewValue());
			holder.dateView.setHint("请选择" + form.getText());

		}

		holder.tipView.setText(form.getText());
		return convertView;
	}

}
