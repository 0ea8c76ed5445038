/*
 * Binds guide thumb entries into rows with a title, an image loaded by Glide and a follow button
 * whose look depends on the entry's status. Clicks on the follow button are registered through the
 * base adapter's child-click mechanism, so whoever sets that listener decides what a tap does.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.GuidesEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GuideFollowAdapter extends BaseQuickAdapter<GuidesEntity.ThumbsEntity, BaseViewHolder> {
    private Drawable followIcon;

    public GuideFollowAdapter(@LayoutRes int layoutResId, @Nullable List<GuidesEntity.ThumbsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuidesEntity.ThumbsEntity item) {
        // Loaded again on every bind into one field that all rows share.
        followIcon = mContext.getResources().getDrawable(R.mipmap.add_y);
        helper.setText(R.id.tv_name, item.title);
        Glide.with(mContext).load(item.url).into((ImageView) helper.getView(R.id.iv_icon));
        TextView tvFollow = (TextView) helper.getView(R.id.tv_follow);
        // A status of 1 shows the followed state, with a gray background and no icon; any other
        // value shows the red follow button with the add icon at its left.
        if (item.status == 1) {
            tvFollow.setBackgroundResource(R.drawable.shape_gray_big);
            tvFollow.setText("已关注");
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            tvFollow.setBackgroundResource(R.drawable.shape_red_big);
            tvFollow.setText("关注");
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(followIcon, null, null, null);
        }
        // Makes tv_follow report taps to the child-click listener set on this adapter.
        helper.addOnClickListener(R.id.tv_follow);
    }
}
