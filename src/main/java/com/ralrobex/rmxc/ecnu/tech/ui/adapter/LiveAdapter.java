/*
 * Binds live entries into RecyclerView rows showing a thumbnail, a title, an age text and an
 * animated playing icon that runs while the row is bound. A tap anywhere on a row is passed by
 * position to the click listener given at construction. The list is used by reference and may be
 * null, in which case no rows are shown.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.app.MyApplication;
import com.ralrobex.rmxc.ecnu.tech.bean.LiveEntity;

import app.keyboard.ItemClickListener;

import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter {
    private List<LiveEntity> items;
    private Context context;
    private ItemClickListener listener;

    public LiveAdapter(Context context, List<LiveEntity> items, ItemClickListener onItemClickListener) {
        this.items = items;
        this.context = context;
        this.listener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live, parent, false);
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final LiveEntity bean = items.get(position);
        LiveViewHolder viewHolder = (LiveViewHolder) holder;
        // The icon is made visible and its animation started on every bind; the cast needs the
        // icon's drawable to be an AnimationDrawable, otherwise it throws ClassCastException.
        viewHolder.playingIcon.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.playingIcon.getDrawable();
        animationDrawable.start();
        // Loaded with the application context, so the request is not tied to an activity's
        // lifecycle; if the load fails the default image is shown.
        Glide.with(MyApplication.appContext).load(bean.getLiveThumb()).error(R.mipmap.img_place_default_xh).into(viewHolder.imageView);
        viewHolder.titleView.setText(bean.getLiveName());
        viewHolder.timeView.setText(bean.getPubAgo());
        // The whole row is the tap target; its listener is replaced on each bind and reports the
        // position of that bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items != null ? items.size() : 0;
    }

    /**
     * Holds the child views found once when the row is created.
     */
    private class LiveViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        ImageView playingIcon;
        TextView countView;
        TextView timeView;

        public LiveViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_live_image);
            titleView = itemView.findViewById(R.id.tv_title);
            playingIcon = itemView.findViewById(R.id.iv_playing);
            countView = itemView.findViewById(R.id.live_count);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
