/*
 * Shows one friend-feed entry for an activity: a label chosen by the entry's object type, a cover
 * image and the content text. The constructor inflates the layout and looks up the views once, and
 * bindWithPosition then fills them for each FriendDynamic.
 */
package app.friends.dynamic.item;
import cn.albevex.activity.R;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.http.ImageLoader;

@Deprecated
public class ActivityDynamicView extends FriendDynamicBaseView {
    TextView contentText;
    TextView typeLabel;

    ImageView coverImage;

    public ActivityDynamicView(Context context) {
        super(context);
        bindViews();
    }

    @Override
    public void bindWithPosition(Object data, int position) {
        super.bindWithPosition(data, position);

        FriendDynamic dynamic = (FriendDynamic) data;
        // Type codes 4 and 5 each get their own label. Any other code, including an unknown one,
        // falls back to the third label.
        if (dynamic.getObject_type() == 4) {
            typeLabel.setText("发布活动");
        } else if (dynamic.getObject_type() == 5) {
            typeLabel.setText("参与活动");
        } else {
            typeLabel.setText("推荐活动");
        }

        // A missing or empty attachment list passes null, so the loader shows its default image.
        if (dynamic.getAttachment() != null && dynamic.getAttachment().size() > 0) {
            ImageLoader.loadWithDefault(context, coverImage, dynamic.getAttachment().get(0));
        } else {
            ImageLoader.loadWithDefault(context, coverImage, null);
        }

        contentText.setText(dynamic.getContent());
    }

    @Override
    protected void bindViews() {
        LinearLayout.inflate(context, R.layout.dynamic_detail_activity, this);
        super.bindViews();
        contentText = (TextView) findViewById(R.id.desc_text);
        typeLabel = (TextView) findViewById(R.id.tag_text);
        coverImage = (ImageView) findViewById(R.id.image);
    }
}
