/*
 * When the home guide popup closes, records in GuidePrefs that the home guide has been shown. The
 * owner fragment's activity is used as the context for the preferences.
 */
package cn.albevex.fragment;

import cn.albevex.read.view.GuidePopupWindow;
import cn.albevex.util.GuidePrefs;

class GuideDismissCallback implements GuidePopupWindow.CloseListener {
   final HomeFragment owner;

   GuideDismissCallback(HomeFragment owner) {
      this.owner = owner;
   }

   public void onClose() {
      GuidePrefs.getInstance(this.owner.getActivity()).setGuideShown(GuidePrefs.homeGuideKey, true);
   }
}
