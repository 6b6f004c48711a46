package cn.albevex.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * The rows of the feedback conversation: one line per reply of the activity's conversation, in the
 * order they were written.
 */
class ConversationAdapter extends BaseAdapter {
    final Context context;
    final ConversationActivity activity;

    ConversationAdapter(Context context, ConversationActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    private List<Reply> replies() {
        return activity.conversation.getReplyList();
    }

    @Override
    public int getCount() {
        return activity.conversation == null ? 0 : replies().size();
    }

    @Override
    public Object getItem(int position) {
        return replies().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(replies().get(position).content);
        return convertView;
    }
}
