/*
 * Lists reply messages. Each MyMessageVO carries a meta payload, which is turned into a JSON
 * string and parsed with Gson into a MyMessage whose fields fill the row; only the age text comes
 * from the VO itself. Two optional listeners, set through their setters before a tap, receive the
 * parsed message and the row position for taps on the quoted entity and on reply. Rows whose meta
 * yields no message are blanked and lose their click handlers.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.MyMessage;
import com.ralrobex.rmxc.ecnu.tech.bean.MyMessageVO;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;

import java.util.List;
import java.util.Map;

/**
 * <p>Title: MyMessageAdapter</p>
 * <p>Description: 消息列表适配器</p>
 */
public class MyMessageAdapter extends RecyclerView.Adapter {

    private static Integer defaultType = 1;
    private LayoutInflater inflater;
    private Context context;//上下文引用
    private List<MyMessageVO> messages;//数据源

    private MessageReplyClickListener replyListener;
    private MessageItemClickListener itemClickListener;

    public void setReplyListener(MessageReplyClickListener onItemReplyClickListener) {
        this.replyListener = onItemReplyClickListener;
    }

    public void setItemClickListener(MessageItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * 构造方法
     */
    public MyMessageAdapter(Context context, List<MyMessageVO> listItem) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);//初始化
        this.messages = listItem;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_comment_message, parent, false);
        return new MessageViewHolder(view);
    }

    /**
     * 绑定视图控件
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MessageViewHolder holder = (MessageViewHolder) viewHolder;
        MyMessageVO entity = messages.get(position);
        String meta = "";
        // Meta can arrive as an already parsed map or as a JSON string. A map is serialised back
        // with fastjson, so both forms reach Gson as text.
        if (entity.getMeta() instanceof Map) {
            meta = JSON.toJSONString(entity.getMeta());
        } else {
            meta = (String) entity.getMeta();
        }
        // When meta is null, Gson returns null and the row is cleared.
        final MyMessage message = new Gson().fromJson(meta, MyMessage.class);
        if (message != null) {
            Glide.with(context)
                    .load(message.getUserIcon())
                    .apply(GlideOptions.circleImageOptions(R.mipmap.img_degault_icon))
                    .into(holder.avatarView);
            holder.nameView.setText(message.getUserName());
            holder.contentView.setText(message.getContent());
            // The age comes from the outer VO, not from the parsed message.
            holder.timeView.setText(entity.getPubAgo());
            holder.quoteContentView.setText(message.getParentContent());
            holder.quoteEntityView.setText("原文:" + message.getEntityTitle());
            holder.quoteEntityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The parsed message and the bind-time position go to the listener; a null
                        // listener makes the tap do nothing.
                        itemClickListener.onItemClick(message, position);
                    }
                }
            });
            holder.replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (replyListener != null) {
                        replyListener.onReplyClick(message, position);
                    }
                }
            });
        } else {
            // Everything the other branch sets is reset here, including both click handlers, so a
            // recycled holder neither shows nor acts on an earlier row's message. Glide's clear
            // also drops any avatar load still pending for that view.
            Glide.with(context).clear(holder.avatarView);
            holder.nameView.setText(null);
            holder.contentView.setText(null);
            holder.timeView.setText(null);
            holder.quoteContentView.setText(null);
            holder.quoteEntityView.setText(null);
            holder.quoteEntityView.setOnClickListener(null);
            holder.replyView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it has to be non-null.
        return messages.size();
    }

    /**
     * 创建类实现ViewHolder
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private TextView replyView;
        private TextView quoteContentView;
        private TextView quoteEntityView;

        public MessageViewHolder(View root) {
            super(root);
            avatarView = root.findViewById(R.id.iv_head);
            nameView = root.findViewById(R.id.tv_name);
            contentView = root.findViewById(R.id.tv_content);
            timeView = root.findViewById(R.id.tv_time);
            replyView = root.findViewById(R.id.tv_reply);
            quoteContentView = root.findViewById(R.id.tv_quote_content);
            quoteEntityView = root.findViewById(R.id.tv_quote_entity);
        }
    }

    /**
     * Called for a tap on the reply view, with that row's parsed message.
     */
    public interface MessageReplyClickListener {
        public void onReplyClick(MyMessage message, int position);
    }

    /**
     * Called for a tap on the quoted entity view, with that row's parsed message.
     */
    public interface MessageItemClickListener {
        public void onItemClick(MyMessage message, int position);
    }
}
