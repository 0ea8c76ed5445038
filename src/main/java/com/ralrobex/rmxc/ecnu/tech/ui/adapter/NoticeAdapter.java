/*
 * Binds notices into rows that each show the notice title, and reports a tap on a row's container
 * to the listener by position. The list is used by reference, and a null list gives zero rows.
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
import com.ralrobex.rmxc.ecnu.tech.bean.Notice;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter {
    private List<Notice> items;
    private Context context;
    private OnNoticeClickListener listener;

    public NoticeAdapter(Context context, List<Notice> items, OnNoticeClickListener onNoticeClickListener) {
        this.items = items;
        this.context = context;
        this.listener = onNoticeClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_notice_item, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final Notice bean = items.get(position);
        NoticeViewHolder viewHolder = (NoticeViewHolder) holder;
        // The title is read as a plain field of the notice.
        viewHolder.titleView.setText(bean.title);
        // The inner container is the tap target; its listener is set anew on each bind and does
        // nothing while the click listener is null.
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

    private class NoticeViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        LinearLayout container;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_notice);
            container = itemView.findViewById(R.id.ll_notice);
        }
    }

    /**
     * Receives the position the tapped row had when it was last bound.
     */
    public interface OnNoticeClickListener {
        void onItemClick(int position);
    }
}
