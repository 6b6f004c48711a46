/*
 * Handles a tap on a nutrition entry's like area. If the adapter's store does not yet mark the id
 * as liked, it passes the id and the server hits to the adapter's listener when one is set;
 * otherwise it shows the already-liked toast.
 */
package cn.albevex.pregnancy.adapter;

import android.view.View;

import cn.albevex.activity.R;
import cn.albevex.util.ToastUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PraiseClickListener implements View.OnClickListener {
    PraiseClickListener(NutritionListAdapter adapter, String id, String hits) {	
		this.owner = adapter;
		this.id = id;
		this.hits = hits;
	}
	
	final String id;
	final String hits;
	final NutritionListAdapter owner;
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if(!owner.praiseStore.isShown(id)){
			if(owner.praiseListener != null)
				owner.praiseListener.onPraise(id, hits);
			
		}else{
			ToastUtil.show(R.string.aleary_priase);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

    
}
