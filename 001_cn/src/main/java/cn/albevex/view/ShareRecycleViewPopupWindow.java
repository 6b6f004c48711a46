/*
 * Shows a bottom popup with a grid of share and action items and a cancel button. The constructor
 * builds the item list, either a fixed default set or one chosen from the bit flags in
 * ext.customType, and then wires up the grid. A tapped item goes either to the hosting
 * MMWebActivity together with shareCallback, whose onShare loads ShareHelper and calls
 * handleShare, or straight to handleShare, which dismisses the popup and calls the matching
 * ShareHelper method. showAtLocation slides the grid and the cancel button in with staggered
 * delays, and dismiss slides them out and closes the window once the last animation ends.
 */
package cn.albevex.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import cn.albevex.activity.R;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.jssdk.bean.Ext;
import cn.albevex.jssdk.bean.OpenNativeShareBean;
import cn.albevex.util.ShareHelper;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹窗
 */
public class ShareRecycleViewPopupWindow extends PopupWindow implements View.OnClickListener, Animation.AnimationListener {
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter2 adapter;
    private View cancelView;
    /** 分享工具类 */
    private ShareHelper shareHandler;

    /**
     * Passed to handleShare on item taps. A value of 2 sends every tap to shareSavedImage, and any
     * other value sends it to the per-channel share methods.
     */
    private int fromType = 1;

    private Context context;

    /** 初始化的时候有几个Item要动画显示 */
    private List<View> animViews = new ArrayList<View>();
    /**
     * Holds one show and one hide animation per animViews entry, with growing start offsets.
     * showAtLocation and dismiss hand them out by how many visible views they have already
     * animated, not by view index.
     */
    private List<Animation> showAnims = new ArrayList<Animation>();
    private List<Animation> hideAnims = new ArrayList<Animation>();

    /**
     * Stays true from the start of the exit animation until the window is really dismissed, and
     * any dismiss call made during that time returns at once.
     */
    private boolean isDismissing;

    private List<ShareBean> shareBeans;

    int itemWidth;
    private ShareCallback shareCallback;
    /**
     * 默认显示全部分享渠道，没频道 没收藏 没举报 没匿名 没删除
     */
    public ShareRecycleViewPopupWindow(Context context, @NonNull ShareHelper shareHandler, String source, Ext ext, int spanCount) {
        super(context);

        this.context = context;
        this.shareHandler = shareHandler;

        View rootLayout = LayoutInflater.from(context).inflate(R.layout.view_comment_popup, null);
        shareBeans = new ArrayList<ShareBean>();
        // spanCount must be set before the width division and initRecycler below, because both
        // read it.
        this.spanCount = spanCount;
        // The "postDetail" source and the fallback build the same default list, and only a
        // non-empty ext.customType selects items by bit flags.
        if("postDetail".equals(source)){//贴子详情
            initShareItems(false, false, false,false, false,true);
        } else if (null != ext && !TextUtils.isEmpty(ext.customType)) {
            addShareItems(ext.customType);
        } else {
            initShareItems(false, false, false,false, false,true);
        }

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Uses integer division, e.g. 1080 px / 4 columns = 270 px per cell. A spanCount of 0
        // throws ArithmeticException here.
        itemWidth = screenWidth/spanCount;
        recyclerView = (RecyclerView) rootLayout.findViewById(R.id.share_popup_recyclerView);
        // The item click listener reads this field at click time to choose between the web
        // activity path and handleShare.
        this.ext = ext;
        initCallback();
        initRecycler();
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(false);
        setContentView(rootLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        cancelView = rootLayout.findViewById(R.id.share_popup_cancel);
        cancelView.setOnClickListener(this);

        // List order sets the stagger: on show, the grid gets offset 0 and the cancel button 20
        // ms. initAnimations must run after these adds, because it builds one animation pair per
        // entry.
        animViews.add(recyclerView);
        animViews.add(cancelView);
        initAnimations();
    }

    /**
     * 创建向下滑出的动画，动画完成后停留在结束位置
     *
     * @return 关闭选择框的动画
     */
    private Animation createSlideUpAnimation() {
        // Moves the view from its own place down by one full parent height over 200 ms. fillAfter
        // keeps it there, so it does not jump back before super.dismiss closes the window.
        Animation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
        animation.setFillAfter(true);
        animation.setDuration(200);
        return animation;
    }

    /**
     * 创建从底部滑入的动画
     *
     * @return 打开选择框的动画
     */
    private Animation createSlideDownAnimation() {
        // Starts the view one parent height below its place and eases it back to rest over 200 ms.
        // No fillAfter is needed, because it ends at the view's normal position.
        Animation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(200);
        return animation;
    }

    /**
     * 初始化动画
     */
    private void initAnimations() {
        long startOffset = 0;
        int count = animViews.size();
        for (int i = 0; i < count; i++) {
            Animation showAnimation = createSlideDownAnimation();
            showAnimation.setStartOffset(startOffset);
            showAnims.add(showAnimation);

            Animation hideAnimation = createSlideUpAnimation();
            hideAnimation.setStartOffset(startOffset);
            hideAnims.add(hideAnimation);

            startOffset += 20;
        }
    }

    private int spanCount;
    /**
     * 初始化recyclerView
     */
    private void initRecycler() {
        adapter  = new BaseRecyclerAdapter2<>(context, shareBeans);
        adapter.addItemViewDelegate(new ShareItemDelegate(context,itemWidth));
        layoutManager = new GridLayoutManager(context,spanCount);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                // The web activity path needs an ext with both customType and customTypeCallback,
                // and a context that is an MMWebActivity; the activity then gets the tapped item's
                // type and shareCallback. Otherwise the type goes directly to handleShare with the
                // current fromType.
                if(null!=ext && !TextUtils.isEmpty(ext.customType) && !TextUtils.isEmpty(ext.customTypeCallback)
                        && context instanceof MMWebActivity){
                    MMWebActivity activity  = (MMWebActivity) context;
                    activity.setShareCallback(ext,shareBeans.get(position).type,shareCallback);
                } else {
                    handleShare(shareBeans.get(position).type, fromType);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // This runs before the popup is shown, and the constructor then sets the height to
        // WRAP_CONTENT, which replaces this value.
        setHeight(recyclerView.getHeight());
    }

    public GridLayoutManager layoutManager;

    @Override
    public void dismiss() {
        if (isDismissing) {
            return;
        }
        isDismissing = true;

        Animation animation = null;
        int showAnimAtIndex = 0;
        // Walks the views from last to first and gives the first visible one hideAnims[0]. With
        // both views visible, the cancel button leaves at offset 0 and the grid at 20 ms, so the
        // grid's animation ends last and is the one left in animation.
        for (int i = animViews.size() - 1; i >= 0; i--) {
            View view = animViews.get(i);
            if (view.getVisibility() == View.VISIBLE) {
                animation = hideAnims.get(showAnimAtIndex++);
                view.startAnimation(animation);
            }
        }
        // The listener goes only on the last-started, latest-ending animation, so onAnimationEnd
        // closes the window once after every visible view has slid out. With no visible view, the
        // window closes at once and the guard is cleared.
        if (animation != null) {
            animation.setAnimationListener(this);
        } else {
            super.dismiss();
            isDismissing = false;
        }
    }

    public ShareCallback getShareCallback() {
        return shareCallback;
    }

    /**
     * Handed to MMWebActivity. Its onShare fills ShareHelper from the bean's ext and then calls
     * handleShare.
     */
    public interface ShareCallback {
        void onShare(OpenNativeShareBean shareBean);
    }

    private boolean isAnonymous;
    /**
     * Does nothing when the list was built without the anonymous item. It updates only that item's
     * label and selection, and the isAnonymous field read by handleShare's toggle keeps its value.
     */
    public void setAnonymous(boolean isAnon){
        if(anonymousBean == null)
            return;
        anonymousBean.isSelect = isAnon;
        anonymousBean.name = isAnon?"已设匿名":"匿名";
        adapter.notifyDataSetChanged();

    }

    /**
     * type is the action code that handleShare switches on, and custemtype is the matching bit in
     * customType, or 0 for items that are not share channels.
     */
    class ShareBean implements Serializable{

        public ShareBean(int type,int custemtype,String name,int resId) {
            this.type = type;
            this.name = name;
            this.resId = resId;
            this.custemtype = custemtype;
        }

        public int custemtype;

        public boolean isSelect;

        public int type;

        public String name;

        public int resId;
    }
    Ext ext;
    public ShareBean anonymousBean;
    public ShareBean favoriteBean;

    /**
     * 根据customtype添加分享列表内容
     * @param customtype
     */
    public void addShareItems(String customtype){
        // Appends to the list without clearing it. customType must be a decimal integer, otherwise
        // parseInt throws NumberFormatException. For example, "5" is 1|4 and adds the items of
        // types 1 and 3, while bits 8 and 16 map to types 4 and 6.
        int custemTypeInt = Integer.parseInt(customtype);
        if((custemTypeInt & 1)==1){//微信
            shareBeans.add(new ShareBean(1, 1, "微信", R.drawable.ic_share_wechat));

        }

        if((custemTypeInt & 2)==2){//微信朋友圈
            shareBeans.add(new ShareBean(2, 2, "朋友圈", R.drawable.ic_share_moments));

        }
        if((custemTypeInt & 4)==4){//新浪微博
            shareBeans.add(new ShareBean(3, 4, "新浪微博", R.drawable.ic_share_sina));
        }
        if((custemTypeInt & 8)==8){//QQ空间
            shareBeans.add(new ShareBean(4, 8, "QQ空间", R.drawable.ic_share_zone));

        }
        if((custemTypeInt & 16)==16){//QQ
            shareBeans.add(new ShareBean(6, 16, "QQ好友", R.drawable.ic_share_qq));

        }
    }

    /**
     * 初始化分享列表的参数，通过参数控制展示的item
     * @param showChannelItem 是否显示 添加到频道
     * @param iscollect 需要显示收藏
     * @param isreport 需要显示举报
     * @param isnm 显示匿名
     * @param isdel 显示删除帖子
     * @param shareQzone 显示QQ空间
     */
    public void initShareItems(boolean showChannelItem,boolean iscollect, boolean isreport,boolean isnm,boolean isdel,boolean shareQzone) {
        // Rebuilds the list in a fixed order. favoriteBean and anonymousBean are assigned only
        // when their flags are set, and otherwise keep any earlier value.
        shareBeans.clear();
        shareBeans.add(new ShareBean(1, 1, "微信", R.drawable.ic_share_wechat));
        shareBeans.add(new ShareBean(2, 2, "朋友圈", R.drawable.ic_share_moments));
        shareBeans.add(new ShareBean(3, 4, "新浪微博", R.drawable.ic_share_sina));
        if (showChannelItem){//显示关注频道
            shareBeans.add(new ShareBean(7, 0, "关注频道", R.drawable.ic_share_channel));
        }
        shareBeans.add(new ShareBean(6, 16, "QQ好友", R.drawable.ic_share_qq));
        if (shareQzone){//显示qzone
            shareBeans.add(new ShareBean(4, 8, "QQ空间", R.drawable.ic_share_zone));

        }
        if (iscollect) {
            favoriteBean = new ShareBean(8, 0, "收藏", R.drawable.ic_share_collect);
            favoriteBean.isSelect = false;
            shareBeans.add(favoriteBean);
        }
        if (isreport){
            shareBeans.add(new ShareBean(9, 0, "举报", R.drawable.ic_share_warning));
        }
        if (isnm){
            anonymousBean = new ShareBean(10, 0, "匿名", R.drawable.ic_share_anonymous);
            anonymousBean.isSelect = false;
            shareBeans.add(anonymousBean);
        }
        if (isdel){
            shareBeans.add(new ShareBean(11, 0, "删除", R.drawable.ic_share_delete));
        }
        // The adapter is still null when the constructor calls this method, since initRecycler
        // runs later.
        if (null != adapter){
            adapter.notifyDataSetChanged();
        }
    }

    public void initCallback(){
        // Each case first loads ShareHelper with content from shareBean.ext, and then handleShare
        // gets openAppType as the action and the bean's type as fromType. So type 2 loads only the
        // banner image URL and, because fromType is then 2, ends in shareSavedImage(openAppType).
        shareCallback = new ShareCallback() {
            @Override
            public void onShare(OpenNativeShareBean shareBean) {
                // Without ext, nothing is loaded or shared and the popup stays open.
                if(shareBean.ext==null)
                    return;
                switch (shareBean.type){
                    case 1://type=1 微信，2 微信朋友圈，3 新浪微博，4 QQ空间，5 小程序
                        shareHandler.setShareContent(shareBean.ext.mshareTitle, shareBean.ext.mshareDesc, shareBean.ext.mshareUrl, "", "5", shareBean.ext.mshareImage);
                        break;
                    case 2:
                        shareHandler.setShareContent("", "", "", "", "5", shareBean.ext.mshareBannerUrl);
                        break;
                    case 3:
                    case 4:
                        shareHandler.setShareContent(shareBean.ext.mshareTitle, shareBean.ext.mshareDesc, shareBean.ext.mshareUrl, "", "5", shareBean.ext.mshareImage);
                        shareHandler.setMediaUrl(shareBean.ext.mshareMediaUrl);
                        break;
                    case 5:
                        // The mini program data is used only when both miniId and miniPath are
                        // non-empty; otherwise the plain link content is loaded.
                        if(!TextUtils.isEmpty(shareBean.ext.miniId) && !TextUtils.isEmpty(shareBean.ext.miniPath))
                            shareHandler.setMiniProgramInfo(shareBean.ext.miniWebPageUrl,shareBean.ext.miniId,shareBean.ext.miniPath,shareBean.ext.miniTitle,shareBean.ext.miniDesc,shareBean.ext.miniImgUrl,"5");
                        else {
                            shareHandler.setShareContent(shareBean.ext.mshareTitle, shareBean.ext.mshareDesc, shareBean.ext.mshareUrl, "", "5", shareBean.ext.mshareImage);
                        }
                        break;
                }
                handleShare(shareBean.openAppType, shareBean.type);
            }
        };
    }
    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * Starts the animated dismiss before dispatching. With fromType 2, every action type goes to
     * shareSavedImage. Otherwise the type picks the ShareHelper call, and type 5 or any unlisted
     * value does nothing beyond the dismiss.
     */
    public void handleShare(int type, int fromType){
        dismiss();
        if (fromType == 2) {
            shareHandler.shareSavedImage(type);
        } else {
            switch (type) {
                case 1:
                    shareHandler.shareToWechat(fromType);
                    break;
                case 2:
                    shareHandler.shareToWechatCircle(fromType);
                    break;
                case 3:
                    shareHandler.shareToWeibo();
                    break;
                case 4:
                    shareHandler.shareToQzone();
                    break;
                case 6:
                    shareHandler.shareToQQ();
                    break;
                case 7:
                    shareHandler.notifyHost();
                    break;
                case 8:
                    shareHandler.notifyToggle(favoriteBean.isSelect);
                    break;
                case 9:
                    shareHandler.notifyFinish();
                    break;
                case 10:
                    // The submission runs in onCancel, and onConfirm does nothing. On success, the
                    // isAnonymous flag and the anonymous item's label and selection flip together
                    // and the grid is refreshed.
                    new DialogHelper(context, new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {
                            shareHandler.submitAnonymous(new ShareHelper.ResultCallback() {
                                @Override
                                public void onResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        if (isAnonymous) {
                                            //取消匿名
                                            anonymousBean.name = "匿名";
                                            anonymousBean.isSelect = false;
                                            isAnonymous = false;
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            //设置匿名
                                            anonymousBean.name = "已设匿名";
                                            anonymousBean.isSelect = true;
                                            isAnonymous = true;
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                        }
                    }).createMessageDialog("", "设为匿名后不能重新设为实名，确认设为匿名吗？",
                            "确认", "我再想想", false, true);
                    break;
                case 11:
                    shareHandler.notifyDismiss();
                    break;
            }
        }
    }
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window must be shown first so the views are attached. Visible views then take show
        // animations in list order, the first at 0 ms and the next at 20 ms.
        super.showAtLocation(parent, gravity, x, y);

        int showAnimAtIndex = 0;
        for (View view : animViews) {
            if (view.getVisibility() == View.VISIBLE) {
                view.startAnimation(showAnims.get(showAnimAtIndex++));
            }
        }
    }


    /**
     * Registered only on the last hide animation started by dismiss, so this closes the window
     * once and clears the guard for later dismiss calls.
     */
    public void onAnimationEnd(Animation animation) {
        super.dismiss();
        isDismissing = false;
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }

    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.share_popup_cancel:
                dismiss();
                break;
        }

    }

}
