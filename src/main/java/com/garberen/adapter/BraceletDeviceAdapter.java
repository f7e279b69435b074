/*
 * RecyclerView adapter that lists bracelet devices, each row showing a numbered title built from a
 * string resource and the device name. onCreateViewHolder inflates each row and looks up its two
 * text views once, and onBindViewHolder fills them. If a click listener is registered, it receives
 * the row view and its position.
 */
package com.garberen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.BraceletDeviceEntity;

import java.util.List;

public class BraceletDeviceAdapter extends RecyclerView.Adapter<BraceletDeviceAdapter.BraceletViewHolder> {

    private Context context;
    private List<BraceletDeviceEntity> devices;
    /**
     * Format string read once at construction; onBindViewHolder fills it with a one-based
     * position.
     */
    private String titleFormat;

    public BraceletDeviceAdapter(Context context, List<BraceletDeviceEntity> devices) {
        this.context = context;
        this.devices = devices;
        titleFormat = context.getResources().getString(R.string.bracelet_device_title);
    }

    /**
     * Swaps the list that getItemCount and onBindViewHolder read from.
     */
    public void setDevices(List<BraceletDeviceEntity> devices) {
        this.devices = devices;
    }

    BraceletItemClickListener itemClickListener;

    public interface BraceletItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setOnItemClickListener(BraceletItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return devices.size();
    }

    @Override
    public BraceletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_braceletdevice, null);
        BraceletViewHolder viewHolder = new BraceletViewHolder(view);
        viewHolder.numberView = (TextView) view.findViewById(R.id.listitem_braceletdevice_title);
        viewHolder.nameView = (TextView) view.findViewById(R.id.listitem_braceletdevice_name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BraceletViewHolder holder, int position) {
        // Positions are zero-based, so the first row gets 1 in the title format and the third row
        // gets 3.
        holder.numberView.setText(String.format(titleFormat, position + 1));
        holder.nameView.setText(devices.get(position).getName());
        // The listener is read at bind time, so a listener set afterwards reaches a row only once
        // that row is bound again. The position is captured as of this bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener((v) -> itemClickListener.onItemClick(holder.itemView, position));
        }
    }

    public static class BraceletViewHolder extends RecyclerView.ViewHolder {

        TextView numberView;
        TextView nameView;

        public BraceletViewHolder(View itemView) {
            super(itemView);
        }
    }

}
