/*
 * Feeds a RecyclerView carousel from a list of HotsEntity items, showing each item's title, an
 * optional flag view and a picture loaded through Glide. The reported count is Integer.MAX_VALUE,
 * and every bind maps the adapter position back into the list with position % hots.size(), so the
 * same items repeat as the user keeps scrolling. Taps go to the BannerClickListener set through
 * setItemClickListener.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.HotsEntity;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    /**
     * Source items, indexed modulo their count; the list needs at least one item before any bind,
     * since an int modulo by zero throws ArithmeticException.
     */
    private List<HotsEntity> hots;
    private Context context;
    private BannerClickListener itemClickListener;

    public BannerAdapter(Context context, List<HotsEntity> hotsEntities) {
        this.hots = hotsEntities;
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news5_detail, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, final int position) {
        // Example: with three items, position 7 gives 7 % 3 = 1, so the second item is shown;
        // positions 1, 4, 7 and so on all show it.
        holder.titleView.setText(hots.get(position % hots.size()).getTitle());
        // A type of 99 shows the flag view and any other type hides it, which also resets a
        // recycled holder that showed the flag before.
        if (hots.get(position % hots.size()).getType() == 99) {
            holder.bannerFlagView.setVisibility(View.VISIBLE);
        } else {
            holder.bannerFlagView.setVisibility(View.GONE);
        }
        if (hots!=null) {
            Glide.with(context).load(hots.get(position % hots.size()).getPicUrl())
                    .apply(GlideOptions.imageOptions(R.mipmap.img_place_default_xxh))
                    .into(holder.picView);
        } else {
          Glide.with(context).load(R.mipmap.img_place_default_xxh).into(holder.picView);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the raw adapter position captured at bind time, which can
                // be far beyond hots.size(); the list index is that value modulo the size. There
                // is no null check here, so setItemClickListener has to run before the first tap.
                itemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is effectively endless, so the carousel has no last row; the number of
        // distinct items is hots.size().
        return Integer.MAX_VALUE;
    }

    public void setItemClickListener(BannerClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface BannerClickListener {
        public void onItemClick(View view, int position);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        TextView stickTagView;
        TextView hotTagView;
        TextView exclusiveTagView;

        TextView bannerFlagView;
        TextView titleView;
        ImageView picView;

        /**
         * Views are looked up once when the holder is created and reused on every rebind.
         */
        public BannerViewHolder(View itemView) {
            super(itemView);
            stickTagView = itemView.findViewById(R.id.tv_tag_stick);
            hotTagView = itemView.findViewById(R.id.tv_tag_hot);
            exclusiveTagView = itemView.findViewById(R.id.tv_tag_exclusive);
            bannerFlagView = itemView.findViewById(R.id.tv_banner_flag);
            titleView = itemView.findViewById(R.id.tv_title);
            picView = itemView.findViewById(R.id.iv_pic);
        }
    }
}
