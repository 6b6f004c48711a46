/*
 * Renders one ad card in a feed. bind picks a path by the bound object's class, and setADData then
 * dispatches a RecommendThreadBean on its object type to a text-and-pictures layout, a video
 * layout or an SDK list-ad layout. All paths share one set of child views, and each path sets only
 * some of them. Views a path leaves alone keep whatever an earlier bind gave them. imageSize and
 * imageSpacing are fixed in the constructor and size the picture grid and the video thumbnail.
 */
package cn.albevex.adapteritem;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.ImageGridAdapter;
import app.callback.SimpleCardView;

import cn.albevex.R;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.home.bean.AdEntity;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.home.bean.VideoEntity;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.BitmapUtils2;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.SpannableUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.AdaptiveImageView;
import cn.albevex.view.CustomGridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 广告
 */
public class AdItemView extends SimpleCardView {

    /**
     * Views are inflated before the sizes below are computed. The context must be an Activity,
     * because the cast on the size line throws ClassCastException for any other Context.
     */
    public AdItemView(Context context) {
        super(context);
        initViews();
        imageSize = BitmapUtils2.getScreenWidthWithMargin((Activity) context, 9);
        imageSpacing = BitmapUtils2.dpToPx(context, 5.0F);  // 图与图的间距
    }

    TextView titleView;
    EmojiconTextView contentView;
    CustomGridView picGrid;

    TextView tagView;
    TextView adLabel;       // 广告标签
    TextView viewCountView;      // 浏览、回复量
    TextView extraView;
    RelativeLayout adBanner;
    RelativeLayout videoArea;       // 视频区域

    ImageView coverImage;         // 视频封面
    ImageView playIcon;       // 视频播放按钮
    AdaptiveImageView adImage;
    TextView downloadButton;
    View adContainer;

    /**
     * The initial 8 never reaches the grid: the constructor body runs after field initializers and
     * overwrites it with 5dp converted to pixels.
     */
    private int imageSpacing = 8;
    /**
     * Cell size handed to ImageGridAdapter, and the square size Glide resizes the video thumbnail
     * to; it is set once in the constructor.
     */
    private int imageSize;

    /**
     * 如果不为空，加入到集合中
     *
     * @param list
     * @param string
     */
    private void addIfValid(List<String> list, String string) {
        if (!StringUtil.isEmpty(string)) {
            list.add(string);
        }
    }

    private void initViews() {
        inflate(context, R.layout.ad_item_layout, this);
        adContainer = findViewById(R.id.ad_container_id);
        titleView = (TextView) findViewById(R.id.ad_title_id);
        contentView = (EmojiconTextView) findViewById(R.id.ad_content_text);
        picGrid = (CustomGridView) findViewById(R.id.grid);
        tagView = (TextView) findViewById(R.id.author);

        adLabel = (TextView) findViewById(R.id.ad_label);
        viewCountView = (TextView) findViewById(R.id.replies);
        extraView = (TextView) findViewById(R.id.tag);
        adBanner = (RelativeLayout) findViewById(R.id.click_view);

        videoArea = (RelativeLayout) findViewById(R.id.videoArea);
        coverImage = (ImageView) findViewById(R.id.videoImg);
        playIcon = (ImageView) findViewById(R.id.videoIcon);
        adImage = (AdaptiveImageView) findViewById(R.id.ad_imageview);

        adImage.setAdaptive(AdaptiveImageView.Type.WIDTH, 1, 1);

        downloadButton = (TextView) findViewById(R.id.download);

        picGrid.setEnabled(false);
        picGrid.setPressed(false);
        picGrid.setClickable(false);
    }

    /**
     * 将 pic1-3 加入到 attachImageList 中
     */
    private void collectPics(RecommendThreadBean adEntity) {
        // A fresh list is built on every call, so calling it again replaces the entity's earlier
        // attachment list instead of adding to it.
        ArrayList<String> attachImageList = new ArrayList<String>();
        addIfValid(attachImageList, adEntity.getPic1());
        addIfValid(attachImageList, adEntity.getPic2());
        addIfValid(attachImageList, adEntity.getPic3());
        adEntity.setAttachedimage(attachImageList);
    }

    /**
     * The text body, pictures and ad image are hidden and the video area with its play icon is
     * shown before the model is checked, so a null model still leaves the card in video mode.
     */
    private void setAdVideo(RecommendThreadBean model) {
        adImage.setVisibility(GONE);
        extraView.setVisibility(GONE);
        picGrid.setVisibility(GONE);
        contentView.setVisibility(GONE);

        videoArea.setVisibility(VISIBLE);
        playIcon.setVisibility(VISIBLE);
        downloadButton.setVisibility(GONE);
        // This background shows behind the cover until the thumbnail arrives; if loading fails,
        // the listener swaps it for the default thumbnail.
        coverImage.setBackgroundResource(R.drawable.ad_label);
        // Callers must pass a VideoEntity here. Any other bean type throws ClassCastException,
        // while null passes the cast and is caught by the check below.
        VideoEntity entity = (VideoEntity) model;
        if (entity == null) {
            return;
        }
        // Both listener methods return false, so Glide still applies the image, or its own failure
        // handling, to the target; the listener only adds the background change on failure.
        Glide.with(context).load(entity.getData().getThumb()).override(imageSize, imageSize).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                coverImage.setBackgroundResource(R.drawable.home_thumb_default);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).into(coverImage);

        if (!StringUtil.isEmpty(entity.getData().getTitle())) {
            // The character class strips every '{', '*' and '}', so "{*Sale*}" becomes "Sale". An
            // empty title leaves the previous text in place.
            titleView.setText(entity.getData().getTitle().replaceAll("[{*}]", ""));
        }

        if (!StringUtil.isEmpty(entity.getData().getTag())) {
            String tag = entity.getData().getTag().replaceAll("[{*}]", "");
            // A tag made only of those characters, such as "{*}", is empty after stripping, and
            // then the whole ad container is hidden instead of showing a blank tag.
            if (!StringUtil.isEmpty(tag)) {
                tagView.setText(tag);
            } else {
                adContainer.setVisibility(GONE);
            }
        }

        // viewCountView
        Drawable leftDraw = context.getResources().getDrawable(R.drawable.reply);
        viewCountView.setCompoundDrawablesWithIntrinsicBounds(leftDraw, null, null, null);
        // Concatenation turns any value into text, so the empty branch runs only when getView
        // itself returns an empty string.
        String content = entity.getData().getView() + "";
        if (StringUtil.isEmpty(content)) {
            viewCountView.setText("");
        } else {
            viewCountView.setText(content);
        }
    }

    /**
     * 拼装广点通的广告
     *
     * @param entity
     */
    private void setGDTValue(RecommendThreadBean entity) {
        if (entity == null) {
            return;
        }
        extraView.setVisibility(View.GONE);
        videoArea.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        adBanner.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);

        titleView.setText(entity.getAddescription());
        ImageLoader.loadRoundedOrNull(context, coverImage, entity.getAdimg(), context.getResources().getDimension(R.dimen.rounded_corner_dimen));
        tagView.setText(entity.getAdtitle());
        adLabel.setText("推广");
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("download", "gdt_ad_click_download");
            }
        });
    }

    /**
     * Operated plain ad: the subject is the title, the brand is the tag, and the card shows the
     * hit count, the HTML message and up to three pictures from the data object. The picture grid
     * and the message are shown in turn, never both.
     */
    private void setNormalContent(AdEntity adEntity) {

        if (adEntity == null) {
            return;
        }
        downloadButton.setVisibility(View.GONE);
        videoArea.setVisibility(View.GONE);

        titleView.setText(adEntity.getData().getSubject());

        // Only the exact string "1" marks a digest ad. The icon is inserted at index 0 after the
        // subject is set, because a later setText would drop it.
        if ("1".equals(adEntity.getDigest())) {
            SpannableUtil.insertIconsAt(context, titleView, 0, R.drawable.ic_essence);
        }

        List<String> picList = new ArrayList<String>();
        // Stores the entity's own pic1 to pic3 on it as its attachment list. picList, which feeds
        // the grid, is filled later from the data object's pic1 to pic3.
        collectPics(adEntity);

        String tagString = adEntity.getData().getBrand();
        String viewCount = adEntity.getData().getHits() + "";
        Drawable leftDraw = context.getResources().getDrawable(R.drawable.ic_hits);
        viewCountView.setCompoundDrawablesWithIntrinsicBounds(leftDraw, null, null, null);
        viewCountView.setText(viewCount);
        tagView.setText(tagString);       //品牌

        // HtmlImageGetter resolves inline images in the message, and with no tag handler
        // Html.fromHtml skips tags it does not know. The text is set even when the grid later
        // hides this view.
        if (!StringUtil.isEmpty(adEntity.getMessage())) {
            HtmlImageGetter imageGetter = new HtmlImageGetter(contentView, context);
            Spanned spanned = Html.fromHtml(adEntity.getMessage(), imageGetter, null);
            contentView.setText(spanned);
        } else {
            contentView.setText("");
        }


        addIfValid(picList, adEntity.getData().getPic1());
        addIfValid(picList, adEntity.getData().getPic2());
        addIfValid(picList, adEntity.getData().getPic3());
        // 图片设置
        if (StringUtil.isNotEmpty(picList)) {
            adImage.setVisibility(View.GONE);
            picGrid.setVisibility(View.VISIBLE);
            picGrid.setNumColumns(4);
            picGrid.setHorizontalSpacing(imageSpacing);
            ImageGridAdapter adapter = new ImageGridAdapter(context, imageSize, picList);
            picGrid.setAdapter(adapter);
            contentView.setVisibility(View.GONE);
        } else {
            picGrid.setVisibility(View.GONE);
            adImage.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * entity and entity.content must be non-null here. This method does not change the ad
     * container's visibility, so the card stays shown or hidden as an earlier bind left it.
     */
    private void setSDKADContent(ListAdsModel.ListBean entity) {
        downloadButton.setVisibility(View.GONE);
        videoArea.setVisibility(View.GONE);
        adBanner.setVisibility(View.GONE);

        titleView.setText(entity.content.title);

        tagView.setText(entity.luke_tag);

        if (StringUtil.isNotEmpty(entity.content.pic_list)) {
            adImage.setVisibility(View.GONE);
            picGrid.setVisibility(View.VISIBLE);
            picGrid.setNumColumns(4);
            picGrid.setHorizontalSpacing(imageSpacing);
            ImageGridAdapter adapter = new ImageGridAdapter(context, imageSize, entity.content.pic_list);
            picGrid.setAdapter(adapter);
            contentView.setVisibility(View.GONE);
        } else {
            picGrid.setVisibility(View.GONE);
            adImage.setVisibility(View.GONE);
            // Nothing from the SDK bean is written into the body text, so it is cleared to stop
            // text from an earlier bind of this view staying visible.
            contentView.setText("");
            contentView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void bind(Object object) {
        super.bind(object);
        if (object == null) {
            return;
        }
        if (object instanceof RecommendThreadBean) {
            // The container is made visible before dispatch because setADData's default branch and
            // setAdVideo's tag check can hide it. Without this, a card hidden once would stay
            // hidden when rebound with a valid ad.
            adContainer.setVisibility(VISIBLE);
            setADData((RecommendThreadBean) object);
        } else if (object instanceof ListAdsModel.ListBean) {
            setSDKADContent((ListAdsModel.ListBean) object);
        }

    }

    /**
     * Operated normal ads must be AdEntity instances, both video types share the video layout, and
     * SDK normal ads are rendered from their custom object.
     */
    public void setADData(RecommendThreadBean adData) {
        switch (adData.getObject_type()) {
            case BaseSortBean.TYPE_AD_OPERATE_NORMAL:
                setNormalContent((AdEntity) adData);
                break;
            case BaseSortBean.TYPE_AD_OPERATE_VIDEO:
            case BaseSortBean.TYPE_AD_SDK_VIDEO:
                setAdVideo(adData);
                break;
            case BaseSortBean.TYPE_AD_SDK_NORMAL:
                if (adData == null || adData.getCustomObject() == null) return;
                // Only a ListAdsModel.ListBean custom object is rendered; any other object leaves
                // the card as the previous bind left it.
                if (adData.getCustomObject() instanceof ListAdsModel.ListBean) {
                    setSDKADContent((ListAdsModel.ListBean) adData.getCustomObject());
                }
                break;
            default:
                // Unknown object types hide the whole ad container.
                adContainer.setVisibility(GONE);
                break;
        }
    }
}
