/*
 * Public interstitial ad object that drives an InterstitialAdCore and passes its events on to the
 * app. The core reports events through the argument-free __InterstitialAdListener. setAdListener
 * installs an adapter that posts each event to a Handler on the context's main looper. When the
 * posted task runs, it reads the current adListener field and calls the matching
 * InterstitialAdListener method with this ad. Because the field is read when the event is
 * delivered, events still queued after destroy() or setAdListener(null) are dropped. Loading,
 * showing, closing and size queries go straight to the core on the caller's thread.
 */
package com.torrobex.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;

import com.torrobex.sdk.util.PreferenceStore;
import com.torrobex.sdk.core.InterstitialAdCore;

public class InterstitialAd extends Ad {

    /**
     * Callback contract the core uses. It carries no Ad argument, because the adapter in
     * setAdListener adds this InterstitialAd when it forwards each event.
     */
    public interface __InterstitialAdListener {
        void onError(AdError error);
        void onAdLoaded();
        void onAdMute();
        void onAdUnmute();
        void onAdImpression();
        void onAdClicked();
        void onVideoStart();
        void onVideoProgress(int mills, int total);
        void onVideoEnd();
        void onInterstitialDisplayed();
        void onInterstitialDismissed();
    }

    /**
     * Public callback contract. Each method gets this InterstitialAd first, and every event except
     * the not-ready error from loadAd(long) is delivered through mainHandler.
     */
    public interface InterstitialAdListener {
        void onError(Ad ad, AdError error);
        void onAdLoaded(Ad ad);
        void onAdMute(Ad ad);
        void onAdUnmute(Ad ad);
        void onAdImpression(Ad ad);
        void onAdClicked(Ad ad);
        void onVideoStart(Ad ad);
        void onVideoProgress(Ad ad, int mills, int total);
        void onVideoEnd(Ad ad);
        void onInterstitialDisplayed(Ad ad);
        void onInterstitialDismissed(Ad ad);
    }

    /**
     * Created in the constructor from the context's main looper, so every posted callback runs on
     * the main thread.
     */
    Handler mainHandler = null;
    private InterstitialAdCore helper = null;
    /**
     * Read inside each posted task, not when the task is posted, so clearing it cancels delivery
     * of events that are still queued.
     */
    InterstitialAdListener adListener = null;
    public InterstitialAd(Context context, String placement) {
        super();
        // getMainLooper is called on the context, so the context must not be null.
        this.mainHandler = new Handler(context.getMainLooper());

        this.helper = new InterstitialAdCore(PreferenceStore.getInstance(context), context, placement);
    }

    /**
     * The field is stored before the core is updated. A null listener removes the core's listener
     * entirely, and any other value installs a new adapter that replaces the previous one.
     */
    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
        if(adListener == null) {
            this.helper.setAdListener(null);
        }
        else {

            // forwards the core's events to the public listener on the main thread
            this.helper.setAdListener(new __InterstitialAdListener() {
                @Override
                public void onError(final AdError error) {
                    // The null check guards the post. mainHandler is set in the constructor, and
                    // an event is dropped when it is null.
                    if(InterstitialAd.this.mainHandler != null) {
                        InterstitialAd.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Copying the field to a local keeps the null check and the call
                                // on the same value, even if the field is cleared between them.
                                InterstitialAdListener listener = InterstitialAd.this.adListener;
                                if (listener != null) {
                                    listener.onError(InterstitialAd.this, error);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdLoaded() {
                    if(InterstitialAd.this.mainHandler != null) {
                        InterstitialAd.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                InterstitialAdListener listener = InterstitialAd.this.adListener;
                                if (listener != null) {
                                    listener.onAdLoaded(InterstitialAd.this);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdMute() {
                    if(InterstitialAd.this.mainHandler != null) {
                        InterstitialAd.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                InterstitialAdListener listener = InterstitialAd.this.adListener;
                                if (listener != null) {
                                    listener.onAdMute(InterstitialAd.this);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdUnmute() {
                    if(InterstitialAd.this.mainHandler != null) {
                        InterstitialAd.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                InterstitialAdListener listener = InterstitialAd.this.adListener;
                                if (listener != null) {
                                    listener.onAdUnmute(InterstitialAd.this);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdImpression() {
                    if(InterstitialAd.this.mainHandler != null) {
                        InterstitialAd.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                InterstitialAdListener listener = InterstitialAd.this.adListener;
                                if (listener != null) {
                                    listener.onAdImpression(InterstitialAd.this);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdClicked() {
                    if(InterstitialAd.this.mainHandler != null) {
                        InterstitialAd.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                InterstitialAdListener listener = InterstitialAd.this.adListener;
                                if (listener != null) {
                                    listener.onAdClicked(InterstitialAd.this);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onVideoStart() {
                    if(InterstitialAd.this.mainHandler != null) {
                        InterstitialAd.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                InterstitialAdListener listener = InterstitialAd.this.adListener;
                                if (listener != null) {
                                    listener.onVideoStart(InterstitialAd.this);
                                }
                            }
                        });
                    }
                }

                // The progress values are final so the posted task can capture them; for example,
                // 1500 and 30000 reach the listener unchanged.
                @Override
                public void onVideoProgress(final int mills, final int total) {
                    if(InterstitialAd.this.mainHandler != null) {
                        InterstitialAd.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                InterstitialAdListener listener = InterstitialAd.this.adListener;
                                if (listener != null) {
                                    listener.onVideoProgress(InterstitialAd.this, mills, total);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onVideoEnd() {
                    if(InterstitialAd.this.mainHandler != null) {
                        InterstitialAd.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                InterstitialAdListener listener = InterstitialAd.this.adListener;
                                if (listener != null) {
                                    listener.onVideoEnd(InterstitialAd.this);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onInterstitialDisplayed() {
                    if(InterstitialAd.this.mainHandler != null) {
                        InterstitialAd.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                InterstitialAdListener listener = InterstitialAd.this.adListener;
                                if (listener != null) {
                                    listener.onInterstitialDisplayed(InterstitialAd.this);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onInterstitialDismissed() {
                    // Dismissal is forwarded through the same post-then-read pattern as the other
                    // events.
                    if(InterstitialAd.this.mainHandler != null) {
                        InterstitialAd.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                InterstitialAdListener listener = InterstitialAd.this.adListener;
                                if (listener != null) {
                                    listener.onInterstitialDismissed(InterstitialAd.this);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    public void loadAd() {
        // Sends a timeout of 0 straight to the core. It skips the readiness check in loadAd(long)
        // and leaves the timeout field unchanged.
        this.helper.loadAd(0L);
    }

    public void loadAd(long timeout_ms) {
        // The timeout field, inherited from Ad, is updated before the check, so it keeps the last
        // requested value even when the load is rejected.
        this.timeout = timeout_ms;
        // Only a zero timeout is rejected when the core is not ready. For example, loadAd(0)
        // before the core is ready reports an error, while loadAd(5000) is passed to the core
        // anyway.
        if (this.timeout == 0L && !this.helper.isReady()) {
            if (this.adListener != null) {
                // This error is delivered at once on the caller's thread, not posted through
                // mainHandler like the core's events.
                this.adListener.onError(this, AdError.SDK_INIT_NOT_READY_ERROR);
            }
        } else {
            this.helper.loadAd(timeout_ms);
        }
    }

    public void show() {
        this.helper.show();
    }

    public void setAutoCloseWhenEngaged(boolean autoClose){
        this.helper.setAutoCloseWhenEngaged(autoClose);
    }

    public void show(int videoAdGapSeconds, int imageAdGapSeconds) {
        // The two gap values, in seconds, are passed to the core separately for video and image
        // ads.
        this.helper.show(videoAdGapSeconds, imageAdGapSeconds);
    }

    public void destroy() {
        // The core is destroyed before the listener is cleared, so events it posts during teardown
        // find a null listener and are dropped.
        this.helper.destroy();
        this.adListener = null;
    }

    public void close() {
        this.helper.close();
    }

    @Override
    public int getAdId() {
        // These getters call the core directly, without the null checks the other wrappers use.
        // The core is assigned in the constructor.
        return this.helper.getAdId();
    }

    @Override
    public String getEngageUrl() {
        return this.helper.getEngageUrl();
    }

    @Override
    public boolean hasVideoContent() {
        return helper.hasVideoContent();
    }

    @Override
    public void setSize(Rect rect) {
        this.helper.setSize(rect);
    }

    @Override
    public Rect getSize() {
        return this.helper.getSize();
    }
}
