/*
 * Builds a ranking card for a master user, with a round avatar, a thumbnail icon, an essence-post
 * count and a rank. The display name is fixed by the constructor, and every other field comes from
 * the MasterBeanResponse passed to bind.
 */
package cn.albevex.headerItem;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;
import cn.albevex.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.response.MasterBeanResponse;
import cn.albevex.view.CircleImageView;

public class MasterItemView extends SimpleCardView {
    CircleImageView avatarImage;
    TextView nameText;
    ImageView iconImage;
    TextView digestText;
    TextView rankText;
    String masterName;

    /**
     * The name given here is the one shown for every bind, whatever the bean contains.
     */
    public MasterItemView(Context context,String masterName) {
        super(context);
        this.masterName = masterName;
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.view_master, this);
        avatarImage = (CircleImageView) findViewById(R.id.iv_portrait);
        nameText = (TextView) findViewById(R.id.tv_name);
        iconImage = (ImageView) findViewById(R.id.iv_thumb);
        digestText = (TextView) findViewById(R.id.tv_score);
        rankText = (TextView) findViewById(R.id.tv_ranking);
    }


    @Override
    public void bind(Object o) {
        super.bind(o);
        // The cast expects a MasterBeanResponse; another type throws ClassCastException.
        MasterBeanResponse master = (MasterBeanResponse) o;
        String digest = master.digest;
        String icon = master.icon;
        String rank = master.rank;
        // Null fields get display defaults: a null digest shows the count label with nothing
        // between prefix and suffix, and a null rank becomes "0".
        if (digest == null) {
            digest = "";
        }
        if (icon == null) {
            icon = "";
        }
        if (rank == null) {
            rank = "0";
        }

        nameText.setText(masterName);

        digestText.setText("精华帖" + digest + "篇");
        // A rank of "0" (including a null rank) shows the no-ranking text; "5" shows the rank
        // label followed by "5".
        if ("0".equals(rank)) {
            rankText.setText("暂无排名");
        } else {
            rankText.setText("排名" + rank);
        }

        ImageLoader.loadNoPlaceholder(getContext(), iconImage, icon);
        // The avatar URL is passed through without a null default, unlike the icon.
        ImageLoader.loadCircle(getContext(), avatarImage, master.avatar);

    }
}
