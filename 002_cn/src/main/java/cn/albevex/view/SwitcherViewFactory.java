/*
 * Builds each child view for AutoTextSwitcher: an emoji-capable text view in 12 sp, held to one
 * line and cut with an ellipsis at the end. Its color is home_item_subtitles from the switcher's
 * context. The ViewSwitcher calls makeView for each view it holds, so all its children look the
 * same.
 */
package cn.albevex.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ViewSwitcher;

import cn.albevex.activity.R;

import com.rockerhieu.emojicon.EmojiconTextView;

class SwitcherViewFactory implements ViewSwitcher.ViewFactory {
    final AutoTextSwitcher switcher;

    SwitcherViewFactory(AutoTextSwitcher autoTextSwitcher) {
        switcher = autoTextSwitcher;
    }

    @Override
    public View makeView() {
        EmojiconTextView emojiTextView = new EmojiconTextView(switcher.context);
        emojiTextView.setTextSize(12f);
        emojiTextView.setSingleLine(true);
        emojiTextView.setEllipsize(TextUtils.TruncateAt.END);
        emojiTextView.setTextColor(switcher.context.getResources().getColor(R.color.home_item_subtitles));
        return emojiTextView;
    }
}
