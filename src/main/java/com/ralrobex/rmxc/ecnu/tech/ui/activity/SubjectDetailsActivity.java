/*
 * Shows one news topic: a header with title, age, text and first thumbnail, and below it a tab
 * strip with a ViewPager holding one SubjectDetailFragment per topic label. onCreate starts the
 * detail request and then builds the tabs with an empty label list. The success callback later
 * fills subjectLabels and refreshes both the pager and the tab strip. Share details from the same
 * response are loaded into ShareManager and used when the user picks a target in WebShareDialog.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.app.MyApplication;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.NewsSubjectDetail;
import com.ralrobex.rmxc.ecnu.tech.bean.SubjectLable;
import com.ralrobex.rmxc.ecnu.tech.manager.ShareManager;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.LazyFragmentPagerAdapter;
import com.ralrobex.rmxc.ecnu.tech.ui.dialog.WebShareDialog;
import com.ralrobex.rmxc.ecnu.tech.ui.fragment.SubjectDetailFragment;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import app.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SubjectDetailsActivity extends BaseActivity {

    String placeholderTitle="";
    String placeholderTime="";
    String placeholderContent="";
    String placeholderPicUrl="";

    private WebShareDialog.Type selectedShareType;
    private ShareManager shareManager;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tab_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @BindView(R.id.iv_flash_share)
    ImageView iv_flash_share;
    private LazyFragmentPagerAdapter pagerAdapter;
    private List<SubjectLable> subjectLabels=new ArrayList<>();
    /**
     * Id read from the launching intent's "id" extra; it is both the request key and the argument
     * passed to every tab fragment.
     */
    private String newsId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suject_detail_new);

        newsId=getIntent().getStringExtra("id");
        shareManager=new ShareManager(this);
        // The request is only started here; its result is delivered on the main thread after
        // onCreate returns, so setupTabs has installed the pager adapter before the success
        // handler calls getAdapter.
        loadDetail();
        setupTabs();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Every title change is replaced with the same fixed heading that setupTabs puts in the
        // toolbar.
        super.onTitleChanged("专题资讯", color);
    }

    private void setupTabs() {
        toolbar = findViewById(R.id.toolbar);
        TextView title=toolbar.findViewById(R.id.title);
        title.setText("专题资讯");
        iv_flash_share.setVisibility(View.VISIBLE);
        iv_flash_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        // Pages are built on demand from subjectLabels, so the pager shows nothing until the
        // detail request supplies labels.
        pagerAdapter = new LazyFragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                Bundle bundle=new Bundle();
                bundle.putString("newsId",newsId);
                // Each tab fragment gets the news id plus its own label's subjectTypeId.
                bundle.putString("subjectId",subjectLabels.get(position).subjectTypeId);
                SubjectDetailFragment df=new SubjectDetailFragment();
                df.setArguments(bundle);
                return df;
            }

            @Override
            public String getItemId(int position) {
                // Positions past the end of the list get an empty id, not an exception.
                if (subjectLabels.size() > position) {
                    return subjectLabels.get(position).subjectTypeId;
                }
                return "";
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Returning POSITION_NONE tells the ViewPager to drop and rebuild every page on
                // notifyDataSetChanged, so a new label list never reuses fragments built for old
                // labels.
                return POSITION_NONE;
            }

            @Override
            public int getCount() {
                return subjectLabels.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return subjectLabels.get(position).subjectTypeName;
            }
        };
        this.view_pager.setAdapter(pagerAdapter);
        tab_layout.setViewPager(view_pager);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // false switches pages without the scroll animation.
                view_pager.setCurrentItem(i, false);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

    }


    private void loadDetail() {
        fetchSubjectDetail(newsId);
    }


    private void fetchSubjectDetail(String newsId) {
        ApiClient.getInstance().getSubjectDetailByNews(newsId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<NewsSubjectDetail>()
        {
            @Override
            protected void onHandleSuccess(NewsSubjectDetail news) {
                if (news != null) {
                    tv_title.setText(news.getTitle());
                    tv_time.setText(news.getPubAgo());
                    // The content view shows the response's schema field.
                    tv_content.setText(news.schema);
                    List<NewsSubjectDetail.ThumbsEntity> thumbs = news.getThumbs();
                    // Only the first thumbnail is used; with none, the image view is hidden.
                    if (thumbs != null && !thumbs.isEmpty()) {
                        Glide
                                .with(MyApplication.appContext)
                                .load(thumbs.get(0).getPicUrl())
                                .placeholder(R.mipmap.img_place_default_xh)
                                .into(iv_pic);
                    } else {
                        iv_pic.setVisibility(View.GONE);
                    }
                    final List<SubjectLable> lables = news.subjectTypeList;
                    // An empty or missing label list keeps whatever tabs are already shown.
                    if (lables != null && !lables.isEmpty()) {
                        subjectLabels.clear();
                        subjectLabels.addAll(lables);
                        // The pager is refreshed before the tab strip, which rebuilds its tabs
                        // from the pager adapter's titles, then tab 0 is selected without
                        // animation.
                        Objects.requireNonNull(view_pager.getAdapter()).notifyDataSetChanged();
                        tab_layout.notifyDataSetChanged();
                        tab_layout.setCurrentTab(0, false);
                    }

                    // getShareInfo is read on every success, so the share target is set as soon as
                    // the header is shown; the digest is turned into a String by concatenation.
                    shareManager.setShareContent(news.getShareInfo().getShareTitle(),
                            ""+news.getShareInfo().getShareDigest(),
                            news.getShareInfo().getShareUrl(),
                            news.getShareInfo().getShareCoverUrl());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on lets the Umeng share SDK finish the share flows it launched from
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the share dialog and sends the chosen target to the matching ShareManager call; a null
     * type, or any type other than the four handled here, does nothing.
     */
    private void showShareDialog() {
        WebShareDialog webShareDialog = new WebShareDialog(this, R.style.LoadingDialogStyle,
                WebShareDialog.ViewType.normal);
        webShareDialog.show();
        webShareDialog.setShareListener(new WebShareDialog.ShareListener() {
            @Override
            public void onShare(WebShareDialog.Type type) {
                selectedShareType = type;
                // A share does nothing until shareManager exists; it is created in onCreate.
                if (selectedShareType != null && shareManager != null) {
                    if (selectedShareType == WebShareDialog.Type.WeiXin) {
                        shareManager.shareToWeixin();
                    } else if (selectedShareType == WebShareDialog.Type.PengYouQuan) {
                        shareManager.shareToWeixinCircle();

                    } else if (selectedShareType == WebShareDialog.Type.Sina) {
                        shareManager.shareToWeibo();

                    } else if (selectedShareType == WebShareDialog.Type.QQ) {
                        shareManager.shareToQQ();
                    }
                }
            }
        });
    }
}
