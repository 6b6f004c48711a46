package cn.albevex.adsdk.otherad;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.albevex.adsdk.bean.AdModelBean;

import java.util.List;

/**
 * The callback is declared non-null, so implementations may report results without checking it.
 */
public interface ThirdPartyAdLoader {
    void loadAd(Context context, ThirdPartyConfig request, @NonNull final LoadCallback callback);

    interface LoadCallback {
        /**
         * Reports the ads loaded for the request: an empty list when there are none or loading failed.
         */
        void onAdLoaded(@NonNull List<AdModelBean> ads);
    }
}
