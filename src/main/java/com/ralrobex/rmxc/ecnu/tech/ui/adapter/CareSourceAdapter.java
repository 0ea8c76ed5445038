package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.Source;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;

import f.c.a.c.a.c_2;

import java.util.List;

public class CareSourceAdapter extends c_2<Source, f.c.a.c.a.e_2> {
    public CareSourceAdapter(@LayoutRes int layoutResId, @Nullable List<Source> data) {
        super(layoutResId, data);
    }

    @Override
    protected void C(f.c.a.c.a.e_2 helper, Source item) {
        helper.N(R.id.tv_care, item.getSourceName());
        // Uses the same circleImageOptions call and default icon as comment avatars. The logo URL
        // is passed exactly as stored on the Source.
        Glide.with(x).load(item.getSourceLogoUrl()).apply(GlideOptions.circleImageOptions(R.mipmap.img_icon_default))
                .into((ImageView) helper.k(R.id.iv_care));
    }
}
