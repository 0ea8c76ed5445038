/*
 * Shows a paged list of top-level comments for the news item whose id arrives in the "id" extra,
 * and lets the user post a comment, delete one, or open one's replies. onCreate reads the id,
 * wires every listener in initViews, then fetches page 1. The fields page and noMoreData drive
 * paging: a pull-up increments page and calls loadComments, whose callbacks append results, mark
 * the end, or roll page back on failure. The comments list is shared with the adapter, and the
 * delete and reply listeners index into it. Focus on the input swaps the bottom bar for the
 * comment panel, and losing focus swaps them back.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import app.keyboard.SoftKeyBoardListener;
import app.util.StringUtils;
import app.api.ApiClient;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.CommentIdResult;
import com.ralrobex.rmxc.ecnu.tech.bean.HeadComment;
import com.ralrobex.rmxc.ecnu.tech.bean.NewsHeadCommentVO;
import com.ralrobex.rmxc.ecnu.tech.bean.Result;
import com.ralrobex.rmxc.ecnu.tech.bean.User;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.NewsCommentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情 评论列表
 */
public class ImageNewsHeadCommentListActivity extends BaseActivity {


    //评论
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Only ever set to true, when a page comes back empty; once set, pull-up no longer requests
     * pages.
     */
    private boolean noMoreData = false;//是否没有更多数据
    /**
     * 1-based page number sent to the server; incremented before each load-more request and
     * decremented again if that request fails.
     */
    private int page = 1;
    /**
     * Same list instance is handed to the adapter, so positions reported by the adapter listeners
     * index into it.
     */
    private List<HeadComment> comments = new ArrayList<>();//评论列表
    private NewsCommentAdapter commentAdapter;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.fl_comment)
    FrameLayout fl_comment;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.b_send)
    TextView b_send;
    private String newsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_news_head_comment);
        // getStringExtra returns null when the extra is absent, and that null is passed on to
        // every request.
        newsId = getIntent().getStringExtra("id");
        initViews();
        // Requests page 1, so the success callback clears the list before adding.
        loadComments(newsId);//加载评论
    }


    private void initViews() {
        // With auto-load off, a page is requested only when the user drags up past the end of the
        // list.
        refreshLayout.setEnableAutoLoadMore(false); //是否启用列表惯性滑动到底部时自动加载更多
        //监听软键盘
        SoftKeyBoardListener.setOnSoftKeyBoardChangeListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
            }

            @Override
            public void onKeyboardHidden(int height) {
                // Clearing focus fires the focus listener below, which hides the input panel after
                // the keyboard closes.
                et_content.clearFocus();
            }
        });
        // The adapter receives an empty list plus the shared comments list.
        commentAdapter = new NewsCommentAdapter(getActivity(), new ArrayList<>(), comments);
        recyclerView.setNestedScrollingEnabled(false);//当前RecyclerView禁止嵌套
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(commentAdapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is disabled, so onRefresh is not reached from a drag and only load-more
        // drives requests.
        refreshLayout.setEnableRefresh(false);//是否启用越界拖动（仿苹果效果）
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未登录时跳转登录，已登录时弹出输入框
                User user = LoginManager.getInstanceFromApp().getUser();
                // When no user is logged in, logout() is called instead of opening the input.
                if (user == null) {
                    logout();
                } else {
                    // Requesting focus fires the focus listener, which hides rl_bottom and shows
                    // fl_comment before the keyboard is asked for.
                    et_content.setFocusable(true);
                    et_content.setFocusableInTouchMode(true);
                    et_content.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_content, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                if (!noMoreData) {
                    page++;
                    loadComments(newsId);
                }
            }
        });
        commentAdapter.setCommentDeleteListener(new NewsCommentAdapter.CommentDeleteListener() {
            @Override
            public void onDelete(int p) {
                // Position comes from the adapter; anything outside the current list shows an
                // error toast instead of throwing.
                if (p >= 0 && p < comments.size()) {
                    HeadComment headComment = comments.get(p);
                    String id = headComment.getHeadCommentId();
                    deleteComment(id, p);
                } else {
                    Toast.makeText(getActivity(), "数据错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        commentAdapter.setReplyClickListener(new NewsCommentAdapter.ReplyClickListener() {
            @Override
            public void onItemClick(int p) {
                if (p >= 0 && p < comments.size()) {
                    HeadComment headComment = comments.get(p);
                    Intent intent = new Intent(getActivity(), HeadCommentDetailActivity.class);
                    // putExtra with an object compiles only if HeadComment is Serializable or
                    // Parcelable.
                    intent.putExtra("headComment", headComment);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "数据错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only recolours the send button; the empty check that blocks sending is in the
                // click listener.
                if (s.toString().length() > 0) {
                    b_send.setTextColor(getResources().getColor(R.color.colorText_FF5B0B));
                } else {
                    b_send.setTextColor(getResources().getColor(R.color.colorText_999999));
                }
            }
        });
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rl_bottom.setVisibility(View.GONE);
                    fl_comment.setVisibility(View.VISIBLE);
                } else {
                    // The swap back to the bottom bar is deferred 300 ms, while the keyboard hide
                    // request below is sent at once.
                    et_content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rl_bottom.setVisibility(View.VISIBLE);
                            fl_comment.setVisibility(View.GONE);
                        }
                    }, 300);
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // HIDE_IMPLICIT_ONLY matches the SHOW_IMPLICIT used when the input was opened.
                    imm.hideSoftInputFromWindow(et_content.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });
        b_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(et_content.getText().toString())) {
                    // Disabled until postComment's success or error callback re-enables it, so one
                    // tap sends one request.
                    b_send.setEnabled(false);
                    postComment(et_content.getText().toString());
                } else {
                    Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        fl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the panel outside the input closes it by dropping focus.
                et_content.clearFocus();
            }
        });

    }


    /**
     * 查询评论
     *
     * @param newsId 新闻id
     */
    private void loadComments(String newsId) {
        // Fetches the current page on an io thread and handles the result on the main thread.
        ApiClient.getInstance().getNewsComments(newsId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<NewsHeadCommentVO>() {
                    @Override
                    protected void onHandleSuccess(NewsHeadCommentVO response) {
                        List<HeadComment> commentList = response.getList();
                        // Page 1 replaces the list; later pages append. Example: pages 1 and 2
                        // give 20 + 20 items, page 3 empty leaves 40 and marks the end.
                        if (page == 1) {
                            comments.clear();
                        }
                        comments.addAll(commentList);
                        commentAdapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        // Only an empty page marks the end; a short, non-empty last page still
                        // allows one more request.
                        if (commentList.size() <= 0) {
                            noMoreData = true;
                        }
                        if (!noMoreData) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // Rolls back the increment so the next pull retries the same page; e.g.
                        // page 3 fails, page returns to 2, next pull asks for 3 again.
                        if (page != 1) {
                            page--;
                        }
                        // Stops the load-more indicator without marking the list finished.
                        refreshLayout.finishLoadMore();
                    }
                });
    }


    /**
     * 评论提交
     *
     * @param content 评论内容
     */
    private void postComment(final String content) {
        ApiClient.getInstance().postComment(newsId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<CommentIdResult>() {
                    @Override
                    protected void onHandleSuccess(CommentIdResult result) {
                        // Re-enabled on any success, even when no comment id is returned.
                        b_send.setEnabled(true);
                        // An empty comment id shows no toast and keeps the typed text.
                        if (!StringUtils.isEmpty(result.getCommentId())) {
                            Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                            // Builds the new item locally from the sent text and the returned id
                            // instead of reloading the list.
                            HeadComment headComment = new HeadComment();
                            headComment.setContent(content);
                            headComment.setCommentCount(0);
                            headComment.setHeadCommentId(result.getCommentId());
                            headComment.setPubAgo("刚刚");
                            // Without a logged-in user, icon, user id and name stay unset on the
                            // new item.
                            User user = LoginManager.getInstanceFromApp().getUser();
                            if (user != null) {
                                headComment.setUserIcon(user.getHeadUrl());
                                headComment.setUserId(user.getUserId());
                                headComment.setUserName(user.getUserName());
                            }
                            // Inserted at the top through the adapter.
                            commentAdapter.insertHeadComment(headComment, 0);
                            et_content.setText("");
                            // Clearing focus closes the input panel and keyboard through the focus
                            // listener.
                            et_content.clearFocus();
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        b_send.setEnabled(true);
                    }
                });
    }


    /**
     * 删除评论
     *
     * @param headCommentId 评论id
     * @param index 评论在列表中的位置
     */
    private void deleteComment(final String headCommentId, final Integer index) {
        // Sends the request for headCommentId on an io thread; on success the item is located by
        // id, not by the index argument.
        ApiClient.getInstance().likeComment(headCommentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result response) {
                        // Removes the item whose id matches, as positions may have shifted.
                        for (int i = 0; i < comments.size(); i++) {
                            if (headCommentId.equals(comments.get(i).getHeadCommentId())) {
                                commentAdapter.removeHeadComment(i);
                                // Only the first matching item is removed; if none matches, the
                                // list is left as is.
                                break;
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
