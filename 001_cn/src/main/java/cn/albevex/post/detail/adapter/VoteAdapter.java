/*
 * Turns the votes list handed in by the caller into list rows, one VoteInfoView per vote; it keeps
 * that list by reference, so the caller's additions appear after notifyDataSetChanged.
 */
package cn.albevex.post.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.callback.SimpleCardView;

import cn.albevex.post.bean.VoteBean;
import cn.albevex.post.detail.item.VoteInfoView;

import java.util.List;

public class VoteAdapter extends BaseAdapter {

    private Context context;
    private List<VoteBean> votes;

    public VoteAdapter(Context context, List<VoteBean> votes) {
        this.context = context;
        this.votes = votes;
    }

    @Override
    public int getCount() {
        return this.votes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleCardView cardItem;
        // Recycled rows are reused by casting to SimpleCardView, which holds because every row
        // this adapter creates is a VoteInfoView stored as that type; each call rebinds the row to
        // the vote at position.
        if (convertView == null) {
            cardItem = new VoteInfoView(context);
        } else {
            cardItem = (SimpleCardView) convertView;
        }
        cardItem.bind(votes.get(position));
        return cardItem;
    }
}
