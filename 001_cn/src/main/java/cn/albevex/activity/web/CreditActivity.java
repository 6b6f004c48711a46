package cn.albevex.activity.web;

import android.os.Bundle;

/**
 * The points mall (兑吧): the mall page whose address comes in the "redirect" extra, shown by the
 * app's web screen ("firstIn" "0" marks a page opened from a link rather than the mall's entry).
 */
public class CreditActivity extends MMWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("urlpath", getIntent().getStringExtra("redirect"));
        super.onCreate(savedInstanceState);
    }
}
