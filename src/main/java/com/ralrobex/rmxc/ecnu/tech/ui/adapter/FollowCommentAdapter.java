/*
 * Binds a list of follow-up comments into RecyclerView rows, each showing the author's avatar,
 * name, text, age and, for a reply, a quote of the comment it answers. The adapter works on the
 * caller's list directly, so addComment and removeComment change that same list and then notify
 * the view. Reply and delete taps are not acted on here: the reply row passes its position to the
 * reply listener, and the delete row first asks for confirmation in a dialog, then passes the
 * position to the delete listener. The delete control is made visible only for comments whose user
 * id equals the logged-in user's id.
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
import com.ralrobex.rmxc.ecnu.tech.bean.FollowComment;
import com.ralrobex.rmxc.ecnu.tech.bean.User;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.ui.dialog.CustomDialog;

import java.util.List;

public class FollowCommentAdapter extends RecyclerView.Adapter {

    /**
     * Assigned straight from the constructor argument, so any change the caller makes to this list
     * must be followed by a notify call before the view reads it again.
     */
    private List<FollowComment> comments;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Optional; while null, taps on the reply control do nothing.
     */
    private OnItemReplyClickListener itemReplyClickListener;
    private OnCommentDeleteListener commentDeleteListener;

    public void setOnItemReplyClickListener(OnItemReplyClickListener itemReplyClickListener) {
        this.itemReplyClickListener = itemReplyClickListener;
    }

    public void setOnCommentDeleteListener(OnCommentDeleteListener commentDeleteListener) {
        this.commentDeleteListener = commentDeleteListener;
    }

    public FollowCommentAdapter(Context context, List<FollowComment> listItem) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = listItem;
    }

    /**
     * position是从0开始
     *
     * @param bean
     * @param position
     */
    public void addComment(FollowComment bean, int position) {
        // The position must lie in 0..size or List.add throws; for example, with 3 comments,
        // position 0 puts the new one first and position 3 appends it at the end.
        comments.add(position, bean);
        notifyItemInserted(position);
        notifyDataSetChanged();
    }

    public void removeComment(int position) {
        // Later comments shift down by one, so rows bound earlier hold positions that are now one
        // too high until they are rebound.
        comments.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_news_follow_comment, parent, false);
        CommentViewHolder viewHolder = new CommentViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        FollowComment entity = comments.get(position);
        // Read on every bind, so a change of login shows up as rows are rebound; with no logged-in
        // user, the delete control's visibility is not changed here.
        User user = LoginManager.getInstanceFromApp().getUser();
        if (user != null) {
            if (entity.getUserId().equals(user.getUserId())) {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteView.setVisibility(View.INVISIBLE);
            }
        }
        Glide.with(context).load(entity.getUserIcon()).apply(GlideOptions.circleImageOptions(R.mipmap.img_icon_default)).into(viewHolder.headView);
        viewHolder.nameView.setText(entity.getUserName());
        viewHolder.contentView.setText(entity.getContent());
        // A quote appears only when both a parent object and a non-empty parent id are present;
        // otherwise the quote line is GONE so it takes no space in the row.
        if (entity.getParent() != null && !app.util.StringUtils.isEmpty(entity.getParentCommentId())) {
            viewHolder.quoteView.setVisibility(View.VISIBLE);
            // An isDel value of 1 marks a deleted parent, whose text is replaced by a fixed
            // message; any other value quotes the parent's author and content.
            if (entity.getParent().getIsDel() == 1) {
                viewHolder.quoteView.setText("评论被大风吹走了");
            } else {
                viewHolder.quoteView.setText("@" + entity.getParent().getUserName() + " : " + entity.getParent().getContent());
            }
        } else {
            viewHolder.quoteView.setVisibility(View.GONE);
        }
        viewHolder.timeView.setText(entity.getPubAgo());
        // Listeners are set again on each bind and capture the position of this bind, which is
        // what they later report.
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setMessage("您确定删除此评论吗？");
                builder.setTitle("");
                // The dialog is created before its buttons are set, and both button handlers close
                // it through this final reference.
                final CustomDialog dialog = builder.create(0);
                builder.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only closes the dialog and reports the position; nothing is removed
                        // here, so removing the comment is left to the delete listener.
                        dialog.dismiss();
                        if (commentDeleteListener != null) {
                            commentDeleteListener.onCommentDelete(position);
                        }
                    }
                });
                dialog.show();
            }
        });
        viewHolder.replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemReplyClickListener != null) {
                    itemReplyClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Looks up the row's child views once when the row is created, so each bind only sets their
     * content.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView headView;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private TextView replyView;
        private TextView deleteView;
        private TextView quoteView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.tv_content);
            timeView = itemView.findViewById(R.id.tv_time);
            replyView = itemView.findViewById(R.id.tv_reply);
            deleteView = itemView.findViewById(R.id.tv_delete);
            quoteView = itemView.findViewById(R.id.tv_quote_content);
        }
    }

    public interface OnItemReplyClickListener {
        void onItemClick(int position);
    }

    public interface OnCommentDeleteListener {
        void onCommentDelete(int position);
    }

}
