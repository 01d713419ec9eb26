/*
 * Toggles a paired-device row between collapsed and expanded when its expand area is clicked. It
 * fills the holder's three selection lists with this row's name, address and device. The holder's
 * settings sub-adapter was built on those lists, so the sub-list shows one settings row while
 * expanded and is hidden while collapsed.
 */
package app.bluetooth.paired;

import android.view.View;
import android.widget.RelativeLayout;

public class ExpandClickListener implements View.OnClickListener
{
    public final PairedAdapter adapter;
    public final PairedAdapter.PairedViewHolder holder;
    public final String renameText;
    public final int position;

    public ExpandClickListener(PairedAdapter adapter, PairedAdapter.PairedViewHolder holder, String renameText, int position)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.renameText = renameText;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // The lists are cleared first, so each list holds at most one entry after any click and
        // never keeps a device from an earlier click.
        holder.selectedNames.clear();
        holder.selectedAddresses.clear();
        holder.selectedDevices.clear();
        holder.expandLayout.setSelected(!holder.expandLayout.isSelected());
        if (holder.expandLayout.isSelected())
        {
            holder.subList.setVisibility(View.VISIBLE);
            holder.selectedNames.add(renameText);
            holder.selectedAddresses.add(adapter.devices.get(position).address);
            holder.selectedDevices.add(adapter.devices.get(position).device);
        }
        else if(!holder.expandLayout.isSelected())
        {
            holder.subList.setVisibility(View.GONE);
        }
        // The lists are changed in place rather than replaced, so the sub-adapter has to be told
        // to redraw from them.
        holder.subAdapter.notifyDataSetChanged();
    }
}
