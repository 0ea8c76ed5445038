/*
 * Lists the user's messages page by page and lets the user reply to one of them. loadMessages
 * fetches the current page into thumbDetailsList, which the adapter reads, and load-more
 * increments page until an empty page marks the end. Tapping reply on an item stores it as
 * selectedMessage, focuses the comment field and opens the keyboard; send then posts the reply
 * through sendReply. Tapping an item opens the detail screen that matches its entity type.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.CommentIdResult;
import com.ralrobex.rmxc.ecnu.tech.bean.MyMessage;
import com.ralrobex.rmxc.ecnu.tech.bean.MyMessageVO;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.MyMessageAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.keyboard.SoftKeyBoardListener;
import app.util.StringUtils;
import app.api.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyMessageListActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.fl_comment)
    FrameLayout fl_comment;

    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.b_send)
    TextView b_send;

    private MyMessageAdapter adapter;
    /**
     * 消息列表
     */
    private List<MyMessageVO> thumbDetailsList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * 1-based page to request next. It is incremented before a load-more and stepped back if that
     * load fails.
     */
    private int page = 1;
    /**
     * Message being replied to. It is set only by the reply click, and sendReply refuses to post
     * while it is null.
     */
    private MyMessage selectedMessage;
    /**
     * Set once a page comes back empty and never cleared afterwards, so later load-more gestures
     * are ignored.
     */
    private boolean noMoreData = false;
    @BindView(R.id.tv_empty_prompt)
    TextView tv_no_data;
    @BindView(R.id.ll_item_empty)
    LinearLayout rl_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        setTitle("我的消息");
        tv_no_data.setText("暂无消息~");
        initListeners();
        loadMessages();
    }
    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }


    private void initListeners() {
        // The comment bar appears when the keyboard opens. When the keyboard closes the field
        // loses focus, and the focus listener then hides the bar.
        SoftKeyBoardListener.setOnSoftKeyBoardChangeListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                fl_comment.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHidden(int height) {
                et_content.clearFocus();
                b_send.setEnabled(true);
            }
        });
        // The adapter is given thumbDetailsList. loadMessages changes that list and then calls
        // notifyDataSetChanged.
        adapter = new MyMessageAdapter(this, thumbDetailsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // Pull-to-refresh and automatic load-more are both off, so pages load only through the
        // load-more gesture.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the text color reflects emptiness; the click handler does the real check.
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
                    fl_comment.setVisibility(View.VISIBLE);
                } else {
                    // Losing focus hides the bar immediately and asks the keyboard to close.
                    fl_comment.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_content.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });
        b_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_content.getText().toString())) {
                    Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stays disabled until the reply request returns or the keyboard is hidden.
                b_send.setEnabled(false);
                sendReply(et_content.getText().toString());
            }
        });
        // This manager replaces the one set earlier in this method, so layoutManager is the one
        // the list actually uses.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: page 1 is loaded, and dragging up makes page 2. If page 2 comes back
                // empty, noMoreData becomes true and further drags change nothing.
                if (!noMoreData) {
                    page++;
                    loadMessages();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
        adapter.setReplyListener(new MyMessageAdapter.MessageReplyClickListener() {
            @Override
            public void onReplyClick(MyMessage message, int pos) {
                // Guards against a position past the end of the list. The reply target is the tapped
                // message, parsed by the adapter whether its meta came as a map or a JSON string.
                if (pos < thumbDetailsList.size()) {
                    fl_comment.setVisibility(View.VISIBLE);
                    selectedMessage = message;
                    // The hint names the user being answered.
                    et_content.setHint("回复" + message.getUserName());
                    et_content.setFocusable(true);
                    et_content.setFocusableInTouchMode(true);
                    et_content.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_content, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        adapter.setItemClickListener(new MyMessageAdapter.MessageItemClickListener() {
            @Override
            public void onItemClick(MyMessage message, int pos) {
                if (pos < thumbDetailsList.size()) {
                    // The entity type picks the detail screen: text content, picture set or video.
                    // Any other type does nothing. Each screen receives the entity id under the
                    // extra "id".
                    if (message.getEntityType() == NewsTypeEnum.Content.getValue()) {
                        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                        intent.putExtra("id", message.getEntityId());
                        startActivity(intent);
                    } else if (message.getEntityType() == NewsTypeEnum.Images.getValue()) {
                        Intent intent = new Intent(getActivity(), NewsPicDetailActivity.class);
                        intent.putExtra("id", message.getEntityId());
                        startActivity(intent);
                    } else if (message.getEntityType() == NewsTypeEnum.Video.getValue()) {
                        Intent intent = new Intent(getActivity(), NewVideoDetailActivity.class);
                        intent.putExtra("id", message.getEntityId());
                        startActivity(intent);
                    }
                }
            }
        });

        fl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bar's background drops focus, which hides the bar and the keyboard.
                et_content.clearFocus();
            }
        });
    }

    private void loadMessages() {
        ApiClient.getInstance().getMyMessages(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<MyMessageVO>>() {
                    @Override
                    protected void onHandleSuccess(List<MyMessageVO> object) {
                        // Page 1 replaces the list and later pages append to it.
                        if (page == 1) {
                            thumbDetailsList.clear();
                        }
                        thumbDetailsList.addAll(object);
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        // Only an empty page ends paging; a short non-empty page still allows
                        // another load.
                        if (object.size() <= 0) {
                            noMoreData = true;
                        }
                        if (!noMoreData) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();

                        }
                        // The empty view shows only when the whole list is empty, not when a
                        // single later page is.
                        if (thumbDetailsList.size() == 0) {
                            rl_nodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            rl_nodata.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // Undoes the increment from onLoadMore so the same page is requested again
                        // next time; page 1 never goes below 1.
                        if (page > 1) {
                            page--;
                        }
                        // Ends the load-more indicator as failed.
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    private void sendReply(String content) {
        // A reply needs a message chosen with its reply button first.
        if (selectedMessage == null) {
            Toast.makeText(getActivity(), "数据异常，请退出重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // The message gives the head and follow comment ids for the reply.
        String headCommentId = selectedMessage.getHeadCommentId();
        String followChooseId = selectedMessage.getFollowCommentId();
        ApiClient.getInstance().postReply(headCommentId, followChooseId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<CommentIdResult>() {
                    @Override
                    protected void onHandleSuccess(CommentIdResult object) {
                        b_send.setEnabled(true);;
                        // A non-empty comment id confirms the post. Only then is the field cleared
                        // and closed; otherwise the text stays for another try.
                        if (!StringUtils.isEmpty(object.getCommentId())) {
                            Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                            et_content.setText("");
                            et_content.clearFocus();
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        b_send.setEnabled(true);;
                    }
                });
    }
}
