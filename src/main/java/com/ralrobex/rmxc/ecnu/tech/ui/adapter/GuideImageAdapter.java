/*
 * Binds guide thumb entries into rows that show each entry's title and its picture, which Glide
 * loads from the entry's url into the row's image view.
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

public class GuideImageAdapter extends BaseQuickAdapter<GuidesEntity.ThumbsEntity, BaseViewHolder> {
    public GuideImageAdapter(@LayoutRes int layoutResId, @Nullable List<GuidesEntity.ThumbsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuidesEntity.ThumbsEntity item) {
        helper.setText(R.id.tv_name, item.title);
        // Glide is bound to the adapter's context, so the load follows that context's lifecycle.
        Glide.with(mContext).load(item.url).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
