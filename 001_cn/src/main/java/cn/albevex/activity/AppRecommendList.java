package cn.albevex.activity;

import android.os.Bundle;

/**
 * Recommended apps: the built app list (mmq_find_applist, category "app_tid", 0 unless given)
 * under the title the square menu shows.
 */
public class AppRecommendList extends ToolActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (!getIntent().hasExtra("title")) {
			getIntent().putExtra("title", "应用推荐");
		}
		super.onCreate(savedInstanceState);
	}
}
