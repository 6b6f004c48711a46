/*
 * Link span whose click opens its stored URL via LinkUtil with the adapter's context, replacing
 * URLSpan's default click handling.
 */
package cn.albevex.adapter;

import android.text.style.URLSpan;
import android.view.View;

import cn.albevex.util.LinkUtil;

class CreamDetailAdapter$MyUrlSpan extends URLSpan {
    final CreamDetailAdapter adapter;
    String url = "";

    public CreamDetailAdapter$MyUrlSpan(CreamDetailAdapter adapter, String url) {
        super(url);
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        LinkUtil.openUrl(this.adapter.context, this.url);
    }
}
