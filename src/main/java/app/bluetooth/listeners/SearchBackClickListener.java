/*
 * Back-button click handler for SearchActivity that passes the tap to onBackPressed, matching the
 * system back key.
 */
package app.bluetooth.listeners;

import android.view.View;

import ko.device.manager.bluetooth.bluetoothmanager.activity.SearchActivity;

public class SearchBackClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchBackClickListener(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
