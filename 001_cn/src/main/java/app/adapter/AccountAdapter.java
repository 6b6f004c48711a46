/*
 * Backs a list of saved login accounts with one row per account, plus an extra trailing "add
 * account" row when the list is non-empty and below maxAccounts. getCount decides whether that
 * extra row exists and records it in showAddItem. getView then reads showAddItem to tell the add
 * row from account rows, so getCount must run before getView, as a list view does. Account rows
 * are filled by bindAccount with a name, an avatar and an in-use mark.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.jssdk.R;
import cn.albevex.view.CircleImageView;

import java.util.List;

public class AccountAdapter extends BaseAdapter {

    /**
     * Static and public, so the cap is shared by every instance and can be changed from elsewhere;
     * with the default 3, two accounts give a count of 3 (two rows plus the add row), while three
     * accounts give 3 with no add row.
     */
    public static int maxAccounts = 3;

    private List<LoginUserInfoBean> accounts;
    private Context context;

    public AccountAdapter(Context context, List<LoginUserInfoBean> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        // 未达到上限时在末尾多出一项用于添加新账号
        if (maxAccounts > accounts.size() && accounts.size() != 0) {
            // An empty list skips this branch, so no add row is offered and the adapter shows
            // nothing.
            showAddItem = true;
            return accounts.size() + 1;
        } else {
            return accounts.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Written by getCount and read by getView.
     */
    private boolean showAddItem = false;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AccountViewHolder holder;
        View view;

        if (convertView == null) {
            holder = new AccountViewHolder();
            view = LayoutInflater.from(context).inflate(2131428031, null);
            holder.divider = view.findViewById(R.id.line1);
            holder.avatar = (CircleImageView) view.findViewById(2131297076);
            holder.nameView = (TextView) view.findViewById(2131298530);
            holder.statusIcon = (ImageView) view.findViewById(2131298531);
            holder.statusText = (TextView) view.findViewById(2131298532);
            view.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
            view = convertView;
        }

        // The divider is hidden on whichever row is last, which is the add row when that row is
        // shown.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // With showAddItem already true inside this test, the ternary always picks
        // accounts.size(), so the add row sits just past the last account; with two accounts it is
        // position 2.
        if (showAddItem && (position == (showAddItem ? accounts.size() : (accounts.size() - 1)))) {
            holder.nameView.setText("添加新账号");
            // Images and status text are cleared so a recycled row does not keep a previous
            // account's picture or in-use mark on the add row.
            holder.avatar.setImageDrawable(null);
            holder.statusIcon.setImageDrawable(null);
            holder.statusText.setText("");
            holder.avatar.setBackgroundResource(2131233365);
        } else {
            bindAccount(position, holder);
        }

        return view;
    }

    private void bindAccount(int position, AccountViewHolder holder) {
        LoginUserInfoBean account = accounts.get(position);

        // An account whose is_rand value is "1" shows placeholder text instead of its username.
        if ("1".equals(account.getIs_rand())) {
            holder.nameView.setText("还没有设置用户名哦");
        } else {
            holder.nameView.setText(account.getUsername());
        }

        holder.avatar.setBackgroundResource(2131233171);
        // Status "1" marks the account in use; any other value clears the icon and label so a
        // recycled row does not keep them.
        if ("1".equals(account.getStatus())) {
            holder.statusIcon.setImageResource(2131233375);
            holder.statusText.setText(" 使用中");
        } else {
            holder.statusIcon.setImageDrawable(null);
            holder.statusText.setText("");
        }
        ImageLoader.loadCircle(context, holder.avatar, account.getPic());
    }

    public class AccountViewHolder {
        public View divider;
        public ImageView statusIcon;
        public TextView statusText;
        public TextView nameView;
        public CircleImageView avatar;
    }

}
