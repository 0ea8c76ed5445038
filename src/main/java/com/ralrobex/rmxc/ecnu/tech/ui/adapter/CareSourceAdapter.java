/*
 * Binds each Source in the list to one row of the given layout. The source name goes into tv_care,
 * and Glide loads the logo URL into iv_care as a circle, with img_icon_default as the placeholder.
 * BaseQuickAdapter holds the list and calls convert once for each row it shows.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.Source;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CareSourceAdapter extends BaseQuickAdapter<Source, BaseViewHolder> {
    public CareSourceAdapter(@LayoutRes int layoutResId, @Nullable List<Source> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Source item) {
        helper.setText(R.id.tv_care, item.getSourceName());
        Glide.with(mContext).load(item.getSourceLogoUrl()).apply(GlideOptions.circleImageOptions(R.mipmap.img_icon_default))
                .into((ImageView) helper.getView(R.id.iv_care));
    }
}
