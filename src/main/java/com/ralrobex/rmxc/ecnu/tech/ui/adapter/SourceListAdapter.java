/*
 * Lists Source entries, each with a logo, a name, follower and article counts, and a follow button
 * styled by the follow state. Row taps go to the SourceClickListener given at construction.
 * Follow-button taps go to a FollowClickListener set later through setFollowListener. Both receive
 * the adapter position, and any change to the follow state is left to them. The button is styled
 * only in onBindViewHolder, so after a source's follow flag changes, the row must be rebound
 * before the button updates.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.Source;

import java.util.List;

public class SourceListAdapter extends RecyclerView.Adapter {
    private List<Source> data;
    private Context context;
    private SourceClickListener itemClickListener;
    private FollowClickListener followListener;
    /**
     * Loaded once in the constructor from the add_y mipmap and shared as the left icon of every
     * unfollowed button.
     */
    private Drawable addIcon;


    public SourceListAdapter(Context context, List<Source> data, SourceClickListener onItemClickListener) {
        this.data = data;
        this.context = context;
        this.itemClickListener = onItemClickListener;
        addIcon = context.getResources().getDrawable(R.mipmap.add_y);

    }

    public FollowClickListener getFollowListener() {
        return followListener;
    }

    public void setFollowListener(FollowClickListener followClickListener) {
        this.followListener = followClickListener;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_source_list, parent, false);
        return new SourceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, final int position) {
        Source bean = data.get(position);
        SourceViewHolder vh = (SourceViewHolder) holder;
        // Both branches set the background, text and left icon, so a recycled holder never keeps
        // the previous source's state. A followed source gets the gray shape and no icon; an
        // unfollowed one gets the red shape and addIcon.
        if (bean.isFollow()) {
            vh.followView.setBackgroundResource(R.drawable.shape_gray_big);
            vh.followView.setText("已关注");
            vh.followView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        } else {
            vh.followView.setBackgroundResource(R.drawable.shape_red_big);
            vh.followView.setText("关注");
            vh.followView.setCompoundDrawablesWithIntrinsicBounds(addIcon, null, null, null);
        }

        vh.titleView.setText(bean.getSourceName());
        // Puts the follower count after the follow label and the article count after the info
        // label, so 120 and 8 give two labelled numbers on one line.
        String desc = "关注：" + bean.getAttentCnt() + " 资讯：" + bean.getPubCnt();
        vh.contentView.setText(desc);
        // Glide caches the logo under every disk-cache strategy, shows img_icon_circle while
        // loading, then cross-fades to the loaded image.
        Glide.with(context).load(bean.getSourceLogoUrl()).transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.img_icon_circle)
                .into(vh.iconView);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }


            }
        });
        // The follow button has its own click handler, so a tap on it goes to followListener and
        // is not also reported as a row click.
        vh.followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followListener != null) {
                    followListener.onItemClick(position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    private class SourceViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView titleView;
        TextView followView;
        TextView contentView;

        public SourceViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_source_title);
            followView = itemView.findViewById(R.id.tv_follow);
            contentView = itemView.findViewById(R.id.tv_source_content);
        }

    }

    public interface SourceClickListener {
        void onItemClick(int pos);
    }

    public interface FollowClickListener {
        void onItemClick(int pos);
    }


}
