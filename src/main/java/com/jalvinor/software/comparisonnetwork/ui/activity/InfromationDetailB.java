/*
 * Shows one article's detail and its paged comment list, and lets the user post a comment or a
 * reply. initPresenter reads the article id, and initViewsAndEvents wires the list before firing
 * requestDetail and loadComments together. Load-more raises pageNum and calls loadComments again.
 * Sending goes through tologin and then addComment, which clears the reply target, resets to page
 * 1 and reloads with isComment set so the reload scrolls toward the comments. mdatas is the
 * adapter's backing list, and every reload changes it in place.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.jalvinor.software.comparisonnetwork.ui.fragments.AgentWebFragment;
import com.jalvinor.software.comparisonnetwork.utils.MyScreenUtil;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.CoustmeScrollView;
import com.jalvinor.software.comparisonnetwork.widget.ListLine;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.Glid.GlidUtils;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class InfromationDetailB extends BaseActivity {
    /**
     * Stays -1 when the intent carries no "initValues" bundle or no "id" key, and that value is
     * then sent in every request.
     */
    private int id = -1;

    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    /**
     * Shared with commentAdpater as its data list, so it is cleared and appended in place and
     * never reassigned after setup.
     */
    private List<CommentItem> mdatas;
    /**
     * Page currently requested. Load-more raises it, a failed load lowers it again, and a
     * successful comment resets it to 1.
     */
    private int pageNum = 1;
    @BindView(R.id.scrollView)
    CoustmeScrollView scrollView;
    @BindView(R.id.lin_child)
    LinearLayout linChild;
    CommentAdpater commentAdpater;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    /**
     * Set only after a comment is posted, so only the reload that follows it scrolls the page.
     * loadComments clears it once used.
     */
    private boolean isComment = false;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fm_content)
    FrameLayout frameLayout;
    /**
     * Last frame height written into fm_content's layout params, used so the same height is not
     * applied again on every layout pass.
     */
    private int fristheight = 0;
    @BindView(R.id.lin_bottom_empty)
    LinearLayout lin_bottom_empty;
    @BindView(R.id.lin_pay)
    LinearLayout linPay;
    @BindView(R.id.lin_pay_content)
    LinearLayout linpaycontent;
    /**
     * Reply target taken from the tapped comment row. While unset, string concatenation writes
     * both as a JSON null in addComment.
     */
    private String articleCommentParentUserId;
    private String articleCommentParentId;
    /**
     * The field's original hint, saved so it can be restored after a reply hint replaces it.
     */
    private CharSequence commentHint;
    @Override
    protected void initPresenter() {
        // Extras come nested in an "initValues" bundle rather than as top-level intent extras.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if(bundle!=null) {
            if (bundle.containsKey("id")) {
                id = bundle.getInt("id", 0);
                // The two pay sections are shown only when the "type" extra equals this one
                // literal. Otherwise they keep the layout's visibility.
                if(bundle.containsKey("type")&&bundle.getString("type").equals("\u65b0\u95fb\u8d44\u8baf")){
                    linPay.setVisibility(View.VISIBLE);
                    linpaycontent.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_infromation_desb;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mdatas =new ArrayList<>();
        commentHint = etContent.getHint();
        rvComment.setHasFixedSize(true);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        rvComment.addItemDecoration(new ListLine(mContext, LinearLayoutManager.VERTICAL));
        commentAdpater =new CommentAdpater(mdatas);
        rvComment.setAdapter(commentAdpater);
         // The detail and the first comment page are requested in parallel. Neither waits for the
         // other.
         requestDetail();
         loadComments();
        // Pull-to-refresh is off, and only load-more at the bottom triggers paging.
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
                // The text is read before login so that the callback posts exactly what was typed.
                String content = etContent.getText().toString();
                if(StringUtils.isEmpty(content)){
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
                // Tapping a row's child view turns the next send into a reply: the hint names the
                // author, and the row's user id and comment id become the parent fields.
                etContent.setHint("回复"+ mdatas.get(position).getShortName()+":");
                articleCommentParentUserId = mdatas.get(position).getArticleCommentUserId()+"";
                articleCommentParentId = mdatas.get(position).getId()+"";
            }
        });
        // Whenever the frame's height is positive and differs from the recorded one, that height
        // is written into its params as a fixed value. Checking against fristheight stops
        // setLayoutParams, which triggers another layout, from running again on every pass.
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int framgheight = frameLayout.getHeight();
                LogUtils.iTag("framgheight", framgheight);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                if(framgheight>0&&fristheight!=framgheight) {
                    fristheight = framgheight;
                    params.height = framgheight;
                    frameLayout.setLayoutParams(params);
                }
            }
        });
    }

    private void requestDetail(){
        String record = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":\""+id+"\"}}";
        Observable<String> observable=   EasyHttp.post("/notice/get").upJson(record).execute(String.class);
        // Only this request passes mProgressDialog. The comment requests pass null instead.
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext,mProgressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if(!StringUtils.isEmpty(e.getMessage())){
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String s) {
                // Fields are pulled out of the raw response string one key at a time with
                // MySutls.getJsonKeyStr rather than parsed into an object.
                tvTitle.setText(MySutls.getJsonKeyStr(s,"articleTitle"));
                tvTitle.setText(MySutls.getJsonKeyStr(s,"articleTitle"));
                // The article body goes to the web fragment as its "content" argument, and the
                // toolbar flag is passed as the string "false".
                Bundle bundle1 = new Bundle();
                bundle1.putString("url_key", "https://app.example/h5/#/aboutus");
                bundle1.putString("toolbar", "false");
                bundle1.putString("content",MySutls.getJsonKeyStr(s,"articleContent"));
                AgentWebFragment mAgentWebFragment = AgentWebFragment.getInstance(bundle1);

                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fm_content, mAgentWebFragment, mAgentWebFragment.getClass().getSimpleName())
                        .commit();
                // Only the first 11 characters of createTime are shown.
                tvTimer.setText(MySutls.getJsonKeyStr(s,"createTime").substring(0,11));
                GlidUtils.loadRoundImageView(mContext,MySutls.getJsonKeyStr(s,"articleCoverUrl"),ivIcon,SizeUtils.dp2px(1));
            }
        }));
    }

    private void addComment(String content) {
        // The keyboard is hidden before the request starts, while the focused view's window token
        // is still available.
        hiddenKeyBoard();
        // the comment text is escaped as a JSON string literal
        String record = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"articleId\":"+id+",\"articleCommentContent\":"+JSON.toJSONString(content+" ")+",\"articleCommentParentId\":"+articleCommentParentId+",\"articleCommentParentUserId\":"+articleCommentParentUserId+"}}";
        Observable<String> observable=   EasyHttp.post("/articleComment/addArticle").upJson(record).execute(String.class);
        // The comment content is the text plus one trailing space. The ids are inserted without
        // quotes, so the JSON carries them as numbers, or as null when no reply target is set.
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if(!StringUtils.isEmpty(e.getMessage())){
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String s) {
                // After a successful post, the input, its hint and the reply target are reset, so
                // the next send is a top-level comment again.
                etContent.setText("");
                etContent.setHint(commentHint);
                articleCommentParentId = null;
                articleCommentParentUserId = null;
                ToastUtils.showShort("评论成功");
                // The list is emptied and redrawn before reloading from page 1, so the new comment
                // appears in server order rather than appended locally.
                pageNum =1;
                mdatas.clear();
                commentAdpater.notifyDataSetChanged();
                isComment = true;
                loadComments();
            }
        }));
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        if(eventCenter.getEventCode() == 1113){

        }
    }

    /**
     * Requests page pageNum with a page size of 10 for this article, and either replaces the list
     * (page 1) or appends to it. The whole request setup sits in a try block, so exceptions while
     * building or subscribing go to ExceptionUtil.
     */
    public void loadComments(){
        try {
            String record = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":"+pageNum+",\"pageSize\":10},\"params\":{\"articleId\":"+id+"}}";
            Observable<String> observable =  EasyHttp.post("/articleComment/articlePage").upJson(record).execute(String.class);
            observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // Rolls the page back so the next load-more asks for the same page again. For
                    // example, if page 3 fails, pageNum returns to 2, and the next swipe raises it
                    // to 3 again.
                    if(pageNum>1)pageNum--;
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                if(!StringUtils.isEmpty(e.getMessage())){
                    ToastUtils.showShort(e.getMessage());
                }
                }

                @Override
                public void onNext(String s) {
                int    total = Integer.parseInt(MySutls.getJsonKeyStr(s,"total"));
                // A total of 0 shows the empty block and marks paging finished.
                if(total==0){
                    lin_bottom_empty.setVisibility(View.VISIBLE);
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                }else{
                    lin_bottom_empty.setVisibility(View.GONE);
                    // Page 1 replaces whatever is already listed.
                    if(pageNum==1&&mdatas.size()>0)mdatas.clear();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    List<CommentItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(s,"list"), new TypeReference<List<CommentItem>>(){});
                    mdatas.addAll(commentlists);
                    commentAdpater.notifyDataSetChanged();
                    // Paging stays open while fewer rows are held than the server's total. With
                    // total 25, page 2 leaves 20 rows and load-more stays on; page 3 brings 25 and
                    // ends it.
                    if(mdatas.size()<total){
                        mRefreshLayout.setNoMoreData(false);
                        }else{
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            if(isComment){
                // Posted so that the heights are read after the new rows have been laid out.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // totalheight is the whole scroll content; linchild is the height of
                        // linChild's first child; ceshi is the visible height, the screen minus
                        // the status bar and toolbar. With ceshi 1700, totalheight 3000 and
                        // linchild 2000, moveY is 1000, which is under 1700, so the view scrolls
                        // to 3000 - 1700 + 66dp.
                        int totalheight = scrollView.getChildAt(0).getMeasuredHeight();
                        int linchild = linChild.getChildAt(0).getMeasuredHeight();
                        int ceshi = ScreenUtils.getScreenHeight() - MyScreenUtil.getStatusBarHeight(mContext)-toolbar.getHeight();
                        int moveY = totalheight-linchild;
                        // Nothing scrolls when all the content already fits on screen.
                        if(totalheight>ceshi) {
                            if (moveY > ceshi) {
                                // When what lies below the first child is taller than the screen,
                                // the view scrolls to where that section starts.
                                scrollView.smoothScrollTo(0, linchild);
                            } else {
                                scrollView.smoothScrollTo(0, totalheight - ceshi + SizeUtils.dp2px(66));
                            }
                        }
                    }
                });
                isComment = false;
            }
                }

            }));
        }catch (Exception e){
            ExceptionUtil.handle(e);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hiddenKeyBoard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (getCurrentFocus()!=null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Builds a new indeterminate progress dialog with the custom layer_list drawable each time the
     * subscriber asks for one.
     */
    IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.layer_list));
            progressDialog.setMessage("请稍后...");
            return progressDialog;
        }
    };
}
