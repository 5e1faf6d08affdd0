/*
 * A ViewPager that takes over a touch gesture only when it is mainly horizontal. Starting at
 * ACTION_DOWN, it adds up the absolute finger movement on each axis. On every move event it claims
 * the gesture once the horizontal total beats the vertical total and also passes an 8 dp slop.
 * Until then, the child views keep the vertical scrolls and small moves.
 */
package com.jalvinor.software.comparisonnetwork.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.jalvinor.software.comparisonnetwork.utils.MyScreenUtil;

public class CoustomViewPager extends ViewPager {

    /**
     * Total path length on each axis since the last ACTION_DOWN, plus the last touch position,
     * which is used to work out each step's delta.
     */
    private float xDistance, yDistance, xLast, yLast;
    /**
     * An 8 dp threshold converted to pixels. At density 3 it is 24 px, so shorter horizontal
     * travel is never claimed.
     */
    private int scaledTouchSlop = MyScreenUtil.dip2px(getContext(), 8.0F);
    private boolean isNeedScroll = true;

    public CoustomViewPager(Context context) {
        super(context);
    }

    public CoustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts both totals from zero.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                    final float curX = ev.getX();
                    final float curY = ev.getY();

                    // Absolute deltas are summed, so back-and-forth jitter still adds up: 5 px
                    // right and then 5 px left gives an xDistance of 10.
                    xDistance += Math.abs(curX - xLast);
                    yDistance += Math.abs(curY - yLast);
                    xLast = curX;
                    yLast = curY;

                    Log.e("PagerTouch", "xDistance ：" + xDistance + "---yDistance:" + yDistance);
                    // Used only for logging. The return below applies its own condition.
                    boolean state1 = !(xDistance > yDistance || yDistance < scaledTouchSlop);
                    boolean state2 = isNeedScroll;
                    Log.e("PagerTouch", "yDistance："+yDistance+ "scaledTouchSlop===" + scaledTouchSlop);
                    Log.e("PagerTouch", "状态1：" + state1 + "状态2===" + state2+"最终状态值"+(state1&&state2));
                    //左右滑动，进行ViewPager的处理
                    return xDistance > yDistance && xDistance > scaledTouchSlop && isNeedScroll ;
                // Move events always return above. Only down, up and other actions reach the
                // default handling below.
                case MotionEvent.ACTION_UP:
                    break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
