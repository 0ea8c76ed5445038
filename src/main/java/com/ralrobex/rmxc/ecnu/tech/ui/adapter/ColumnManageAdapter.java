/*
 * Shows Column entries as rows whose name colour and operation icon depend on which list the
 * adapter serves. The isCurrent flag, fixed at construction, picks one of two styles. For the
 * current list, fixed columns are greyed and lose the icon, while the rest are highlighted and
 * keep it. For the other list, every row gets the same dark text and a visible icon.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.Column;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ColumnManageAdapter extends BaseQuickAdapter<Column, BaseViewHolder> {
    Boolean currentFlag;

    public ColumnManageAdapter(@LayoutRes int layoutResId, @Nullable List<Column> data, boolean isCurrent) {
        super(layoutResId, data);
        currentFlag = isCurrent;
    }

    @Override
    protected void convert(BaseViewHolder helper, Column item) {
        helper.setText(R.id.tv_name, item.getChannelName());
        // Every branch sets both the text colour and the icon visibility, because a recycled row
        // would otherwise keep whatever the previous item set.
        if (currentFlag) {
            if (item.isFixed()) {
                ((TextView) helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.colorText_aaaaaa));
                helper.getView(R.id.iv_opt).setVisibility(View.GONE);
            } else {
                ((TextView) helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.colorText_ff5b0b));
                helper.getView(R.id.iv_opt).setVisibility(View.VISIBLE);
            }
        } else {
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.colorText_333333));
            helper.getView(R.id.iv_opt).setVisibility(View.VISIBLE);
        }
    }
}
