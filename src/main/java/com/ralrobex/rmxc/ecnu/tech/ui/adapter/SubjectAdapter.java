/*
 * Binds News items as subject rows through BaseQuickAdapter, showing the subject name and a
 * subject picture loaded with Glide. The view fields are refreshed on each convert call and so
 * hold only the latest bound row's views.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SubjectAdapter extends BaseQuickAdapter<News, BaseViewHolder> {

    TextView stickTagView;
    TextView hotTagView;
    TextView exclusiveTagView;
    TextView introView;
    TextView subTitleView;
    TextView timeView;
    ImageView picView;
    RelativeLayout container;

    public SubjectAdapter(@LayoutRes int layoutResId, @Nullable List<News> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        stickTagView = helper.getView(R.id.tv_tag_stick);
        hotTagView = helper.getView(R.id.tv_tag_hot);
        introView = helper.getView(R.id.tv_intro);
        exclusiveTagView = helper.getView(R.id.tv_tag_exclusive);
        timeView = helper.getView(R.id.tv_time);
        // The subject name, not the news title, is written into the tv_intro view.
        helper.setText(R.id.tv_intro,item.getSubjectName());
        RequestOptions options = GlideOptions.imageOptions(R.drawable.big_default);
        // Only null counts as missing here, so an empty string is still passed to Glide;
        // GuideAdapter, by contrast, treats empty as missing too.
        if (item.getSubjectPicUrl() != null) {
            Glide.with(mContext)
                    .load(item.getSubjectPicUrl())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_pic));
        } else {
            // Loading the default drawable replaces any picture a recycled row still shows.
            Glide.with(mContext)
                    .load(R.drawable.big_default)
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_pic));
        }

    }
}
