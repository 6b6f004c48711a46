/*
 * Manages a growing list of editable option rows inside an inflated frame, up to 15, with one add
 * button and a delete button on each row. Rows are inflated by addOption and kept in optionViews
 * in display order. Each row's widgets are reached through an OptionHolder stored as that row's
 * tag. The whole view hides when the last row is deleted and shows again when a row is added or
 * toggleVisibility opens it. The focus listener is attached per row when the row is created, so it
 * must be set before rows are added to reach them.
 */
package cn.albevex.post.view;
import cn.albevex.activity.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ContentOptionView extends LinearLayout implements View.OnClickListener {

    /**
     * True while the option list is meant to be open; it is set by setOptionTexts,
     * toggleVisibility and the delete path, and owners read it directly.
     */
    public boolean expanded;

    private LinearLayout optionContainer;
    /**
     * Rows in the same order as optionContainer's children; a row's index here plus one is the
     * number shown in its hint.
     */
    private List<View> optionViews;
    private View addButton;

    /**
     * Captured per row in addOption, so rows created before setEditTextFocusChangeListener is
     * called get no listener.
     */
    private OnFocusChangeListener focusListener;

    private OnOptionAddedListener addCallback;

    private OnVisibilityChangedListener visibilityListener;

    public interface OnOptionAddedListener {
        void onOptionAdded(EditText editText);
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }

    public ContentOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        optionViews = new ArrayList<>();
        // Attaches the frame to this view, so option_container and ib_add are found beneath it.
        LayoutInflater.from(getContext()).inflate(R.layout.option_frame, this, true);
        optionContainer = (LinearLayout) findViewById(R.id.option_container);
        addButton = findViewById(R.id.ib_add);
        addButton.setOnClickListener(this);
    }

    @SuppressLint("StringFormatMatches")
    private void addOption(CharSequence text) {
        // Inflated without attaching, so the row is added to both optionContainer and optionViews
        // in the steps below and the two stay in step.
        View optionView = LayoutInflater.from(getContext()).inflate(R.layout.option_item, optionContainer, false);
        OptionHolder holder = new OptionHolder(optionView);
        holder.deleteButton.setOnClickListener(new DeleteOptionListener(holder));
        holder.editText.setOnFocusChangeListener(focusListener);
        optionView.setTag(holder);
        optionContainer.addView(optionView);
        optionViews.add(optionView);
        // The hint number is the list size after adding, so the first row reads 1 and the fifth
        // reads 5.
        holder.editText.setHint(getContext().getString(R.string.option_hint, optionViews.size()));
        // A null text, as passed by the add button, leaves the field empty.
        holder.editText.setText(text);
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }

        // At most 15 options can be added
        if (optionViews.size() >= 15 && addButton.getVisibility() != View.GONE) {
            addButton.setVisibility(GONE);
        }

        // Hands the new row's EditText to the owner, for example so it can be focused.
        if (addCallback != null) addCallback.onOptionAdded(holder.editText);
    }

    @NonNull
    List<String> getOptionTexts(boolean includeEmpty) {
        List<String> options = new ArrayList<>();
        for (View optionView : optionViews) {
            OptionHolder holder = (OptionHolder) optionView.getTag();
            String text = holder.editText.getText().toString();
            if (includeEmpty || !TextUtils.isEmpty(text))
                options.add(text);
        }
        return options;
    }

    void setOptionTexts(@NonNull List<String> texts) {
        // The callback is suppressed while restoring options
        OnOptionAddedListener listener = addCallback;
        addCallback = null;
        for (String text : texts) addOption(text);
        // An empty list adds no rows and leaves expanded as it was.
        if (!texts.isEmpty()) expanded = true;
        addCallback = listener;
    }

    /**
     * Hides the view when visible; otherwise opens it and hands the owner an EditText, either a
     * fresh first row or the last existing one.
     */
    void toggleVisibility() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            expanded = false;
        } else {
            expanded = true;

            if (optionViews.isEmpty()) {
                // addOption makes the view visible itself and fires the added callback for the new
                // row.
                addOption(null);
            } else {
                setVisibility(View.VISIBLE);
                OptionHolder holder = (OptionHolder) optionViews.get(optionViews.size() - 1).getTag();
                if (addCallback != null) addCallback.onOptionAdded(holder.editText);
            }
        }

        // Reports the resulting state, so opening reports true and closing reports false.
        if (visibilityListener != null) visibilityListener.onVisibilityChanged(getVisibility() == View.VISIBLE);
    }

    class DeleteOptionListener implements OnClickListener {

        private OptionHolder holder;

        public DeleteOptionListener(OptionHolder view) {
            this.holder = view;
        }

        private int indexOfView(View optionView) {
            for (int i = 0; i < optionViews.size(); i++)
                if (optionViews.get(i).equals(optionView))
                    return i;
            return -1;
        }

        /**
         * Runs before the row is removed, so its index is still found; it prefers the next row,
         * then the previous one, and with a single row moves focus nowhere. Example: deleting row
         * 2 of 3 focuses row 3.
         */
        private void focusNeighbor() {
            int currentIndex = indexOfView(holder.root);
            int count = optionViews.size();
            if (currentIndex + 1 >= 0 && currentIndex + 1 < count) {
                focusOptionAt(currentIndex + 1);
            } else if (currentIndex - 1 >= 0 && currentIndex - 1 < count) {
                focusOptionAt(currentIndex - 1);
            }
        }

        private void focusOptionAt(int index) {
            OptionHolder holder = (OptionHolder) optionViews.get(index).getTag();
            holder.editText.requestFocus();
        }

        @Override
        public void onClick(View view) {
            focusNeighbor();
            optionContainer.removeView(holder.root);
            optionViews.remove(holder.root);
            // Renumbers every hint after removal; deleting row 2 of 3 leaves hints 1 and 2.
            for (int i = 0; i < optionViews.size(); i++) {
                EditText editText = ((OptionHolder) optionViews.get(i).getTag()).editText;
                editText.setHint(getContext().getString(R.string.option_hint, i + 1));
            }
            if (optionViews.isEmpty()) {
                setVisibility(GONE);
                expanded = false;
                if (visibilityListener != null) visibilityListener.onVisibilityChanged(false);
            }
            // Shows the add button again once the count drops below the limit of 15 applied in
            // addOption.
            if (optionViews.size() < 15 && addButton.getVisibility() != View.VISIBLE) {
                addButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the add button is registered with this listener.
        switch (view.getId()) {
            case R.id.ib_add:
                addOption(null);
                break;
        }
    }

    class OptionHolder {
        View root;
        View deleteButton;
        EditText editText;

        public OptionHolder(View root) {
            this.root = root;
            this.deleteButton = root.findViewById(R.id.iv_delete);
            this.editText = (EditText) root.findViewById(R.id.et_option);
        }
    }

    void setEditTextFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        focusListener = onFocusChangeListener;
    }

    void setOnAddOptionCallBack(OnOptionAddedListener callback) {
        addCallback = callback;
    }

    void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        visibilityListener = listener;
    }
}
