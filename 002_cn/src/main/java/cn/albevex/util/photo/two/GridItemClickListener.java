/*
 * Checkbox click handler for one grid cell. It keeps the cell's holder and position from bind time
 * and passes the badge view and position to the adapter's action listener.
 */
package cn.albevex.util.photo.two;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class GridItemClickListener implements View.OnClickListener{
	
	final ImageGridAdapter adapter;
	final ImageGridAdapter.ViewHolder holder;
	final int position;
	
	GridItemClickListener(ImageGridAdapter adapter,ImageGridAdapter.ViewHolder vh,int paramInt) {
		this.adapter = adapter;
		this.holder = vh;
		this.position = paramInt;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		adapter.listener.onSelectClick(holder.badge,position);
		NBSEventTraceEngine.onClickEventExit();
	}

}
