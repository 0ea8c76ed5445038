/*
 * Binds video news items into rows showing a title, up to three tag labels, the source name, the
 * publish age, the video duration and a cover picture. Each tag is visible only when its flag is
 * set and otherwise GONE, so missing tags take no space. The cover is the first thumb's picture
 * when the item has thumbs, else a fixed video background.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.bean.Thumbs;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsVideoAdapter extends BaseQuickAdapter<News, BaseViewHolder> {

    TextView stickTag;
    TextView hotTag;
    TextView exclusiveTag;
    private TextView titleView;

    public NewsVideoAdapter(@LayoutRes int layoutResId, @Nullable List<News> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        // The views are stored in fields on each bind, so those fields always point at the most
        // recently bound row.
        titleView = (TextView) helper.getView(R.id.tv_video_titile);
        stickTag = (TextView) helper.getView(R.id.tv_tag_stick);
        hotTag = (TextView) helper.getView(R.id.tv_tag_hot);
        exclusiveTag = (TextView) helper.getView(R.id.tv_tag_exclusive);
        titleView.setText(item.getStitle());
        // Each flag sets both states because a recycled row may still show a tag from the item it
        // held before.
        if (item.isStick()) {
            stickTag.setVisibility(View.VISIBLE);
        } else {
            stickTag.setVisibility(View.GONE);
        }
        if (item.isHot()) {
            hotTag.setVisibility(View.VISIBLE);
        } else {
            hotTag.setVisibility(View.GONE);
        }
        if (item.isExclusive()) {
            exclusiveTag.setVisibility(View.VISIBLE);
        } else {
            exclusiveTag.setVisibility(View.GONE);
        }
        // getVideo and getSource are used without null checks, so every item bound here needs
        // both.
        helper.setText(R.id.tv_title, item.getVideo().getDuration())
                .setText(R.id.tv_from, item.getSource().getSourceName())
                .setText(R.id.tv_time, item.getPubAgo())
                .setText(R.id.tv_time_video, item.getVideo().getDuration());
        // Only the first thumb is used; with three thumbs, index 0 becomes the cover, and with a
        // null or empty list the fixed background is loaded instead.
        if (item.getThumbs() != null && item.getThumbs().size() > 0) {
            Glide.with(mContext).load(((Thumbs) item.getThumbs().get(0)).getPicUrl())
                    .apply(GlideOptions.imageOptions(R.drawable.big_default))
                    .into((ImageView) helper.getView(R.id.iv_pic));
        } else {
            Glide.with(mContext).load(R.drawable.video_bg)
                    .into((ImageView) helper.getView(R.id.iv_pic));
        }
    }
}
