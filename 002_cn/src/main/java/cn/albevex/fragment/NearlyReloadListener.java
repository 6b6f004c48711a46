/*
 * The error view's retry reloads the current page without showing the loading body.
 */
package cn.albevex.fragment;

import cn.albevex.util.ErrorViewHelper;

class NearlyReloadListener implements ErrorViewHelper.ResultCallback {
    final NearlyMamaFragment fragment;

    NearlyReloadListener(NearlyMamaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void Result() {
        fragment.loadList(false);
    }
}
