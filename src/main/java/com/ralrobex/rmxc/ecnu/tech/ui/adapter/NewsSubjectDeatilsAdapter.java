/*
 * Lists a news subject in a RecyclerView. A header row at position 0 shows the subject's title,
 * intro and first thumbnail. It is followed by one row per entry of the subject list, where
 * position p shows entry p - 1. Tapping an entry row starts NewsDetailActivity with the entry's
 * news id under the "id" extra.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.NewsSubjectDetail;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsDetailActivity;

public class NewsSubjectDeatilsAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty object, and the item count treats a null subject list as no rows.
     */
    private NewsSubjectDetail subjectDetail = new NewsSubjectDetail();

    private Context context;

    public final static int TYPE_HEADER = 0;
    public final static int TYPE_ITEM = 1;

    public NewsSubjectDeatilsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify the adapter, so callers must call a notify method after replacing the data.
     */
    public void setSubjectDetail(NewsSubjectDetail subjectDetail) {
        this.subjectDetail = subjectDetail;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == TYPE_HEADER) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_subject_details_header, parent, false);
            return new HeaderViewHolder(itemView);
        }else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_subject_details, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).titleView.setText(subjectDetail.getTitle());
            ((HeaderViewHolder) holder).introView.setText(subjectDetail.getIntro());
            // Assumes getThumbs() has at least one element; only the first thumbnail is loaded.
            Glide.with(context).load(subjectDetail.getThumbs().get(0).getPicUrl()).into(((HeaderViewHolder) holder).picView);
        }else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).titleView.setText(subjectDetail.getSubjectList().get(position - 1).getStitle());

            Glide.with(context).load(subjectDetail.getSubjectList().get(position - 1).getThumbs().get(0).getPicUrl()).into(((ItemViewHolder) holder).picView);

            ((ItemViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,NewsDetailActivity.class);
                    // Looks the entry up again when the click happens, so the id comes from
                    // whichever subject list is set at that moment.
                    intent.putExtra("id",subjectDetail.getSubjectList().get(position - 1).getNewsId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when there is no list at all, so even the header is not shown. Otherwise it
        // returns the list size plus one header row; e.g. an empty list gives 1.
        if(subjectDetail == null || subjectDetail.getSubjectList() == null) {
            return 0;
        }
        return subjectDetail.getSubjectList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = TYPE_HEADER;
        } else {
            type = TYPE_ITEM;
        }
        return type;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView titleView;
        TextView stickTagView;
        TextView hotTagView;
        TextView exclusiveTagView;
        TextView fromView;
        TextView timeView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            picView = (ImageView) itemView.findViewById(R.id.iv_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            stickTagView = (TextView) itemView.findViewById(R.id.tv_tag_stick);
            hotTagView = (TextView) itemView.findViewById(R.id.tv_tag_hot);
            exclusiveTagView = (TextView) itemView.findViewById(R.id.tv_tag_exclusive);
            fromView = (TextView) itemView.findViewById(R.id.tv_from);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView introView;
        ImageView picView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_subject_title);
            introView = (TextView) itemView.findViewById(R.id.tv_content);
            picView = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }
}
