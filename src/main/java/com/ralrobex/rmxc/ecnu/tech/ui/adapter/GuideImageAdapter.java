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
 * Binds a guide entry as a titled picture. The image loads from item.url with no placeholder.
 */
public class GuideImageAdapter extends c_2<GuidesEntity.ThumbsEntity, e_2> {
    public GuideImageAdapter(@LayoutRes int layoutResId, @Nullable List<GuidesEntity.ThumbsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void C(e_2 helper, GuidesEntity.ThumbsEntity item) {
        helper.N(R.id.tv_name, item.title);
        Glide.with(x).load(item.url).into((ImageView) helper.k(R.id.iv_pic));
    }
}
