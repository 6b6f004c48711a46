/*
 * Each move of the type wheel clears the circle wheel and stores the new type id as selectedType.
 * It sets the activity's primary title to the full type name, clears the secondary title, then
 * loads circles for that id.
 */
package cn.albevex.post.dialog;

import cn.albevex.view.ArrayWheelAdapter;
import cn.albevex.view.OnWheelChangedListener;
import cn.albevex.view.WheelView;

class TypeWheelListener implements OnWheelChangedListener {
	final TypeCircleDialog owner;

	TypeWheelListener(TypeCircleDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// 类型索引值为目标值
		if (owner.typeIds == null || owner.typeNames == null) {
			return;
		}
		owner.circleNames = new String[0];
		owner.circleWheel.setAdapter(new ArrayWheelAdapter<String>(owner.circleNames));
		// 更新分类值,选择目标分类
		owner.selectedType = owner.typeIds[newValue];
		owner.activity.setPrimaryTitle(owner.typeNames[newValue]);
		owner.activity.setSecondaryTitle("");
		owner.loadCircles(owner.selectedType);
	}
}
