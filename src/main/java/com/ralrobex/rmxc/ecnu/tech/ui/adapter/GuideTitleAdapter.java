package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.GuidesEntity;

import f.c.a.c.a.c_2;
import f.c.a.c.a.e_2;

import java.util.List;

/**
 * Binds only the title of each guide entry into tv_title.
 */
public class GuideTitleAdapter extends c_2<GuidesEntity.ThumbsEntity, e_2> {
    public GuideTitleAdapter(@LayoutRes int layoutResId, @Nullable List<GuidesEntity.ThumbsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void C(e_2 helper, GuidesEntity.ThumbsEntity item) {
    helper.N(R.id.tv_title,item.title);
    }
}
