/*
 * Posted by TypeCircleDialog.show(), it calls scrollItems(0, 0) on the type wheel, then the circle
 * wheel.
 */
package cn.albevex.post.dialog;

class ShowClassifyRunnable implements Runnable {
	final TypeCircleDialog owner;

	ShowClassifyRunnable(TypeCircleDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.typeWheel.scrollItems(0, 0);
		owner.circleWheel.scrollItems(0, 0);
	}
}
