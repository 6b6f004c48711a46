/*
 * List view that builds its SectionIndexBar with a visible background and a white index color. The
 * bar is hidden while in search mode and shown otherwise.
 */
package cn.albevex.util.choosecity;

import android.content.Context;
import android.util.AttributeSet;

public class ContactListViewImpl extends BaseContactListView
{
	public ContactListViewImpl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void initView()
	{
		indexBar = new SectionIndexBar(getContext(), this);
		indexBar.setAdapter(inSearchMode);
		indexBar.setShowBackground(true);
		// 0xFFFFFFFF is opaque white in ARGB.
		indexBar.setIndexColor(0xFFFFFFFF);
		if (inSearchMode) {
			indexBar.hide();
		} else {
			indexBar.show();
		}
	}
}
