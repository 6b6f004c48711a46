package cn.albevex.activity;

import android.view.View;

/**
 * The search bar over the same-city list opens the search in this city.
 */
class SearchViewClickListener implements View.OnClickListener {
    final SameCityActivity activity;

    SearchViewClickListener(SameCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSearch();
    }
}
