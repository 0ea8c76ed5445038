/*
 * Shows NewsLiveness entries as a ranked list, numbering each row from its adapter position and
 * highlighting the top three. Tapping a row passes its position to the listener given at
 * construction. A null data list gives zero rows.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.NewsLiveness;

import java.util.List;

public class NewsLivenessAdapter extends RecyclerView.Adapter {
    private List<NewsLiveness> data;
    private Context context;
    private LivenessClickListener listener;


    public NewsLivenessAdapter(Context context, List<NewsLiveness> data, LivenessClickListener onItemClickListener) {
        this.data = data;
        this.context = context;
        this.listener = onItemClickListener;

    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newsliveness_list, parent, false);
        return new LivenessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, final int position) {
        NewsLiveness bean = data.get(position);
        LivenessViewHolder h = (LivenessViewHolder) holder;
        // The handler captures the position from bind time and checks the listener for null only
        // when the row is tapped.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }


            }
        });

        // Positions 0 to 2 (ranks 1 to 3) get the hots_1 icon and the FF5B0B text colour; all
        // later ranks use hots and d69a73.
        if (position < 3) {
            h.rankIcon.setImageResource(R.mipmap.hots_1);
            h.rankView.setTextColor(context.getResources().getColor(R.color.colorText_FF5B0B));
        } else {
            h.rankIcon.setImageResource(R.mipmap.hots);
            h.rankView.setTextColor(context.getResources().getColor(R.color.colorText_d69a73));
        }
        // The rank is the position plus one, and evaluation runs left to right, so the int
        // addition happens before joining the empty string; position 0 shows 1.
        h.rankView.setText(position + 1 + "");
        h.titleView.setText(bean.getTitle());


        // Joining with an empty string turns the value into text, whatever type getHotsStr
        // returns.
        h.hotsView.setText(bean.getHotsStr() + "");
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    private class LivenessViewHolder extends RecyclerView.ViewHolder {

        ImageView rankIcon;
        TextView titleView;
        TextView rankView;
        TextView hotsView;

        public LivenessViewHolder(View itemView) {
            super(itemView);
            rankIcon = itemView.findViewById(R.id.iv_hots);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            rankView = itemView.findViewById(R.id.tv_rank);
            hotsView = itemView.findViewById(R.id.tv_hots);
        }

    }

    public interface LivenessClickListener {
        public void onItemClick(int pos);
    }


}
