/*
 * Turns a settings row into an inline rename editor and, on confirm, saves the trimmed text as the
 * stored name for the device's address. After saving it clears the shared found-device list. Two
 * seconds later it clears the shown items, registers the settings adapter's receiver for discovery
 * and bond broadcasts, and starts a new discovery so the list is rebuilt. It also tries to set the
 * text as the device alias through reflection.
 */
package app.bluetooth.paired;

import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

import ko.device.manager.bluetooth.bluetoothmanager.activity.AvailableActivity;

public class RenameClickListener implements View.OnClickListener {
    public final SettingsAdapter adapter;
    public final SettingsAdapter.SettingsViewHolder holder;
    public final int position;

    public RenameClickListener(SettingsAdapter adapter, SettingsAdapter.SettingsViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Swaps the title for the edit field and the confirm button. A new confirm listener is
        // attached each time the editor opens, replacing the previous one.
        holder.renameTitle.setVisibility(View.GONE);
        holder.renameField.setVisibility(View.VISIBLE);
        holder.doneLayout.setVisibility(View.VISIBLE);
        holder.doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // Uses the animation loaded during the settings adapter's bind.
                view2.startAnimation(adapter.pushAnimation);
                boolean empty = false;
                // Blank or whitespace-only input closes the editor and saves nothing. Non-blank
                // input saves and leaves the editor open.
                if (holder.renameField.getText().toString().trim().length() == 0) {
                    holder.renameTitle.setVisibility(View.VISIBLE);
                    holder.renameField.setVisibility(View.GONE);
                    holder.doneLayout.setVisibility(View.GONE);
                    empty = true;
                }
                if (!empty) {
                    adapter.database.updateRename(holder.renameField.getText().toString().trim(),
                            adapter.addresses.get(position));
                    Log.e("FinalArrayList", String.valueOf(adapter.database.getAllDevices()));
                    // Clearing foundDevices now lets rediscovered devices pass the receiver's
                    // duplicate check and be added again.
                    AvailableActivity.foundDevices.clear();
                    // The no-argument Handler uses the calling thread's looper, so for a click the
                    // delayed work runs on the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AvailableActivity.deviceItems.clear();
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("android.bluetooth.device.action.FOUND");
                            intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
                            intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
                            intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
                            intentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
                            intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
                            // Relies on adapter.bluetoothAdapter having been filled by a settings
                            // bind before this runs.
                            adapter.context.registerReceiver(adapter.discoveryReceiver, intentFilter);
                            adapter.bluetoothAdapter.startDiscovery();
                        }
                    }, 2000);

                    try {
                        // setAlias is looked up by name on the device's runtime class. If the
                        // lookup or the call fails, the message is logged and the database rename
                        // still stands.
                        Method method = adapter.device.getClass().getMethod("setAlias", String.class);
                        method.invoke(adapter.device, holder.renameField.getText().toString().trim());
                        Log.i("log", adapter.bluetoothAdapter.getName());
                    } catch (Exception e) {
                        Log.d("data", "error renaming device:" + e.getMessage());
                        Log.i("log", adapter.bluetoothAdapter.getName());
                    }
                }
            }
        });
    }
}
