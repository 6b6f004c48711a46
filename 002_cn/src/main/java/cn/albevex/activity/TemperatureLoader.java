/*
 * Runnable that loads every stored TemperatureBean, appends the results to the activity's list
 * rather than replacing it, and refreshes the adapter.
 */
package cn.albevex.activity;

import android.view.View;

import cn.albevex.bean.TemperatureBean;

import java.util.List;

class TemperatureLoader implements Runnable {
    final Temperature activity;

    TemperatureLoader(Temperature activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<TemperatureBean> temperatures = activity.temperatureLoader.queryAll();
        // A null result leaves the list unchanged, but the loading view is hidden either way.
        if (temperatures != null) {
            activity.temperatures.addAll(temperatures);
            activity.adapter.notifyDataSetChanged();
        }

        activity.loadingView.setVisibility(View.GONE);
    }
}
