/*
 * Click listener for one banner page that reports the page's index into urls to the owning
 * BannerView's click listener, when one is set, between the tracing enter and exit calls.
 */
package cn.albevex.ad.banner;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BannerItemClickListener implements View.OnClickListener
        {
        final BannerView.BannerPagerAdapter pagerAdapter;
            private final int position;

            BannerItemClickListener(BannerView.BannerPagerAdapter pagerAdapter,int position){
                        this.pagerAdapter = pagerAdapter;
                        this.position = position;
                    }

                @Override
                public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (pagerAdapter.owner.getClickListener() != null) {
                            // The index was already reduced in instantiateItem, so the modulo
                            // leaves it as is, e.g. 2 % 3 = 2.
                            pagerAdapter.owner.getClickListener().onBannerClick(position % pagerAdapter.owner.urls.size());
                        }
                        NBSEventTraceEngine.onClickEventExit();
                }
            }
