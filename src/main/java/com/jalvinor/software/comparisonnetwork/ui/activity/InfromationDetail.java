/*
 * Shows one article's detail page with a paged comment list below it, and lets the user post a
 * comment or a reply to a tapped comment. initPresenter reads the article id, cover image and type
 * from the "initValues" bundle. initViewsAndEvents wires the views and starts requestDetail and
 * the first loadComments. Each request is a hand-built JSON string posted with EasyHttp, and
 * fields are pulled from the response text with MySutls.getJsonKeyStr. The callbacks share
 * pageNum, mdatas (the adapter's backing list), the reply parent ids and the isComment flag, which
 * makes the next comment load scroll to the comment area.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CommentItem;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CommentAdpater;
import com.jalvinor.software.comparisonnetwork.utils.MyScreenUtil;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.CoustmeScrollView;
import com.jalvinor.software.comparisonnetwork.widget.ListLine;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.ShareDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.Glid.GlidUtils;

public class InfromationDetail extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.lin_back)
    LinearLayout linBack;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.scrollView)
    CoustmeScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_web_tittle)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.lin_bottom_empty)
    LinearLayout lin_bottom_empty;
    @BindView(R.id.lin_pay)
    LinearLayout linPay;
    @BindView(R.id.lin_pay_content)
    LinearLayout linpaycontent;
    @BindView(R.id.lin_child)
    LinearLayout linChild;


    /**
     * Stays -1 unless the bundle has an "id" key, and is sent unchanged in every request and in
     * the share link.
     */
    private int id = -1;
    /**
     * Page number for comments, starting at 1. Load-more increments it before the request, onError
     * rolls it back, and a successful post resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Backs commentAdpater and is only changed in place (clear/addAll) followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same list.
     */
    private List<CommentItem> mdatas;
    CommentAdpater commentAdpater;
    private String articleCommentParentUserId;//文章评论父级用户ID
    private String articleCommentParentId;//文章评论父级ID
    /**
     * The field's original hint, kept so it can be restored after a reply hint such as "回复name:"
     * was shown.
     */
    private CharSequence commentHint;
    /**
     * Set only by requestDetail's onNext; until then the share button does nothing.
     */
    private String strTitle;
    private String shareContent;
    private String imgCover;
    /**
     * Set after a successful post so that the following comment load scrolls to the comments once,
     * then cleared.
     */
    private boolean isComment = false;

    private boolean isShare = false;

    /**
     * Builds the loading dialog used by requestDetail; both comment requests pass null instead, so
     * they show no dialog.
     */
    IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            ProgressDialog dialog = new ProgressDialog(mContext);
            dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.layer_list));
            dialog.setMessage("请稍后...");
            return dialog;
        }
    };

    @Override
    protected void initPresenter() {
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null && bundle.containsKey("id")) {
            id = bundle.getInt("id", 0);
            imgCover = bundle.getString("coverimg", "");
            // The pay sections and share icon are made visible only for this type; for any other
            // type they keep the visibility the layout gives them.
            if (bundle.containsKey("type") && bundle.getString("type").equals("新闻资讯")) {
                linPay.setVisibility(View.VISIBLE);
                linpaycontent.setVisibility(View.VISIBLE);
                ivShare.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_infromation_des;
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        // The layout supplies its own toolbar and back control (linBack).
        return false;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title, cover image and a link built from id go into the map handed to
                // ShareDialog, which opens its WX-only share dialog.
                if (!TextUtils.isEmpty(strTitle)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("title", strTitle);
                    map.put("imageurl", imgCover);
                    map.put("url", "https://www.news-portal.example/h5/#/newsdetail?id=" + id + "&type=1");

                    ShareDialog shareDialog = new ShareDialog(getSupportFragmentManager(), InfromationDetail.this, map);
                    shareDialog.shareOnlyWXDialog();
                }

            }
        });

        linBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfromationDetail.this.finish();
            }
        });
        // The adapter is created over mdatas before the first load, so rows added later by
        // loadComments appear through notifyDataSetChanged.
        mdatas = new ArrayList<>();
        commentHint = etContent.getHint();
        rvComment.setHasFixedSize(true);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        rvComment.addItemDecoration(new ListLine(mContext, LinearLayoutManager.VERTICAL));
        commentAdpater = new CommentAdpater(mdatas);
        rvComment.setAdapter(commentAdpater);
        // Both requests are started together, and nothing orders their responses relative to each
        // other.
        requestDetail();
        loadComments();

        // Pull-to-refresh is off; the only paging gesture is load-more, which asks for the next
        // page.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                loadComments();
            }
        });

        ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read once here, and that same string is what addComment sends from
                // the login callback.
                String content = etContent.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入评论内容");
                    return;
                }
                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {

                        addComment(content);
                    }
                });


            }
        });
        commentAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an item makes the next comment a reply to it; the parent ids stay set
                // until another item is tapped or the comment is posted.
                etContent.setHint("回复" + mdatas.get(position).getShortName() + ":");
                // Appending "" turns the ids into strings, which addComment later splices unquoted
                // into the JSON body.
                articleCommentParentUserId = mdatas.get(position).getArticleCommentUserId() + "";
                articleCommentParentId = mdatas.get(position).getId() + "";
            }
        });
    }

    private void requestDetail() {
        // The id is sent as a quoted string here, while the comment requests send it as a bare
        // number.
        String json = "{\"token\":\"" + Constants.token + "\"," +
                "\"device\":\"device_android\"," +
                "\"params\":{\"id\":\"" + id + "\"}}";
        Observable<String> observable = EasyHttp.post("/notice/get")
                .upJson(json)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, mProgressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                // Each field is extracted separately from the raw response string rather than
                // parsed into an object.
                strTitle = MySutls.getJsonKeyStr(str, "articleTitle");
                tvTitle.setText(strTitle);
                shareContent = MySutls.getJsonKeyStr(str, "articleContent");
                LogUtils.iTag("ceshisharecontent", "sharecontent" + shareContent);
                // The article body is rendered as HTML, with URLImageParser supplying drawables
                // for inline images in tvContent.
                tvContent.setText(Html.fromHtml(MySutls.getJsonKeyStr(str, "articleContent"), new URLImageParser(tvContent, mContext), null));
                // Keeps only the first 11 characters; a value in the form "YYYY-MM-DD hh:mm:ss"
                // becomes "YYYY-MM-DD " with a trailing space, and a shorter string throws
                // StringIndexOutOfBoundsException.
                tvTimer.setText(MySutls.getJsonKeyStr(str, "createTime").substring(0, 11));

                // The cover is drawn with a 1dp rounded corner.
                GlidUtils.loadRoundImageView(mContext, MySutls.getJsonKeyStr(str, "articleCoverUrl"), ivIcon, SizeUtils.dp2px(1));


            }
        }));
    }

    private void addComment(String content) {
        // The keyboard is hidden before the request, so it is gone by the time the success toast
        // appears.
        hiddenKeyBoard();
        // The parent ids are inserted without quotes, so before any item is tapped (or after a
        // post) they are null and Java writes null into the JSON. The content goes through
        // JSON.toJSONString so its quotes and backslashes are escaped.
        String json = "{\"token\":\"" + Constants.token + "\"," +
                "\"device\":\"device_android\"," +
                "\"params\":{\"articleId\":" + id
                + ",\"articleCommentContent\":"
                + JSON.toJSONString(content + " ") + ",\"articleCommentParentId\":" + articleCommentParentId + ",\"articleCommentParentUserId\":" + articleCommentParentUserId + "}}";
        // A space is appended to the content before it is escaped, so typing "nice" sends "nice ".
        Observable<String> observable = EasyHttp.post("/articleComment/addArticle")
                .upJson(json)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                // On success, the input, hint and reply target are reset, so the next comment is
                // top-level unless another item is tapped.
                etContent.setText("");
                etContent.setHint(commentHint);
                articleCommentParentId = null;
                articleCommentParentUserId = null;
                ToastUtils.showShort("评论成功");
                // Paging restarts at page 1 with the list emptied, so the reload fetches the
                // comments from the first page.
                pageNum = 1;
                mdatas.clear();
                commentAdpater.notifyDataSetChanged();
                isComment = true;
                loadComments();
            }
        }));
    }


    public void loadComments() {
        // The try covers building the body and subscribing; request failures arrive through
        // onError instead.
        try {
            String json = "{\"token\":\"" + Constants.token + "\"," +
                    "\"device\":\"device_android\"," +
                    "\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":10}," +
                    "\"params\":{\"articleId\":" + id + "}}";
            Observable<String> observable = EasyHttp.post("/articleComment/articlePage")
                    .upJson(json)
                    .execute(String.class);
            observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // Undoes the load-more increment so the next attempt asks for the same page
                    // again; page 1 is never decremented.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    if (!StringUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }

                @Override
                public void onNext(String str) {
                    // The total is parsed as an int, so a missing or non-numeric value throws
                    // NumberFormatException here.
                    int total = Integer.parseInt(MySutls.getJsonKeyStr(str, "total"));
                    // No comments at all: the empty placeholder is shown and load-more is closed
                    // with no more data.
                    if (total == 0) {
                        lin_bottom_empty.setVisibility(View.VISIBLE);
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        mRefreshLayout.setNoMoreData(true);
                    } else {
                        lin_bottom_empty.setVisibility(View.GONE);
                        // Page 1 replaces rather than appends, so leftover rows from an earlier
                        // load are dropped.
                        if (pageNum == 1 && mdatas.size() > 0) {
                            mdatas.clear();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();

                        List<CommentItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"), new TypeReference<List<CommentItem>>() {
                        });
                        mdatas.addAll(commentlists);
                        commentAdpater.notifyDataSetChanged();

                        // Compares rows loaded so far with the server total. With a total of 23,
                        // pages 1 and 2 give 20 < 23, so load-more stays open; page 3 adds 3,
                        // reaching 23, so it is closed.
                        if (mdatas.size() < total) {
                            mRefreshLayout.setNoMoreData(false);

                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    }

                    // This runs whether or not the page had comments.
                    if (isComment) {
                        // 评论成功后滚动到评论区
                        scrollView.post(new Runnable() {
                            // The scroll is posted so the heights are measured after the new rows
                            // have been laid out.
                            public void run() {
                                int totalheight = scrollView.getChildAt(0).getMeasuredHeight();

                                int linchild = linChild.getChildAt(0).getMeasuredHeight();

                                //屏幕高度减去状态栏和标题栏高度
                                int maxShowHeight = ScreenUtils.getScreenHeight() - MyScreenUtil.getStatusBarHeight(mContext) - toolbar.getHeight();


                                // moveY is the content height below the first child of linChild.
                                int moveY = totalheight - linchild;
                                // Only scrolls when the content is taller than the visible area.
                                // With total 3000, linchild 1000 and maxShowHeight 1800, moveY
                                // 2000 exceeds 1800, so it scrolls to 1000. With linchild 2000,
                                // moveY 1000 does not, so it scrolls to 3000 − 1800 + 66dp.
                                if (totalheight > maxShowHeight) {
                                    if (moveY > maxShowHeight) {
                                        //如果第二个元素大于可以展示的最大元素
                                        scrollView.smoothScrollTo(0, linchild);
                                    } else {
                                        scrollView.smoothScrollTo(0, totalheight - maxShowHeight + SizeUtils.dp2px(66));
                                    }


                                }
                            }
                        });
                        // Cleared right after posting the scroll, so later load-more pages do not
                        // scroll again.
                        isComment = false;
                    }

                }
            }));

        } catch (Exception e) {
            // Any exception thrown while building or subscribing is passed to ExceptionUtil.handle
            // instead of propagating.
            ExceptionUtil.handle(e);
        }
    }

    //隐藏键盘
    public void hiddenKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no view has focus there is no window token to use, so the keyboard is left alone.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
