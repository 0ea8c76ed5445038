/*
 * Lists the user's own comments, each showing an avatar, the name, the text, its age and the title
 * of the entity it was posted on. A tap on the quote view goes to CommentQuoteListener. A tap on
 * delete opens a CustomDialog, and only that dialog's 删除 button calls
 * CommentDeleteListener.onDelete with the row position. The adapter never removes a row on that
 * tap by itself; removeComment drops the item and notifies the RecyclerView.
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
import com.ralrobex.rmxc.ecnu.tech.bean.MyComment;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;
import com.ralrobex.rmxc.ecnu.tech.ui.dialog.CustomDialog;

import java.util.List;

/**
 * <p>Title: MyCommentAdapter</p>
 * <p>Description:我的评论适配器</p>
 */
public class MyCommentAdapter extends RecyclerView.Adapter {

    /**
     * Created once from the constructor's context and reused to inflate every row.
     */
    private LayoutInflater inflater;
    private Context context;//上下文引用
    private List<MyComment> comments;//数据源
    private CommentDeleteListener deleteListener;
    private CommentQuoteListener quoteListener;

    public void setDeleteListener(CommentDeleteListener onCommentDeleteListener) {
        this.deleteListener = onCommentDeleteListener;
    }

    public void setQuoteListener(CommentQuoteListener onItemClickListener) {
        this.quoteListener = onItemClickListener;
    }


    /**
     * 构造方法
     */
    public MyCommentAdapter(Context context, List<MyComment> listItem) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = listItem;
    }

    /**
     * 删除指定项
     */
    public void removeComment(int index) {
        // The item is removed before any notification, so the size the RecyclerView reads back is
        // already the new one.
        comments.remove(index);
        notifyItemRemoved(index);
        // Rows from index onward are marked changed so they rebind and their click handlers
        // capture the shifted positions. For example, removing index 1 of five comments leaves
        // four, and rows 1 to 3 now hold what were rows 2 to 4. The full notifyDataSetChanged
        // after it rebinds every row again.
        notifyItemRangeChanged(index, comments.size());
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_comment, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * 绑定视图控件
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        CommentViewHolder holder = (CommentViewHolder) viewHolder;
        // The entity and position are final so that the click handlers below can still use them
        // after binding.
        final MyComment entity = comments.get(position);
        Glide.with(context)
                .load(entity.getUserIcon())
                .apply(GlideOptions.circleImageOptions(R.mipmap.img_icon_default))
                .into(holder.avatarView);
        holder.nameView.setText(entity.getUserName());
        holder.contentView.setText(entity.getContent());
        holder.timeView.setText(entity.getPubAgo());
        // The quote view shows the entity title after a fixed "原文:" prefix.
        holder.quoteView.setText("原文:" + entity.getEntityTitle());
        // Handlers are created again on every bind and replace the ones a recycled holder still
        // holds from an earlier row.
        holder.quoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(quoteListener != null){
                    quoteListener.onQuoteClick(entity,position);
                }
            }
        });

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new confirmation dialog is built for each tap, with an empty title.
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setMessage("您确定删除此观点吗？");
                builder.setTitle("");
                final CustomDialog dialog = builder.create(0);

                builder.setNegativeButton("取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the dialog.
                                dialog.dismiss();

                            }
                        });

                builder.setPositiveButton("删除",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog closes first, and a null delete listener means the
                                // tap does nothing more than that.
                                dialog.dismiss();
                                if (deleteListener != null) {
                                    deleteListener.onDelete(position);
                                }
                            }
                        });
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it has to be non-null from construction on.
        return comments.size();
    }

    /**
     * 创建类实现ViewHolder
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private TextView deleteView;
        private TextView quoteView;

        public CommentViewHolder(View root) {
            super(root);
            avatarView = root.findViewById(R.id.iv_head);
            nameView = root.findViewById(R.id.tv_name);
            contentView = root.findViewById(R.id.tv_content);
            timeView = root.findViewById(R.id.tv_time);
            deleteView = root.findViewById(R.id.tv_delete);
            quoteView = root.findViewById(R.id.tv_quote_entity);
        }
    }

    /**
     * 回调接口
     */
    public interface CommentDeleteListener {
        /**
         * Receives the adapter position that was captured when the row was bound.
         */
        public void onDelete(int position);
    }

    public interface CommentQuoteListener {
        public void onQuoteClick(MyComment entity,int position);
    }
}
