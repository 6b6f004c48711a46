/*
 * Opens a same-age post list based on the baby type and birthday stored in preferences. When
 * either is missing, or the birth year is 2005 or earlier, it opens the circle list screen
 * instead, started for result with request code 1 and a custom transition.
 */
package cn.albevex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.activity.CircleListActivity;
import cn.albevex.activity.PostsListActivity;
import cn.albevex.activity.R;
import cn.albevex.post.postslist.PostsListEntry;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SameAgeClickListener implements View.OnClickListener {
    final PostsListAdapter2 owner;

    SameAgeClickListener(PostsListAdapter2 adapter) {
	this.owner = adapter;
    }

    @Override
    public void onClick(View view) {
	NBSEventTraceEngine.onClickEventEnter(view, this);
	String bbType = PrefUtil.getString(owner.context,
		"bb_type");
	String birthday = PrefUtil.getString(owner.context,
		"bb_birthday");
	// With no stored bb_type the circle list always opens, whatever the birthday.
	if (StringUtil.isEmpty(bbType)) {
	    ((Activity) owner.context).startActivityForResult(
		    new Intent(owner.context,
			    CircleListActivity.class), 1);
	    ((Activity) owner.context).overridePendingTransition(
		    R.anim.activity_in, R.anim.activity_out);
	} else if (!StringUtil.isEmpty(birthday)) {
	    // The first four characters are taken as the year, so birthday needs at least four leading
	    // digits.
	    String year = birthday.substring(0, 4);
	    // From 2011 on, the full birthday string is passed as the day string and to the title
	    // builder, e.g. for a birthday starting "2013".
	    if (Integer.valueOf(year).intValue() >= 2011) {
		PostsListEntry birthdayEntry = new PostsListEntry(PostsListEntry.MODE_SAME_AGE);
		birthdayEntry.setDaystr(birthday);
		birthdayEntry.setTitleName(owner.buildSameAgeTitle(bbType,
			birthday));
		PostsListActivity.launch((Activity) owner.context,
			birthdayEntry);
	    } else {
		// Years 2006 to 2010 pass only the year, e.g. "2008"; 2005 and earlier fall through to the
		// circle list.
		if (Integer.valueOf(year).intValue() > 2005) {
		    PostsListEntry yearEntry = new PostsListEntry(PostsListEntry.MODE_SAME_AGE);
		    yearEntry.setDaystr(year);
		    yearEntry.setTitleName(owner.buildSameAgeTitle(bbType,
			    year));
		    PostsListActivity.launch((Activity) owner.context,
			    yearEntry);
		    // Each early return closes the click trace itself, matching the call at the end.
		    NBSEventTraceEngine.onClickEventExit();
		    return;
		}
		((Activity) owner.context).startActivityForResult(
			new Intent(owner.context,
				CircleListActivity.class), 1);
		((Activity) owner.context).overridePendingTransition(
			R.anim.activity_in, R.anim.activity_out);
		NBSEventTraceEngine.onClickEventExit();
		return;
	    }
	} else {
	    ((Activity) owner.context).startActivityForResult(
		    new Intent(owner.context,
			    CircleListActivity.class), 1);
	    ((Activity) owner.context).overridePendingTransition(
		    R.anim.activity_in, R.anim.activity_out);
	}
	NBSEventTraceEngine.onClickEventExit();
    }
}
