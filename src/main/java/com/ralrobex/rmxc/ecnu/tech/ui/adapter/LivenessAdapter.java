/*
 * Binds news liveness entries into rows that each show a title, and reports a tap on a row's
 * container to the listener by position. The list is used by reference, and a null list gives zero
 * rows.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.NewsLiveness;

import java.util.List;

public class LivenessAdapter extends RecyclerView.Adapter {
    private List<NewsLiveness> items;
    private Context context;
    private OnItemClickListener listener;

    public LivenessAdapter(Context context, List<NewsLiveness> items, OnItemClickListener onItemClickListener) {
        this.items = items;
        this.context = context;
        this.listener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent's context and not attached, since RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_liveness_item, parent, false);
        return new LivenessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final NewsLiveness bean = items.get(position);
        LivenessViewHolder viewHolder = (LivenessViewHolder) holder;
        viewHolder.titleView.setText(bean.getTitle());
        // The tap target is the inner container, not the whole item view; with a null listener a
        // tap does nothing.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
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

    private class LivenessViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        LinearLayout container;

        public LivenessViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_newsliveness);
            container = itemView.findViewById(R.id.ll_liveness);
        }
    }

    /**
     * Receives the position the tapped row had when it was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
