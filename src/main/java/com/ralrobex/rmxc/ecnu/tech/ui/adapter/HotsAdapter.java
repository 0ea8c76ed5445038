/*
 * Binds HotsEntity items to list rows through BaseQuickAdapter, showing the title, a flag view for
 * type 99 and a picture loaded with Glide. Unlike BannerAdapter, rows map one to one onto the
 * list, with no modulo.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.HotsEntity;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <p>Description:要闻推荐适配器</p>
 */
public class HotsAdapter extends BaseQuickAdapter<HotsEntity, BaseViewHolder> {

    TextView stickTagView;
    TextView hotTagView;
    TextView exclusiveTagView;
    TextView bannerFlagView;

    public HotsAdapter(@LayoutRes int layoutResId, @Nullable List<HotsEntity> hotsEntities) {
        super(layoutResId, hotsEntities);
    }

    @Override
    public int getItemCount() {
        // Reports the rows for the entities in the list.
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, HotsEntity item) {
        // These fields are reassigned on every bind, so they point only at the last bound row's
        // views.
        stickTagView = helper.getView(R.id.tv_tag_stick);
        hotTagView = helper.getView(R.id.tv_tag_hot);
        exclusiveTagView = helper.getView(R.id.tv_tag_exclusive);
        bannerFlagView = helper.getView(R.id.tv_banner_flag);
        helper.setText(R.id.tv_title, item.getTitle());
        // Type 99 shows the flag and any other type hides it, which clears a flag left behind on a
        // recycled row.
        if (item.getType() == 99) {
            bannerFlagView.setVisibility(View.VISIBLE);
        } else {
            bannerFlagView.setVisibility(View.GONE);
        }
        if (item != null) {
            // The picture URL is loaded with options built from the default drawable resource.
            Glide.with(mContext)
                    .load(item.getPicUrl())
                    .apply(GlideOptions.imageOptions(R.drawable.big_default))
                    .into((ImageView) helper.getView(R.id.iv_pic));
        } else {
            Glide.with(mContext)
                    .load(R.drawable.big_default)
                    .into((ImageView) helper.getView(R.id.iv_pic));
        }

    }

}
