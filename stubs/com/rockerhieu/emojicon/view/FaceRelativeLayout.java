// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// the emoji panel. When attached it builds, for each emoji set (the default emojis, the xiguamama and
// the yunhe faces, as EmojiPager pages them), a row of tabs and pages of emoji grids. A tapped emoji goes
// to the listener; input(...) puts an emoji into an edit text and backspace(...) deletes the emoji or
// character before the cursor.
package com.rockerhieu.emojicon.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconFileSpan;
import com.rockerhieu.emojicon.EmojiconSpan;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.EmojiconDefaults;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FaceRelativeLayout extends RelativeLayout {
    private static final String[] SETS = {"EmojiTag", "xiguamamaTag", "yunxiaoheTag"};
    private static final Pattern FACE_CODE = Pattern.compile("\\{\\w+\\}");

    /** Told of a tapped emoji and of the delete cell. */
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);

        void onEmojiconBackspaceClicked(View view);
    }

    private OnEmojiconClickedListener mListener;
    private ViewPager mPager;
    private final int mDp;

    public FaceRelativeLayout(Context context) {
        this(context, null);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDp = Math.round(context.getResources().getDisplayMetrics().density);
    }

    public void setmOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPager == null) {
            build();
        }
    }

    private void build() {
        Context context = getContext();
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, 180 * mDp));
        LinearLayout tabs = new LinearLayout(context);
        LayoutParams tabsParams = new LayoutParams(LayoutParams.MATCH_PARENT, 40 * mDp);
        tabsParams.addRule(BELOW, mPager.getId());
        addView(tabs, tabsParams);
        EmojiPager first = null;
        for (String set : SETS) {
            final EmojiPager pager = EmojiPager.getInstance(context, set);
            pager.loadEmojis();
            if (pager.pages.isEmpty()) {
                continue;
            }
            View tab = cell(pager.pages.get(0).get(0));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(pager);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            if (first == null) {
                first = pager;
            }
        }
        if (first != null) {
            show(first);
        }
    }

    private void show(EmojiPager pager) {
        List<View> pages = new ArrayList<>();
        for (List<Emojicon> page : pager.pages) {
            pages.add(grid(page));
        }
        mPager.setAdapter(new EmojiPagerAdapter(pages));
    }

    private GridView grid(final List<Emojicon> page) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(Math.max(1, page.size() / 3));
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return page.size();
            }

            @Override
            public Object getItem(int position) {
                return page.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = cell(page.get(position));
                cell.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 56 * mDp));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Emojicon emojicon = page.get(position);
                if (mListener == null) {
                    return;
                }
                if (emojicon == EmojiconDefaults.deleteEmojicon) {
                    mListener.onEmojiconBackspaceClicked(view);
                } else if (emojicon.getEmoji() != null) {
                    mListener.onEmojiconClicked(emojicon);
                }
            }
        });
        return grid;
    }

    private View cell(Emojicon emojicon) {
        if (emojicon.getIcon() != 0 || emojicon.getLocalPath() != null) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setPadding(8 * mDp, 8 * mDp, 8 * mDp, 8 * mDp);
            if (emojicon.getLocalPath() != null) {
                image.setImageBitmap(BitmapFactory.decodeFile(emojicon.getLocalPath()));
            } else {
                image.setImageResource(emojicon.getIcon());
            }
            return image;
        }
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(24);
        text.setText(emojicon.getEmoji());
        return text;
    }

    /** Puts the emoji at the cursor of the edit text, unless the text would pass maxLength. */
    public void input(EditText edit, Emojicon emojicon, int maxLength) {
        if (edit == null || emojicon == null || emojicon.getEmoji() == null) {
            return;
        }
        Editable text = edit.getText();
        int start = Math.max(0, Math.min(edit.getSelectionStart(), edit.getSelectionEnd()));
        int end = Math.max(0, Math.max(edit.getSelectionStart(), edit.getSelectionEnd()));
        String code = emojicon.getEmoji();
        if (text.length() - (end - start) + code.length() > maxLength) {
            return;
        }
        SpannableString emoji = new SpannableString(code);
        int size = (int) edit.getTextSize();
        if (emojicon.getLocalPath() != null) {
            emoji.setSpan(new EmojiconFileSpan(getContext(), emojicon.getLocalPath(), size, size, true), 0, code.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (emojicon.getIcon() != 0) {
            emoji.setSpan(new EmojiconSpan(getContext(), emojicon.getIcon(), size, size), 0, code.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.replace(start, end, emoji);
    }

    /** Deletes the selection, or the face code or character before the cursor. */
    public void backspace(EditText edit) {
        if (edit == null) {
            return;
        }
        Editable text = edit.getText();
        int start = Math.min(edit.getSelectionStart(), edit.getSelectionEnd());
        int end = Math.max(edit.getSelectionStart(), edit.getSelectionEnd());
        if (start < 0) {
            return;
        }
        if (start == end) {
            if (end == 0) {
                return;
            }
            start = end - Character.charCount(Character.codePointBefore(text, end));
            if (text.charAt(end - 1) == '}') {
                int open = text.toString().lastIndexOf('{', end - 1);
                if (open >= 0 && FACE_CODE.matcher(text.subSequence(open, end)).matches()) {
                    start = open;
                }
            }
        }
        text.delete(start, end);
    }
}
