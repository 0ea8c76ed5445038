/*
 * Binds flash-news entries into cards for a RecyclerView. Each card can show a day heading, praise
 * state, a first attached image, a title coloured by style, and body text that collapses past
 * three lines. Image and praise taps go to optional listeners with the bound position. The share
 * button opens a dialog whose chosen target is routed to ShareManager2 along with a bitmap
 * snapshot of the dialog layout. The text width used for line breaking lives in a static field
 * shared by every instance: the first view holder measures it after layout and then rebinds
 * everything.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.NewsFlash;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;
import com.ralrobex.rmxc.ecnu.tech.manager.ShareManager2;
import com.ralrobex.rmxc.ecnu.tech.ui.dialog.WebShareDialog;
import com.ralrobex.rmxc.ecnu.tech.util.ScreenUtils;
import com.ralrobex.rmxc.ecnu.tech.util.TimeUtil;
import com.ralrobex.rmxc.ecnu.tech.widget.MyExpandableTextView;
import com.ralrobex.rmxc.ecnu.tech.widget.ShareView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class NewsFlashAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays 0 until the first holder's global layout callback stores the measured width of the
     * expandable text.
     */
    private static int expandTextWidth;
    private List<NewsFlash.ListEntity.NewsflashListEntity> newsFlashList;
    private ShareManager2 shareManager;
    /**
     * Holds the snapshot most recently handed to shareManager from the share dialog.
     */
    private Bitmap shareBitmap;
    /**
     * Last target picked in the share dialog, used to choose which ShareManager2 method runs.
     */
    private WebShareDialog.Type shareType;

    private OnItemImageClickListener imageClickListener;

    public void setOnItemImageClickListener(OnItemImageClickListener onItemImageClickListener) {
        this.imageClickListener = onItemImageClickListener;
    }

    private OnItemPraiseClickListener praiseClickListener;

    public void setOnItemPraiseClickListener(OnItemPraiseClickListener onItemPraiseClickListener) {
        this.praiseClickListener = onItemPraiseClickListener;
    }

    public interface OnItemImageClickListener {
        void onItemClick(int position);
    }

    public interface OnItemPraiseClickListener {
        void onItemPraise(int position);
    }

    /**
     * Keeps the caller's list reference rather than copying it, so changes to that list show up
     * after a notify call.
     */
    public NewsFlashAdapter(Context context, List<NewsFlash.ListEntity.NewsflashListEntity> listItem) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        shareManager = new ShareManager2(context);
        newsFlashList = listItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View shareView = inflater.inflate(R.layout.fragment_newsflash_content, null);
        NewsFlashViewHolder holder = new NewsFlashViewHolder(shareView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(shareBitmap != null && !shareBitmap.isRecycled()){
            shareBitmap = null;
        }

        final NewsFlashViewHolder viewHolder = (NewsFlashViewHolder) holder;
        // Keeps the entity as final so the expand and share callbacks below change the same object
        // whose expand flag is read on later binds.
        final NewsFlash.ListEntity.NewsflashListEntity entity = newsFlashList.get(position);

        // The first row always shows the day heading, the today badge depending on isToday, and
        // the time with the "最新" suffix.
        if (position == 0) {
            viewHolder.dateLayout.setVisibility(View.VISIBLE);
            viewHolder.dateView.setText(entity.getNewsDayTime() + " " + TimeUtil.formatTime(entity.getOriginNewsDayTime()));
            if(entity.isToday()){
                viewHolder.todayView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.todayView.setVisibility(View.GONE);
            }
            viewHolder.timeView.setText(entity.getNewsTime() + "  最新");
        }
        else {
            //时间相同
            if(entity.getNewsDayTime().equals(newsFlashList.get(position - 1).getNewsDayTime())){
                viewHolder.dateLayout.setVisibility(View.GONE);
            }else {
                viewHolder.dateLayout.setVisibility(View.VISIBLE);
                viewHolder.todayView.setVisibility(View.GONE);
                viewHolder.dateView.setText(entity.getNewsDayTime() + " " + TimeUtil.formatTime(entity.getOriginNewsDayTime()));
            }
            viewHolder.timeView.setText(entity.getNewsTime());
        }

        // A zero count hides the number instead of showing "0".
        if (entity.getPraiseCount() == 0) {
            viewHolder.praiseCountView.setVisibility(View.GONE);
        }else{
            viewHolder.praiseCountView.setVisibility(View.VISIBLE);
            viewHolder.praiseCountView.setText(entity.getPraiseCount()+"");
        }

        if(entity.isPraise()){
            viewHolder.praiseView.setImageResource(R.mipmap.praise_1);
        }else{
            viewHolder.praiseView.setImageResource(R.mipmap.newsflash_praise);
        }

        viewHolder.expandableText.setTag(position);
        // Records the expand state on the entity so a recycled holder restores the same arrow and
        // label when it is bound again.
        viewHolder.expandableText.setExpandListener(new MyExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(MyExpandableTextView view) {
                entity.setExpand(true);
                viewHolder.expandArrowView.setImageResource(R.mipmap.expand_arrow_up);
                viewHolder.expandTextView.setText("收起");
            }

            @Override
            public void onShrink(MyExpandableTextView view) {
                entity.setExpand(false);
                viewHolder.expandArrowView.setImageResource(R.mipmap.expand_arrow);
                viewHolder.expandTextView.setText("全文");
            }
        });

        viewHolder.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.expandableText.toggle();
            }
        });

        // The listener receives the adapter position as it was at bind time.
        viewHolder.praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseClickListener != null) {
                    praiseClickListener.onItemPraise(position);
                }
            }
        });

        // Only the first attachment URL is shown; this assumes getAttachUrlList() returns a list
        // and never null.
        if(entity.getAttachUrlList().size() > 0){
            Glide.with(context).load(entity.getAttachUrlList().get(0)).apply(GlideOptions.imageOptions(R.drawable.big_default)).into(viewHolder.newsImageView);
            viewHolder.newsImageView.setVisibility(View.VISIBLE);
            viewHolder.newsImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) {
                        imageClickListener.onItemClick(position);
                    }
                }
            });
        }else{
            viewHolder.newsImageView.setVisibility(View.GONE);
        }
        viewHolder.titleView.setText(entity.getTitle());

        // Style 1 gets the colorText_ff5b0b colour and every other style gets colorText_333333.
        if(entity.getStyle() == 1){
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.colorText_ff5b0b));
        } else{
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.colorText_333333));
        }

        // Passes the shared measured width and the saved expand state as 1 or 0, so the view can
        // lay out its lines before the line count is checked below.
        viewHolder.expandableText.updateForRecyclerView(entity.getContent(),expandTextWidth, newsFlashList.get(position).isExpand()? 1:0);

        // Text of three lines or fewer has no collapsed form, so the full-text toggle is hidden.
        if(viewHolder.expandableText.getmTextLineCount() <= 3 ) {
            viewHolder.expandLayout.setVisibility(View.GONE);
        }else{
            viewHolder.expandLayout.setVisibility(View.VISIBLE);
            if(entity.isExpand()){
                viewHolder.expandArrowView.setImageResource(R.mipmap.expand_arrow_up);
                viewHolder.expandTextView.setText("收起");
            }else{
                viewHolder.expandArrowView.setImageResource(R.mipmap.expand_arrow);
                viewHolder.expandTextView.setText("全文");
            }
        }

        viewHolder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(entity);
            }
        });
    }

    /**
     * The dialog is shown before its listener is attached, and each click on a card builds a new
     * dialog.
     */
    private void showShareDialog(NewsFlash.ListEntity.NewsflashListEntity newsflashListEntity) {
        final WebShareDialog dialog = new WebShareDialog(context, R.style.LoadingDialogStyle, WebShareDialog.ViewType.newsFlash);
        dialog.bindData(newsflashListEntity);
        dialog.show();
        dialog.setShareListener(new WebShareDialog.ShareListener() {
            @Override
            public void onShare(WebShareDialog.Type type) {

                shareType = type;

                // The snapshot is taken from the dialog's own layout, so it reflects the data
                // bindData put there.
                View view = dialog.getChildView(R.id.rv_share_layout);
                shareBitmap = ScreenUtils.viewToBitmap(view);
                shareManager.setImageBitmap(shareBitmap);

                // A null type stops here after the bitmap has already been handed to shareManager,
                // and any type other than the four below shares nothing.
                if (shareType == null || shareManager == null) {
                    return;
                }
                if (shareType == WebShareDialog.Type.WeiXin) {
                    shareManager.shareToWeixin();
                } else if (shareType == WebShareDialog.Type.PengYouQuan) {
                    shareManager.shareToWeixinCircle();
                } else if (shareType == WebShareDialog.Type.Sina) {
                    shareManager.shareToWeibo();
                } else if (shareType == WebShareDialog.Type.QQ) {
                    shareManager.shareToQQ();
                }
            }
        });
    }


    /**
     * Renders the entity into an off-screen ShareView and returns the image it produces.
     */
    public Bitmap createShareImage(NewsFlash.ListEntity.NewsflashListEntity newsflashListEntity) {
        ShareView shareView = new ShareView(context);
        shareView.setData(newsflashListEntity);
        Bitmap bitmap = shareView.createImage();
        return bitmap;
    }

    /**
     * Always writes the same cache file name, so each call replaces the previous image. For PNG
     * the quality value of 100 is ignored because the format is lossless.
     */
    private String saveShareImage(Bitmap newshareImage) {
        File dir = context.getCacheDir();
        String fileName = "shareImage.png";
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }

        // If writing fails the stack trace is printed and the path is still returned, possibly to
        // a missing or partial file.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            newshareImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file.getAbsolutePath();
    }

    @Override
    public int getItemCount() {
        return newsFlashList.size();
    }

    class NewsFlashViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout dateLayout;
        private TextView todayView;
        private TextView dateView;
        private TextView timeView;
        private TextView praiseCountView;
        private ImageView praiseView;
        private TextView titleView;
        private MyExpandableTextView expandableText;
        private ImageView shareView;
        private ImageView newsImageView;
        private LinearLayout expandLayout;
        private TextView expandTextView;
        private ImageView expandArrowView;

        public NewsFlashViewHolder(View root) {
            super(root);

            dateLayout = (LinearLayout) root.findViewById(R.id.lin_date);
            todayView = (TextView) root.findViewById(R.id.tv_today);
            timeView = (TextView) root.findViewById(R.id.tv_newsflash_time);
            praiseCountView = (TextView) root.findViewById(R.id.tv_praise);
            praiseView = (ImageView) root.findViewById(R.id.iv_praise);
            dateView = (TextView) root.findViewById(R.id.tv_itemTime);
            titleView = (TextView) root.findViewById(R.id.tv_newsflash_title);

            expandableText = (MyExpandableTextView) root.findViewById(R.id.expandable_text);

            // measure the text width once, then rebind all items with it
            if (expandTextWidth == 0) {
                ViewTreeObserver vto = expandableText.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        expandableText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        expandTextWidth = expandableText.getWidth();
                        notifyDataSetChanged();
                    }
                });
            }

            shareView = (ImageView) root.findViewById(R.id.iv_share);
            newsImageView = (ImageView) root.findViewById(R.id.iv_newsflash);

            expandLayout = (LinearLayout) root.findViewById(R.id.ll_expand);
            expandTextView = (TextView) root.findViewById(R.id.tv_expand);
            expandArrowView = (ImageView) root.findViewById(R.id.iv_expand);
        }
    }
}
