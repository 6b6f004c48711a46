/*
 * Feed row for an entry with a large image. On top of the shared header it shows a fixed
 * placeholder title and the entry's content. From the ext object it shows price, intro and source,
 * plus the first attachment as the image.
 */
package app.friends.dynamic.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.util.StringUtil;

@Deprecated
public class FriendDynamicBigImageView extends FriendDynamicBaseView {


    TextView titleView;
    TextView contentView;
    TextView priceView;
    TextView sourceView;
    TextView introView;
    ImageView imageView;


    public FriendDynamicBigImageView(Context context) {
        super(context);
        // This class's bindViews inflates the layout before calling the base lookup, so the shared
        // header views exist when they are found.
        this.bindViews();
    }

    public void bindWithPosition(Object data, final int position) {
        super.bindWithPosition(data, position);

        FriendDynamic item = (FriendDynamic) data;
        this.titleView.setText(R.string.placeholder_viewpoint_required);
        this.contentView.setText(item.getContent());

        // Price, intro, source and image are updated only when the entry has an ext object; title
        // and content are set either way.
        if (item.getExt() != null) {
            // An empty buy price hides the price view instead of showing blank text.
            if (!StringUtil.isEmpty(item.getExt().getBuy_price())) {
                priceView.setVisibility(View.VISIBLE);
                priceView.setText(item.getExt().getBuy_price());
            } else {
                priceView.setVisibility(View.GONE);
            }
            this.introView.setText(item.getExt().getIntro());
            this.sourceView.setText(item.getExt().getFrom());
            // The first attachment is loaded as the image; when there is none, a null URL is
            // passed to the loader instead.
            if (item.getAttachment() != null && item.getAttachment().size() > 0) {
                ImageLoader.loadCircleWithDefault(context, this.imageView, item.getAttachment().get(0));
            } else {
                ImageLoader.loadCircleWithDefault(context, this.imageView, null);
            }
        }
    }

    protected void bindViews() {
        LinearLayout.inflate(context, R.layout.friend_dynamic_big_image_item, this);
        super.bindViews();
        this.titleView = (TextView) findViewById(R.id.title_view);
        this.contentView = (TextView) findViewById(R.id.tv_content);
        this.priceView = (TextView) findViewById(R.id.price_view);
        this.sourceView = (TextView) findViewById(R.id.source_view);
        this.introView = (TextView) findViewById(R.id.intro_view);
        this.imageView = (ImageView) findViewById(R.id.image_view);
    }
}
