/*
 * When the find guide popup closes, marks that guide as shown in GuidePrefs under findGuideKey.
 */
package cn.albevex.header;

import cn.albevex.read.view.GuidePopupWindow;
import cn.albevex.util.GuidePrefs;

class GuideDismissListener implements GuidePopupWindow.CloseListener {
    final FindItemView host;

    GuideDismissListener(FindItemView host) {
        this.host = host;
    }
    @Override
    public void onClose() {
        GuidePrefs.getInstance(host.context).setGuideShown(GuidePrefs.findGuideKey, true);
    }
}
