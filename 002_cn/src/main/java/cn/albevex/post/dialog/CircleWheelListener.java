/*
 * Copies the circle wheel's new index into the owning dialog's circleIndex, which its confirm
 * click reads; changes are ignored until a classify list is loaded.
 */
package cn.albevex.post.dialog;

import cn.albevex.view.OnWheelChangedListener;
import cn.albevex.view.WheelView;

class CircleWheelListener implements OnWheelChangedListener {
	final TypeCircleDialog owner;

	CircleWheelListener(TypeCircleDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
		if (owner.classifies == null || owner.classifies.isEmpty()) {
			return;
		}
		// 圈子索引值为目标值
		owner.circleIndex = newIndex;
	}
}
