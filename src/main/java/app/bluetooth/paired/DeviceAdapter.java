/*
 * Binds a list of discovered devices to rows that show the address, a stored display name looked
 * up by that address, and a status line. Each row can expand into a nested settings list. A row
 * tap records the position in shared selection state and starts pairing through reflection. The
 * expand area hands off to a separate click listener, which fills the nested list's data. The
 * selectedDevice field is overwritten both on each bind and on each row tap.
 */
package app.bluetooth.paired;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import app.data.DatabaseHelper;
import app.data.DeviceInfo;
import app.data.SelectionState;
import ko.device.manager.bluetooth.bluetoothmanager.R;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public SelectionListener listener;

    /**
     * The pairing thread reads this field when the thread runs, and uses whatever value it holds
     * at that moment.
     */
    public BluetoothDevice selectedDevice;
    /**
     * The caller passes in this list and shares it. The item count and every position lookup go
     * through it, and the row listener indexes it with a position captured at bind time.
     */
    public ArrayList<DeviceInfo> devices;
    public DatabaseHelper database;

    public DeviceAdapter(Context context, ArrayList<DeviceInfo> devices) {
        inflater = LayoutInflater.from(context);
        this.devices = devices;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(DeviceAdapter.DeviceViewHolder holder, int position) {
        database = new DatabaseHelper(context);
        selectedDevice = this.devices.get(position).device;
        holder.addressView.setText(this.devices.get(position).address);

        // Expects a stored row for this address. The first row's rename_name value becomes the
        // name shown on the row.
        Cursor cursor = database.getRenameCursor(this.devices.get(position).address);
        cursor.moveToFirst();
        String renameText = cursor.getString(cursor.getColumnIndex("rename_name"));
        cursor.close();
        holder.nameView.setText(renameText);
        // A recycled holder may still show another device's settings, so each bind starts closed.
        holder.expandLayout.setSelected(false);
        holder.subList.setVisibility(View.GONE);

        String statusCheck = this.devices.get(position).status;
        // Status text appears only on the row whose position matches the shared selected position,
        // and only when that item's status is non-null. Every other row hides the status line.
        if (position != SelectionState.selectedPosition) {
            holder.statusView.setVisibility(View.GONE);
        } else if (this.devices.get(position).status != null) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(this.devices.get(position).status);
        } else {
            holder.statusView.setVisibility(View.GONE);
        }
        // The listener captures this bind's name and position, so a later rebind of the holder
        // replaces it with fresh values.
        holder.expandLayout.setOnClickListener(new DeviceRowClickListener(this, holder, renameText, position));
    }

    @Override
    public DeviceAdapter.DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row is inflated from the same layout, and viewType is not consulted.
        return new DeviceAdapter.DeviceViewHolder(inflater.inflate(R.layout.adapter_available, viewGroup, false));
    }

    // Starts pairing through the hidden createBond method
    public boolean bondDevice(BluetoothDevice bluetoothDevice) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Looks up createBond by name on the platform device class and casts the reflected result
        // to Boolean. Lookup or invocation failures surface as the declared checked exceptions.
        return (Boolean)Class.forName("android.bluetooth.BluetoothDevice").getMethod("createBond").invoke(bluetoothDevice);
    }

    public interface SelectionListener {
    }

    /**
     * Holds the row views plus three parallel lists that the nested settings adapter reads
     * directly. The row click listener rewrites these lists in place, so they must stay the same
     * list objects the settings adapter was built with.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView addressView;
        public ArrayList<BluetoothDevice> bluetoothDevices = new ArrayList<>();
        public ArrayList<String> addresses = new ArrayList<>();
        public ArrayList<String> names = new ArrayList<>();
        public TextView nameView;
        public RelativeLayout expandLayout;
        public TextView statusView;
        public RecyclerView subList;
        public SettingsAdapter subAdapter;

        public DeviceViewHolder(View viewItem) {
            super(viewItem);
            this.nameView = viewItem.findViewById(R.id.tv_name);
            this.addressView = viewItem.findViewById(R.id.tv_address);
            this.statusView = viewItem.findViewById(R.id.tv_status);

            this.expandLayout = viewItem.findViewById(R.id.rl_expand);
            this.subList = viewItem.findViewById(R.id.rv_sub);
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the tapped row's current adapter position, so the next bind of that
                    // row shows its status line.
                    SelectionState.selectedPosition = getAdapterPosition();
                    selectedDevice = DeviceAdapter.this.devices.get(getAdapterPosition()).device;
                    new BondThread(DeviceAdapter.this).start();
                    try {
                        bondDevice(selectedDevice);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        bondDevice(selectedDevice);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The nested list gets its own vertical layout manager and an adapter over the
            // holder's three lists, which start empty.
            subList.setLayoutManager(new LinearLayoutManager(context));
            subAdapter = new SettingsAdapter(context, names, addresses, bluetoothDevices);
            subList.setAdapter(subAdapter);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                int position = getAdapterPosition();
            }
        }
    }
}
