/*
 * Binds guide thumb entries into text-only rows that show each entry's title; no image is loaded
 * and no click target is registered.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.GuidesEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GuideTitleAdapter extends BaseQuickAdapter<GuidesEntity.ThumbsEntity, BaseViewHolder> {
    public GuideTitleAdapter(@LayoutRes int layoutResId, @Nullable List<GuidesEntity.ThumbsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuidesEntity.ThumbsEntity item) {
    // The title field is read directly; a null title leaves the text view empty.
    helper.setText(R.id.tv_title,item.title);
    }
}
