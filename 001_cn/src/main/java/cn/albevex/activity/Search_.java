/*
 * Drives the search screen. Launch extras supply the site, the forum id and name and an integer
 * mode. The layout supplies the query field, three result lists, three search-type radio buttons,
 * a keyword flow view and a banner. Extras are copied before super.onCreate and again on
 * setIntent. When setting the layout fires the notifier, the view fields are bound, five click
 * handlers and a text watcher on the query field are attached, and afterViews runs last, once
 * every field and listener is in place.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.albevex.view.KeywordsFlow;
import cn.albevex.view.RefleshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Search_ extends BaseSearchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    /**
     * Reading extras here, before super.onCreate, lets BaseSearchActivity use site, fidName, flag
     * and fid during its own creation.
     */
    private void initInjection(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * Fields change only for keys present in the extras; a missing key or a null extras bundle
     * leaves the current values as they are.
     */
    private void readIntentExtras()
    {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
	        if(bundle.containsKey("site"))
	            site = bundle.getString("site");
	        if(bundle.containsKey("fidName"))
	            fidName = bundle.getString("fidName");
	        // flag is an int here; Bundle.getInt returns 0 when the key maps to a value of another
	        // type.
	        if(bundle.containsKey("flag"))
	            flag = bundle.getInt("flag");
	        if(bundle.containsKey("fid"))
	            fid = bundle.getString("fid");
        	}
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        searchEdit = (EditText)hasViews.findViewById(cn.albevex.activity.R.id.search_edit);
        searchButton = (ImageView)hasViews.findViewById(cn.albevex.activity.R.id.search_btn);
        userListView = (RefleshListView)hasViews.findViewById(cn.albevex.activity.R.id.user_listview);
        // bannerLayout, deleteView and dialogBody are kept as plain View, so no cast can fail for
        // them whatever widget type the layout uses.
        bannerLayout = hasViews.findViewById(cn.albevex.activity.R.id.fl_banner);
        bannerImage = (ImageView)hasViews.findViewById(cn.albevex.activity.R.id.iv_banner);
        postsListView = (RefleshListView)hasViews.findViewById(cn.albevex.activity.R.id.posts_listview);
        keywordsLayout = (LinearLayout)hasViews.findViewById(cn.albevex.activity.R.id.keywords_lay);
        authorSearchRadio = (RadioButton)hasViews.findViewById(cn.albevex.activity.R.id.author_search_img);
        groupRadio = (RadioGroup)hasViews.findViewById(cn.albevex.activity.R.id.group_rad);
        allListView = (RefleshListView)hasViews.findViewById(cn.albevex.activity.R.id.all_listview);
        allSearchRadio = (RadioButton)hasViews.findViewById(cn.albevex.activity.R.id.all_search_img);
        deleteView = hasViews.findViewById(cn.albevex.activity.R.id.iv_delete);
        dialogBody = hasViews.findViewById(cn.albevex.activity.R.id.dialogbody);
        keywordsFlow = (KeywordsFlow)hasViews.findViewById(cn.albevex.activity.R.id.keywordsFlow);
        circleSearchRadio = (RadioButton)hasViews.findViewById(cn.albevex.activity.R.id.circle_search_img);
        if(bannerImage != null)
            bannerImage.setOnClickListener(new SearchBannerClickListener(this));
        // The back and clear views are looked up only to attach listeners and are not kept in
        // fields.
        View view = hasViews.findViewById(cn.albevex.activity.R.id.iv_back);
        if(view != null)
            view.setOnClickListener(new SearchBackClickListener(this));
        if(searchButton != null)
            searchButton.setOnClickListener(new SearchButtonClickListener(this));
        if(deleteView != null)
            deleteView.setOnClickListener(new SearchDeleteClickListener(this));
        View view1 = hasViews.findViewById(cn.albevex.activity.R.id.rl_clear);
        if(view1 != null)
            view1.setOnClickListener(new SearchClearClickListener(this));
        // The query field is fetched a second time as a TextView, and the watcher is given both
        // the activity and that view; nothing is added if the id is absent.
        Object searchTextView = (TextView)hasViews.findViewById(cn.albevex.activity.R.id.search_edit);
        if(searchTextView != null)
            ((TextView) (searchTextView)).addTextChangedListener(new SearchTextWatcher(this, ((TextView) (searchTextView))));
        afterViews();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Swap in this activity's notifier while the superclass is created, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initInjection(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(cn.albevex.activity.R.layout.search);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Platforms before API 5 do not route the back key to onBackPressed
        if(SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        annotationHelper.notifyViewChanged(this);
    }

    /**
     * Replacing the intent re-reads its extras into the fields; views and listeners are not
     * rebound.
     */
    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        readIntentExtras();
    }
}
