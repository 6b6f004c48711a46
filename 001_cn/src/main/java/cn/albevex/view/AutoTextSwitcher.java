/*
 * Cycles a TextSwitcher through a list of strings, sliding a new one in every interval
 * milliseconds. setData installs the list and shows its first entry at once. startSwitching then
 * schedules switchRunnable on the Handler created in the constructor, and each run reschedules
 * itself before advancing, so the cycle continues until stopSwitching removes it.
 */
package cn.albevex.view;
import cn.albevex.activity.R;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;

public class AutoTextSwitcher extends TextSwitcher {
    private Context context;
    private int interval = 4000;
    private Handler handler;
    private Runnable switchRunnable;
    private int currentIndex;
    private ArrayList<String> texts = new ArrayList<>();

    public AutoTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler();
        this.switchRunnable = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, interval);
                currentIndex++;
                // The index wraps to 0 past the end: with 3 texts, index 2 becomes 3 and is reset
                // to 0.
                if (currentIndex >= texts.size()) {
                    currentIndex = 0;
                }
                setText(texts.get(currentIndex));
            }
        };
        this.context = context;
        initSwitcher();
    }

    private void initSwitcher() {
        // ViewSwitcher calls the factory to build its two child views, and it alternates between
        // them on each setText.
        this.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView emojiconTextView = new EmojiconTextView(context);
                emojiconTextView.setTextSize(12);
                emojiconTextView.setSingleLine(true);
                emojiconTextView.setEllipsize(TextUtils.TruncateAt.END);
                emojiconTextView.setTextColor(context.getResources().getColor(R.color.invitation_black));

                return emojiconTextView;
            }
        });

        Animation in = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_top);
        this.setInAnimation(in);

        Animation out = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_bottom);
        this.setOutAnimation(out);
    }

    public void startSwitching() {
        if (handler != null && switchRunnable != null) {
            // Clearing any pending run first keeps repeated calls from stacking several
            // self-rescheduling chains.
            stopSwitching();
            handler.postDelayed(switchRunnable, interval);
        }
    }

    public void stopSwitching() {
        handler.removeCallbacks(switchRunnable);
    }

    public void setData(ArrayList<String> list_data) {
        // The caller's list is kept by reference, so later edits to it change what is cycled. An
        // empty list makes get(0) throw IndexOutOfBoundsException.
        texts = list_data;
        currentIndex = 0;
        // setCurrentText shows the first entry without the slide animations.
        setCurrentText(texts.get(0));
    }
}
