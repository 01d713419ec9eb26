/*
 * Toggles the favourite flag stored for one setting row's address, using the label's current text
 * as the state. "Favourite" stores "true" and relabels the row "Unfavourite", and "Unfavourite"
 * does the reverse. Any other label text does nothing.
 */
package app.bluetooth.paired;

import android.util.Log;
import android.view.View;

public class PairedFavouriteClickListener implements View.OnClickListener
{
    public final PairedSettingAdapter adapter;
    public final PairedSettingAdapter.SettingViewHolder holder;
    public final int position;

    public PairedFavouriteClickListener(PairedSettingAdapter adapter, PairedSettingAdapter.SettingViewHolder holder, int position)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        if(holder.favouriteTextView.getText().toString().trim().equals("Favourite"))
        {
            // The address comes from the adapter's addresses list at this listener's position, so
            // that list must still hold the entry when the click happens.
            adapter.database.updateFavourite("true", adapter.addresses.get(position));
            // Logs whatever getCount returns after the update.
            Log.e("Address array", String.valueOf(adapter.database.getCount()));
            holder.favouriteTextView.setText("Unfavourite"); }
        else if(holder.favouriteTextView.getText().toString().trim().equals("Unfavourite"))
        {
            adapter.database.updateFavourite("false", adapter.addresses.get(position));
            Log.e("Address array", String.valueOf(adapter.database.getCount()));
            holder.favouriteTextView.setText("Favourite");
        }
    }
}
