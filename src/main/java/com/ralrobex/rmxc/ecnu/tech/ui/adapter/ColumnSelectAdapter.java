package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.Column;

import f.c.a.c.a.c_2;

import java.util.List;

public class ColumnSelectAdapter extends c_2<Column, f.c.a.c.a.e_2> {
    Boolean currentFlag;

    public ColumnSelectAdapter(@LayoutRes int layoutResId, @Nullable List<Column> data, boolean isCurrent) {
        super(layoutResId, data);
        currentFlag = isCurrent;
    }

    @Override
    protected void C(f.c.a.c.a.e_2 helper, Column item) {
        helper.N(R.id.tv_name, item.getChannelName());
        // iv_opt is hidden only for fixed columns in the current list. Both branches set it, so
        // reused rows reset.
        if (item.isFixed() && currentFlag) {
            helper.k(R.id.iv_opt).setVisibility(View.GONE);
        } else {
            helper.k(R.id.iv_opt).setVisibility(View.VISIBLE);
        }
    }
}
