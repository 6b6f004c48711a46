/*
 * Shows vote options in a bottom popup and reports the one the user taps. The constructor stores
 * the context, options and callback, then initPopup inflates the layout, binds the cancel and
 * outer-area clicks, fills a vertical RecyclerView through VoteOptionAdapter, and only then
 * creates the PopupWindow. Tapping an option passes its opid and description to the callback and
 * dismisses the window; show displays it at the bottom.
 */
package cn.albevex.post.detail.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.VoteBean;
import cn.albevex.post.detail.callback.PostDetailActionCallback;

import java.util.List;

public class VotePopup {
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private PostDetailActionCallback callback;
    private List<VoteBean> options;

    public VotePopup(Context context, List<VoteBean> options ,PostDetailActionCallback callback) {
        this.context = context;
        this.callback = callback;
        this.options = options;
        // The fields must be set before this call, because initList reads options while building
        // the list.
        initPopup();
    }

    private void initPopup() {
        // Inflated with a null root, so the root's own layout params are not applied; the window
        // size set below governs it.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_vote_layout, null);
        // Runs before popupWindow exists, which is why the click handlers test it for null; they
        // only fire later, once it has been created.
        bindActions();

        popupWindow = new PopupWindow(contentView,
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets this focusable, outside-touchable window close on touches
        // outside it on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // These override the size given to the constructor: full width, but only as tall as the
        // content.
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void bindActions() {
        //取消
        contentView.findViewById(R.id.cancelbtn).setOnClickListener(view -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        });

        //点击外部
        contentView.findViewById(R.id.rl).setOnClickListener(view -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        });

        //初始化列表
        initList();
    }

    private void initList() {
        RecyclerView recylerView = contentView.findViewById(R.id.vote_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recylerView.setLayoutManager(layoutManager);
        VoteOptionAdapter adapter = new VoteOptionAdapter();
        adapter.setOptions(options);
        recylerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void show() {
        if (popupWindow != null) {
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }


    public static class VoteViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        public VoteViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }
    }

    /**
     * A non-static inner class, because row clicks use the enclosing popup's callback and
     * popupWindow.
     */
    public class VoteOptionAdapter extends RecyclerView.Adapter {
        private List<VoteBean> options;

        public void setOptions(List<VoteBean> options) {
            this.options = options;
        }

        @Override
        public int getItemCount() {
            // A null options list shows no rows instead of failing.
            return options == null ? 0 : options.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VoteViewHolder voteHolder = (VoteViewHolder) holder;
            VoteBean option = options.get(position);
            if (option != null) {
                // Numbers rows from 1; for example, position 0 with description Yes shows "1.
                // Yes".
                voteHolder.titleView.setText((position + 1) + ". " + option.description);
                voteHolder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onActionTriggered(option.opid, option.description);
                        }
                        // Dismisses after the callback, and also when no callback was given.
                        popupWindow.dismiss();
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's layout params are dropped.
            View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.vote_item_layout, null);
            return new VoteViewHolder(view);
        }
    }
}
