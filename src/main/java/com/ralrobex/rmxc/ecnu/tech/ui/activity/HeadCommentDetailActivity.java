/*
 * Shows one top-level comment with its paged list of replies, and lets a logged-in user post a
 * reply to that comment or to a chosen reply, and delete a reply. onCreate reads the HeadComment
 * from the intent extra "headComment", wires views and listeners in initView, then fetches page 1.
 * Each load-more gesture raises pageIndex and calls loadComments again, which appends to the
 * comments list that FollowCommentAdapter also holds. replyTarget carries the reply picked in the
 * list into sendComment. Focus on et_content switches between the bottom bar and the input
 * overlay, and network results arrive on the main thread through NetObserver.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.CommentIdResult;
import com.ralrobex.rmxc.ecnu.tech.bean.FollowComment;
import com.ralrobex.rmxc.ecnu.tech.bean.FollowCommentVO;
import com.ralrobex.rmxc.ecnu.tech.bean.HeadComment;
import com.ralrobex.rmxc.ecnu.tech.bean.Result;
import com.ralrobex.rmxc.ecnu.tech.bean.User;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.FollowCommentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.keyboard.SoftKeyBoardListener;
import app.util.StringUtils;
import app.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 单条评论详情
 */
public class HeadCommentDetailActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built over the same comments list instance, so changes to that list appear after a notify
     * call.
     */
    private FollowCommentAdapter commentAdapter;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.b_send)
    TextView b_send;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.fl_comment)
    FrameLayout fl_comment;


    /**
     * Backing list for the adapter: loadComments clears it on page 1 and appends to it on later
     * pages.
     */
    private List<FollowComment> comments = new ArrayList<>();
    /**
     * 1-based page to request next. It is raised before a load-more request and lowered again on
     * failure, so a retry asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Set once a page comes back empty. Nothing here resets it, so later load-more gestures send
     * no request.
     */
    private boolean noMoreData = false;

    /**
     * Read from the intent and used without a null check in initView and loadComments, so the
     * extra must be present.
     */
    private HeadComment headComment;
    /**
     * Reply being answered; null means the new reply goes to the head comment. Set by the item
     * reply click and cleared by tapping rl_search.
     */
    private FollowComment replyTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_comment_detail);
        setTitle("评论详情");
        // Must come before initView, which fills the header views from this object.
        headComment = (HeadComment) getIntent().getSerializableExtra("headComment");
        initView();
        loadComments();
    }


    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    private void initView() {
        // Dropping focus when the keyboard hides triggers the focus listener below, which brings
        // the bottom bar back.
        SoftKeyBoardListener.setOnSoftKeyBoardChangeListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardHidden(int height) {
                //键盘隐藏
                et_content.clearFocus();
            }

            @Override
            public void onKeyboardShown(int height) {
                //键盘显示
            }
        });

        commentAdapter = new FollowCommentAdapter(this, comments);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(commentAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // Pull-to-refresh is off and load-more runs only on a gesture, so the first data comes
        // from the loadComments call in onCreate.
        refreshLayout.setEnableAutoLoadMore(false);
       refreshLayout.setEnableRefresh(false);
        Glide.with(getActivity())
                .load(headComment.getUserIcon())
                .apply(GlideOptions.circleImageOptions(R.mipmap.head_default))
                .into(iv_head);
        tv_name.setText(headComment.getUserName());
        tv_content.setText(headComment.getContent());
        tv_time.setText(headComment.getPubAgo());

        TextView tvTitle =  toolbar.findViewById(R.id.title);
        tvTitle.setVisibility(View.VISIBLE);
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no logged-in user, logout() is called instead of opening the input.
                User user = LoginManager.getInstanceFromApp().getUser();
                if (user == null){
                    logout();
                }else {
                    // Clearing replyTarget makes the next send a reply to the head comment rather
                    // than to a listed reply.
                    replyTarget = null;
                    et_content.setFocusable(true);
                    et_content.setFocusableInTouchMode(true);
                    et_content.requestFocus();
                    InputMethodManager inputManager =
                            (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    inputManager.showSoftInput(et_content,1);
                }

            }
        });
        //有输入内容时高亮发送按钮
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only changes the button colour; the empty check that blocks sending is done in
                // the send click handler.
                if (s.toString().length() > 0) {
                    b_send.setTextColor(getResources().getColor(R.color.app_color_btn));
                } else {
                    b_send.setTextColor(getResources().getColor(R.color.colorText_999999));
                }
            }
        });

        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the input overlay and hides the bottom bar. Losing focus
                // hides the keyboard at once and swaps the two views back after 200 ms.
                if (hasFocus){
                    rl_bottom.setVisibility(View.GONE);
                    fl_comment.setVisibility(View.VISIBLE);
                }else {
                    et_content.postDelayed(new Runnable() {
                        public void run() {
                            rl_bottom.setVisibility(View.VISIBLE);
                            fl_comment.setVisibility(View.GONE);
                        }
                    }, 200);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Flag 1 is InputMethodManager.HIDE_IMPLICIT_ONLY.
                    imm.hideSoftInputFromWindow(et_content.getWindowToken(),1);
                }
            }
        });

        b_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_content.getText().toString())){
                    Toast.makeText(getActivity(),"内容不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    // Disabled before the request so a second tap cannot send the same text twice;
                    // both sendComment callbacks enable it again.
                    b_send.setEnabled(false);
                    sendComment(et_content.getText().toString());
                }
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@io.reactivex.annotations.NonNull RefreshLayout refreshLayout) {
                // Example: once pages 1 and 2 are loaded, a gesture requests page 3; if that
                // request fails, onHandleError moves pageIndex back to 2.
                if (!noMoreData){
                    pageIndex++;
                    loadComments();
                }
            }

            @Override
            public void onRefresh(@io.reactivex.annotations.NonNull RefreshLayout refreshLayout) {
            }
        });

        commentAdapter.setOnItemReplyClickListener(new FollowCommentAdapter.OnItemReplyClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Ignores positions beyond the current list size.
                if (pos<comments.size()){
                    replyTarget = comments.get(pos);
                    et_content.setHint("回复"+replyTarget.getUserName());
                    et_content.setFocusable(true);
                    et_content.setFocusableInTouchMode(true);
                    et_content.requestFocus();
                }
            }
        });

        commentAdapter.setOnCommentDeleteListener(new FollowCommentAdapter.OnCommentDeleteListener() {
            @Override
            public void onCommentDelete(int pos) {
                if (pos<comments.size()){
                    FollowComment follow = comments.get(pos);
                    // Only the id is used to find the item after success, so a position that
                    // shifts in the meantime does not remove the wrong row.
                    deleteComment(follow.getFollowCommentId(),pos);
                }else {
                    Toast.makeText(getActivity(),"数据错误，请稍后重试",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Tapping the overlay outside the input drops focus, which closes the input through the
        // focus listener.
        fl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content.clearFocus();
            }
        });
    }

    /**
     * Requests page pageIndex of replies for the head comment. On success, page 1 replaces the
     * list and later pages are appended. An empty page marks the end and shows the no-more-data
     * footer.
     */
    private void loadComments() {
        ApiClient.getInstance()
                .getFollowComments(headComment.getHeadCommentId(),pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<FollowCommentVO>() {
                    @Override
                    protected void onHandleSuccess(FollowCommentVO object) {
                        List<FollowComment> commentList = object.getList();
                        if (pageIndex==1)
                            comments.clear();
                        comments.addAll(commentList);
                        commentAdapter.notifyDataSetChanged();

                        refreshLayout.finishRefresh();
                        // An empty page is the only end signal; a short page that is not empty
                        // still allows another load-more.
                        if (commentList.size()<=0)
                            noMoreData = true;
                        if (!noMoreData)
                            refreshLayout.finishLoadMore();
                        else
                            refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // Undoes the increment made in onLoadMore. Page 1 is never lowered.
                        if (pageIndex>1)
                            pageIndex--;
                        refreshLayout.finishLoadMore();
                    }
                });
    }


    /**
     * Posts content as a reply to the head comment, or to replyTarget when one is set. On success
     * it inserts a FollowComment built on the device at the top of the list instead of reloading.
     */
    private void sendComment(final String content){
        String headCommentId=headComment.getHeadCommentId();
        // An empty id means there is no parent reply. The same value later decides whether a
        // parent is attached to the item built on the device.
        String followChooseId="";
        if (replyTarget!=null)
            followChooseId=replyTarget.getFollowCommentId();
        String fid = followChooseId;
        // Captured now so the callback uses the reply chosen at send time, even if replyTarget
        // changes before the response arrives.
        final FollowComment target = replyTarget;
        ApiClient.getInstance()
                .postReply(headCommentId,fid,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<CommentIdResult>() {
                    @Override
                    protected void onHandleSuccess(CommentIdResult object) {
                        b_send.setEnabled(true);
                        // The button is enabled again either way, but a response with no comment
                        // id leaves the list and the input as they were.
                        if (!StringUtils.isEmpty(object.getCommentId())){
                            Toast.makeText(getActivity(),"评论成功",Toast.LENGTH_SHORT).show();
                            FollowComment followComment = new FollowComment();
                            followComment.setFollowCommentId(object.getCommentId());
                            followComment.setContent(content);
                            followComment.setHeadCommentId(headCommentId);
                            followComment.setPubAgo("刚刚");
                            User user = LoginManager.getInstanceFromApp().getUser();
                            if (user!=null){
                                followComment.setUserIcon(user.getHeadUrl());
                                followComment.setUserId(user.getUserId());
                                followComment.setUserName(user.getUserName());
                            }
                            // The parent copies only the author and content fields of the reply
                            // being answered, with isDel set to 0.
                            if (!StringUtils.isEmpty(fid)){
                                //有回复用户
                                FollowComment parent = new FollowComment();
                                parent.setUserId(target.getUserId());
                                parent.setUserName(target.getUserName());
                                parent.setUserIcon(target.getUserIcon());
                                parent.setContent(target.getContent());
                                parent.setIsDel(0);
                                followComment.setParent(parent);
                                followComment.setParentCommentId(fid);
                            }
                            commentAdapter.addComment(followComment,0);
                            // Clearing the text resets the send button colour, and clearing focus
                            // closes the input through the listeners.
                            et_content.setText("");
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
     * Sends the reply id to the server and, on success, removes the item whose id matches.
     */
    private void deleteComment(String followCommentId,Integer index){
        ApiClient.getInstance()
                .likeReply(followCommentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result object) {
                        // Removes the item whose id matches, as positions may have shifted.
                        for (int i = 0; i < comments.size(); i++) {
                            // If no item has this id, nothing is removed.
                            if (followCommentId.equals(comments.get(i).getFollowCommentId())) {
                                commentAdapter.removeComment(i);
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
