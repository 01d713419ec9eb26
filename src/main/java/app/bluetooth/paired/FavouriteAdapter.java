/*
 * Shows a device list in a RecyclerView, one row per DeviceInfo in the list it is given. Each row
 * shows the address, the stored rename for that address and, on the selected row only, the status.
 * Each bind reads the name through DatabaseHelper, sets up a press animation on the row's delete
 * icon, and gives that icon an UnfavouriteClickListener carrying this adapter and the row
 * position. The selected row is the static SelectionState.selectedPosition, which PairedAdapter
 * also sets when a row is tapped, so both lists read one shared selection.
 */
package app.bluetooth.paired;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.bluetooth.animation.AnimatorLayoutListener;
import app.bluetooth.animation.AnimatorTouchListener;
import app.bluetooth.animation.ViewAnimator;
import app.data.DatabaseHelper;
import app.data.DeviceInfo;
import app.data.SelectionState;
import ko.device.manager.bluetooth.bluetoothmanager.R;

public class FavouriteAdapter extends RecyclerView.Adapter
{
    /**
     * Held by reference, not copied, so the caller's changes to this list are what the rows show
     * after a notify call.
     */
    public ArrayList<DeviceInfo> items;
    public Context context;
    public LayoutInflater inflater;
    public DatabaseHelper database;

    public FavouriteAdapter(Context context, ArrayList<DeviceInfo> deviceInfo)
    {
        inflater = LayoutInflater.from(context);
        this.items = deviceInfo;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = inflater.inflate(R.layout.adapter_fav, viewGroup, false);
        FavouriteViewHolder viewHolder = new FavouriteViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        FavouriteViewHolder favouriteViewHolder = (FavouriteViewHolder) viewHolder;
        // A new helper is made on every bind and kept in the field, replacing the one from the
        // previous bind.
        database = new DatabaseHelper(context);

        // Press animation on the delete button
        View deleteView = favouriteViewHolder.deleteButton;
        ViewAnimator animator = new ViewAnimator(deleteView);
        if (deleteView != null)
        {
            deleteView.setOnTouchListener(new AnimatorTouchListener(animator));
        }
        // Mode is set to 1 just before the check, so of the two branches below only the
        // scaleOffset one runs.
        animator.mode = 1;
        animator.view.getViewTreeObserver().addOnGlobalLayoutListener(new AnimatorLayoutListener(animator));
        int mode = animator.mode;
        if (mode == 0)
        {
            animator.scaleFactor = 2.0F;
        }
        else if (mode == 1)
        {
            animator.scaleOffset = 2.0F;
        }
        animator.pushDuration = 50L;
        animator.releaseDuration = 125L;
        animator.releaseInterpolator = animator.pushInterpolator = ViewAnimator.DEFAULT_INTERPOLATOR;

        favouriteViewHolder.addressView.setText(items.get(i).address);
        // The address needs at least one matching row; the name is taken from the first row's
        // rename_name column.
        Cursor cursor = database.getRenameCursor(items.get(i).address);
        cursor.moveToFirst();
        favouriteViewHolder.nameView.setText(cursor.getString(cursor.getColumnIndex("rename_name")));
        cursor.close();

        // Status shows only on the row whose index equals the shared selected position, and only
        // when that row's status is non-null; every other case hides it.
        if (i != SelectionState.selectedPosition)
        {
            favouriteViewHolder.statusView.setVisibility(View.GONE);
        }
        else if (items.get(i).status != null)
        {
            favouriteViewHolder.statusView.setVisibility(View.VISIBLE);
            favouriteViewHolder.statusView.setText(items.get(i).status);
        }
        else
        {
            favouriteViewHolder.statusView.setVisibility(View.GONE);
        }
        // Made fresh on each bind with the current index i, so a recycled holder's icon acts on
        // its new row.
        favouriteViewHolder.deleteButton.setOnClickListener(new UnfavouriteClickListener(this,i));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public class FavouriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView nameView, addressView, statusView;
        public ImageView deleteButton;

        public FavouriteViewHolder(View itemView)
        {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_fav_name);
            addressView = itemView.findViewById(R.id.tv_fav_address);
            statusView = itemView.findViewById(R.id.tv_fav_status);

            deleteButton = itemView.findViewById(R.id.img_fav_delete);
        }

        @Override
        public void onClick(View v)
        {
        }
    }


}
