/*
 * Binds ad and video entries of the recommend feed into one shared item layout. initViews must run
 * with a holder before bindItem or bindBean, because every binder uses the view fields it sets.
 * bindBean chooses a binder by object type: operated ads go to bindAd, SDK list ads to
 * bindAdsList, both video types to bindVideo, and anything else hides the root view. Each binder
 * switches the visibility of the wall picture, content text, single picture, three-picture row and
 * video block for its own case. It also adds or removes the title's vertical-centering rule
 * depending on whether content is shown.
 */
package cn.albevex.home.itemView;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.home.bean.AdEntity;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.home.bean.VideoEntity;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.BitmapUtils2;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.ScreenAdapter;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommendItemHolder  {

    private ImageView wallPicView;

    protected TextView tagView;

    protected RelativeLayout videoLayout;
    protected ImageView playIcon;
    protected ImageView thumbView;

    protected View rootView;
    protected TextView titleView;
    protected ImageView singlePicView;
    protected AutoRelativeLayout picsLayout;
    protected ImageView picView1;
    protected ImageView picView2;
    protected ImageView picView3;
    protected EmojiconTextView contentView;
    protected TextView viewCountView;

    protected Context context;

    public RecommendItemHolder(Context context){
        this.context = context;
            BitmapUtils2.dpToPx(context, 5.0F);
    }


    /**
     * The content is parsed as HTML, with HtmlImageGetter resolving its images. Non-empty content
     * removes the title's vertical-centering rule, because adding a rule with subject 0 clears it.
     * Empty content centers the title instead. For pictures, three or more show the first three in
     * the row, one or two show only the first in the single view, and a null or empty list hides
     * both. The video block is not touched here.
     */
    private void bindContent(String content, List<String> picList){
        String c = content;
        wallPicView.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(c)) {
            Spanned spanned = Html.fromHtml(c, new HtmlImageGetter(contentView,context), null);
            contentView.setText(spanned);
            contentView.setVisibility(View.VISIBLE);
            ((AutoRelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL,0);
        } else {
            contentView.setText("");
            contentView.setVisibility(View.GONE);
            ((AutoRelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        }
        if (StringUtil.isNotEmpty(picList)) {
            if (picList.size() >= 3){
                singlePicView.setVisibility(View.GONE);
                picsLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadWithDefault(context,picView1,picList.get(0));
                ImageLoader.loadWithDefault(context,picView2,picList.get(1));
                ImageLoader.loadWithDefault(context,picView3,picList.get(2));
                ((AutoRelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL,0);

            }else{
                singlePicView.setVisibility(View.VISIBLE);
                picsLayout.setVisibility(View.GONE);
                ImageLoader.loadWithDefault(context, singlePicView, picList.get(0));
            }
        } else {
            picsLayout.setVisibility(View.GONE);
            singlePicView.setVisibility(View.GONE);
        }


    }


        /**
         * The root is made visible first because bindBean's default case and bindAdsList's unknown
         * types hide it, and a recycled view would otherwise stay hidden.
         */
        protected void bindItem(final RecyclerViewHolder holder, final RecommendThreadBean bean, int position){
        rootView.setVisibility(View.VISIBLE);
        bindBean(bean);

    }

    protected void initViews(RecyclerViewHolder holder) {
        rootView = holder.getView(R.id.ll_writer);
        titleView = (TextView) holder.getView(R.id.titleView);
        contentView = (EmojiconTextView) holder.getView(R.id.contentView);
        tagView = (TextView) holder.getView(R.id.tagView);
        viewCountView = (TextView) holder.getView(R.id.viewCountView);
        singlePicView = (ImageView) holder.getView(R.id.singleImageView);
        wallPicView = (ImageView) holder.getView(R.id.wall_picView);
        videoLayout = (RelativeLayout) holder.getView(R.id.videoLayout);
        picsLayout = (AutoRelativeLayout) holder.getView(R.id.picsLayout);
        thumbView = (ImageView) holder.getView(R.id.thumbView);
        playIcon = (ImageView) holder.getView(R.id.playIcon);

        picView1 = (ImageView) holder.getView(R.id.picView1);
        picView2 = (ImageView) holder.getView(R.id.picView2);
        picView3 = (ImageView) holder.getView(R.id.picView3);

        ScreenAdapter.adjustHeight(context,thumbView,345,180);


    }


    public void bindBean(RecommendThreadBean bean) {
        // Unknown types hide the root and return. For TYPE_AD_OPERATE_NORMAL the bean itself must
        // be an AdEntity, or the cast throws.
        switch (bean.getObject_type()) {
            default:
                rootView.setVisibility(View.GONE);
                return;
            case BaseSortBean.TYPE_AD_OPERATE_NORMAL:
                AdEntity m = (AdEntity)bean;
                bindAd(m);
                break;
            case BaseSortBean.TYPE_AD_SDK_NORMAL:
                // A null custom object, or one that is not a ListBean, leaves the views as they
                // were.
                if(bean.getCustomObject() == null){
                    return;
                }
                if(bean.getCustomObject() instanceof ListAdsModel.ListBean ){
                    ListAdsModel.ListBean model = (ListAdsModel.ListBean)bean.getCustomObject();
                    bindAdsList(model);
                    // The visibility tracking fires once per model. pv_code is reported with the
                    // current user's uid, then track_type is cleared so rebinding the same model
                    // does not report again.
                    if ("visibility".equals(model.track_type)){
                        AdTracker.trackUrlsWithType(context,model.pv_code, UserInfoUtil.getUserInfo(context).getUid());
                        model.track_type = "";
                    }
                }
                break;
            case BaseSortBean.TYPE_AD_OPERATE_VIDEO:
            case BaseSortBean.TYPE_AD_SDK_VIDEO:
                // Both video types must be VideoEntity instances for this cast.
                bindVideo((VideoEntity)bean);
                break;
        }

    }


        /**
         * The other content views are hidden and the video block shown before the null check, so a
         * null entry still leaves an empty video layout.
         */
        protected void bindVideo(VideoEntity data){
            wallPicView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            singlePicView.setVisibility(View.GONE);
            picsLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            VideoEntity bean = data;
            if (bean == null) {
                return;
            }

            ImageLoader.loadBitmap(context,thumbView,bean.getData().getThumb(), R.drawable.default_bg_bg,false);

            // The title and tag are set only when non-empty, so otherwise they keep text from an
            // earlier row. The regex removes every '{', '*' and '}' character, so "{a*b}" becomes
            // "ab".
            if(!StringUtil.isEmpty(bean.getData().getTitle())){
                ((AutoRelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL,0);
                titleView.setText(bean.getData().getTitle().replaceAll("[{*}]",""));
            }

            if(!StringUtil.isEmpty(bean.getData().getTag())){
                  String tag = bean.getData().getTag().replaceAll("[{*}]","");
                  if(!StringUtil.isEmpty(tag)){
                      tagView.setText(tag);
                  }else{
                      tagView.setText("");
                  }

            }
            // The view count is turned into text by concatenation, so 120 shows as "120人浏览".
            String num = bean.getData().getView() + "";
            if(StringUtil.isEmpty(num)){
                viewCountView.setText("");
            }else{
                viewCountView.setText(String.format("%s人浏览",num)  );
            }



        }



        /**
         * picList gets the non-empty pictures only: three show the three-picture row, one or two
         * the single picture, none hides both.
         */
        protected void bindAd(final AdEntity bean) {
            if (bean == null) {
                return;
            }
            videoLayout.setVisibility(View.GONE);
            wallPicView.setVisibility(View.GONE);
            titleView.setText(bean.getData().getSubject());
            List<String> picList = new ArrayList<>();
            String brand = bean.getData().getBrand();
            String hit = bean.getData().getHits() + "";
            tagView.setText(brand);
            if (!StringUtil.isEmpty(bean.getMessage())) {
                HtmlImageGetter g = new HtmlImageGetter(contentView,context);
                Spanned spanned = Html.fromHtml(bean.getMessage(),g , null);
                contentView.setText(spanned);
                contentView.setVisibility(View.VISIBLE);
                ((AutoRelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL,0);
            } else {
                contentView.setText("");
                contentView.setVisibility(View.GONE);
                ((AutoRelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
            }

            for (String pic : new String[]{bean.getData().getPic1(), bean.getData().getPic2(), bean.getData().getPic3()}) {
                if (!StringUtil.isEmpty(pic)) {
                    picList.add(pic);
                }
            }
            if (StringUtil.isNotEmpty(picList)) {
                if (picList.size() >= 3){
                    singlePicView.setVisibility(View.GONE);
                    picsLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadWithDefault(context,picView1,picList.get(0));
                    ImageLoader.loadWithDefault(context,picView2,picList.get(1));
                    ImageLoader.loadWithDefault(context,picView3,picList.get(2));
                    ((AutoRelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL,0);

                }else{
                    singlePicView.setVisibility(View.VISIBLE);
                    picsLayout.setVisibility(View.GONE);
                    ImageLoader.loadWithDefault(context, singlePicView, picList.get(0));
                }
            } else {
                picsLayout.setVisibility(View.GONE);
                singlePicView.setVisibility(View.GONE);
            }
            // Ads always show an empty view count.
            viewCountView.setText("" );

        }

        /**
         * bean.type chooses the layout. flow_discuss and flow_info go through bindContent,
         * flow_single shows pic_small alone, flow_wall shows pic_big in the wall view, and any
         * other type hides the root. A null bean or null content returns before anything is
         * changed.
         */
        protected void bindAdsList(final ListAdsModel.ListBean bean) {
            if (bean == null || bean.content == null) {
                return;
            }
            videoLayout.setVisibility(View.GONE);
            titleView.setText(bean.content.title);
            tagView.setText(bean.luke_tag);

            if ("flow_discuss".equals(bean.type)){
               // When pic_list is non-null, the insertions below go into the model's own list.
               // Worked cases: with a null or empty list, two empty strings are added and pic_big
               // goes in front, giving [big, "", ""]. With one picture the result is [big, p1,
               // ""], and with two it is [big, p1, p2]. Each case reaches three entries, so the
               // three-picture row is used.
               List<String> list = bean.content.pic_list != null?bean.content.pic_list:new ArrayList<>();
               if (list.size() == 0){
                   list.add("");
                   list.add("");
               }
                list.add(0, bean.content.pic_big);
                if (list.size() < 3){
                    list.add("");
                }
                bindContent(bean.content.subtitle,list);
            }else  if ("flow_info".equals(bean.type)){
                bindContent(bean.content.subtitle,bean.content.pic_list);
            }else  if ("flow_single".equals(bean.type)){
                wallPicView.setVisibility(View.GONE);
                contentView.setText("");
                contentView.setVisibility(View.GONE);
                singlePicView.setVisibility(View.VISIBLE);
                picsLayout.setVisibility(View.GONE);
                ImageLoader.loadWithDefault(context, singlePicView,bean.content.pic_small);
            }else  if ("flow_wall".equals(bean.type)){
                // The wall layout hides both picture views and shows the content view with the
                // title un-centered.
                singlePicView.setVisibility(View.GONE);
                picsLayout.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                ((AutoRelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL,0);
                wallPicView.setVisibility(View.VISIBLE);
                ImageLoader.loadWithDefault(context, wallPicView,bean.content.pic_big);
            }else{
                rootView.setVisibility(View.GONE);
            }
            viewCountView.setText("" );
        }

}
