/*
 * Copies the fourteen views that DelShopRcmdAty marks with @BindView out of the inflated layout
 * into its fields; each view is looked up by id and checked against its field's type.
 */
package cn.albevex.module.shopping.detail.activity;
import cn.albevex.activity.R;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * The type parameter lets the same binding fill any subclass of DelShopRcmdAty.
 */
public class DelShopRcmdAty_ViewBinding<T extends DelShopRcmdAty> implements Unbinder {
    /**
     * Runs on the UI thread; each lookup throws an exception naming the field if the id is missing
     * from source or the view has another type, so layout ids and field declarations must change
     * together.
     */
    @UiThread
    public DelShopRcmdAty_ViewBinding(T target, View source) {
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
        target.clAuthorTop = Utils.findRequiredViewAsType(source, R.id.cl_author_top, "field 'clAuthorTop'", ConstraintLayout.class);
        target.tvMatchText = Utils.findRequiredViewAsType(source, R.id.tv_match_text, "field 'tvMatchText'", TextView.class);
        target.ivMatchtIcon = Utils.findRequiredViewAsType(source, R.id.iv_matcht_icon, "field 'ivMatchtIcon'", ImageView.class);
        target.ivMatchCount = Utils.findRequiredViewAsType(source, R.id.iv_match_count, "field 'ivMatchCount'", TextView.class);
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        target.authorIcon = Utils.findRequiredViewAsType(source, R.id.author_icon, "field 'authorIcon'", ImageView.class);
        target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
        target.authorTitle = Utils.findRequiredViewAsType(source, R.id.author_title, "field 'authorTitle'", ImageView.class);
        target.authorAttention = Utils.findRequiredViewAsType(source, R.id.author_attention, "field 'authorAttention'", TextView.class);
        target.collectionText = Utils.findRequiredViewAsType(source, R.id.collection_text, "field 'collectionText'", TextView.class);
        target.colllectionLayout = Utils.findRequiredViewAsType(source, R.id.colllection_layout, "field 'colllectionLayout'", LinearLayout.class);
        target.collectionIcon = Utils.findRequiredViewAsType(source, R.id.collection_icon, "field 'collectionIcon'", ImageView.class);
    }

    /**
     * Nothing is cleared here; the bound fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
