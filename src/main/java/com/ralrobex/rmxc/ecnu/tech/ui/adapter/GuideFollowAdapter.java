package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.GuidesEntity;

import f.c.a.c.a.c_2;
import f.c.a.c.a.e_2;

import java.util.List;

/**
 * Binds a guide entry with a follow button that reflects the entry's status.
 */
public class GuideFollowAdapter extends c_2<GuidesEntity.ThumbsEntity, e_2> {
    private Drawable followIcon;

    public GuideFollowAdapter(@LayoutRes int layoutResId, @Nullable List<GuidesEntity.ThumbsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void C(e_2 helper, GuidesEntity.ThumbsEntity item) {
        followIcon = x.getResources().getDrawable(R.mipmap.add_y);
        helper.N(R.id.tv_name, item.title);
        Glide.with(x).load(item.url).into((ImageView) helper.k(R.id.iv_icon));
        TextView tvFollow = (TextView) helper.k(R.id.tv_follow);
        // Status 1 shows the gray "已关注" state with no icon. Any other value shows the red "关注"
        // button with the add icon on the left.
        if (item.status == 1) {
            tvFollow.setBackgroundResource(R.drawable.shape_gray_big);
            tvFollow.setText("已关注");
            // The icon is cleared on purpose, so a reused row that showed the add icon does not
            // keep it.
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            tvFollow.setBackgroundResource(R.drawable.shape_red_big);
            tvFollow.setText("关注");
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(followIcon, null, null, null);
        }
        helper.c(R.id.tv_follow);
    }
}
