/*
 * Opens the tapped must-buy item. It maps the adapter position to an index in MyMustBuy.beans and
 * passes that bean to MustBuyHelper.openMustBuy with request code 10001.
 */
package cn.albevex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albevex.bean.MustBuyListBean;
import cn.albevex.util.MustBuyHelper;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MyMustBuyItemClickListener implements AdapterView.OnItemClickListener {
	final MyMustBuy mymustbuy;

	MyMustBuyItemClickListener(MyMustBuy activity) {
		mymustbuy = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Header rows count toward position, so they are subtracted before indexing beans. For
		// example, with one header, position 3 maps to beans.get(2).
		int pos = position - ((ListView) mymustbuy.listView).getHeaderViewsCount();
		MustBuyListBean bean = mymustbuy.beans.get(pos);
		MustBuyHelper.openMustBuy(mymustbuy, bean, 10001);
		NBSEventTraceEngine.onItemClickExit();
	}
}
