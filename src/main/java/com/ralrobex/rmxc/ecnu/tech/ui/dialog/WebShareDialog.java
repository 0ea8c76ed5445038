/*
 * Shows a bottom sheet whose layout is inflated once into root. The constructor picks the visible
 * preview card from the ViewType, wires the four platform buttons and cancel, and pins the window
 * to the bottom at full width. Each click reads shareListener at the moment of the tap, so
 * setShareListener may be called any time before then. setSource and bindData fill the source or
 * news-flash card, and getChildView hands out any view under root, such as a card to be drawn into
 * a bitmap. With ViewType.normal neither card shows.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.NewsFlash;
import com.ralrobex.rmxc.ecnu.tech.bean.Source;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;

/**
 * Bottom share sheet with the four platforms. ViewType.source adds the source's card (rl_share),
 * ViewType.newsFlash the news-flash card (rv_share_layout); a caller may capture either card as
 * the image it shares. A pick reports the platform to the ShareListener and closes the sheet.
 */
public class WebShareDialog extends Dialog {

    public enum ViewType {normal, source, newsFlash}

    public enum Type {WeiXin, PengYouQuan, Sina, QQ}

    public interface ShareListener {
        void onShare(Type type);
    }

    private final View root;
    private ShareListener shareListener;

    public WebShareDialog(Context context, int themeResId, ViewType viewType) {
        super(context, themeResId);
        root = View.inflate(context, R.layout.dialog_web_share, null);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
        // Set on the window after setContentView, so the sheet spans the screen width while its
        // height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both cards get an explicit visibility, so each ViewType shows at most one of them.
        root.findViewById(R.id.rl_share).setVisibility(viewType == ViewType.source ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.rv_share_layout).setVisibility(viewType == ViewType.newsFlash ? View.VISIBLE : View.GONE);
        bindPlatform(R.id.tv_share_weixin, Type.WeiXin);
        bindPlatform(R.id.tv_share_pengyouquan, Type.PengYouQuan);
        bindPlatform(R.id.tv_share_sina, Type.Sina);
        bindPlatform(R.id.tv_share_qq, Type.QQ);
        root.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    private void bindPlatform(int id, Type type) {
        root.findViewById(id).setOnClickListener(v -> {
            // With no listener set, a tap only closes the sheet.
            if (shareListener != null) {
                shareListener.onShare(type);
            }
            // The sheet closes after every platform tap, once the listener has returned.
            dismiss();
        });
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Fills the source card.
     */
    public void setSource(Source source) {
        ((TextView) root.findViewById(R.id.tv_share_source_name)).setText(source.getSourceName());
        ((TextView) root.findViewById(R.id.tv_share_source_intro)).setText(source.getIntro());
        Glide.with(getContext()).load(source.getSourceLogoUrl())
                .apply(GlideOptions.circleImageOptions(R.mipmap.img_default_red))
                .into((ImageView) root.findViewById(R.id.iv_share_source_logo));
    }

    /**
     * Fills the news-flash card.
     */
    public void bindData(NewsFlash.ListEntity.NewsflashListEntity entity) {
        ((TextView) root.findViewById(R.id.tv_news_title)).setText(entity.getTitle());
        ((TextView) root.findViewById(R.id.tv_news_time)).setText(entity.getNewsDayTime() + " " + entity.getNewsTime());
        ((TextView) root.findViewById(R.id.tv_news_content)).setText(entity.getContent());
    }

    /**
     * Returns null when root holds no view with that id.
     */
    public View getChildView(int id) {
        return root.findViewById(id);
    }
}
