/*
 * One-shot crop result listener: replaces the picked list with the single result path, uploads it
 * through the picker and clears the global callback.
 */
package cn.albevex.friends.photoupload;

import java.util.ArrayList;

class PickedPathsCallback implements PhotoPicker.PickResultListener {
	final PickerHandler handler;
	final ArrayList paths;

	@Override
	public void onPicked(String result) {
		paths.clear();
		paths.add(result);
		handler.picker.upload(paths);
		PhotoPicker.setGlobalCallback(null);
	}
	PickedPathsCallback(PickerHandler pickerHandler, ArrayList arraylist) {
		handler = pickerHandler;
		paths = arraylist;
	}
}
