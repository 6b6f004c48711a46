/*
 * Shows a live count such as "12/140" for an EditText. Once the text is longer than maxLength, it
 * removes the character before the cursor, writes the text back and shows a toast.
 */
package cn.albevex.post.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import cn.albevex.util.ToastUtil;

public class TextLimitWatcher implements TextWatcher {
	private int maxLength;
	private TextView countView;
	private EditText editText;
	private CharSequence lastText;

	public TextLimitWatcher(int maxLength, TextView countView, EditText editText){
		this.maxLength = maxLength;
		this.countView = countView;
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String str = editable.length() + "/" + maxLength;
		countView.setText(str);
		int selectionStart = editText.getSelectionStart();
		int selectionEnd = editText.getSelectionEnd();
		if (lastText.length() > maxLength) {
			// Example with maxLength 10: typing an 11th character at the end leaves the cursor at
			// 11, so range 10 to 11 is deleted and the cursor goes back to 10.
			editable.delete(selectionStart - 1, selectionEnd);
			editText.setText(editable);
			editText.setSelection(selectionStart - 1);
			ToastUtil.show(editText.getContext(), "亲，你已经连续写了" + maxLength+ "个字啦，休息一下，多发几层楼吧！");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Saved here so afterTextChanged can test the new text's length.
		lastText = s;
	}

}
