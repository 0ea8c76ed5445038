/*
 * Binds sources into rows with a round logo and a name, loading each logo through Glide with a
 * circle crop and a default image until it arrives.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.Source;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SourceAdapter extends BaseQuickAdapter<Source, BaseViewHolder> {
    private ImageView iconView;
    private TextView titleView;

    public SourceAdapter(@LayoutRes int layoutResId, @Nullable List<Source> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Source item) {
        // Stored in fields on each bind, so they always refer to the last row bound.
        iconView = (ImageView) helper.getView(R.id.iv_icon);
        titleView = (TextView) helper.getView(R.id.tv_title);
        // "-1" marks the "more" entry, which shows a fixed icon
        if ("-1".equals(item.getSourceId())) {
            iconView.setImageResource(R.mipmap.follow_more);
        } else {
            // The logo is cropped to a circle, and the placeholder shows until it has loaded.
            Glide.with(mContext)
                    .load(item.getSourceLogoUrl())
                    .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                    .placeholder(R.mipmap.img_default_red)
                    .into(iconView);
        }
        // The name is set in both branches, so the "more" entry also shows its own name.
        titleView.setText(item.getSourceName());
    }
}
