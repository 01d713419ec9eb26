/*
 * Backs the settings sub-list inside an expanded paired-device row, which offers rename, unpair
 * and favourite actions. Its three lists are the same objects that the parent row's holder owns
 * and ExpandClickListener fills, so there is one row while expanded and none while collapsed. Each
 * bind loads the row's favourite flag to label the favourite action and wires one listener per
 * action. The listeners read the database, the animation, the addresses and the selected device
 * from this adapter's fields.
 */
package app.bluetooth.paired;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.DatabaseHelper;
import ko.device.manager.bluetooth.bluetoothmanager.R;

public class PairedSettingAdapter extends RecyclerView.Adapter
{
    /**
     * The empty lists made here are replaced in the constructor by the caller's lists.
     */
    public ArrayList<String> addresses = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<BluetoothDevice> devices = new ArrayList<>();
    public LayoutInflater inflater;
    public DatabaseHelper database;
    public Animation slideAnimation;
    public BluetoothDevice selectedDevice;
    public Context context;



    public PairedSettingAdapter(Context context, ArrayList<String> names, ArrayList<String> addresses, ArrayList<BluetoothDevice> devices)
    {
        inflater = LayoutInflater.from(context);
        this.names = names;
        this.addresses = addresses;
        this.devices = devices;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = inflater.inflate(R.layout.adapter_paired_setting, viewGroup, false);
        SettingViewHolder holder = new SettingViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        SettingViewHolder holder = (SettingViewHolder) viewHolder;

        // The database, the animation and selectedDevice are all replaced on every bind and read
        // later by the click listeners, so a listener sees the values from the latest bind.
        database = new DatabaseHelper(context);
        slideAnimation = AnimationUtils.loadAnimation(context, R.anim.push);

        selectedDevice = devices.get(i);



        Cursor cursor = database.getFavouriteCursor(addresses.get(i));
        cursor.moveToFirst();
        // The fav column holds the text "true" or "false"; any other value leaves the label as the
        // layout or an earlier bind set it.
        String isFavourited = cursor.getString(cursor.getColumnIndex("fav"));
        cursor.close();
        if (isFavourited.equals("true"))
        {
            holder.favouriteTextView.setText("Unfavourite");
        }
        if (isFavourited.equals("false"))
        {
            holder.favouriteTextView.setText("Favourite");
        }



        holder.favouriteLayout.setOnClickListener(new PairedFavouriteClickListener(this,holder, i));
        // Unpair gets only the adapter and no position, so it acts on selectedDevice.
        holder.unpairLayout.setOnClickListener(new UnpairClickListener(this));
        holder.renameLayout.setOnClickListener(new PairedRenameClickListener(this,holder, i));
    }

    @Override
    public int getItemCount()
    {
        // Counts names; ExpandClickListener fills addresses and devices alongside names, so index
        // i is valid in all three lists.
        return names.size();
    }

    public class SettingViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout renameLayout, unpairLayout, favouriteLayout;
        public EditText renameEditText;
        public RelativeLayout doneLayout;
        public TextView titleView, favouriteTextView;

        public SettingViewHolder(View itemView)
        {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title_rename);
            renameLayout = itemView.findViewById(R.id.ll_rename);
            unpairLayout = itemView.findViewById(R.id.ll_unpair);
            favouriteLayout = itemView.findViewById(R.id.ll_fav);
            favouriteTextView = itemView.findViewById(R.id.tv_title_fav);
            renameEditText = itemView.findViewById(R.id.txt_rename);
            doneLayout = itemView.findViewById(R.id.rl_done);


           itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                }
            });
        }
    }
}
