/*
 * Shows paired devices as expandable rows and connects to a device when its row is tapped. Each
 * bind reads the stored rename for the row's address, shows it, and pushes it to the device as its
 * alias. The row's expand area gets an ExpandClickListener that opens a nested
 * PairedSettingAdapter list. Tapping a row stores its position in the shared
 * SelectionState.selectedPosition, which this adapter and FavouriteAdapter both use to place
 * status text. The tap also starts a ConnectThread that opens an RFCOMM socket to that device on a
 * separate thread.
 */
package app.bluetooth.paired;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

import app.data.DatabaseHelper;
import app.data.DeviceInfo;
import app.data.SelectionState;
import ko.device.manager.bluetooth.bluetoothmanager.R;
import ko.device.manager.bluetooth.bluetoothmanager.activity.PairedActivity;

public class PairedAdapter extends RecyclerView.Adapter
{
    /**
     * Serial port profile UUID, passed to createRfcommSocketToServiceRecord in ConnectThread.
     */
    public UUID serialUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Held by reference; row i of the view is devices.get(i), and ExpandClickListener reads this
     * same list by position.
     */
    public ArrayList<DeviceInfo> devices;
    public LayoutInflater inflater;
    public Context context;
    public PairedListener listener;
    public DatabaseHelper database;
    /**
     * Overwritten by every bind with that row's device, so it holds whichever row was bound last.
     */
    public BluetoothDevice device;
    /**
     * Set from the tapped row and handed to the ConnectThread started for that tap.
     */
    public BluetoothDevice selectedDevice;

    public interface PairedListener
    {
    }

    public PairedAdapter(Context context, ArrayList<DeviceInfo> deviceInfo)
    {
        inflater = LayoutInflater.from(context);
        this.devices = deviceInfo;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = inflater.inflate(R.layout.adapter_paired, viewGroup, false);
        PairedViewHolder holder = new PairedViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        PairedViewHolder pairHolder = (PairedViewHolder) viewHolder;

        // A new helper is made on every bind and replaces the one kept from the previous bind.
        database = new DatabaseHelper(context);
        pairHolder.addressView.setText(devices.get(i).address);

        Cursor cursor = database.getRenameCursor(devices.get(i).address);
        cursor.moveToFirst();
        // The first row of the rename query supplies the name, which is used three times below:
        // for the label, for the alias and for the expand listener.
        String renameText = cursor.getString(cursor.getColumnIndex("rename_name"));
        cursor.close();
        pairHolder.nameView.setText(renameText);
        // A recycled holder may still show another device's settings, so each bind starts closed.
        pairHolder.expandLayout.setSelected(false);
        pairHolder.subList.setVisibility(View.GONE);

        String statusText = devices.get(i).status;
        // Same visibility rule as FavouriteAdapter: status appears only on the selected row and
        // only when status is non-null.
        if (i != SelectionState.selectedPosition)
        {
            pairHolder.statusView.setVisibility(View.GONE);
        }
        else if (devices.get(i).status != null)
        {
            pairHolder.statusView.setVisibility(View.VISIBLE);
            pairHolder.statusView.setText(devices.get(i).status);
        }
        else
        {
            pairHolder.statusView.setVisibility(View.GONE);
        }

        // The alias is set on every bind, so scrolling a row back into view sets it again.
        device = devices.get(i).device;
        try {
            // setAlias is a hidden API, so it is called through reflection
            Method method = device.getClass().getMethod("setAlias", String.class);

            method.invoke(device, renameText);

        } catch (Exception e) {
            Log.d("data", "error setting alias:" + e.getMessage());
        }
        // Set after the alias, whether or not setting it worked.
        pairHolder.expandLayout.setOnClickListener(new ExpandClickListener(this, pairHolder, renameText, i));

    }

    @Override
    public int getItemCount()
    {
        return devices.size();
    }

    /**
     * Holds one row's views and three parallel lists of names, addresses and devices that belong
     * to this row's own PairedSettingAdapter. ExpandClickListener fills and clears those same list
     * objects, so the sub-list follows them after notifyDataSetChanged.
     */
    public class PairedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView nameView, addressView, statusView;
        public RelativeLayout expandLayout;
        public RecyclerView subList;
        public ArrayList<String> selectedNames = new ArrayList<>();
        public ArrayList<BluetoothDevice> selectedDevices = new ArrayList<>();
        public ArrayList<String> selectedAddresses = new ArrayList<>();
        public PairedSettingAdapter subAdapter;

        public PairedViewHolder(View itemView)
        {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tv_address);
            statusView = itemView.findViewById(R.id.tv_status);
            expandLayout = itemView.findViewById(R.id.rl_expand);
            subList = itemView.findViewById(R.id.rv_sub);

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position is read at tap time, not bind time, so it matches where the row
                    // sits in the list now.
                    SelectionState.selectedPosition = getAdapterPosition();
                    selectedDevice = outerAdapter().devices.get(getAdapterPosition()).device;
                    // Each tap starts a new thread, and each thread creates and connects its own
                    // socket.
                    new ConnectThread(selectedDevice).start();
                }
            });

            // Each holder builds its nested list and adapter once, so a recycled holder keeps its
            // sub-adapter and its three lists.
            subList.setLayoutManager(new LinearLayoutManager(context));
            subAdapter = new PairedSettingAdapter(context, selectedNames, selectedAddresses, selectedDevices);
            subList.setAdapter(subAdapter);
        }

        @Override
        public void onClick(View v)
        {
            if (listener != null)
            {
                getAdapterPosition();
            }
        }

        final PairedAdapter outerAdapter()
        {
            return PairedAdapter.this;
        }
    }

    /**
     * The socket is created on whichever thread constructs this object, and the blocking connect
     * happens in run on the new thread, which keeps it off the caller's thread.
     */
    public class ConnectThread extends Thread
    {
        public final BluetoothSocket socket;

        public ConnectThread(BluetoothDevice device)
        {
            // Stays null if socket creation throws, and run then returns without connecting.
            BluetoothSocket tmp = null;
            try
            {
                // Get a BluetoothSocket to connect with the given BluetoothDevice.
                tmp = device.createRfcommSocketToServiceRecord(serialUuid);
            }
            catch (IOException e)
            {
                Log.e("TAG", "Socket's create() method failed", e);
            }
            socket = tmp;
        }


        @Override
        public void run()
        {
            // Cancel discovery before connecting.
            PairedActivity.bluetoothAdapter.cancelDiscovery();
            if (socket == null)
            {
                return;
            }

            // On success nothing more happens here: run ends and the connected socket stays open
            // in the socket field.
            try
            {
                // Connect to the remote device through the socket. This call blocks
                // until it succeeds or throws an exception.
                socket.connect();
            }
            catch (IOException connectException)
            {
                // A failed connect is printed and its socket closed, and then the thread ends.
                connectException.printStackTrace();
                try
                {
                    socket.close();
                }
                catch (IOException closeException)
                {
                    Log.e("TAG", "Could not close the client socket", closeException);
                }
            }
        }
    }
}
