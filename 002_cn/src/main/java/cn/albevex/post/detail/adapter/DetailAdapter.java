/*
 * Feeds a list with post-detail rows, where each PostsDetaiBean in posts can take up several
 * consecutive rows, so every list position is mapped back to a bean index and an offset inside
 * that bean by summing getSplitSize in list order. getView picks a row kind from the bean's
 * getIsWhatAD value and builds a new view only when none is handed in for reuse. It then binds the
 * bean together with state set from outside: vote data, like data, the ad listener and the default
 * picture read from preferences. The adapter registers itself on the default EventBus when it is
 * built, and it keeps the latest non-null value posted under the detail_attention tag for
 * red-person rows.
 */
package cn.albevex.post.detail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.ads.AdClickListener;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.PostLikeBean;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.VoteBean;
import cn.albevex.post.bean.PostDetailRedPersonBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.post.detail.DetailStrategy;
import cn.albevex.post.detail.adapter.adapteritem.AdBannerView;
import cn.albevex.post.detail.adapter.adapteritem.DetailPostItem;
import cn.albevex.post.detail.adapter.adapteritem.PostDetailAdsView;
import cn.albevex.post.detail.adapter.adapteritem.RedPersonItemView;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 第一次是请求的条目，之后是内部拆分的子条目
 */
public class DetailAdapter extends BaseAdapter{

	/**
	 * Each bean contributes getSplitSize rows to the list, so every position lookup below walks
	 * this list from the start.
	 */
	private List<PostsDetaiBean> posts;
	/**投票的数据**/
	private List<VoteBean> votes;
	/**顶楼喜欢数目 及是否喜欢过**/
	PostLikeBean likeData;
	/**投票数据的展示，隐藏状态设置**/
	private boolean voteVisible;

	LoadingDialog pageHelper;
	
	DetailActivity activity;
	DetailEntry entry;
	AdClickListener adsHelper;
	String defaultPic;
	private DetailStrategy detailsStrategy;
	
	public void setVotes(List<VoteBean> votes, boolean voteVisible) {
		this.votes = votes;
		this.voteVisible = voteVisible;
	}
	
	public void setLikeData(PostLikeBean data) {
		this.likeData = data;
	}

    public DetailAdapter(
        DetailActivity activity,
    	DetailEntry entry,
        DetailStrategy detailsStrategy,
        List<PostsDetaiBean> posts
    ) {
    	this.posts = posts;
    	this.activity = activity;
    	this.entry = entry;
    	this.pageHelper = new LoadingDialog(activity);
    	this.detailsStrategy = detailsStrategy;
    	// Read once from the "pic" preference at construction; later changes to that preference
    	// are not seen by this adapter.
    	defaultPic = PrefUtil.getString(activity, "pic");
    	// Registration is what lets onAttentionChanged receive detail_attention events.
    	EventBus.getDefault().register(this);
    }
    
    public void splitMessages() {
    	for (PostsDetaiBean bean : posts) {
			bean.splitMessage();
		}
    }
    
    /**
     * Walks the running total of split sizes and stops at the first bean whose range covers the
     * position. With sizes [2,3], positions 0-1 give 0 and positions 2-4 give 1; position 5 or
     * higher runs past every bean and returns posts.size().
     */
    public int getItemIndex(final int position) {
    	int index = 0;
    	int temp = 0;
    	for (PostsDetaiBean bean : posts) {
			temp += bean.getSplitSize();
			if (position < temp) break;
			++index;
		}
    	return index;
    }
    
    /**
     * Offset of the position inside its bean: with sizes [2,3], position 3 makes temp reach 5, so
     * sub = 3 - (5 - 3) = 1. A position past the total returns 0.
     */
    public int getSubPosition(final int position) {
    	int sub = 0;
    	int temp = 0;
    	for (PostsDetaiBean bean : posts) {
			temp += bean.getSplitSize();
			if (position < temp)  {
				sub = position - (temp - bean.getSplitSize());
				break;
			}
		}
    	return sub;
    }

    /**
     * Number of rows before the given bean; with sizes [2,3], itemIndex 1 gives 2.
     */
    public int getItemStartPosition(int itemIndex) {
		int position = 0;
		for (int i = 0; i < itemIndex; ++i) {
			position += posts.get(i).getSplitSize();
		}
		return position;
	}
    
	/**
	 * Total row count is the sum of every bean's split size, not posts.size().
	 */
	@Override
	public int getCount() {
		int sum = 0;
		for (PostsDetaiBean bean : posts) {
			sum += bean.getSplitSize();
		}
		return sum;
	}
	

	@Override
	public Object getItem(int arg0) {
		return posts.get(getItemIndex(arg0));
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	/**
	 * A view passed in for reuse is cast straight to CustomLinearLayout and rebound, so every row
	 * kind must extend that class.
	 */
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		int itemIndex = getItemIndex(arg0);
		int type = getItemViewType(arg0);
		CustomLinearLayout view;
		if (arg1 == null) {
			view = createItemView(type);
		} else {
			view = (CustomLinearLayout) arg1;
		}
		bindItemView(view, posts.get(itemIndex), type, arg0, itemIndex);
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * 1 广告条目，2横向联动广告，3红人条目，其他为普通帖子
	 */
	@Override
	public int getItemViewType(int arg0) {
		int index = getItemIndex(arg0);
        return posts.get(index).getIsWhatAD();
	}
	
    /**
     * Type 1 ad views are handed to the ad listener as soon as they are created, and only if one
     * was set beforehand.
     */
    protected CustomLinearLayout createItemView(final int type) {
        CustomLinearLayout view = null;
        switch (type) {
            case 1:
                view = new PostDetailAdsView(activity);
                if (adsHelper != null) {
                	adsHelper.onAdClick(view);
                }
				break;
            case 2:
                view = new AdBannerView(activity);
                break;
            case 3: // 红人条目
                view = new RedPersonItemView(activity);
                break;
            default:
                view = new DetailPostItem(activity);
                break;
        }
        return view;
    }

    /**
     * The instanceof checks keep a reused view of another kind from being bound to the wrong data.
     */
    protected void bindItemView(
        CustomLinearLayout view,
        PostsDetaiBean bean,
        final int type,
        final int position,
        final int itemIndex
    ) {
        switch (type) {
            case 1:
                if (view instanceof PostDetailAdsView) {
                    PostDetailAdsView v = (PostDetailAdsView) view;
                    v.setAdsViewExposured(adsHelper);
                    v.bindItem(bean);
                }
                break;
            case 2:
                if (view instanceof AdBannerView) {
                    view.bindItemAt(bean, itemIndex);
                }
                break;
            case 3: // 红人条目
                if (view instanceof RedPersonItemView) {
                    // Once an attention value has arrived, it overwrites the bean's is_attention
                    // before binding, which assumes type 3 beans are PostDetailRedPersonBean.
                    if (!StringUtil.isEmpty(attention)) ((PostDetailRedPersonBean) bean).is_attention = attention;
                    view.bindItem(bean);
                }
            default:
                if (view instanceof DetailPostItem) {
                    DetailPostItem v = (DetailPostItem) view;
                    // Offset of this row inside its bean: with sizes [2,3], position 4 minus start
                    // 2 gives splitIndex 2; max keeps the value from going below 0.
                    v.splitIndex = Math.max(0, position - getItemStartPosition(itemIndex));
                    v.setDetailEntry(entry);
                    v.setLikeData(likeData);
                    v.setDefaultPic(defaultPic);
                    v.setVotes(votes, voteVisible);
                    v.setDetailsStrategy(detailsStrategy);
                    v.bindItemAt(bean, itemIndex);
                }
                break;
        }
    }

    public void setAdsHelper(AdClickListener adsHelper) {
        this.adsHelper = adsHelper;
    }
    
    String attention;
    
    /**
     * A null payload is ignored, so the last non-null value stays in effect.
     */
    @Subscriber(tag="detail_attention")
    public void onAttentionChanged(String is_attention) {
    	if (is_attention != null) this.attention = is_attention;
    }

}
