package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.ralrobex.rmxc.ecnu.R;

import f.c.a.c.a.c_2;

import java.util.List;

/**
 * Items are plain strings with no bean around them. Each one is passed on unchanged alongside the
 * tv_search_his id.
 */
public class SearchHistoryAdapter extends c_2<String, f.c.a.c.a.e_2> {
    public SearchHistoryAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void C(f.c.a.c.a.e_2 helper, String item) {
        helper.N(R.id.tv_search_his, item);
    }
}
