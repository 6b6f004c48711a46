/*
 * Gift page built from layout good_gravidity_gift: the back view closes it, and the want button
 * logs the statistics event "square_liapply", then hands a fixed web URI to whatever app handles
 * ACTION_VIEW.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cn.albevex.util.StatisticsUtil;

public class GoodGravidityGift extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.good_gravidity_gift);
		
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodGravidityGift.this.finish();
			}
		});
		
		findViewById(R.id.btn_want).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsUtil.onEvent(GoodGravidityGift.this, "square_liapply");
				Uri uri = Uri.parse("http://gift.example/");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}
}
