/*
 * Shows the comments on one item whose id, creator id and type are read from the launching intent.
 * It lets the user post a top-level comment, reply to a comment or to a reply, and delete their
 * own entries. Loading is paged: onResume and pull-down call pager.initIndex() before
 * loadComments, pull-up calls indexPlus() first, and each successful load rebuilds the adapter
 * over the shared commentsVOs list. The adapter's callbacks set commentType, replyType and the
 * target comment, which the send button reads to choose publishComment's arguments. A touch
 * outside the input bar returns to plain-comment mode, and a successful post or delete reloads
 * from the first page.
 */
package com.zenbeno.lvka.ui.activity.commonService;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.YwCommentsSecond;
import com.zenbeno.lvka.entity.YwCommentsVO;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.Logs;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;
import com.zenbeno.lvka.wigdet.ForScrollViewExpendableListView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class CommonCommentsAct extends BaseActivity {
    private ForScrollViewExpendableListView commentList;
    private Button commentButton;
    private EditText commentEdit;
    private InputMethodManager imm;
    private LinearLayout comment_layout;
    private List<YwCommentsVO> commentsVOs;
    private String ywId;//游玩id
    private String ywCreateUserid;//游玩的创建者id
    private TextView title_tv;
    private LinearLayout back_layout;
    private PullToRefreshScrollView comment_scroll;
    private DividerPage pager;
    /**
     * Overwritten in onResume from the intent, falling back to YW_TYPE_ACTIVITY when the extra is
     * absent. It is sent with every load and every post.
     */
    private int ywType = YW_TYPE_ACTIVITY;//类型
    public static int YW_TYPE_ACTIVITY = 1;//动态类型
    public static int YW_TYPE_NOTE = 2;//游记类型

    /**
     * 回复类型
     */
    private int commentType;
    /**
     * replyType is read only while commentType is 0: 1 targets mainComment and 0 targets
     * childComment. commentType 1 posts a top-level comment and 0 posts a reply.
     */
    private int replyType;
    /**
     * 被回复的主评论
     */
    YwCommentsVO mainComment;
    /**
     * 被回复的楼中楼评论
     */
    YwCommentsSecond childComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_line_comments);
        // The screen starts in plain-comment mode, so the send button posts a top-level comment
        // until a row is tapped.
        commentType = 1;
        pager = new DividerPage();
        commentsVOs = new ArrayList<YwCommentsVO>();
        init();
    }

    /**
     * 初始化
     */
    private void init() {

        commentList = (ForScrollViewExpendableListView) findViewById(R.id.commentList);
        commentList.setFocusable(false);

        comment_layout = (LinearLayout) findViewById(R.id.comment_layout);

        commentEdit = (EditText) findViewById(R.id.commentEdit);
        commentButton = (Button) findViewById(R.id.commentButton);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        title_tv = (TextView) findViewById(R.id.title_tv);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);

        comment_scroll = (PullToRefreshScrollView) findViewById(R.id.comment_scroll);
        // BOTH enables pull-down, which reloads from the first page, and pull-up, which loads the
        // next page, on the same scroll view.
        comment_scroll.setMode(PullToRefreshBase.Mode.BOTH);

        title_tv.setText("评论");
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hint, an "@nickname" during a reply, is cleared as soon as send is pressed,
                // whatever the mode.
                commentEdit.setHint("");
                if (commentType == 1) {
                    // A top-level comment passes no comment id and no reply targets, only the
                    // current user as the top-level author.
                    publishComment("", Constants.userId, "", "");
                } else if (commentType == 0) {
                    if (replyType == 1) {
                        if (mainComment != null) {
                            // Replying to a main comment sends its id, names its author as the
                            // replied-to user and the current user as the replier; if mainComment
                            // is null nothing is sent.
                            publishComment(mainComment.getId(), "", mainComment.getTopDiscussUserid(), Constants.userId);
                        }
                    } else if (replyType == 0) {
                        if (childComment != null) {
                            // A reply to a reply sends the child's commentsid value rather than
                            // its id, and names the child's author as the replied-to user.
                            publishComment(childComment.getCommentsid(), "", childComment.getSecondDiscussUserid(), Constants.userId);
                        }
                    }
                }
            }
        });
        comment_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pager.initIndex();
                loadComments();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // The page step is taken before the request, so loadComments reads the new index
                // through pager.getIndex().
                if (!pager.isEnd()) {
                    pager.indexPlus();
                    loadComments();
                } else {
                    // No request is made here, so nothing else would call onRefreshComplete; it is
                    // called after one second to close the pull-up footer.
                    comment_scroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            comment_scroll.onRefreshComplete();
                        }
                    }, 1000);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extras are read here rather than in onCreate, so ywId and ywType are set before
        // every load, including the first one. Each resume reloads from the first page, which
        // replaces the list.
        ywId = getIntent().getStringExtra(Constants.KEY_COMMENT_YW_ID);
        ywCreateUserid = getIntent().getStringExtra(Constants.KEY_COMMENT_CREATE_USER_ID);
        ywType = getIntent().getIntExtra(Constants.KEY_COMMENT_YW_TYPE, YW_TYPE_ACTIVITY);
        pager.initIndex();
        loadComments();
    }

    /**
     * 获取评论数据
     */
    public void loadComments() {
        // Asks for page pager.getIndex() with 50 items per page for the current ywId and ywType;
        // the callback handles the rest.
        HttpAPI.listPageYwComments(ywId,pager.getIndex(), 50, ywType,
                new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        // The refresh indicator is closed on every response, before the code is
                        // checked, so a rejected or empty result does not leave it spinning.
                        comment_scroll.onRefreshComplete();
                        ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                        // Only code "100" changes the list. Any other code leaves the list and the
                        // adapter as they were, and a pull-up's page step is undone.
                        if ("100".equals(resultBean.getCode())) {
                            List<YwCommentsVO> userlist = JSON
                                    .parseArray(resultBean.getData(),
                                            YwCommentsVO.class);
                            if (userlist != null && userlist.size() > 0) {
                                pager.setCurrentPageCount(userlist.size());
                                // On the first page the old items are replaced, and later pages
                                // are appended. An empty first page empties the list; an empty
                                // later page leaves it untouched.
                                if (pager.indexIsInit()) {
                                    commentsVOs.clear();
                                }
                                commentsVOs.addAll(userlist);
                            } else {
                                pager.setCurrentPageCount(0);
                                if (pager.indexIsInit()) commentsVOs.clear();
                            }
                            // The adapter is rebuilt on every "100" response, even when an empty
                            // later page left the list unchanged.
                            initComments();
                        } else {
                            pager.indexMinus();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        comment_scroll.onRefreshComplete();
                        // A network failure steps the page index back, as a non-100 code does.
                        pager.indexMinus();
                    }
                });
    }

    /**
     * 初始化评论列表
     */
    private void initComments() {
        // A fresh adapter is made over the same commentsVOs list on each call; its callbacks
        // switch the input bar into reply mode or open the delete prompt.
        CommonCommentsAdapter adapter = new CommonCommentsAdapter(commentsVOs, this,
                new CommonCommentsAdapter.CommentService2() {
                    @Override
                    public void replyMain(YwCommentsVO poiSignCommentsVO) {
                        commentType = 0;//回复某主评论人
                        replyType = 1;
                        // Reply mode shows the input bar, relabels the button and puts "@nickname"
                        // in the hint, then focuses the edit box and toggles the keyboard.
                        comment_layout.setVisibility(View.VISIBLE);
                        commentButton.setText("回复");
                        commentEdit.setHint("@" + poiSignCommentsVO.getTopdiscuss_user_nickname());
                        commentEdit.isFocused();
                        commentEdit.requestFocus();
                        CommonCommentsAct.this.showOrHideKey();
                        mainComment = poiSignCommentsVO;
                    }

                    @Override
                    public void replyChild(YwCommentsSecond poiSignCommentsSecond) {
                        commentType = 0;
                        replyType = 0;
                        comment_layout.setVisibility(View.VISIBLE);
                        commentButton.setText("回复");
                        commentEdit.setHint("@" + poiSignCommentsSecond.getSecondDiscussUseridNickname());
                        commentEdit.isFocused();
                        commentEdit.requestFocus();
                        CommonCommentsAct.this.showOrHideKey();
                        childComment = poiSignCommentsSecond;
                    }

                    @Override
                    public void deleteMain(YwCommentsVO poiSignCommentsVO) {
                        // Type 1 tells deleteYwComment that a main comment is removed;
                        // deletteChild passes 2 for a reply.
                        deleteComment(1, poiSignCommentsVO.getId());
                    }

                    @Override
                    public void deletteChild(YwCommentsSecond poiSignCommentsSecond) {
                        deleteComment(2, poiSignCommentsSecond.getId());
                    }

                });
        commentList.setAdapter(adapter);
        // Every group is expanded right after setAdapter, so all replies show under their comment
        // without a tap.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            commentList.expandGroup(i);// 展开指定下标的分组
        }
    }

    /**
     * 发布评论
     */
    private void publishComment(String commentid, String topUserId, String secondPrediscussUserid, String secondUserId) {
        // Without a network only a toast is shown, and the typed text is kept.
        if (Utility.isNetworkAvailable(this)) {
            // The progress dialog is shown before the empty-text check, so that branch has to
            // cancel it again.
            progressDialog.show();

            String commentStr = commentEdit.getText().toString();
            if ("".equals(commentStr)) {
                Toasts.makeText(this,
                        getResources().getString(R.string.no_comment));
                progressDialog.cancel();
            } else {
                HttpAPI.saveYwComments(ywId, commentType, ywCreateUserid, commentid, secondPrediscussUserid, topUserId, secondUserId, commentStr,ywType,
                        new HttpCallBack() {
                            @Override
                            public void onSuccess(String t) {
                                if (t != null) {
                                    ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                                    if ("100".equals(resultBean.getCode())) {
                                        // After a successful post the keyboard is closed and the
                                        // list reloaded from the first page to show the new comment.
                                        CommonUtil.closeKeyBoard(CommonCommentsAct.this, commentEdit);
                                        pager.initIndex();
                                        loadComments();
                                    } else {
                                        Toasts.makeText(CommonCommentsAct.this, resultBean.getMsg());
                                    }
                                    // The text is cleared whether the server accepted the post or
                                    // returned another code; a rejection shows its msg first.
                                    commentEdit.setText("");

                                    progressDialog.cancel();
                                }
                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg) {
                                Toasts.makeText(
                                        CommonCommentsAct.this,
                                        getResources().getString(
                                                R.string.net_failed));
                                commentEdit.setText("");
                                progressDialog.cancel();
                            }
                        });
            }

        } else {
            Toasts.makeText(this, getResources().getString(R.string.no_net));
        }

    }

    /**
     * 删除评论
     */
    public void deleteComment(int type, String commentid) {
        // Only the positive button sends the delete; type and commentid are captured by its
        // listener, so the dialog removes the entry it was opened for.
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("温馨提示");
        builer.setMessage("确定删除该条评论？");
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Utility.isNetworkAvailable(CommonCommentsAct.this)) {
                    progressDialog.show();
                    HttpAPI.deleteYwComment(commentid, type,
                            new HttpCallBack() {
                                @Override
                                public void onSuccess(String t) {
                                    Logs.e(t);
                                    // Only a "100" response reloads the list, from the first page.
                                    // The dialog is closed either way.
                                    if (t != null && "100".equals(JSON.parseObject(t, ResultBean.class).getCode())) {
                                        pager.initIndex();
                                        loadComments();
                                    }
                                    progressDialog.cancel();
                                }

                                @Override
                                public void onFailure(int errorNo,
                                                      String strMsg) {
                                    // On failure only the progress dialog is closed; the list is
                                    // not reloaded and no message is shown.
                                    progressDialog.cancel();
                                }
                            });
                } else {
                    Toasts.makeText(CommonCommentsAct.this, getResources().getString(R.string.no_net));
                }
            }
        });
        // The negative button has no action of its own; AlertDialog closes itself on the click.
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();
    }


    private void showOrHideKey() {
        // toggleSoftInput flips the keyboard state, so if the keyboard is already showing this
        // call hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = true;

        // Only ACTION_DOWN is inspected, so the reset runs once per gesture, before the touch
        // reaches any view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getCurrentFocus();

            // 点击评论栏以外的区域时收起键盘并重置为发表评论
            if (!Utility.inRangeOfView(comment_layout, ev)) {
                if (imm != null) {
                    // Leaving the bar returns to plain-comment mode and drops the draft and hint.
                    // replyType and the stored targets stay as they are but go unused while
                    // commentType is 1.
                    commentType = 1;
                    imm.hideSoftInputFromWindow(comment_layout.getWindowToken(), 0);
                    commentEdit.setText("");
                    commentEdit.setHint("");
                }
            }

            // The down event is then dispatched normally, so a tapped row still gets its click and
            // can set reply mode after this reset.
            ret = super.dispatchTouchEvent(ev);
        } else if (getWindow().superDispatchTouchEvent(ev)) {
            ret = true;
        } else {
            ret = onTouchEvent(ev);
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back hides the keyboard using comment_layout's window token and finishes, and
                // the event is still passed to super afterwards.
                imm.hideSoftInputFromWindow(comment_layout.getWindowToken(), 0);
                finish();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
