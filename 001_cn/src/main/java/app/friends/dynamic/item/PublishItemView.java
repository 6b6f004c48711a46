/*
 * Shows a card for something the user published and picks one of three layouts from the attachment
 * count: text only, one image or three images. The type given to the second constructor sets the
 * label text; the one-argument constructor leaves it null, which labels the card as a post.
 * initViews inflates the card once, caches its children and hides the header and the extra label.
 * bindWithPosition fills the content, an HTML message and the images, and leaves exactly one
 * layout visible.
 */
package app.friends.dynamic.item;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;
import app.friends.callback.IndexCallback;

import cn.albevex.activity.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.zhy.autolayout.AutoRelativeLayout;

public class PublishItemView extends SimpleCardView {

    private EmojiconTextView textOnlyMessage;
    private EmojiconTextView singleImageMessage;
    private TextView multiImageText;
    private TextView singleImageText;
    private TextView textOnlyText;
    private ImageView photoOne;
    private ImageView photoTwo;
    private ImageView photoThree;
    private ImageView singleImage;
    private AutoRelativeLayout headerLayout;
    private AutoRelativeLayout footerLayout;
    private AutoRelativeLayout tripleImageLayout;
    private AutoRelativeLayout singleImageLayout;
    private AutoRelativeLayout textOnlyLayout;
    private TextView typeLabel;

    private TextView showTime;

    FriendDynamic dynamic;
    private TextView hiddenLabel;

    /**
     * Compared with "article" on bind; any other value, including null, gives the post label.
     */
    private String postType;

    public PublishItemView(Context context) {
        super(context);
        initViews();
    }

    public PublishItemView(Context context, String type) {
        super(context);
        postType = type;
        initViews();
    }


    @Override
    public void bindWithPosition(Object data, int position) {
        super.bindWithPosition(data, position);
        FriendDynamic dynamic = (FriendDynamic) data;
        this.dynamic = dynamic;

        // Returning on null leaves every child as the previous bind set it.
        if (dynamic == null) {
            return;
        }


        typeLabel.setVisibility(VISIBLE);
        typeLabel.setText("article".equals(postType) ? "发表文章" : "发表帖子");

        footerLayout.setVisibility(GONE); //隐藏底部
        showTime.setText(dynamic.getShow_time());

        // Attachment count, or 0 when StringUtil.isNotEmpty rejects the list. Three or more uses
        // the triple layout with only the first three images, one or two uses the single layout
        // with the first image, and zero uses text only; e.g. two attachments show one image.
        int len = StringUtil.isNotEmpty(dynamic.getAttachment()) ? dynamic.getAttachment().size() : 0;
        if (len >= 3) {
            // Only the chosen layout's content view is updated; the other two keep older text but
            // are hidden below.
            multiImageText.setText(dynamic.getContent());
        } else if (len >= 1) {
            singleImageText.setText(dynamic.getContent());
        } else {
            textOnlyText.setText(dynamic.getContent());
        }

        // With a message, the CENTER_VERTICAL rule on the single-image content is removed (an
        // anchor of 0 clears it) so the content sits with the message. Without one, the rule comes
        // back and the message view is hidden. Both branches set the rule, so a recycled card
        // never carries the other state.
        if (!StringUtil.isEmpty(dynamic.getMessage())) {
            ((AutoRelativeLayout.LayoutParams) singleImageText.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
            singleImageMessage.setVisibility(VISIBLE);

            if (len >= 3) {
                // The triple layout shows no message, so both message views are blanked.
                textOnlyMessage.setText("");
                singleImageMessage.setText("");
            } else if (len >= 1) {
                // The message is parsed as HTML, and HtmlImageGetter is asked for a drawable for
                // each img tag it contains.
                HtmlImageGetter imgGetter = new HtmlImageGetter(singleImageMessage, MMApplication.getAppContext());
                Spanned spanned = Html.fromHtml(dynamic.getMessage(), imgGetter, null);
                singleImageMessage.setText(spanned);
            } else {
                HtmlImageGetter imgGetter = new HtmlImageGetter(textOnlyMessage, MMApplication.getAppContext());
                Spanned spanned = Html.fromHtml(dynamic.getMessage(), imgGetter, null);
                textOnlyMessage.setText(spanned);
            }
        } else {
            textOnlyMessage.setText("");
            singleImageMessage.setText("");
            singleImageMessage.setVisibility(GONE);
            ((AutoRelativeLayout.LayoutParams) singleImageText.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
        }

        // Each of the three photos is a quarter of the screen width tall, e.g. 270 px on a 1080 px
        // screen.
        int iconSize = CommonUtil.getScreenWidth(context) / 4;

        if (StringUtil.isNotEmpty(dynamic.getAttachment())) {
            if (len >= 3) {
                //多张图片
                textOnlyLayout.setVisibility(GONE);
                singleImageLayout.setVisibility(GONE);
                tripleImageLayout.setVisibility(VISIBLE);

                photoOne.getLayoutParams().height = iconSize;
                photoTwo.getLayoutParams().height = iconSize;
                photoThree.getLayoutParams().height = iconSize;


                // The len check ensures that indices 0 to 2 exist; images load with the
                // application context rather than the view's.
                ImageLoader.loadWithDefault(MMApplication.getAppContext(), photoOne, dynamic.getAttachment().get(0));
                ImageLoader.loadWithDefault(MMApplication.getAppContext(), photoTwo, dynamic.getAttachment().get(1));
                ImageLoader.loadWithDefault(MMApplication.getAppContext(), photoThree, dynamic.getAttachment().get(2));
            } else if (len >= 1) {
                //1张图片
                textOnlyLayout.setVisibility(GONE);
                singleImageLayout.setVisibility(VISIBLE);
                tripleImageLayout.setVisibility(GONE);

                ImageLoader.loadWithDefault(MMApplication.getAppContext(), singleImage, dynamic.getAttachment().get(0));
            } else {
                //无图
                textOnlyLayout.setVisibility(VISIBLE);
                singleImageLayout.setVisibility(GONE);
                tripleImageLayout.setVisibility(GONE);
            }
        } else {
            //只有文字
            textOnlyLayout.setVisibility(VISIBLE);
            singleImageLayout.setVisibility(GONE);
            tripleImageLayout.setVisibility(GONE);
        }
    }


    protected void initViews() {
        // The lookups below search inside this inflated layout, so it must come first.
        inflate(context, R.layout.item_big_publish, this);
        typeLabel = (TextView) findViewById(R.id.type_label);

        AutoRelativeLayout relativeLayout = (AutoRelativeLayout) findViewById(R.id.big_card_wrapper);
        //小帖类型--纯文字
        textOnlyLayout = (AutoRelativeLayout) findViewById(R.id.text_only_layout);
        textOnlyText = (TextView) findViewById(R.id.text_only_content);
        textOnlyMessage = (EmojiconTextView) findViewById(R.id.text_only_message);

        //小帖类型--单张图
        singleImageLayout = (AutoRelativeLayout) findViewById(R.id.single_image_layout);
        singleImageText = (TextView) findViewById(R.id.single_image_content);
        singleImageMessage = (EmojiconTextView) findViewById(R.id.single_image_message);
        singleImage = (ImageView) findViewById(R.id.single_image);

        //小帖类型--三张图
        tripleImageLayout = (AutoRelativeLayout) findViewById(R.id.triple_image_layout);
        multiImageText = (TextView) findViewById(R.id.triple_image_content);
        photoOne = (ImageView) findViewById(R.id.photo_one);
        photoTwo = (ImageView) findViewById(R.id.photo_two);
        photoThree = (ImageView) findViewById(R.id.photo_three);

        TextView headerText = (TextView) findViewById(R.id.title_text);
        TextView footerOne = (TextView) findViewById(R.id.footer_one);
        TextView footerTwo = (TextView) findViewById(R.id.footer_two);

        headerLayout = (AutoRelativeLayout) findViewById(R.id.header_layout);
        footerLayout = (AutoRelativeLayout) findViewById(R.id.footer_layout);
        showTime = (TextView) findViewById(R.id.show_time);
        // The header is hidden once here and no bind shows it again, while the footer is hidden on
        // every bind instead.
        headerLayout.setVisibility(GONE);

        //隐藏
        hiddenLabel = (TextView) findViewById(R.id.label);
        // This label is hidden at creation, and bindWithPosition never touches it.
        hiddenLabel.setVisibility(GONE);
    }

    public void setFriendItemOptListener(IndexCallback callback) {

    }
}
