package cn.albevex.adsdk.otherad;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * The callback is declared non-null, so implementations may report results without checking it.
 */
public interface ThirdPartyAdLoader {
    void loadAd(Context context, ThirdPartyConfig request, @NonNull final LoadCallback callback);

    interface LoadCallback {
    }
}
