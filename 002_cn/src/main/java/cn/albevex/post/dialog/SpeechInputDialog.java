/*
 * Wraps the speech library's recognizer dialog so dictated text is appended to an EditText.
 * showFor stores that target and opens the dialog. Each onResult parses the JSON result into plain
 * text, appends it and moves the cursor to the end. Errors and init codes are only logged.
 */
package cn.albevex.post.dialog;

import android.content.Context;
import android.widget.EditText;

import cn.albevex.util.LogUtil;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 科大讯飞语音听写对话框，结果追加到目标输入框
 */
public class SpeechInputDialog extends RecognizerDialog implements RecognizerDialogListener {
	
	/**
	 * Null until showFor is called. It stays set across later shows, and results are dropped while
	 * it is null.
	 */
	private EditText targetInput;

	public SpeechInputDialog(Context context) {
		super(context, new SpeechInitListener());
		setListener(this);
	}
	
	@Override
	@Deprecated
	public void show() {
		super.show();
	}
	
	public void showFor(EditText editText) {
		this.targetInput = editText;
		super.show();
	}

	@Override
	public void onResult(RecognizerResult result, boolean isLast) {
		if (null != targetInput){
			StringBuilder resultBuf = new StringBuilder();
			// Every partial result is appended, not only the last one.
			resultBuf.append(parseResult(result.getResultString()));
			targetInput.append(resultBuf);
			targetInput.setSelection(targetInput.length());
		}
	}

	/**
	 * 解析听写结果，拼接每个词的首个候选
	 */
	private String parseResult(String json) {
		StringBuilder buf = new StringBuilder();
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject resObj = new JSONObject(tokener);
			JSONArray wsArray = resObj.getJSONArray("ws");
			for (int i = 0; i < wsArray.length(); i++) {
				// Each ws entry lists candidate words in cw, and only candidate 0 is taken: ws
				// [{cw:[{w:"a"},{w:"b"}]},{cw:[{w:"c"}]}] gives "ac".
				JSONArray cwArray = wsArray.getJSONObject(i).getJSONArray("cw");
				JSONObject wordObj = cwArray.getJSONObject(0);
				String word = wordObj.getString("w");
				buf.append(word);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buf.toString();
	}

	@Override
	public void onError(SpeechError error) {
		LogUtil.error("讯飞语音监听:", error.getPlainDescription(true));
	}
	
	private static class SpeechInitListener implements InitListener {
		@Override
		public void onInit(int code) {
			LogUtil.debug("讯飞语音初始化:", "SpeechRecognizer init() code = " + code);
		}
	}

}
