/*
 * Flips a device's stored favourite flag. The new value is chosen from the label currently shown,
 * and the label is swapped afterwards.
 */
package app.bluetooth.paired;

import android.util.Log;
import android.view.View;

public class FavouriteClickListener implements View.OnClickListener {
    public final SettingsAdapter adapter;
    public final SettingsAdapter.SettingsViewHolder holder;
    public final int position;

    public FavouriteClickListener(SettingsAdapter adapter, SettingsAdapter.SettingsViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Only the label text is consulted. "Favourite" stores "true" and shows "Unfavourite", the
        // reverse stores "false", and any other text does nothing.
        if (holder.favTitle.getText().toString().trim().equals("Favourite")) {
            // The position captured at bind time indexes the settings adapter's address list.
            adapter.database.updateFavourite("true", adapter.addresses.get(position));
            Log.e("Address array", String.valueOf(adapter.database.getAllDevices()));
            holder.favTitle.setText("Unfavourite");
        } else if (holder.favTitle.getText().toString().trim().equals("Unfavourite")) {
            adapter.database.updateFavourite("false", adapter.addresses.get(position));
            Log.e("Address array", String.valueOf(adapter.database.getAllDevices()));
            holder.favTitle.setText("Favourite");
        }
    }
}
