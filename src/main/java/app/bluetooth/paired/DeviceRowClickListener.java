/*
 * Toggles a device row between expanded and collapsed. When expanding, it refills the nested
 * settings list with that row's single entry; when collapsing, it leaves the list empty.
 */
package app.bluetooth.paired;

import android.view.View;

public class DeviceRowClickListener implements View.OnClickListener {
    public final DeviceAdapter adapter;
    public final DeviceAdapter.DeviceViewHolder holder;
    public final String deviceName;
    public final int position;

    public DeviceRowClickListener(DeviceAdapter adapter, DeviceAdapter.DeviceViewHolder holder, String deviceName,
                                  int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.deviceName = deviceName;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Clearing first keeps the lists at zero or one entry however often the row is toggled.
        // The settings adapter sees the change through notifyDataSetChanged because it shares
        // these list objects.
        holder.names.clear();
        holder.addresses.clear();
        holder.bluetoothDevices.clear();
        // The selected state of the expand view is the only record of whether this row is open.
        holder.expandLayout.setSelected(!holder.expandLayout.isSelected());

        if (holder.expandLayout.isSelected()) {
            holder.subList.setVisibility(View.VISIBLE);
            holder.names.add(deviceName);
            holder.addresses.add(adapter.devices.get(position).address);
            holder.bluetoothDevices.add(adapter.devices.get(position).device);
        }
        if (!holder.expandLayout.isSelected()) {
            holder.subList.setVisibility(View.GONE);
        }
        holder.subAdapter.notifyDataSetChanged();
    }
}
