/*
 * Loads list ads for a screen. It builds a signed request URL, then fetches and parses the
 * first-party list on an IO thread. It can also start one third-party load per bidder config, zip
 * the results back in ordered by the server's rank list, and report the show before delivering to
 * an AdCallback on the main thread. Fetch and parse failures become an empty-constructed response
 * rather than an Rx error. Both collaborators are optional: without the mapper, no third-party ads
 * are loaded or merged and no shows are reported.
 */
package cn.albevex.adsdk.feed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.albevex.adsdk.api.AdUrls;
import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.bean.AdModelBean;
import cn.albevex.adsdk.bean.AdModelBiddersBean;
import cn.albevex.adsdk.otherad.ThirdPartyAdLoader;
import cn.albevex.adsdk.otherad.ThirdPartyConfig;
import cn.albevex.adsdk.rank.AdConfigMapper;
import cn.albevex.adsdk.response.ListAdsResponse;
import cn.albevex.adsdk.util.AdRequestParams;
import cn.albevex.adsdk.util.AdSettings;
import cn.albevex.adsdk.util.HttpManager2;
import cn.albevex.adsdk.util.ResponseChecker;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdListLoader {
    /**
     * Maps bidder beans to third-party configs, ranks the merged ads and reports shows; when null,
     * all three steps are skipped.
     */
    private AdConfigMapper adConfigMapper;
    /**
     * Performs the third-party loads; when null, each task emits an empty list at once so zipping
     * can still finish.
     */
    private ThirdPartyAdLoader thirdPartyLoader;

    public AdListLoader(@Nullable AdConfigMapper adConfigMapper, @Nullable ThirdPartyAdLoader thirdPartyLoader) {
        this.adConfigMapper = adConfigMapper;
        this.thirdPartyLoader = thirdPartyLoader;
    }

    /**
     * Wraps HttpManager2.fetch so that each body or fetch error becomes one ListAdsResponse
     * emission. The emission is the parsed bean when ResponseChecker accepts the body and Gson
     * yields non-null, and a freshly constructed response otherwise. No error is ever signalled
     * downstream, so the onError in loadAds only sees failures from later stages.
     */
    private @NonNull ObservableSource<ListAdsResponse> requestAdList(final String url, final Activity activity) {
        return new ObservableSource<ListAdsResponse>() {
            @Override
            public void subscribe(final Observer<? super ListAdsResponse> emitter) {
                HttpManager2.getInstance().fetch(url).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String body) throws Exception {
                        try {
                            if(ResponseChecker.isSuccess(body)){
                                ListAdsResponse responseBean = new Gson().fromJson(body, ListAdsResponse.class);
                                if(responseBean == null) {
                                    emitter.onNext(new ListAdsResponse());
                                } else {
                                    emitter.onNext(responseBean);
                                }
                            }else {
                                emitter.onNext(new ListAdsResponse());
                            }
                        }catch (Exception e) {
                            emitter.onNext(new ListAdsResponse());
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception volleyError) throws Exception {
                        emitter.onNext(new ListAdsResponse());
                    }
                });
            }
        };
    }

    /**
     * Emits the list handed to the loader's callback, or an empty list at once when no loader is
     * set. It subscribes on the IO scheduler so the load starts off the caller's thread.
     */
    private Observable<List<AdModelBean>> loadThirdPartyAds(final Activity activity, final ThirdPartyConfig config) {
        return Observable.create(new ObservableOnSubscribe<List<AdModelBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AdModelBean>> emitter) throws Exception {
                if(thirdPartyLoader == null) {
                    emitter.onNext(new ArrayList<AdModelBean>());
                } else {
                    thirdPartyLoader.loadAd(activity, config, new ThirdPartyAdLoader.LoadCallback(){
                        @Override
                        public void onAdLoaded(@NonNull List<AdModelBean> ads) {
                            emitter.onNext(ads);
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * With no tasks, the response passes through unchanged. Otherwise zip waits until every task
     * has emitted once and hands their lists, in task order, to mergeAdResults.
     */
    private Observable<ListAdsResponse> mergeThirdPartyAds(final @NonNull ListAdsResponse response, @Nullable List<Observable<List<AdModelBean>>> lists) {
        if(lists == null || lists.size() == 0) {
            return Observable.just(response);
        }
        return Observable.zip(lists, new Function<Object[], ListAdsResponse>() {
            @Override
            public ListAdsResponse apply(@NonNull Object[] lists) throws Exception {
                return mergeAdResults(lists, response);
            }
        });
    }

    /**
     * Returns null, meaning no third-party work, when the response lacks bidders or rank entries
     * or no mapper is set. Otherwise it creates one task per bidder whose config is non-null and
     * has a non-empty ad id, so the list may be empty. Example: three bidders where one is not
     * flagged for request and one has an empty code id yield a single task.
     */
    @Nullable private List<Observable<List<AdModelBean>>> collectThirdPartyTasks(@NonNull final ListAdsResponse response, @NonNull final Activity activity) {
        if(response.data == null
                || response.data.adModelBiddersBeanList == null
                || response.data.adModelBiddersBeanList.size() == 0
                || response.data.adModeRankBeanList == null
                || response.data.adModeRankBeanList.size() == 0){
            return null;
        }
        if(adConfigMapper == null) {
            return null;
        }
        List<AdModelBiddersBean> adModelBiddersBeanList = response.data.adModelBiddersBeanList;
        List<Observable<List<AdModelBean>>> result = new ArrayList<>();
        for(AdModelBiddersBean bean : adModelBiddersBeanList) {
            ThirdPartyConfig config = adConfigMapper.toThirdPartyConfig(bean);
            if(config == null) {
                continue;
            }
            if(TextUtils.isEmpty(config.getAdId())) {
                continue;
            }
            result.add(loadThirdPartyAds(activity, config));
        }
        return result;
    }

    /**
     * Flattens the zipped lists into one list, skipping null or empty ones, then replaces
     * response.data.list with the mapper's rank-ordered result; a failed cast returns the response
     * untouched. response.data is non-null here because tasks only exist when
     * collectThirdPartyTasks found data.
     */
    private ListAdsResponse mergeAdResults(@NonNull Object[] ads, @NonNull final ListAdsResponse response) {
        if(adConfigMapper == null){
            return response;
        }
        List<AdModelBean> thirdPartyAdModels = new ArrayList<>();
        try {
            for(Object objList : ads){
                List<AdModelBean> listOfAds = (List<AdModelBean>)objList;
                if(listOfAds != null && listOfAds.size() > 0)
                    thirdPartyAdModels.addAll(listOfAds);
            }
        } catch (Exception e) {
            return response;
        }
        List<AdModelBean> adModelBeans= adConfigMapper.sortAdsByRank(response, thirdPartyAdModels);
        response.data.list = adModelBeans;
        return response;
    }

    /**
     * Stops with onError when ads are switched off globally or params is null. After the call,
     * params holds the common and signing keys and has lost any null or invalid entries, because
     * buildRequestUrl writes into it.
     */
    public void loadAds(final Activity activity, final Map<String, Object> params,
                               @NonNull final AdCallback callback, final boolean withThirdParty, final boolean strictCheck){
        if (AdSettings.getInstance().isNoAd()) {
            callback.onError("isNoAd");
            return;
        }
        if (params == null) {
            callback.onError("argument is null");
            return;
        }
        // Building the URL also stores any uid or city from params in the shared AdConstants
        // fields.
        final String requestUrl = AdRequestParams.buildRequestUrl(activity, AdUrls.listAdsUrl, params);
        // The fetch and merge run on the IO scheduler and results are observed on the main thread,
        // so the callback methods run on the UI thread.
        Observable.just(requestUrl)
                .flatMap(new Function<String, ObservableSource<ListAdsResponse>>() {
                    @Override
                    public ObservableSource<ListAdsResponse> apply(String s) throws Exception {
                        return  requestAdList(s, activity);
                    }
                })
                .flatMap(new Function<ListAdsResponse, ObservableSource<ListAdsResponse>>() {
                    @Override
                    public ObservableSource<ListAdsResponse> apply(@NonNull ListAdsResponse listAdsResponse) throws Exception {
                        // Without third-party loading, the first-party response is forwarded as
                        // is.
                        if(!withThirdParty) {
                            return Observable.just(listAdsResponse);
                        }
                        List<Observable<List<AdModelBean>>> thirdPartyAdObservableList = collectThirdPartyTasks(listAdsResponse, activity);
                        return mergeThirdPartyAds(listAdsResponse, thirdPartyAdObservableList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListAdsResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ListAdsResponse listAdsResponse) {
                        // Both branches take the same steps. Null data reports "ad list is null";
                        // otherwise the mapper reports the show before onListAdsLoaded receives
                        // the response.
                        if(!strictCheck) {
                            if(listAdsResponse.data == null) {
                                callback.onError("ad list is null");
                            } else {
                                if (adConfigMapper != null) {
                                    adConfigMapper.reportAdShow(listAdsResponse, params, activity);
                                }
                                callback.onListAdsLoaded(listAdsResponse, "");
                            }
                            return;
                        }
                        if (listAdsResponse.data == null) {
                            callback.onError("ad list is null");
                            return;
                        }
                        if (adConfigMapper != null) {
                            adConfigMapper.reportAdShow(listAdsResponse, params, activity);
                        }
                        callback.onListAdsLoaded(listAdsResponse, "");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Receives exceptions raised in the flatMap stages and passes their
                        // toString text to the callback.
                        callback.onError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
