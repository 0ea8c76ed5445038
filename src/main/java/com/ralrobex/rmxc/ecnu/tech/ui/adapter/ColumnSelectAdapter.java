/*
 * Binds Column entries to rows that show the channel name and an operation icon. The icon is
 * hidden only for fixed columns, and only when the adapter was built for the current list
 * (isCurrent true).
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.Column;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ColumnSelectAdapter extends BaseQuickAdapter<Column, BaseViewHolder> {
    Boolean currentFlag;

    public ColumnSelectAdapter(@LayoutRes int layoutResId, @Nullable List<Column> data, boolean isCurrent) {
        super(layoutResId, data);
        currentFlag = isCurrent;
    }

    @Override
    protected void convert(BaseViewHolder helper, Column item) {
        helper.setText(R.id.tv_name, item.getChannelName());
        // Both conditions must hold, so a fixed column in a non-current list still shows its icon.
        if (item.isFixed() && currentFlag) {
            helper.getView(R.id.iv_opt).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_opt).setVisibility(View.VISIBLE);
        }
    }
}
