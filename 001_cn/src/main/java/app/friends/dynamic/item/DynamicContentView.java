/*
 * Shows the body of a feed card: a dynamic's text with clickable links, its like and comment
 * counts, and a grid of attached images that opens a photo viewer. bindWithPosition caches the
 * FriendDynamic and fills each view. refreshLikeState draws the like count and icon from the
 * cached item's ext data. togglePraise saves the change through a repository, starts a service,
 * flips the local data and redraws. Both click handlers read the cached field, so they act on the
 * item bound last.
 */
package app.friends.dynamic.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.adapter.ImageGridAdapter;
import app.repo.PraiseUtilsRepository;

import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.activity.R;
import cn.albevex.bean.PraiseUtilsBean;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.service.PraiseUtilsService;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.AnimationUtil;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CustomGridView;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;

@Deprecated
public class DynamicContentView extends FriendDynamicBaseView {

    public EmojiconTextView contentText;
    public CustomGridView imageGrid;
    public TextView commentText;
    public TextView likeText;

    FriendDynamic dynamic;
    private int spacing;
    private ImageGridAdapter imageAdapter;

    public DynamicContentView(Context context) {
        super(context);
        bindViews();
        // Spacing feeds the image adapter and the grid padding; the cast requires this view to be
        // created with an Activity context.
        spacing = CommonUtil.getContentWidth((Activity) this.context, 10);
    }

    /**
     * Reads the cached dynamic, so it needs a non-null item bound first. Both branches end up
     * showing the number, e.g. 5 shows "5" and 0 shows "0"; a nonzero is_like picks the filled
     * icon.
     */
    private void refreshLikeState() {
        if (dynamic.getExt().getLike_count() != 0) {
            likeText.setText(dynamic.getExt().getLike_count() + "");
        } else {
            likeText.setText("0");
        }
        if (dynamic.getExt().getIs_like() != 0) {
            // already liked
            Drawable drawable = context.getResources().getDrawable(R.drawable.zan_colors_bg);
            // setCompoundDrawables draws nothing without bounds, unlike
            // setCompoundDrawablesWithIntrinsicBounds, so the bounds are set to the drawable's
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeText.setCompoundDrawables(drawable, null, null, null);
        } else {
            // not liked
            Drawable drawable = context.getResources().getDrawable(R.drawable.publish_praise_dynamic_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void bindWithPosition(Object data, int position) {
        super.bindWithPosition(data, position);
        FriendDynamic dynamic = (FriendDynamic) data;
        this.dynamic = dynamic;
        if (dynamic == null) {
            return;
        }

        //text
        if ("".equals(dynamic.getContent())) {
            contentText.setVisibility(GONE);
        } else {
            contentText.setVisibility(VISIBLE);
            contentText.setText(dynamic.getContent());
            // LinkMovementMethod lets taps reach link spans, and the mask turns web URLs and email
            // addresses in the text into links.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
            AdClickHandler.attachPlainLinks(context, contentText);
            AdClickHandler.attachPlainLinks(context, contentText);
        }

        refreshLikeState();
        // Each bind replaces the listener. A tap toggles the like on the cached item and then
        // pulses the count view.
        likeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePraise();
                AnimationUtil.pulseView(likeText);
            }
        });

        if (this.dynamic.getExt().getComment_count() != 0) {
            commentText.setText(this.dynamic.getExt().getComment_count() + "");
        } else {
            commentText.setText("0");
        }

        //图片
        if (this.dynamic.getAttachment().size() > 0) {
            // Exactly four images get two columns (two rows of two) and half the spacing as right
            // padding; any other count uses three columns and a quarter of it. E.g. with spacing
            // 40, four images pad by 20 and five pad by 10.
            if (this.dynamic.getAttachment().size() == 4) {
                imageGrid.setNumColumns(2);
                imageGrid.setPadding(0, 0, spacing / 2, 0);

            } else {
                imageGrid.setNumColumns(3);
                imageGrid.setPadding(0, 0, spacing / 4, 0);
            }
            imageGrid.setVisibility(VISIBLE);
            // A new adapter is built on every bind from the current attachment list.
            imageAdapter = new ImageGridAdapter(context, spacing, 4, this.dynamic.getAttachment());
            imageGrid.setAdapter(imageAdapter);
            imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    ArrayList<String> list = new ArrayList<String>();
                    // The viewer list is built from ext images, not from the attachment list shown
                    // in the grid, and each entry is wrapped in [img] tags. The grid position
                    // indexes this list, so it relies on the two lists lining up.
                    for (String img : DynamicContentView.this.dynamic.getExt().getImages()) {
                        list.add("[img]" + img + "[/img]");
                    }
                    intent.putExtra("list_img", list);
                    intent.putExtra("img_url", list.get(position));
                    context.startActivity(intent);
                }
            });
        } else {
            imageGrid.setVisibility(GONE);
        }
    }

    @Override
    protected void bindViews() {
        // Inflation must come before the id lookups, which search inside the inflated layout.
        inflate(context, R.layout.friend_dynamic_item_content_layout, this);
        super.bindViews();
        contentText = (EmojiconTextView) findViewById(R.id.friend_dynamic_item_content_text);
        imageGrid = (CustomGridView) findViewById(R.id.friend_dynamic_item_content_image_grid);

        likeText = (TextView) findViewById(R.id.friend_dynamic_item_content_like);
        commentText = (TextView) findViewById(R.id.friend_dynamic_item_content_comment);
    }

    /**
     * Flips the like state of the cached item. A request of type "2" (cancel) or "1" (like) is
     * saved through the repository, and then PraiseUtilsService is started.
     */
    public void togglePraise() {
        PraiseUtilsRepository repository = new PraiseUtilsRepository(context);
        PraiseUtilsBean bean = new PraiseUtilsBean();
        bean.setFeed_id(dynamic.getFeed_id());
        bean.setUid(UserInfoUtil.getUserInfo(context).getUid());
        bean.setUname(UserInfoUtil.getUserInfo(context).getUname());
        bean.setType(dynamic.getExt().getIs_like() == 1 ? "2" : "1"); // 2: cancel 1: like
        repository.savePraise(bean, null);

        Intent service = new Intent(context, PraiseUtilsService.class);
        context.startService(service);

        // The local state changes right away without waiting for the service. A liked item goes to
        // is_like 0 and loses one like; any other goes to 1 and gains one, e.g. 7 becomes 8. The
        // event name records which direction was taken.
        if (dynamic.getExt().getIs_like() == 1) {
            EventUtil.onEvent(context, "GF_favour_cancel"); // 取消
            dynamic.getExt().setIs_like(0);
            dynamic.getExt().setLike_count(dynamic.getExt().getLike_count() - 1);
        } else {
            EventUtil.onEvent(context, "GF_favour_success"); // 点赞成功
            dynamic.getExt().setIs_like(1);
            dynamic.getExt().setLike_count(dynamic.getExt().getLike_count() + 1);
        }
        refreshLikeState();
    }
}
