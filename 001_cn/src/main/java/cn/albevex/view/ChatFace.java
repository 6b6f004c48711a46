package cn.albevex.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 写帖页的表情面板：表格排列的表情，点中的格子 tag 为 FaceItem
 */
public class ChatFace extends GridView {
	private final List<FaceItem> faces = new ArrayList<FaceItem>();
	private final int cellSize;

	public ChatFace(Context context) {
		super(context);
		cellSize = (int) (40 * context.getResources().getDisplayMetrics().density);
		setNumColumns(7);
		setGravity(Gravity.CENTER);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setIconClickListener(AdapterView.OnItemClickListener listener) {
		setOnItemClickListener(listener);
	}

	public void loadFaces() {
		faces.clear();
		faces.addAll(FaceManager.getInstance().getFaces());
		setAdapter(new FaceAdapter());
	}

	class FaceAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return faces.size();
		}

		@Override
		public Object getItem(int position) {
			return faces.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView icon = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
			icon.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
			FaceItem face = faces.get(position);
			icon.setImageResource(face.id);
			icon.setTag(face);
			return icon;
		}
	}
}
