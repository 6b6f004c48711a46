/*
 * Keeps a live "count/max" counter, trims input that goes past maxLength and asks for circle
 * recommendations as the text grows. beforeTextChanged stores how many characters the edit
 * inserts, and onTextChanged keeps the new text; afterTextChanged uses both. It applies the length
 * limit first. Then, only if recommendCircle returns true and the init data gives a non-zero
 * frequency, it runs recommendRequest whenever the length lands on a multiple of that frequency or
 * the insertion crossed one.
 */
package cn.albevex.post.write.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import java.util.function.BooleanSupplier;

/**
 * Desc:控制输入时的字数限制，及推荐圈子请求逻辑
 */

public class WordCountWatcher implements TextWatcher {
    private int maxLength;
    private CharSequence lastText;
    private TextView counterView;
    private EditText contentView;
    private int beforeCount;
    private Runnable recommendRequest;
    private BooleanSupplier recommendCircle;

    /** Both writers use it: recommendRequest asks for circles, recommendCircle reads the entry's isRecommendCircle. */
    public WordCountWatcher(Runnable recommendRequest, BooleanSupplier recommendCircle, int maxLength, TextView counterView, EditText contentView) {
        this.maxLength = maxLength;
        this.counterView = counterView;
        this.contentView = contentView;
        this.recommendRequest = recommendRequest;
        this.recommendCircle = recommendCircle;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String counterText = s.length() + "/" + maxLength;
        counterView.setText(counterText);
        int selStart = contentView.getSelectionStart();
        int selEnd = contentView.getSelectionEnd();
        // lastText comes from onTextChanged, which runs before this method, so it is already set
        // here. Over the limit, the text from one character before the cursor to the selection end
        // is removed. With maxLength 500 and the cursor after character 501, selStart becomes 500
        // and the last typed character is deleted.
        if (lastText.length() > maxLength) {
            selStart--;
            s.delete(selStart, selEnd);
            contentView.setText(s);
            contentView.setSelection(selStart);
            ToastUtil.show(contentView.getContext(), "亲，你已经连续写了" + maxLength + "个字啦，休息一下，多发几层楼吧！");
        }
        if (!recommendCircle.getAsBoolean()) {
            return;
        }
        if (MMApplication.getInitBean() == null || StringUtil.isEmpty(MMApplication.getInitBean().getFrequency())) {
            return;
        }
        // 字数达到频率的整数倍，或本次输入跨过了一个频率区间时，请求推荐圈子
        int frequency = StringUtil.toInt(MMApplication.getInitBean().getFrequency());
        // A zero frequency is skipped because the modulo operations below would divide by zero.
        if (frequency == 0) {
            return;
        }
        boolean canRequest = s.length() % frequency == 0;
        // Example with frequency 50: pasting 5 characters into 48 makes the length 53 with after
        // 5, so (53 - 5) % 50 + 5 = 53 >= 50 and a request runs even though 53 is not a multiple.
        // Typing one character from 48 to 49 gives 48 + 1 = 49, and no request is made.
        boolean hasAdded4END = (s.length() - beforeCount) % frequency + beforeCount >= frequency;
        boolean shouldUpdate = canRequest || hasAdded4END;
        if (shouldUpdate) {
            recommendRequest.run();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // after is the number of characters about to be inserted, not the old length. A pure
        // deletion gives 0, so in that case only the multiple check can trigger a request.
        beforeCount = after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }
}
