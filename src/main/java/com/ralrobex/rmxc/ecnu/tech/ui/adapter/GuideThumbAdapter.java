/*
 * Binds guide thumb entries into image-only rows: each row loads the entry's url into its picture
 * view with Glide and shows a default image until the load is done.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.GuidesEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GuideThumbAdapter extends BaseQuickAdapter<GuidesEntity.ThumbsEntity, BaseViewHolder> {
    public GuideThumbAdapter(@LayoutRes int layoutResId, @Nullable List<GuidesEntity.ThumbsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuidesEntity.ThumbsEntity item) {
       // Only the picture is bound here; the entry's title is not displayed in this row.
       Glide.with(mContext).load(item.url)
               .placeholder(R.mipmap.img_place_default_xh)
               .into((ImageView) helper.getView(R.id.iv_pic));

    }
}
