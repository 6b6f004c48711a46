/*
 * Applies the result of one NearlyMamaFragment page request to that fragment's shared fields. A
 * success casts the payload to a list of NewJoinMamaBean and passes it to handleList, which
 * updates rows, page and pull mode, before the base callback runs. onNetworkComplete clears the
 * loading flag, hides the loading body, ends the pull indicator and clears the first-load mark. A
 * failure (status 1) or error (status 2) shows the fragment's status view while it has no rows;
 * once rows exist, the base callback reports it instead.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.NewJoinMamaBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.StringUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class NearlyListCallback extends HttpCallback {
        final NearlyMamaFragment fragment;
        NearlyListCallback(NearlyMamaFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onPtSucc(String url, Object object) {
            handleSuccess(url, (List<NewJoinMamaBean>) object);
        }

        protected void handleSuccess(String url, List<NewJoinMamaBean> result) {
            fragment.handleList(result);
            super.onPtSucc(url, result);
        }

        @Override
        public void onNetworkComplete() {
            fragment.loading = false;
            fragment.bodyLayout.setVisibility(View.GONE);
            fragment.listView.onRefreshComplete();
            fragment.setFirstLoad(false);
            super.onNetworkComplete();
        }

        @Override
        protected void onFail(int code, String msg) {
            if (!StringUtils.isNotEmpty(fragment.mamaList)) {
                fragment.showStatus(1);
            } else {
                super.onFail(code, msg);
            }
        }

        @Override
        protected void onPtError(String url, Result.ErrorMsg error) {
            if (!StringUtils.isNotEmpty(fragment.mamaList)) {
                fragment.showStatus(2);
            } else {
                // The rows stay on screen but pull-up is switched off, so last-row loads also stop
                // until a successful page sets BOTH again.
                fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                super.onPtError(url, error);
            }
        }
    }
