/*
 * Backs the nested settings list under an expanded device row, offering favourite and rename
 * actions for each entry from three parallel lists shared with the owning row. Binding reads the
 * stored favourite flag by address to label the favourite action, then wires the favourite and
 * rename listeners. Those listeners reach back into this adapter's database, animation, device and
 * platform-adapter fields set during that bind. The adapter also owns a broadcast receiver,
 * registered by the rename flow. It toggles the available screen's scanning views and turns each
 * newly found device into a stored record and a list item.
 */
package app.bluetooth.paired;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.DatabaseHelper;
import app.data.DeviceInfo;
import ko.device.manager.bluetooth.bluetoothmanager.R;
import ko.device.manager.bluetooth.bluetoothmanager.activity.AvailableActivity;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {
    /**
     * These lists start empty but are replaced by the caller's lists in the constructor. names
     * decides the item count, and addresses and devices are read at the same positions, so all
     * three must stay the same length.
     */
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<BluetoothDevice> devices = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    public Animation pushAnimation;
    /**
     * Device of the most recently bound position, which the rename listener uses for the alias
     * call.
     */
    public BluetoothDevice device;
    /**
     * Filled with the default platform adapter on each bind; it is null until the first bind.
     */
    public BluetoothAdapter bluetoothAdapter = null;
    /**
     * Recreated on each bind. The receiver also reads this field, so it relies on a bind having
     * run before a found-device broadcast arrives.
     */
    public DatabaseHelper database;

    public SettingsAdapter(Context context, ArrayList<String> names, ArrayList<String> addresses,
                           ArrayList<BluetoothDevice> devices) {
        inflater = LayoutInflater.from(context);
        this.names = names;
        this.addresses = addresses;
        this.devices = devices;
        this.context = context;
    }

    /**
     * Swaps the available screen's scanning and idle views when discovery starts or finishes. It
     * only logs bond changes, connections and pairing requests. For found devices it adds each new
     * address once.
     */
    public BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The literal is the receiver of equals, so a null action matches nothing and falls
            // through every branch without effect.
            if ("android.bluetooth.adapter.action.DISCOVERY_STARTED".equals(action)) {
                AvailableActivity.scanningView.setVisibility(View.VISIBLE);
                AvailableActivity.idleView.setVisibility(View.GONE);
            } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
                AvailableActivity.scanningView.setVisibility(View.GONE);
                AvailableActivity.idleView.setVisibility(View.VISIBLE);
            } else {
                if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(action)) {
                    // -1 is the default when the extra is absent; it matches no case, so nothing
                    // is logged.
                    switch (intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE",-1)) {
                        case BluetoothDevice.BOND_BONDED :
                            Log.d("TAG", "Bluetooth device paired!");
                            break;
                        case BluetoothDevice.BOND_BONDING:
                            Log.d("TAG", "Bluetooth device pairing!");
                            break;
                        case BluetoothDevice.BOND_NONE:
                            Log.d("TAG", "Bluetooth device not paired!");
                            break;
                    }
                }
                else if ("android.bluetooth.device.action.ACL_CONNECTED".equals(action)) {
                     Log.e("TAG", "ACTION_ACL_CONNECTED");
                 }
                 else if ("android.bluetooth.device.action.FOUND".equals(action)) {
                     Log.e("TAG", "ACTION_FOUND");
                     final BluetoothDevice bluetoothDevice = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");

                     // With nothing found yet, the duplicate scan is skipped and the else-if
                     // branch below handles the first device. Both branches then do the same
                     // insert, item add and list rebuild.
                     if (AvailableActivity.foundDevices.size() >= 1) {
                         boolean flag = true;
                         // Linear scan by address. The flag stays true only if no earlier found
                         // device shares this address, so repeat broadcasts for the same device
                         // are ignored.
                         for (int i = 0; i < AvailableActivity.foundDevices.size(); i++) {
                             if (bluetoothDevice.getAddress().equals(AvailableActivity.foundDevices.get(i).getAddress())) {
                                 flag = false;
                             }
                         }
                         // Addresses in the excluded list are never added, in either branch.
                         if (flag && !AvailableActivity.excludedAddresses.contains(bluetoothDevice.getAddress())) {
                             // A row is inserted only when none exists
                             // for the address, with the device name as both names and "false" as
                             // fav. This keeps renames and favourites across rediscovery.
                             if (database.countDevice(bluetoothDevice.getAddress()) == 0) {
                                 database.insertDevice(bluetoothDevice.getName(), bluetoothDevice.getName(),
                                         bluetoothDevice.getAddress(), "false");
                             }
                             Log.e("ArrayList 1", String.valueOf(database.getAllDevices()));
                             // The new item carries only the address and the device. Its shown
                             // name comes from the stored rename when the device row binds.
                             DeviceInfo deviceInfo = new DeviceInfo();
                             deviceInfo.address = bluetoothDevice.getAddress();
                             deviceInfo.device = bluetoothDevice;
                             AvailableActivity.deviceItems.add(deviceInfo);
                             // Each new device installs a fresh layout manager and a fresh device
                             // adapter over the same shared item list, so every row binds again.
                             AvailableActivity.layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                             AvailableActivity.deviceList.setLayoutManager(AvailableActivity.layoutManager);
                             AvailableActivity.deviceAdapter = new DeviceAdapter(context, AvailableActivity.deviceItems);
                             AvailableActivity.deviceList.setAdapter(AvailableActivity.deviceAdapter);
                             // Adding to foundDevices last marks this address as seen for later
                             // broadcasts.
                             AvailableActivity.foundDevices.add(bluetoothDevice);
                         }
                     } else if (!AvailableActivity.excludedAddresses.contains(bluetoothDevice.getAddress())) {
                         if (database.countDevice(bluetoothDevice.getAddress()) == 0) {
                             database.insertDevice(bluetoothDevice.getName(), bluetoothDevice.getName(),
                                     bluetoothDevice.getAddress(), "false");
                         }
                         DeviceInfo deviceInfo2 = new DeviceInfo();
                         deviceInfo2.address = bluetoothDevice.getAddress();
                         deviceInfo2.device = bluetoothDevice;
                         AvailableActivity.deviceItems.add(deviceInfo2);
                         AvailableActivity.layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                         AvailableActivity.deviceList.setLayoutManager(AvailableActivity.layoutManager);
                         AvailableActivity.deviceAdapter = new DeviceAdapter(context, AvailableActivity.deviceItems);
                         AvailableActivity.deviceList.setAdapter(AvailableActivity.deviceAdapter);
                         AvailableActivity.foundDevices.add(bluetoothDevice);
                     }
                 } else if ("android.bluetooth.device.action.PAIRING_REQUEST"
                         .equals(action)) {
                 Log.e("TAG", "ACTION_PAIRING_REQUEST");
                 }
            }
        }
    };

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public void onBindViewHolder(SettingsViewHolder holder, final int position) {
        database = new DatabaseHelper(context);
        pushAnimation = AnimationUtils.loadAnimation(context, R.anim.push);
        // With the single entry the row listener adds, this is that entry's device, and it is what
        // the rename listener later uses.
        device = devices.get(position);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Expects a stored row for the address. The fav column holds the text "true" or "false";
        // any other value leaves the label unchanged.
        Cursor cursor = database.getFavouriteCursor(addresses.get(position));
        cursor.moveToFirst();
        String isFavourited = cursor.getString(cursor.getColumnIndex("fav"));
        cursor.close();

        if (isFavourited.equals("true")) {
            holder.favTitle.setText("Unfavourite");
        }
        if (isFavourited.equals("false")) {
            holder.favTitle.setText("Favourite");
        }
        // New listeners are made on each bind and capture this position for indexing addresses.
        holder.favLayout.setOnClickListener(new FavouriteClickListener(this, holder, position));
        holder.renameLayout.setOnClickListener(new RenameClickListener(this, holder, position));
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SettingsViewHolder(inflater.inflate(R.layout.adapter_available_setting, viewGroup,
                false));
    }

    public class SettingsViewHolder extends RecyclerView.ViewHolder {
        public TextView renameTitle;
        public TextView favTitle;
        public LinearLayout renameLayout;
        public LinearLayout favLayout;
        public EditText renameField;
        public RelativeLayout doneLayout;

        public SettingsViewHolder(final View viewItem) {
            super(viewItem);
            renameTitle = viewItem.findViewById(R.id.tv_title_rename);
            favTitle = viewItem.findViewById(R.id.tv_title_fav);
            renameLayout = viewItem.findViewById(R.id.ll_rename);
            favLayout = viewItem.findViewById(R.id.ll_fav);
            renameField = viewItem.findViewById(R.id.txt_rename);
            doneLayout = viewItem.findViewById(R.id.rl_done);
            // The empty listener makes the row itself clickable, so a tap on the row background
            // does nothing.
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
