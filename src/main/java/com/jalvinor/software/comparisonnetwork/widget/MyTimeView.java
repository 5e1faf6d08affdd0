/*
 * A LinearLayout that inflates a layout holding hour, minute, second and date text fields and
 * fills them from the current Calendar when constructed. getTime reads the clock once and writes
 * the fields. getTimeTwo starts a java.util.Timer whose ticks post getTime and invalidate through
 * a caller-supplied Handler, and keeps that handler in mHandler. onDetachedFromWindow cancels the
 * timer and nulls mTimer, and onAttachedToWindow uses the saved handler to start it again.
 */
package com.jalvinor.software.comparisonnetwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.jalvinor.software.comparisonnetwork.R;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class MyTimeView extends LinearLayout {


    private Context context;
    private LayoutInflater mInflater;

    private TextView tvhour;
    private TextView tvMinute;
    private TextView tvSecond;
    private TextView tvDate;

    private Calendar calendar;

    private int hour;
    private int minute;
    private int second;

    private int year;
    private int month;
    private int day;

    private int data;

    private Timer mTimer;
    private Handler mHandler;





    /**
     * Each shorter constructor chains into the three-argument one, so init runs once per instance;
     * the log calls run only after the whole chain has returned.
     */
    public MyTimeView(Context context) {
        this(context, null);
        LogUtils.iTag("jdoe", "hello1");
    }

    public MyTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        LogUtils.iTag("jdoe", "hello2");
    }

    public MyTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be stored before init, because initView takes its LayoutInflater from this field.
        this.context = context;
        init();
    }

    private void init() {
        initView();
    }


    private void initView() {
        mInflater = LayoutInflater.from(context);

        // Passing this as the root attaches the inflated children to this view, which is what lets
        // the findViewById calls below find them.
        mInflater.inflate(R.layout.widget_my_time_view, this);


        tvhour = (TextView) findViewById(R.id.tv_hour);
        tvMinute = (TextView) findViewById(R.id.tv_minute);
        tvSecond = (TextView) findViewById(R.id.tv_second);
        tvDate = (TextView) findViewById(R.id.tv_date);

        // Needs the four text views, so it must stay after the lookups or setText would hit null
        // fields.
        getTime();

    }


    /**
     * Reads a fresh Calendar on each call, so every tick shows the current time. Hour and minute
     * are not padded: at 9:05:07 the fields read "9", "5" and "07". The date is unpadded too, so
     * the 3rd of March shows as year-3-3.
     */
    public void getTime() {

        LogUtils.iTag("jdoe","getTime");

        calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);


        LogUtils.iTag("jdoe",hour + ":" + minute + ":" + second);

        tvhour.setText(hour + "");
        tvMinute.setText(minute + "");

        //第一步判断second有没有十位
        if (second < 10) {
            // For second 7 this gives "07"; 42 takes the else branch and stays "42".
            tvSecond.setText("0" + second);
        } else {
            tvSecond.setText(second + "");
        }

        // Calendar.MONTH is zero-based
        tvDate.setText(year + "-" + (month + 1) + "-" + day);





    }




    /**
     * Each call replaces any running Timer with one that fires at once and then every 1000 ms. Each
     * tick posts getTime() and invalidate() through handler so they run on that handler's thread,
     * not the timer thread.
     */
    public void getTimeTwo(final Handler handler){

        // Without this, an earlier Timer's thread would keep posting updates alongside the new
        // one.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Kept so onAttachedToWindow can start ticking again with the same handler after a detach.
        mHandler = handler;
        Timer timer = new Timer();
        mTimer = timer;

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        getTime();
                        invalidate();

                    }
                });



            }
        };


        timer.schedule(timerTask,0,1000);




    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mTimer is null only after a detach has cleared it, or before any getTimeTwo call, when
        // mHandler is still null. So this restarts only a timer that was stopped, and a view that
        // never got a handler stays static.
        if (mHandler != null && mTimer == null) {
            getTimeTwo(mHandler);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // cancel stops the timer thread. Nulling the field is what lets the attach check see that
        // a restart is needed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Sizing is left entirely to LinearLayout; the override only logs each pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        LogUtils.iTag("jdoe","onMessure");


    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Drawing is left to LinearLayout; the override only logs each call.
        super.onDraw(canvas);

        LogUtils.iTag("jdoe","onDraw");


    }
}
