/*
 * Shows one scrolling list made of two stacked sections: the News items first, then the head
 * comments. Positions are mapped so that position minus newsItems.size() indexes headComments.
 * When there are no comments, the comment section still takes one row, which shows an empty
 * placeholder instead of content. Both lists are held by reference, so comment changes go through
 * insertHeadComment and removeHeadComment to keep the notifications in step. News row clicks pass
 * on the adapter position, while reply and delete pass on the comment index.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.HeadComment;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.bean.User;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.ui.dialog.CustomDialog;

import java.util.List;

public class NewsCommentAdapter extends RecyclerView.Adapter {
    private List<News> newsItems;
    private List<HeadComment> headComments;
    private Context context;
    private LayoutInflater inflater;
    private ReplyClickListener replyListener;
    private ItemClickListener itemClickListener;
    private CommentDeleteListener deleteListener;
    /**
     * These view type codes are returned by getItemViewType and compared in both
     * onCreateViewHolder and onBindViewHolder; the Integer values are unboxed for each ==
     * comparison with an int.
     */
    private static Integer newsViewType = 1;
    private static Integer headViewType = 2;


    public void setReplyClickListener(ReplyClickListener onItemReplyClickListener) {
        this.replyListener = onItemReplyClickListener;
    }

    /**
     * Only rows bound after this call get a click handler, because onBindViewHolder installs one
     * only when this listener is already set.
     */
    public void setItemClickListener(ItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setCommentDeleteListener(CommentDeleteListener onCommentDeleteListener) {
        this.deleteListener = onCommentDeleteListener;
    }

    public NewsCommentAdapter(Context context, List<News> newsItem, List<HeadComment> listItem) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.headComments = listItem;
        this.newsItems = newsItem;
    }

    /**
     * The index is within headComments and maps to adapter position newsItems.size() + index; with
     * 5 news items, index 0 becomes position 5. The full notifyDataSetChanged afterwards rebinds
     * every row, so stored comment indexes and the first-row header state are refreshed.
     */
    public void insertHeadComment(HeadComment comment, int index) {
        headComments.add(index, comment);
        notifyItemInserted(newsItems.size() + index);
        notifyDataSetChanged();
    }

    /**
     * index must be 0 to size-1 of headComments. The row removed sits newsItems.size() rows
     * further down. Removing the last one keeps the row, which turns into the placeholder.
     */
    public void removeHeadComment(int index) {
        headComments.remove(index);
        if (headComments.size() == 0) {
            notifyItemChanged(newsItems.size());
            return;
        }
        notifyItemRemoved(newsItems.size() + index);
        // Rebinds rows from the removed slot onward, so their stored comment indexes and the
        // header on the first comment row follow the shift.
        notifyItemRangeChanged(newsItems.size() + index, newsItems.size() + headComments.size());
    }

    @Override
    public int getItemViewType(int position) {

        // With 3 news items, positions 0 to 2 are news and 3 onward are comment rows. When
        // headComments is empty, that includes the lone placeholder row at 3.
        if (position < newsItems.size()) {
            return newsViewType;
        }
        return headViewType;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {



        if (viewType == newsViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
            return new NewsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_head_comment, parent, false);
            return new HeadCommentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is read from the holder rather than recomputed from the position, so the cast
        // below matches the holder class made in onCreateViewHolder.
        int viewType = holder.getItemViewType();
        if (viewType == newsViewType) {
            final News bean = newsItems.get(position);
            NewsViewHolder vh = (NewsViewHolder) holder;
            holder.itemView.findViewById(R.id.view_space).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            if (itemClickListener != null) {
                // The handler reports the position captured when this row was last bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick(view, position);
                    }
                });
            }
            vh.titleView.setText(bean.getStitle());


            vh.timeView.setText(bean.getPubAgo());

            // Each tag is explicitly shown or hidden, because a recycled holder would otherwise
            // keep the previous item's tags.
            if (bean.isStick()) {
                vh.stickTag.setVisibility(View.VISIBLE);
            } else {
                vh.stickTag.setVisibility(View.GONE);
            }
            if (bean.isHot()) {
                vh.hotTag.setVisibility(View.VISIBLE);
            } else {
                vh.hotTag.setVisibility(View.GONE);
            }
            if (bean.isExclusive()) {
                vh.exclusiveTag.setVisibility(View.VISIBLE);
            } else {
                vh.exclusiveTag.setVisibility(View.GONE);
            }
            if (bean.getSource() != null) {
                vh.sourceView.setText(bean.getSource().getSourceName());
            }

            // Style 0 hides the picture card. Any other style shows it and loads the first
            // thumbnail, falling back to big_default when the thumbnail list is null or empty.
            if (bean.getStyle() == 0) {
                vh.cardPic.setVisibility(View.GONE);

            } else {

                vh.cardPic.setVisibility(View.VISIBLE);
                if (bean.getThumbs() != null && bean.getThumbs().size() > 0) {
                    Glide.with(context).load(bean.getThumbs().get(0).getPicUrl()).apply(GlideOptions.imageOptions(R.drawable.big_default))
                            .into(vh.coverImage);

                } else {
                    Glide.with(context).load(R.drawable.big_default).into(vh.coverImage);
                }


            }
        } else {
            HeadCommentViewHolder vh = (HeadCommentViewHolder) holder;
            // No comments yet: the single extra row shows the empty placeholder
            if (headComments.size() == 0) {
                vh.headCommentLayout.setVisibility(View.VISIBLE);
                vh.imageLayout.setVisibility(View.VISIBLE);
                vh.contentLayout.setVisibility(View.GONE);
            } else {
                vh.imageLayout.setVisibility(View.GONE);
                vh.contentLayout.setVisibility(View.VISIBLE);
                // Maps the adapter position to a comment index; 4 news items and position 6 give
                // comment 2. The delete and reply handlers below capture this index.
                final int commentIndex = position - newsItems.size();
                final HeadComment entity = headComments.get(commentIndex);
                // Only the first comment row, or the placeholder, shows rl_head_comment, so it
                // appears once at the top of the comment section.
                if (position == newsItems.size()) {
                    vh.headCommentLayout.setVisibility(View.VISIBLE);
                } else {
                    vh.headCommentLayout.setVisibility(View.GONE);
                }
                // The delete control is visible only on the logged-in user's own comments, matched
                // by user id. With no user logged in, its visibility is left as it was.
                User user = LoginManager.getInstanceFromApp().getUser();
                if (user != null) {
                    if (entity.getUserId().equals(user.getUserId())) {
                        vh.deleteView.setVisibility(View.VISIBLE);
                    } else {
                        vh.deleteView.setVisibility(View.INVISIBLE);
                    }
                }

                Glide.with(context).load(entity.getUserIcon()).apply(GlideOptions.circleImageOptions(R.mipmap.img_icon_default)).into(vh.headIcon);
                vh.nameView.setText(entity.getUserName());
                vh.contentView.setText(entity.getContent());
                vh.timeView.setText(entity.getPubAgo());
                // A null or zero count shows the reply word alone; otherwise the count is placed
                // in front of the word.
                vh.replyView.setText(entity.getCommentCount() == null || entity.getCommentCount() == 0 ? "回复" : entity.getCommentCount() + "回复");
                vh.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons close the dialog created here. Only the confirm button
                        // passes commentIndex on to deleteListener, and this adapter removes
                        // nothing itself.
                        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
                        builder.setMessage("您确定删除此评论吗？");
                        builder.setTitle("");
                        final CustomDialog dialog = builder.create(0);

                        builder.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        builder.setPositiveButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (deleteListener != null) {
                                    deleteListener.onDelete(commentIndex);
                                }
                            }
                        });
                        dialog.show();
                    }
                });
                // Reply taps pass on the comment index, not the adapter position.
                vh.replyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (replyListener != null) {
                            replyListener.onItemClick(commentIndex);
                        }

                    }
                });
            }
        }


    }

    @Override
    public int getItemCount() {

        // An empty comment list still counts one row so the placeholder can appear: 5 news and 0
        // comments give 6 rows, and 5 news and 2 comments give 7.
        if (headComments.size() == 0) {
            return newsItems.size() + 1;
        }
        return newsItems.size() + headComments.size();

    }

    /**
     * Finds the item_news child views once per holder. onBindViewHolder looks up view_line and
     * view_space again through itemView instead of using lineView and spaceView.
     */
    private class NewsViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        TextView titleView;
        TextView stickTag;
        TextView hotTag;
        TextView exclusiveTag;
        TextView sourceView;
        TextView timeView;
        View lineView;
        View spaceView;
        CardView cardPic;

        public NewsViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            stickTag = itemView.findViewById(R.id.tv_tag_stick);
            hotTag = itemView.findViewById(R.id.tv_tag_hot);
            exclusiveTag = itemView.findViewById(R.id.tv_tag_exclusive);
            sourceView = itemView.findViewById(R.id.tv_from);
            timeView = itemView.findViewById(R.id.tv_time);
            lineView = itemView.findViewById(R.id.view_line);
            spaceView = itemView.findViewById(R.id.view_space);
            cardPic = itemView.findViewById(R.id.card_pic);
        }

    }

    /**
     * Holds both states of a comment row: imageLayout for the empty placeholder and contentLayout
     * for a real comment, switched in onBindViewHolder.
     */
    class HeadCommentViewHolder extends RecyclerView.ViewHolder {

        private ImageView headIcon;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private TextView replyView;
        private TextView deleteView;
        private RelativeLayout headCommentLayout;
        private RelativeLayout contentLayout;
        private RelativeLayout imageLayout;


        public HeadCommentViewHolder(View root) {
            super(root);

            headIcon = (ImageView) root.findViewById(R.id.iv_head);
            nameView = (TextView) root.findViewById(R.id.tv_name);
            contentView = (TextView) root.findViewById(R.id.tv_content);
            timeView = (TextView) root.findViewById(R.id.tv_time);
            replyView = (TextView) root.findViewById(R.id.tv_reply);
            deleteView = (TextView) root.findViewById(R.id.tv_delete);
            headCommentLayout = (RelativeLayout) root.findViewById(R.id.rl_head_comment);
            contentLayout = (RelativeLayout) root.findViewById(R.id.rl_content);
            imageLayout = (RelativeLayout) root.findViewById(R.id.fl_image);


        }

    }

    /**
     * Receives the comment index.
     */
    public interface ReplyClickListener {
        public void onItemClick(int pos);
    }

    /**
     * Receives the clicked view and the adapter position of a news row.
     */
    public interface ItemClickListener {
        public void onItemClick(View view, int pos);
    }

    /**
     * Receives the comment index of a confirmed delete.
     */
    public interface CommentDeleteListener {
        public void onDelete(int pos);
    }


}
