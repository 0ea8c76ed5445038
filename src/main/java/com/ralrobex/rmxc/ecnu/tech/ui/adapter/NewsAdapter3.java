/*
 * Binds News items to list rows through BaseQuickAdapter: the title, the source name and the age,
 * three tag views driven by the item's flags, and the first thumbnail as the picture. Each call to
 * convert sets every tag's visibility and the picture explicitly, so a recycled row keeps nothing
 * from the row it showed before.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.bean.Thumbs;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsAdapter3 extends BaseQuickAdapter<News, BaseViewHolder> {

    TextView stickTagView;
    TextView hotTagView;
    TextView exclusiveTagView;
    ImageView picView;
    RelativeLayout container;


    public NewsAdapter3(@LayoutRes int layoutResId, @Nullable List<News> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        stickTagView=helper.getView(R.id.tv_tag_stick);
        ToastUtils.show(item.getType()+"类型是");
        int type=item.getType();
        hotTagView=helper.getView(R.id.tv_tag_hot);
        exclusiveTagView=helper.getView(R.id.tv_tag_exclusive);
        // setText returns the helper, which lets the three texts chain. getSource has to return
        // non-null, or this line throws.
        helper.setText(R.id.tv_title,item.getStitle())
                .setText(R.id.tv_from,item.getSource().getSourceName())
                .setText(R.id.tv_time,item.getPubAgo());
        // Each tag is visible only when its flag is true and is set to GONE otherwise, which also
        // frees its space in the row.
        if(item.isStick()){
            stickTagView.setVisibility(View.VISIBLE);
        }else {
            stickTagView.setVisibility(View.GONE);
        }
        if(item.isHot()){
            hotTagView.setVisibility(View.VISIBLE);
        }else {
            hotTagView.setVisibility(View.GONE);
        }
        if(item.isExclusive()){
            exclusiveTagView.setVisibility(View.VISIBLE);
        }else {
            exclusiveTagView.setVisibility(View.GONE);
        }
        // Only the first thumbnail is used, cast to Thumbs. A null or empty list loads the default
        // drawable instead. No GlideOptions are applied to either load.
        if (item.getThumbs() != null && item.getThumbs().size() > 0) {
            Glide.with(mContext)
                    .load(((Thumbs) item.getThumbs().get(0)).getPicUrl())
                    .into( (ImageView) helper.getView(R.id.iv_pic));
        } else {
            Glide.with(mContext)
                    .load(R.drawable.big_default)
                    .into( (ImageView) helper.getView(R.id.iv_pic));
        }
    }
}
