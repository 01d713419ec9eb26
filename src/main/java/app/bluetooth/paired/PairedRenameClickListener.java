/*
 * Turns a setting row into a rename editor: the title hides and the edit box and done button
 * appear. Pressing done restores the title if the trimmed text is empty. Otherwise it sets the
 * text as the device alias, stores it as the rename for the row's address, and reloads the device
 * list through PairedActivity.
 */
package app.bluetooth.paired;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

import ko.device.manager.bluetooth.bluetoothmanager.activity.PairedActivity;

public class PairedRenameClickListener implements View.OnClickListener
{
    public final PairedSettingAdapter adapter;
    public final PairedSettingAdapter.SettingViewHolder holder;
    public final int position;

    public PairedRenameClickListener(PairedSettingAdapter adapter, PairedSettingAdapter.SettingViewHolder holder, int position)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(final View view)
    {
        holder.titleView.setVisibility(View.GONE);
        holder.renameEditText.setVisibility(View.VISIBLE);
        holder.doneLayout.setVisibility(View.VISIBLE);

        // This listener is replaced on each rename click, so only one done listener is live per
        // row.
        holder.doneLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.startAnimation(adapter.slideAnimation);
                boolean error = false;
                // Trimmed text of length zero means blank or whitespace-only input. For example, "
                // " trims to "", so the editor closes and nothing is saved.
                if (holder.renameEditText.getText().toString().trim().length() == 0 || holder.renameEditText.getText().toString().trim().isEmpty())
                {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.renameEditText.setVisibility(View.GONE);
                    holder.doneLayout.setVisibility(View.GONE);
                    error = true;
                }
                if (!error)
                {
                    try
                    {
                        // Order is alias, then database, then refresh. If setAlias throws, the
                        // failure is logged and the name is still stored and shown.
                        Method method = adapter.selectedDevice.getClass().getMethod("setAlias", String.class);
                        method.invoke(adapter.selectedDevice, holder.renameEditText.getText().toString().trim());
                    }
                    catch (Exception e)
                    {
                        Log.d("data", "error renaming device:" + e.getMessage());
                    }
                    // The same trimmed text that was given as the alias is stored against this
                    // row's address before the list reloads.
                    adapter.database.updateRename(holder.renameEditText.getText().toString().trim(), adapter.addresses.get(position));
                    PairedActivity.refreshDeviceList();
                }
            }
        });
    }
}
