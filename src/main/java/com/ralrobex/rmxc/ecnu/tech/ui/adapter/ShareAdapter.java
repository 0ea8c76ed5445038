/*
 * Turns each ShareBean into one row: the bean's public name field goes into tv_name, and its pic
 * field is handed to Glide to load into iv_pic. No placeholder or transform is applied to the
 * image. BaseQuickAdapter holds the list and calls convert once per row.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.ShareBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {
    public ShareAdapter(@LayoutRes int layoutResId, @Nullable List<ShareBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareBean item) {
        helper.setText(R.id.tv_name, item.name);
        Glide.with(mContext).load(item.pic).into((ImageView) helper.getView(R.id.iv_pic));

    }
}
