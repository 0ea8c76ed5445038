package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.GuidesEntity;

import f.c.a.c.a.c_2;
import f.c.a.c.a.e_2;

import java.util.List;

/**
 * Binds only a picture per guide entry. The default placeholder shows until item.url loads.
 */
public class GuideThumbAdapter extends c_2<GuidesEntity.ThumbsEntity, e_2> {
    public GuideThumbAdapter(@LayoutRes int layoutResId, @Nullable List<GuidesEntity.ThumbsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void C(e_2 helper, GuidesEntity.ThumbsEntity item) {
       Glide.with(x).load(item.url)
               .placeholder(R.mipmap.img_place_default_xh)
               .into((ImageView) helper.k(R.id.iv_pic));

    }
}
