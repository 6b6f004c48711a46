/*
 * Edits a list of option text fields for a post, up to 15 rows, each with an EditText and a delete
 * button. optionViews holds the rows in the same order as optionContainer's children, and each
 * row's tag holds its OptionViewHolder, which getOptions and the delete handler read back. toggle
 * shows or hides the whole block and adds a first row when there are none. Adding a row shows the
 * block, hints the row with its position and tells the add listener. Deleting renumbers the
 * remaining hints and hides the block once it is empty, while setOptions adds rows in bulk with
 * the add listener detached.
 */
package cn.albevex.post.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.albevex.activity.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖选项的编辑View
 */
public class ContentOptionView extends LinearLayout implements OnClickListener {
    /** Whether the options were last toggled open (001's writer reads it). */
    public boolean expanded;
    private LinearLayout optionContainer;
    private View addOptionButton;
    /**
     * Its size drives both the hint numbers and the 15-row cap on the add button.
     */
    private List<View> optionViews;
    private OnVisibilityChangedListener visibilityListener;
    /**
     * Given to each new row's EditText when the row is created; rows added before
     * setEditTextFocusChangeListener keep the listener that was current then.
     */
    private OnFocusChangeListener focusChangeListener;
    private OnAddOptionListener addOptionListener;

    public ContentOptionView(Context context) {
        super(context);
        initViews();
    }

    public ContentOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ContentOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        optionViews = new ArrayList<View>();
        LayoutInflater.from(getContext()).inflate(R.layout.posts_content_option_view, this, true);
        optionContainer = (LinearLayout) findViewById(R.id.ll_option);
        addOptionButton = findViewById(R.id.bt_add_option);
        addOptionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the add button uses this handler; the row delete buttons each get their own
        // DeleteOptionListener.
        switch (v.getId()) {
        case R.id.bt_add_option:
            addOption(null);
            break;
        default:
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 切换控件显示状态，没有选项时自动新加一个编辑项
     */
    void toggle() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            expanded = false;
        } else {
            expanded = true;
            // Opening with no rows goes through addOption, which both shows the block and
            // notifies. Opening with rows only shows the block and passes the last row's EditText
            // to the add listener as if it had just been added.
            if (optionViews.isEmpty()) {
                addOption(null);
            } else {
                setVisibility(View.VISIBLE);
                View lastOption = optionViews.get(optionViews.size() - 1);
                OptionViewHolder holder = (OptionViewHolder) lastOption.getTag();
                if (addOptionListener != null) {
                    addOptionListener.onOptionAdded(holder.editText);
                }
            }
        }

        // Reported once per toggle with the final visibility, whichever branch ran.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(getVisibility() == View.VISIBLE);
        }
    }

    /**
     * 监听控件显示状态变化
     */
    void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.visibilityListener = listener;
    }

    void setEditTextFocusChangeListener(OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    /**
     * 添加一项选项，选项提示为其序号，添加后通知添加回调
     */
    private void addOption(CharSequence option) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.posts_content_option_view_item,
                optionContainer, false);
        final OptionViewHolder holder = new OptionViewHolder(itemView);
        holder.deleteButton.setOnClickListener(new DeleteOptionListener(holder));
        holder.editText.setOnFocusChangeListener(focusChangeListener);

        itemView.setTag(holder);
        optionContainer.addView(itemView);
        optionViews.add(itemView);

        // The hint number is the new row count, so the third row added gets 3 through the
        // post_option format string.
        holder.editText.setHint(getContext().getString(R.string.post_option, optionViews.size()));
        holder.editText.setText(option);

        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }

        // The add button is hidden from the 15th row on; DeleteOptionListener shows it again once
        // the count drops below 15.
        if (optionViews.size() >= 15 && addOptionButton.getVisibility() != View.GONE) {
            addOptionButton.setVisibility(View.GONE);
        }

        if (addOptionListener != null) {
            addOptionListener.onOptionAdded(holder.editText);
        }
    }

    /** The name 001's writer uses for toggle(). */
    void toggleVisibility() {
        toggle();
    }

    /** The name 001's writer uses for getOptions. */
    List<String> getOptionTexts(boolean includeEmpty) {
        return getOptions(includeEmpty);
    }

    /** The name 001's writer uses for setOptions. */
    void setOptionTexts(List<String> texts) {
        setOptions(texts);
    }

    void setOnAddOptionCallBack(OnAddOptionListener listener) {
        this.addOptionListener = listener;
    }

    /**
     * 获取所有的option选项
     * 
     * @param returnEmpty
     *            是否返回空的选项
     */
    List<String> getOptions(boolean returnEmpty) {
        List<String> options = new ArrayList<String>();
        for (View optionView : optionViews) {
            OptionViewHolder holder = (OptionViewHolder) optionView.getTag();
            String option = holder.editText.getText().toString();
            // With returnEmpty false, rows with empty text are skipped, so the list can be shorter
            // than the row count. With true there is one entry per row, in display order.
            if (!returnEmpty && TextUtils.isEmpty(option)) {
                continue;
            }
            options.add(option);
        }

        return options;
    }

    /**
     * 批量新增option，期间不触发添加回调
     */
    void setOptions(List<String> options) {
        // Detaching the listener keeps a bulk restore from notifying once per row; it is put back
        // afterwards. The visibility listener is not told either, even though addOption makes the
        // block visible, and an empty list adds nothing and leaves expanded as it was.
        OnAddOptionListener listener = addOptionListener;
        addOptionListener = null;
        for (String option : options) {
            addOption(option);
        }
        if (!options.isEmpty()) expanded = true;
        addOptionListener = listener;
    }

    /**
     * 删除一项option, 如果所有选项都被删除，选项控件自动隐藏
     * 
     */
    class DeleteOptionListener implements OnClickListener {

        private OptionViewHolder holder;

        public DeleteOptionListener(OptionViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Focus moves before the row is removed, so the index lookup still finds it.
            focusAdjacent();
            optionContainer.removeView(holder.itemView);
            optionViews.remove(holder.itemView);
            // Hints are renumbered from 1, so deleting row 2 of 3 leaves hints 1 and 2.
            for (int i = 0; i < optionViews.size(); i++) {
                View optionView = optionViews.get(i);
                OptionViewHolder holder = (OptionViewHolder) optionView.getTag();
                holder.editText.setHint(getContext().getString(R.string.post_option, i + 1));
            }

            if (optionViews.isEmpty()) {
                setVisibility(View.GONE);
                expanded = false;
                if (visibilityListener != null) {
                    visibilityListener.onVisibilityChanged(false);
                }
            }

            // Reopens the add button once a row has been freed below the 15-row cap.
            if (optionViews.size() < 15
                    && addOptionButton.getVisibility() != View.VISIBLE) {
                addOptionButton.setVisibility(View.VISIBLE);
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        private void focusAdjacent() {
            int index = indexOfView(holder.itemView);
            int count = optionViews.size();
            // The next row is preferred, then the previous one. Example: with 3 rows and index 2,
            // index+1 = 3 is out of range, so focus goes to index 1. With a single row neither
            // neighbour exists and focus is left alone.
            if (index + 1 >= 0 && index + 1 < count) {
                requestFocusAt(index + 1);
            } else if (index - 1 >= 0 && index - 1 < count) {
                requestFocusAt(index - 1);
            }
        }

        private void requestFocusAt(int index) {
            View view = optionViews.get(index);
            OptionViewHolder holder = (OptionViewHolder) view.getTag();
            holder.editText.requestFocus();
        }

        private int indexOfView(View v) {
            for (int i = 0; i < optionViews.size(); i++) {
                View vv = optionViews.get(i);
                if (vv.equals(v)) {
                    return i;
                }
            }
            return -1;
        }
    };

    /**
     * Holds a row's child views so each is looked up once, when the row is made.
     */
    class OptionViewHolder {
        View itemView;
        View deleteButton;
        EditText editText;

        public OptionViewHolder(View itemView) {
            super();
            this.itemView = itemView;
            deleteButton = itemView.findViewById(R.id.iv_delete);
            editText = (EditText) itemView.findViewById(R.id.et_option);
        }

    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }

    public interface OnAddOptionListener {
        void onOptionAdded(EditText option);
    }

    /** The name 001's writer uses for OnAddOptionListener. */
    public interface OnOptionAddedListener extends OnAddOptionListener {
    }
}
