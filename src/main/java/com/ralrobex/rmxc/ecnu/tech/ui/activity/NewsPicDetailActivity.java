/*
 * Shows a news photo gallery. The id from the launching intent starts requests for the pictures
 * and the comment total at the same time; the collect and praise state is fetched only after the
 * pictures arrive. The response is kept in newsPicDetails, which the pager adapter, the
 * page-change listener and the share fields all read, so paging works only after loadNewsDetail
 * has stored it. The collect and praise buttons flip a local flag and icon at once and send the
 * server the state from before the flip; loadCollectState later overwrites both flags with the
 * server's values. Tapping any photo fades the title bar, bottom bar and caption area in or out
 * together.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.JsonObject;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.bean.NewsHeadCommentVO;
import com.ralrobex.rmxc.ecnu.tech.bean.NewsPicDetails;
import com.ralrobex.rmxc.ecnu.tech.bean.Result;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.manager.ShareManager;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.dialog.WebShareDialog;
import com.ralrobex.rmxc.ecnu.tech.util.FileUtil;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;
import com.ralrobex.rmxc.ecnu.tech.widget.HackyViewPager;
import app.api.ApiClient;
import app.util.StringUtils;

import java.util.List;

/**
 * 图集
 */

public class NewsPicDetailActivity extends BaseActivity {

    @BindView(R.id.btn_titlebar_left)
    ImageView mBtnTitlebarLeft;
    @BindView(R.id.tv_titlebar_name)
    TextView mTvTitlebarName;

    @BindView(R.id.re_bottom)
    RelativeLayout re_bottom;

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.lin_content)
    LinearLayout lin_content;

    @BindView(R.id.relativeLayout)
    RelativeLayout mRelativeLayout;

    /**
     * Not bound by annotation; initViews finds it by id, and the photo tap handler fades it along
     * with the other overlays.
     */
    ScrollView scrollView;

    @BindView(R.id.rl_search)
    RelativeLayout rl_search;

    @BindView(R.id.iv_collect)
    ImageView iv_collect;  // 收藏

    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.iv_comment)
    ImageView iv_comment;

    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;

    @BindView(R.id.iv_praise)
    ImageView iv_praise;    //赞

    @BindView(R.id.tv_editor)
    TextView tv_editor;

    /**
     * Looked up in initViews, but it gets an adapter only in showPics, after the gallery data
     * arrives, so it shows no pages before then.
     */
    private HackyViewPager viewPager;

    /**
     * One flag shared by every page's tap listener, so a tap on any photo toggles all overlays; it
     * starts true, so the first tap hides them.
     */
    private boolean titleBarVisible = true;
    /**
     * Local collect state; false until loadCollectState reads it from the server, then flipped on
     * each accepted tap.
     */
    private boolean collected;

    private String newsId;

    private int currentPage = 0;

    /**
     * Local praise state, handled the same way as collected: default false, replaced by the server
     * value, flipped on each accepted tap.
     */
    private boolean praised = false;

    private ShareManager shareManager;
    private WebShareDialog.Type shareType;

    /**
     * Share texts copied from the gallery response; until that response arrives, the share dialog
     * passes these initial values to ShareManager.
     */
    String shareTitle3 = "";
    String shareDigest = " ";
    String shareUrl = "";
    String shareCoverUrl = "";

    private final static String ARG_AID = "aid";
    private final static String ARG_IS_CMPP = "isCmpp";

    private Object pendingObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The layout must exist before initViews looks up views, and
        // shareManager must exist before the detail response calls setShareContent on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_pic_detail);
        shareManager = new ShareManager(this);
        // The same id is used for every request and passed on to the comment list screen; if the
        // extra is absent it is null, and the collect handler then does nothing.
        newsId = getIntent().getStringExtra("id");
        // Reports the view with action code 2 as soon as the screen is created, whether or not the
        // gallery later loads.
        reportView(2, newsId);
        initViews();
        loadData();
    }

    /**
     * Both requests start together and may complete in either order; each callback updates only
     * its own views.
     */
    public void loadData() {
        loadNewsDetail(newsId);
        loadCommentCount(newsId);
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    public void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        mBtnTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsPicDetailActivity.this.finish();
            }
        });

        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.checkLogin(NewsPicDetailActivity.this, true)) {
                    if (null != newsId) {
                        // The request receives the state from before the flip, so collected false
                        // asks to collect; the icon and flag change at once, and the empty success
                        // handler in requestCollect never changes them back.
                        requestCollect(newsId, collected);
                        if (collected) {
                            iv_collect.setImageResource(R.mipmap.shoucangbai);
                            collected = false;
                        } else {
                            iv_collect.setImageResource(R.mipmap.yishoucang);
                            collected = true;
                        }
                    }
                }
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Positions are zero-based, so position 2 in a 5-picture gallery shows "3 / 5";
                // newsPicDetails is set before the adapter exists, so no page can be selected
                // before it is filled.
                mTvTitlebarName.setText((position + 1) + " / " + newsPicDetails.getPics().size());
                tv_content.setText(newsPicDetails.getPics().get(position).getIntro());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginManager.checkLogin(NewsPicDetailActivity.this, true)) {
                    // Same immediate toggle as collecting: the server gets the praise state from
                    // before the tap, and the icon and flag flip without waiting for a reply.
                    requestPraise(newsId, praised);
                    if (praised) {
                        iv_praise.setImageResource(R.mipmap.praise_white);
                        praised = false;
                    } else {
                        iv_praise.setImageResource(R.mipmap.praise_1);
                        praised = true;
                    }
                }
            }
        });

        // Both the comment icon and the search bar open the same comment list, passing this
        // gallery's id.
        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsPicDetailActivity.this, ImageNewsHeadCommentListActivity.class);
                intent.putExtra("id", newsId);
                startActivity(intent);
            }
        });

        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsPicDetailActivity.this, ImageNewsHeadCommentListActivity.class);
                intent.putExtra("id", newsId);
                startActivity(intent);
            }
        });
    }

    /**
     * Set only by the gallery response; it is null until then and stays null if the response
     * carries no data.
     */
    private NewsPicDetails newsPicDetails;

    public void showPics(NewsPicDetails newsPicDetails) {
        // An exception leaves the pager and title unset; with details present it also shows a
        // no-data toast. A null details object or an empty pics list makes get(0) throw.
        try {
            tv_content.setText(this.newsPicDetails.getPics().get(0).getIntro());
            // The adapter reads the list from the parameter, while the caption above reads it from
            // the field; loadNewsDetail passes the field, so both refer to the same object.
            viewPager.setAdapter(new NewsPicDetailActivity.PicPagerAdapter(this, newsPicDetails.getPics()));
            // The first page's caption and its "1 / N" title are set here rather than by
            // onPageSelected.
            mTvTitlebarName.setText(1 + " / " + newsPicDetails.getPics().size());
        } catch (Exception e) {
            e.printStackTrace();
            if (newsPicDetails != null) {
                ToastUtils.show("暂无数据");
            }
        }
    }

    /**
     * 图集列表
     */
    private class PicPagerAdapter extends PagerAdapter {

        private List<NewsPicDetails.PicsEntity> pics;
        /**
         * photoView and loadingBar are overwritten by every instantiateItem call, so after paging
         * they refer to the most recently built page, which may not be the visible one.
         */
        private PhotoView photoView;
        private ProgressBar loadingBar;
        private Context context;

        private PicPagerAdapter(Context context, List<NewsPicDetails.PicsEntity> picsEntities) {
            super();
            this.pics = picsEntities;
            this.context = context;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Each page inflates a fresh view with no parent; addView below attaches it, and the
            // same view is returned as the page key, which isViewFromObject compares by identity.
            View view = LayoutInflater.from(NewsPicDetailActivity.this).inflate(R.layout.loadimage, null);
            photoView = (PhotoView) view.findViewById(R.id.photoview);
            loadingBar = (ProgressBar) view.findViewById(R.id.loading);
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(NewsPicDetailActivity.this);
                    String[] hobits = {"保存图片", "取消"};
                    alert.setItems(hobits, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        // Item 0 is the save entry; position is captured
                                        // separately for each page, so the URL saved is that of
                                        // the long-pressed photo.
                                        FileUtil.saveImage(pics.get(position).getPicUrl(), context);
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    alert.show();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView img, float x, float y) {
                    // With the flag true, all four views fade out and end up GONE; the next tap
                    // fades them back in and makes them VISIBLE.
                    if (titleBarVisible) {
                        titleBarVisible = false;
                        fadeView(mRlTop, false);
                        fadeView(re_bottom, false);
                        fadeView(scrollView, false);
                        fadeView(lin_content, false);
                    } else {
                        titleBarVisible = true;
                        fadeView(mRlTop, true);
                        fadeView(scrollView, true);
                        fadeView(re_bottom, true);
                        fadeView(lin_content, true);
                    }
                }
            });
            // The progress bar is hidden before loading starts; Glide loads the image
            // asynchronously into this page's PhotoView.
            loadingBar.setVisibility(View.GONE);
            Glide.with(NewsPicDetailActivity.this)
                    .load(pics.get(position).getPicUrl())
                    .into(photoView);

            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return pics == null ? 0 : pics.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, since that view is the page key.
            View view = (View) object;
            container.removeView(view);
        }
    }

    private void requestPraise(String id, boolean isPrised) {

        // Sends action code 1 with the praise state from before the tap; the result body is
        // ignored.
        ApiClient.getInstance().toggleEntityAction(id, 1, isPrised)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {
                    }
                });
    }

    /**
     * 加载评论的数量
     *
     * @param newsId
     */
    private void loadCommentCount(String newsId) {
        // Like every request here, it runs on the io scheduler and delivers its result on the main
        // thread, so the callbacks can update views directly.
        ApiClient.getInstance().getNewsComments(newsId, 1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<NewsHeadCommentVO>() {
                    @Override
                    protected void onHandleSuccess(NewsHeadCommentVO object) {
                        // Only the total is read: null or 0 hides and clears the badge, and 12
                        // shows "12".
                        Integer total = object.getTotal();
                        if (total != null && total > 0) {
                            tv_comment_count.setVisibility(View.VISIBLE);
                            tv_comment_count.setText(total + "");
                        } else {
                            tv_comment_count.setVisibility(View.GONE);
                            tv_comment_count.setText("");
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

    /**
     * Fades between fully transparent and fully opaque, and changes visibility only when the
     * animation ends; a hidden view therefore stays on screen while it fades and then becomes
     * GONE, giving up its layout space.
     */
    private void fadeView(final View view, final boolean isShow) {
        AlphaAnimation alphaAnimation;
        if (isShow) {
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        }

        view.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 阅读上报
     *
     * @param action 操作类型
     */
    private void reportView(int action, String id) {
        // Success ignores the body, and errors go to NetObserver's default handling.
        ApiClient.getInstance().getEntityStatus(action, id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<JsonObject>() {
                    @Override
                    protected void onHandleSuccess(JsonObject object) {
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

    private void loadNewsDetail(String newsId) {
        ApiClient.getInstance().getNewsPics(newsId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<NewsPicDetails>() {
                    @Override
                    protected void onHandleSuccess(NewsPicDetails details) {
                        // Stored before showPics so that the caption it reads from the field sees
                        // the new data. A null response makes showPics fail without a toast, and
                        // the single no-data toast then comes from the else branch below.
                        newsPicDetails = details;
                        showPics(newsPicDetails);
                        if (newsPicDetails != null) {
                            shareTitle3 = newsPicDetails.getShareInfo().getShareTitle();
                            shareDigest = newsPicDetails.getShareInfo().getShareDigest();
                            shareUrl = newsPicDetails.getShareInfo().getShareUrl();
                            shareCoverUrl = newsPicDetails.getShareInfo().getShareCoverUrl();
                            // Share content is set here and again on each share choice, so once
                            // this has run the dialog uses the loaded texts.
                            shareManager.setShareContent(shareTitle3, shareDigest, shareUrl, shareCoverUrl);

                            // An empty editor name leaves whatever text tv_editor already has.
                            if (!StringUtils.isEmpty(newsPicDetails.getEditor()))
                                tv_editor.setText(newsPicDetails.getEditor());
                            // Collect and praise state is fetched only after the gallery loads, so
                            // taps made earlier act on the default false flags.
                            loadCollectState();
                        } else {
                            ToastUtils.show("暂无数据");
                        }
                    }


                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                    }
                });
    }

    private void reportShare() {
        ApiClient.getInstance().getNewsShare(newsId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {
                    }
                });
    }

    /**
     * 显示分享的 dialog
     */
    private void showShareDialog() {
        // The share report is sent every time the dialog opens, before any target is picked.
        reportShare();
        WebShareDialog dialog = new WebShareDialog(NewsPicDetailActivity.this, R.style.LoadingDialogStyle, WebShareDialog.ViewType.normal);
        dialog.show();
        dialog.setShareListener(new WebShareDialog.ShareListener() {
            @Override
            public void onShare(WebShareDialog.Type type) {
                shareType = type;
                shareManager.setShareContent(shareTitle3, shareDigest, shareUrl, shareCoverUrl);
                // shareManager is created in onCreate, so this check matters only for a null type;
                // any type other than the four handled here does nothing.
                if (shareType != null && shareManager != null) {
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
            }
        });
    }

    private void requestCollect(String id, boolean isCollect) {
        // isCollect is the state from before the tap, as passed by the collect handler.
        ApiClient.getInstance().favoriteNews(id, isCollect)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {
                    }
                });
    }

    /**
     * get collected state
     */
    private void loadCollectState() {
        ApiClient.getInstance().getNewsExtra(newsId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<News>() {
                    @Override
                    protected void onHandleSuccess(News news) {
                        if (news != null) {
                            // Overwrites any flips made by taps before this response, so the flags
                            // and icons match the server's values.
                            collected = news.isCollected();
                            praised = news.isPraise();
                            if (news.isCollected()) {
                                iv_collect.setImageResource(R.mipmap.yishoucang);
                            } else {
                                iv_collect.setImageResource(R.mipmap.shoucangbai);
                            }
                            if (news.isPraise()) {
                                iv_praise.setImageResource(R.mipmap.praise_1);
                            } else {
                                iv_praise.setImageResource(R.mipmap.praise_white);
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

}
