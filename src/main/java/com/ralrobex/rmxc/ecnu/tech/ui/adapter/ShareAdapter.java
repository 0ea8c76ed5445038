package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.ShareBean;

import f.c.a.c.a.c_2;

import java.util.List;

public class ShareAdapter extends c_2<ShareBean, f.c.a.c.a.e_2> {
    public ShareAdapter(@LayoutRes int layoutResId, @Nullable List<ShareBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void C(f.c.a.c.a.e_2 helper, ShareBean item) {
        helper.N(R.id.tv_name, item.name);
        // name and pic are read as public fields. Unlike the other loads, no placeholder or
        // GlideOptions are applied.
        Glide.with(x).load(item.pic).into((ImageView) helper.k(R.id.iv_pic));

    }
}
