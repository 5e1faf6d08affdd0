// Replaces SmartRefreshLayout (com.scwang.smartrefresh), which no registry here serves; written
// from this project's calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view and fills itself with it. A vertical drag that starts where the content
 * cannot scroll further moves the content along (at half the finger's travel); let go after the
 * content has moved {@link #TRIGGER_DP} dp, a drag down starts a refresh and a drag up a load-more.
 * A list in the content that the user scrolls to its end also starts a load-more. Only one of the
 * two runs at a time; the screen ends it with finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** How far (dp) the content must be moved by a drag before letting go starts the action. */
    private static final int TRIGGER_DP = 60;
    /** Content travel per unit of finger travel while dragging. */
    private static final float DRAG_RATE = 0.5f;

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mTriggerDistance;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mPureScrollMode;
    private boolean mDisableContentWhenRefresh;
    private boolean mDisableContentWhenLoading;
    private boolean mScrollContentWhenRefreshed = true;
    private boolean mScrollContentWhenLoaded = true;

    private int mState = STATE_NONE;
    /** True while the running load-more came from the user reaching the end (not from code). */
    private boolean mLoadAtEnd;

    private float mDownX;
    private float mDownY;
    private int mDrag = DRAG_NONE;
    /** The gesture turned out to be someone else's (a scroll of the content, a sideways swipe). */
    private boolean mGestureDecided;

    private RecyclerView mWatchedList;
    private final RecyclerView.OnScrollListener mListScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only a scroll by the user (a drag or its fling), not one made by code.
            if (dy > 0 && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                    && !recyclerView.canScrollVertically(1) && canLoadMore()) {
                // Posted: the list is in the middle of scrolling and the listener may change its data.
                mState = STATE_LOADING;
                mLoadAtEnd = true;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callLoadMore();
                    }
                });
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- settings ----

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Whether a pull down starts a refresh (autoRefresh works either way). */
    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    /** Whether reaching the end of the content starts a load-more. */
    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    /** With true, drags neither refresh nor load more. */
    public void setEnablePureScrollMode(boolean enabled) {
        mPureScrollMode = enabled;
    }

    /** With true, the content takes no touches while a refresh runs. */
    public void setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
    }

    /** With true, the content takes no touches while a load-more runs. */
    public void setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
    }

    /**
     * Kept for a moved-aside header; the content here is back in place as soon as the finger
     * lets go, so a finished refresh leaves it where it is.
     */
    public void setEnableScrollContentWhenRefreshed(boolean enabled) {
        mScrollContentWhenRefreshed = enabled;
    }

    /** With true (the default), a finished load-more that the user started scrolls the new rows in. */
    public void setEnableScrollContentWhenLoaded(boolean enabled) {
        mScrollContentWhenLoaded = enabled;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
    }

    public void resetNoMoreData() {
        setNoMoreData(false);
    }

    // ---- refresh ----

    /** Starts a refresh as a pull would; the refresh listener runs from the main thread's queue. */
    public void autoRefresh() {
        if (mState == STATE_REFRESHING) {
            return;
        }
        mState = STATE_REFRESHING;
        mLoadAtEnd = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callRefresh();
            }
        });
    }

    @Override
    public void finishRefresh() {
        if (mState == STATE_REFRESHING) {
            mState = STATE_NONE;
        }
    }

    /** Ends the refresh after this many milliseconds. */
    public void finishRefresh(int delayed) {
        if (delayed <= 0) {
            finishRefresh();
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayed);
    }

    public void finishRefreshWithNoMoreData() {
        finishRefresh();
        setNoMoreData(true);
    }

    private void callRefresh() {
        if (mState != STATE_REFRESHING) {
            return;
        }
        if (mRefreshListener == null) {
            mState = STATE_NONE;
            return;
        }
        mRefreshListener.onRefresh(this);
    }

    // ---- load more ----

    @Override
    public void finishLoadMore() {
        if (mState != STATE_LOADING) {
            return;
        }
        mState = STATE_NONE;
        if (mLoadAtEnd && mScrollContentWhenLoaded) {
            // After the screen has laid out the appended rows, bring the first of them into view.
            post(new Runnable() {
                @Override
                public void run() {
                    scrollContentBy(mTriggerDistance);
                }
            });
        }
        mLoadAtEnd = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        setNoMoreData(true);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mPureScrollMode && !mNoMoreData && mLoadMoreListener != null
                && mState == STATE_NONE;
    }

    private boolean canRefresh() {
        return mEnableRefresh && !mPureScrollMode && mRefreshListener != null && mState == STATE_NONE;
    }

    private void callLoadMore() {
        if (mState != STATE_LOADING) {
            return;
        }
        if (mLoadMoreListener == null) {
            mState = STATE_NONE;
            return;
        }
        mLoadMoreListener.onLoadMore(this);
    }

    private void scrollContentBy(int dy) {
        View target = mWatchedList;
        if (target == null && getChildCount() > 0) {
            target = getChildAt(0);
        }
        if (target == null || !target.canScrollVertically(1)) {
            return;
        }
        if (target instanceof AbsListView) {
            ((AbsListView) target).scrollListBy(dy);
        } else {
            target.scrollBy(0, dy);
        }
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((mState == STATE_REFRESHING && mDisableContentWhenRefresh)
                || (mState == STATE_LOADING && mDisableContentWhenLoading)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDrag != DRAG_NONE || tryStartDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing inside took the touch: follow it, so a drag on empty content still works.
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDrag != DRAG_NONE || tryStartDrag(ev)) {
                    moveContent(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
                release(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                release(false);
                return true;
            default:
                return true;
        }
    }

    private void startGesture(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDrag = DRAG_NONE;
        mGestureDecided = false;
    }

    /** Once the finger has moved past the touch slop, decides whether this gesture is a pull. */
    private boolean tryStartDrag(MotionEvent ev) {
        if (mGestureDecided) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop && Math.abs(dx) <= mTouchSlop) {
            return false;
        }
        mGestureDecided = true;
        if (Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && canRefresh() && !contentCanScroll(-1)) {
            mDrag = DRAG_DOWN;
        } else if (dy < 0 && canLoadMore() && !contentCanScroll(1)) {
            mDrag = DRAG_UP;
        } else {
            return false;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        moveContent(ev);
        return true;
    }

    private void moveContent(MotionEvent ev) {
        float offset = (ev.getY() - mDownY) * DRAG_RATE;
        offset = mDrag == DRAG_DOWN ? Math.max(0f, offset) : Math.min(0f, offset);
        setContentOffset(offset);
    }

    private void setContentOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private float contentOffset() {
        return getChildCount() > 0 ? getChildAt(0).getTranslationY() : 0f;
    }

    private void release(boolean act) {
        int drag = mDrag;
        float offset = contentOffset();
        mDrag = DRAG_NONE;
        if (drag == DRAG_NONE) {
            return;
        }
        setContentOffset(0f);
        if (!act || Math.abs(offset) < mTriggerDistance) {
            return;
        }
        if (drag == DRAG_DOWN && canRefresh()) {
            mState = STATE_REFRESHING;
            callRefresh();
        } else if (drag == DRAG_UP && canLoadMore()) {
            mState = STATE_LOADING;
            mLoadAtEnd = true;
            callLoadMore();
        }
    }

    /** Whether the content under the finger's start can scroll in this direction (-1 up, 1 down). */
    private boolean contentCanScroll(int direction) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (contains(child, mDownX + getScrollX(), mDownY + getScrollY())
                    && canScroll(child, mDownX + getScrollX() - child.getLeft(),
                    mDownY + getScrollY() - child.getTop() - child.getTranslationY(), direction)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(View child, float x, float y) {
        float top = child.getTop() + child.getTranslationY();
        return x >= child.getLeft() && x < child.getRight() && y >= top && y < top + child.getHeight();
    }

    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float gx = x + group.getScrollX();
            float gy = y + group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (contains(child, gx, gy) && canScroll(child, gx - child.getLeft(),
                        gy - child.getTop() - child.getTranslationY(), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- the list that may reach its end ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RecyclerView list = null;
        for (int i = 0; i < getChildCount() && list == null; i++) {
            list = findList(getChildAt(i));
        }
        if (list != mWatchedList) {
            if (mWatchedList != null) {
                mWatchedList.removeOnScrollListener(mListScrollListener);
            }
            mWatchedList = list;
            if (list != null) {
                list.addOnScrollListener(mListScrollListener);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mWatchedList != null) {
            mWatchedList.removeOnScrollListener(mListScrollListener);
            mWatchedList = null;
        }
        super.onDetachedFromWindow();
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- measure and layout: each child fills the layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int marginsH = lp.leftMargin + lp.rightMargin;
            int marginsV = lp.topMargin + lp.bottomMargin;
            int childWidthSpec = widthMode == MeasureSpec.EXACTLY
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, width - paddingH - marginsH), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, paddingH + marginsH, lp.width);
            int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, height - paddingV - marginsV), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightMeasureSpec, paddingV + marginsV, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + marginsH);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + marginsV);
        }
        setMeasuredDimension(resolveSize(Math.max(maxWidth + paddingH, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(maxHeight + paddingV, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
