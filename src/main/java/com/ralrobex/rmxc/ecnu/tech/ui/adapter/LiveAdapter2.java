/*
 * Shows upcoming live entries in a RecyclerView, one row per LiveEntity with a prefixed title, the
 * remaining time and a thumbnail. Apart from the list and the context, the only state is the
 * optional ItemClickListener given to the constructor, which receives the tapped row's position.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.LiveEntity;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;

import app.keyboard.ItemClickListener;

import java.util.List;

public class LiveAdapter2 extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never reached.
     */
    private List<LiveEntity> liveList;
    private Context context;
    private ItemClickListener listener;

    public LiveAdapter2(Context context, List<LiveEntity> data, ItemClickListener listener) {
        this.liveList = data;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // There is a single view type, so every holder created here is a LiveViewHolder, which
        // keeps the cast in onBindViewHolder valid.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_advance, viewGroup, false);
        return new LiveViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        final LiveEntity bean = liveList.get(i);
        LiveViewHolder holder = (LiveViewHolder) viewHolder;
        //对控件重新赋值
        holder.titleView.setText("预告 | "+bean.getLiveName());
        holder.timeView.setText(bean.getRemainTime());
        Glide.with(context)
                .load(bean.getLiveThumb())
                .apply(GlideOptions.imageOptions(R.drawable.big_default))
                .into(holder.thumbView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is the one captured when the row was bound. A null listener
                    // makes the tap do nothing.
                    listener.onItemClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (liveList != null) {
            return liveList.size();
        }
        return 0;
    }

    private class LiveViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbView;
        TextView titleView;
        TextView timeView;

        public LiveViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_live_image);
            titleView = itemView.findViewById(R.id.tv_live_title);
            timeView = itemView.findViewById(R.id.tv_live_time);
        }
    }
}
