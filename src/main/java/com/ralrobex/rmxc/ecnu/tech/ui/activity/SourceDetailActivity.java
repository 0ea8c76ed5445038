/*
 * Shows one news source: a header with its name, logo, counts and intro, a paged list of its news,
 * and follow buttons, each filled by requests that onCreate starts with the same id extra. Loaded
 * pages are appended to newsList, which the adapter shares. Scrolling the NestedScrollView fades
 * in the toolbar title and the floating follow button, and at the bottom it requests the next
 * page, with isLoadingMore and noMoreData preventing extra requests. isFollowed is shared by the
 * scroll listener, both follow buttons and toggleFollow; on exit, confirmExit compares it with
 * initiallyFollowed to tell the caller about a change. Sharing works two ways: a link built from
 * the source's shareInfo, or an image captured from the QR dialog.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.WebSingleActivity;
import com.ralrobex.rmxc.ecnu.propaganda.utils.DensityKt;
import com.ralrobex.rmxc.ecnu.tech.app.AppConfig;
import com.ralrobex.rmxc.ecnu.tech.app.MyApplication;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.bean.Result;
import com.ralrobex.rmxc.ecnu.tech.bean.Source;
import com.ralrobex.rmxc.ecnu.tech.manager.ShareManager;
import com.ralrobex.rmxc.ecnu.tech.manager.ShareManager2;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.NewsAdapter;
import com.ralrobex.rmxc.ecnu.tech.ui.dialog.WebShareDialog;
import com.ralrobex.rmxc.ecnu.tech.util.ScreenUtils;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;

import event.Settings;
import app.api.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SourceDetailActivity extends BaseActivity {
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private TextView titleView;
    private NewsAdapter adapter;
    /**
     * The adapter is given this same list object, so appending to it and calling
     * notifyDataSetChanged updates what is shown.
     */
    private List<News> newsList = new ArrayList<News>();
    /**
     * Number of the last page that loaded successfully; it starts at 1 and only loadNews's success
     * callback changes it.
     */
    private int page = 1;

    /**
     * True from a bottom-of-scroll request until that request succeeds or fails, so repeated
     * scroll events at the bottom do not start duplicate page loads.
     */
    private boolean isLoadingMore;
    /**
     * Set once a short page arrives and never cleared here, which stops all further paging.
     */
    private boolean noMoreData;
    @BindView(R.id.iv_from)
    ImageView iv_from;

    private ShareManager shareManager;
    private WebShareDialog.Type shareType;
    private ShareManager2 shareManagerV2;

    @BindView(R.id.iv_follow)
    ImageView iv_follow;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.iv_float_follow)
    ImageView iv_float_follow;
    /**
     * Starts true, so the floating follow button stays hidden until the status request reports the
     * source as not followed.
     */
    private boolean isFollowed = true;
    /**
     * Scroll distance in pixels (76dp) over which the title and floating button fade from
     * transparent to opaque; it is set in onCreate.
     */
    private int scrollThreshold = 0;
    private Source source;
    private Bitmap shareBitmap;
    /**
     * Filled by loadSource; until that succeeds, showShareDialog passes these initial values.
     */
    String shareTitle4 = "", shareDigest = " ", shareUrl = "", shareCoverUrl = "";
    /**
     * Starts equal to isFollowed and is set from the first status load; confirmExit compares it
     * with isFollowed to detect a change.
     */
    private boolean initiallyFollowed = true;

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sourcedetail);
        mToolbar.setPadding(0, DensityKt.dpToPx(this, 5.0F), 0, DensityKt.dpToPx(this, 5.0F));
        // Must be set before any scroll event, because the listener divides by it.
        scrollThreshold = DensityKt.dpToPx(this, 76.0F);
        // This id is the key for the source, status, page and follow requests below.
        String mId = getIntent().getStringExtra("id");
        shareManager = new ShareManager(this);
        shareManagerV2 = new ShareManager2(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the list scrolls as part of the NestedScrollView, which is
        // why bottom detection and paging are done in that view's listener.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new NewsAdapter(this, newsList);
        recyclerView.setAdapter(adapter);
        /*itemCLICK*/
        adapter.setOnItemClickListener((adapterView, i) -> {
            Intent mintent = null;

            final String targetid;
            if (newsList.get(i).getSingleGuide() != null) {
                int type = newsList.get(i).getSingleGuide().getType();
                // Type 5 shows a toast and opens nothing; any type not listed opens
                // NewsDetailActivity.
                if (type == 2) {
                    mintent = new Intent(getActivity(), NewsPicDetailActivity.class);
                } else if (type == 4) {
                    mintent = new Intent(getActivity(), SubjectDetailsActivity.class);
                } else if (type == 3) {
                    mintent = new Intent(getActivity(), NewVideoDetailActivity.class);
                } else if (type == 99) {
                    mintent = new Intent(getActivity(), WebSingleActivity.class);
                } else if (type == 5) {
                    ToastUtils.showToast("直播暂未开放");
                    return;
                } else {
                    mintent = new Intent(getActivity(), NewsDetailActivity.class);
                }
                // The activity is chosen first, but nothing starts if the guide has no target; the
                // user only sees an error toast.
                if (newsList.get(i).getSingleGuide().getTarget() == null) {
                    ToastUtils.showToast("参数错误请联系后台");
                    return;
                } else {

                    targetid = newsList.get(i).getSingleGuide().getTarget();
                    mintent.putExtra("id", targetid);
                    Log.i("硬广连接", targetid);
                    getActivity().startActivity(mintent);
                }

            } else {
                if (newsList.get(i).getType() == 3) {
                    mintent = new Intent(getActivity(), NewVideoDetailActivity.class);
                } else if (newsList.get(i).getType() == 2) {
                    mintent = new Intent(getActivity(), NewsPicDetailActivity.class);
                } else if (newsList.get(i).getType() == 5) {
                    ToastUtils.showToast("直播暂未开放");
                    return;
                } else {
                    mintent = new Intent(getActivity(), NewsDetailActivity.class);
                }
                if (mintent != null) {
                    mintent.putExtra("id", newsList.get(i).getNewsId());
                    getActivity().startActivity(mintent);
                }
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Visibility is re-evaluated on every scroll event, so a follow-state change
                // appears on the next scroll.
                if (!isFollowed) {
                    iv_float_follow.setVisibility(View.VISIBLE);
                } else {
                    iv_float_follow.setVisibility(View.INVISIBLE);
                }
                // Example: with a threshold of 228 px, scrollY 114 gives alpha 0.5, and from 228
                // onward both views are fully opaque.
                if (scrollY < scrollThreshold) {
                    titleView.setAlpha(((float) scrollY) / scrollThreshold);
                    if (!isFollowed) {
                        iv_float_follow.setAlpha(((float) scrollY) / scrollThreshold);
                    }
                } else {
                    titleView.setAlpha(1);
                    if (!isFollowed) {
                        iv_float_follow.setAlpha(1f);
                    }
                }
                // Scrolled to the bottom: load the next page, unless one is loading or the last came
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && !noMoreData && !isLoadingMore) {
                    // The next page is requested and page advances only once it loads, so the
                    // first bottom hit asks for page 2.
                    loadNews(mId, page + 1);
                    // Setting the flag after the call is enough, because the response is delivered
                    // on the main thread and cannot run before this handler returns.
                    isLoadingMore = true;
                }
            }

        });

        // Passes the current state; isFollowed itself changes only in toggleFollow's success
        // callback, and only when the server reports success.
        iv_follow.setOnClickListener(view -> toggleFollow(mId, isFollowed));

        titleView = mToolbar.findViewById(R.id.title);
        // The title starts invisible; the scroll listener raises its alpha.
        titleView.setAlpha(0);

        ImageView iv_flash_share = mToolbar.findViewById(R.id.iv_flash_share);
        iv_flash_share.setVisibility(View.VISIBLE);

        iv_flash_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showShareDialog();
            }
        });

        ImageView iv_qrcode = mToolbar.findViewById(R.id.iv_qrcode);
        iv_qrcode.setVisibility(View.VISIBLE);

        iv_qrcode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The QR share needs the loaded Source, so taps before loadSource succeeds do
                // nothing.
                if (source == null)
                    return;
                WebShareDialog dialog = new WebShareDialog(SourceDetailActivity.this, R.style.LoadingDialogStyle, WebShareDialog.ViewType.source);
                dialog.setSource(source);
                dialog.show();
                dialog.setShareListener(new WebShareDialog.ShareListener() {
                    @Override
                    public void onShare(WebShareDialog.Type type) {
                        // The rl_share view is rendered into a bitmap with both circle views
                        // switched to the black background, then switched back. The image
                        // therefore differs from what stays on screen.
                        shareType = type;
                        View container = dialog.getChildView(R.id.rl_share);
                        View left = dialog.getChildView(R.id.v_circle_left);
                        left.setBackground(getDrawable(R.drawable.bg_energy_card_black_radius));
                        View right = dialog.getChildView(R.id.v_circle_right);
                        right.setBackground(getDrawable(R.drawable.bg_energy_card_black_radius));
                        shareBitmap = ScreenUtils.viewToBitmap(container);
                        left.setBackground(getDrawable(R.drawable.bg_energy_card_radius));
                        right.setBackground(getDrawable(R.drawable.bg_energy_card_radius));
                        // The bitmap is handed over before the type check; if the type is null,
                        // nothing is shared.
                        shareManagerV2.setImageBitmap(shareBitmap);
                        if (null == shareType || shareManagerV2 == null) {
                            return;
                        }
                        if (shareType == WebShareDialog.Type.WeiXin) {
                            shareManagerV2.shareToWeixin();
                        } else if (shareType == WebShareDialog.Type.PengYouQuan) {
                            shareManagerV2.shareToWeixinCircle();
                        } else if (shareType == WebShareDialog.Type.Sina) {
                            shareManagerV2.shareToWeibo();
                        } else if (shareType == WebShareDialog.Type.QQ) {
                            shareManagerV2.shareToQQ();
                        }

                    }
                });
            }
        });

        iv_float_follow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The floating button can only follow; unfollowing is done through iv_follow.
                if (!isFollowed) {
                    toggleFollow(mId, isFollowed);
                }

            }
        });
        /*加载数据*/
        loadSource(mId);
        loadNews(mId, page);
        loadFollowStatus(mId);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the reference only when a bitmap exists and has not been recycled; otherwise the
        // method returns early.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {

        } else {
            return;
        }

        shareBitmap = null;
    }


    /*分享*/
    private void showShareDialog() {
        final WebShareDialog dialog = new WebShareDialog(SourceDetailActivity.this, R.style.LoadingDialogStyle, WebShareDialog.ViewType.normal);
        dialog.show();
        dialog.setShareListener(new WebShareDialog.ShareListener() {
            public void onShare(WebShareDialog.Type type) {
                shareType = type;
                // If loadSource has not succeeded yet, the initial empty and single-space values
                // are passed here.
                shareManager.setShareContent(shareTitle4, shareDigest, shareUrl, shareCoverUrl);
                if (null == shareType || shareManager == null) {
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
     * Fills the header and the share fields. toggleFollow calls it again after each follow request
     * to refresh the counts.
     */
    private void loadSource(String moreURL) {
        ApiClient.getInstance().getSourceInfo(moreURL).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Source>() {
                    @Override
                    protected void onHandleSuccess(Source object) {
                        if (object != null) {
                            source = object;
                            tv_desc.setText("关注：" + object.getAttentCnt() + "   资讯：" + object.getPubCnt());
                            tv_title.setText(object.getSourceName());
                            tv_info.setText("简介：" + object.getIntro());
                            titleView.setText(object.getSourceName());
                            // The placeholder shows while the logo loads, and CircleCrop draws the
                            // logo as a circle.
                            Glide.with(MyApplication.appContext).load(object.getSourceLogoUrl())
                                    .placeholder(R.mipmap.img_default_red)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))

                                    .into(iv_from);
                            // All four share fields are taken from one shareInfo object on the
                            // Source.
                            shareTitle4 = object.getShareInfo().getShareTitle();
                            shareDigest = object.getShareInfo().getShareDigest();
                            shareUrl = object.getShareInfo().getShareUrl();
                            shareCoverUrl = object.getShareInfo().getShareCoverUrl();
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMessage) {
                        super.onHandleError(errorMessage);
                    }
                });
    }

    //是否关注
    private void loadFollowStatus(String moreURL) {
        // The follow state comes from the isAttented flag on the News object that getSourceNews
        // returns.
        ApiClient.getInstance().getSourceNews(moreURL).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<News>() {
                    @Override
                    protected void onHandleSuccess(News object) {
                        if (object != null) {
                            // isFollowed and initiallyFollowed are set to the same value here, so
                            // confirmExit only sees changes the user makes afterwards.
                            isFollowed = object.isAttented();
                            // The follow button stays hidden until the status is known.
                            iv_follow.setVisibility(View.VISIBLE);
                            if (isFollowed) {
                                initiallyFollowed = true;
                                iv_follow.setImageResource(R.mipmap.img_attention_selected);
                                isFollowed = true;
                            } else {
                                initiallyFollowed = false;
                                iv_follow.setImageResource(R.mipmap.img_attention_noselected);
                                isFollowed = false;
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMessage) {
                        super.onHandleError(errorMessage);
                    }
                });
    }

    //资讯
    private void loadNews(String moreURL, int page) {
        ApiClient.getInstance().getSourceNewsPage(moreURL, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<News>>() {
                    @Override
                    protected void onHandleSuccess(List<News> object) {
                        if (object != null) {
                            // The page number changes only on success. For example, if the request
                            // for page 2 fails, page stays 1 and the next bottom hit asks for 2
                            // again.
                            SourceDetailActivity.this.page = page;
                            newsList.addAll(object);
                            adapter.notifyDataSetChanged();
                            // A page shorter than pageSize is treated as the last one.
                            if (object.size() < AppConfig.pageSize) {
                                noMoreData = true;
                            }
                        }
                        // Cleared even when the body is null, so paging can be retried.
                        isLoadingMore = false;
                    }

                    @Override
                    protected void onHandleError(String errorMessage) {
                        super.onHandleError(errorMessage);
                        isLoadingMore = false;
                    }
                });
    }

    //关注或者取消关注
    private void toggleFollow(String moreURL, boolean isFollow) {
        ApiClient.getInstance().toggleSourceFollow(moreURL, isFollow).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {
                        try {
                            // The local state flips only when the server reports success; the
                            // source info is reloaded either way.
                            if (result.isResult()) {
                                if (isFollowed) {
                                    iv_follow.setImageResource(R.mipmap.img_attention_noselected);
                                    isFollowed = false;
                                } else {
                                    iv_follow.setImageResource(R.mipmap.img_attention_selected);
                                    isFollowed = true;
                                    // Once followed, the floating button is hidden at once instead
                                    // of waiting for the next scroll.
                                    iv_float_follow.setVisibility(View.INVISIBLE);
                                }
                            }
                            loadSource(moreURL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * Returns true when the follow state is unchanged, so the caller exits normally. Otherwise it
     * reports the change, finishes the activity itself and returns false, so the caller does
     * nothing more.
     */
    private boolean confirmExit() {
        if (initiallyFollowed != isFollowed) {
            // A "listSource" caller receives RESULT_OK. A "guess" caller gets an event carrying its
            // list position, the new state and level 2. Any other caller gets a bare Settings event.
            if (getIntent().getBooleanExtra("listSource", false)) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
            } else {
                if (getIntent().getBooleanExtra("guess", false)) {
                    Settings followEvent = new Settings();
                    followEvent.setPages(getIntent().getIntExtra("position", 0));
                    followEvent.setEnabled(isFollowed);
                    followEvent.setLevel(2);
                    EventBus.getDefault().post(followEvent);
                } else {
                    EventBus.getDefault().post(new Settings());
                }
            }
            finish();
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when confirmExit has not already finished the activity.
        if (confirmExit()) {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (confirmExit()) {
                    finish();
                }
                // The home item is always consumed, whichever branch confirmExit takes.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
