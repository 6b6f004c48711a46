/*
 * Fills a header with the name passed at construction, a tag icon, a cover image, and the
 * digest-post count and rank taken from a MasterBeanResponse. The cover URL comes from the stored
 * preference "pic", not from the response.
 */
package cn.albevex.header;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.http.ImageLoader;
import cn.albevex.response.MasterBeanResponse;
import cn.albevex.util.PrefUtil;

public class MasterPlateHeader extends CustomLinearLayout
{
    ImageView tagImage;
    ImageView coverImage;
    TextView nameView;
    TextView rankView;
    TextView postsNumView;
    String name;

    public MasterPlateHeader(Context context, String name)
    {
        super(context);
        this.name = name;
        this.context = context;
        initViews();
    }

    private void initViews()
    {
        inflate(context, R.layout.master_plate_head, this);
        coverImage = (ImageView) findViewById(R.id.img_cover);
        nameView = (TextView) findViewById(R.id.tv_name);
        tagImage = (ImageView) findViewById(R.id.iv_biaoqian);
        postsNumView = (TextView) findViewById(R.id.posts_num);
        rankView = (TextView) findViewById(R.id.tv_ranking);
    }

    @Override
    public void bindItem(Object obj)
    {
        super.bindItem(obj);
        String icon;
        String digest, rank;
        String pic;
        MasterBeanResponse reponse;
        reponse = (MasterBeanResponse) obj;
        // Null fields fall back to defaults: an empty digest and icon, and rank "0".
        digest = (reponse.digest==null)?"":reponse.digest;
        icon = (reponse.icon==null) ? "" : reponse.icon;
        rank = (reponse.rank == null) ? "0" : reponse.rank;
        pic = PrefUtil.getString(getContext(), "pic");
        nameView.setText(name);
        postsNumView.setText("精华帖"+digest+"篇");
        // A rank of "0", including a missing rank, shows the no-ranking text; rank "3" shows 排名3.
        if("0".equals(rank))
        	rankView.setText("暂无排名");
        else
        	rankView.setText("排名"+rank);
        ImageLoader.loadImageDefault(getContext(), tagImage, icon);
        // The item_ico_radius dimension, in pixels, is passed as an extra argument to the cover
        // load.
        ImageLoader.loadImage(getContext(), coverImage, pic, context.getResources().getDimension(R.dimen.item_ico_radius));
    }
}
