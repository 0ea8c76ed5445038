/*
 * Binds GuidesEntity.ThumbsEntity items to rows of a BaseQuickAdapter list, showing each item's
 * title and loading its picture with Glide. convert runs once per bound row. The view fields are
 * overwritten on every call, so they only ever refer to the most recently bound row.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.GuidesEntity;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GuideAdapter extends BaseQuickAdapter<GuidesEntity.ThumbsEntity, BaseViewHolder> {

    TextView stickTagView;
    TextView hotTagView;
    TextView exclusiveTagView;
    TextView introView;
    TextView subTitleView;
    TextView timeView;
    ImageView picView;
    RelativeLayout container;

    /**
     * The caller supplies the row layout, and convert looks up tv_intro and iv_pic in it.
     */
    public GuideAdapter(@LayoutRes int layoutResId, @Nullable List<GuidesEntity.ThumbsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuidesEntity.ThumbsEntity item) {
        stickTagView = helper.getView(R.id.tv_tag_stick);
        hotTagView = helper.getView(R.id.tv_tag_hot);
        introView = helper.getView(R.id.tv_intro);
        exclusiveTagView = helper.getView(R.id.tv_tag_exclusive);
        timeView = helper.getView(R.id.tv_time);
        // The title is written into the tv_intro view.
        helper.setText(R.id.tv_intro,item.title);
        RequestOptions options = GlideOptions.imageOptions(R.drawable.big_default);
        // TextUtils.isEmpty treats both a null and an empty URL as missing. In that case the
        // default drawable itself is loaded, so a recycled row never keeps the previous row's
        // picture.
        if (!TextUtils.isEmpty(item.url)) {
            Glide.with(mContext)
                    .load(item.url)
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_pic));
        } else {
            Glide.with(mContext)
                    .load(R.drawable.big_default)
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_pic));
        }

    }
}
