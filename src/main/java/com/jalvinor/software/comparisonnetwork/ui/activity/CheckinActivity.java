/*
 * Runs a dialog-style calendar for choosing a check-in day. onCreate binds the views, styles the
 * window and sets up the calendar, then posts a task that marks the day passed in under the
 * intent's "initValues" bundle. A month change or a date click updates checkyear, checkmonth and
 * checkDay. The check-in button posts those three values as an int[] with event code 1 on EventBus
 * and closes the screen. The adapter's data maps a "yyyyMM" month key to a map of "yyyyMMdd" day
 * keys; a day shows the mark only when its key is present.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.sch.calendar.CalendarView;
import com.sch.calendar.adapter.VagueAdapter;
import com.sch.calendar.entity.Date;
import com.sch.calendar.listener.OnDateClickedListener;
import com.sch.calendar.listener.OnMonthChangedListener;
import com.sch.calendar.util.DateUtil;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.utils.MyTimerUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * @描述： 签到页面
 */

public class CheckinActivity extends Activity {

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.calendar_view)
    CalendarView calendarView;

    private final String MONTH_FORMAT = "yyyyMM";
    private final String DAY_OF_MONTH_FORMAT = "yyyyMMdd";
    /**
     * Created in initCalendarView. It must exist before the posted task in onCreate runs.
     */
    private VagueAdapter<Map<String, Map<String, String>>> vagueAdapter;
    /**
     * Months are numbered from 0, matching the calendar callbacks and selectInitialDay.
     */
    private int checkyear;
    private int checkmonth;
    private int checkDay;
    /**
     * The same array object is filled and posted on every check-in.
     */
    private int[] storeData = new int[3];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);
        ButterKnife.bind(this);

        // Must run before initCalendarView, because the posted task uses vagueAdapter, which
        // initCalendarView creates.
        defineDialogStyle();
        initCalendarView();

        // Queued on the calendar view, so the initial data is applied after onCreate returns and
        // the calendar is attached.
        calendarView.post(new Runnable() {
            @Override

            public void run() {
                vagueAdapter.setData(createCheckinData());
                vagueAdapter.notifyDataSetChanged();
            }
        });

    }

    @OnClick(R.id.root_layout)
    public void hide() {
        // Tapping the root layout closes the screen without posting anything.
        finish();
    }

    @OnClick(R.id.btn_checkin)
    public void checkin(View btnCheckin) {
        // These fields hold the initially marked day until a month change or a date click sets them.
        storeData[0] = checkyear;
        storeData[1] = checkmonth;
        storeData[2] = checkDay;

        // Event code 1 carries {year, month, day}, with the month numbered from 0.
        EventBus.getDefault().post(new EventCenter<int[]>(1, storeData));
        finish();
    }

    /**
     * 定义页面样式
     */
    private void defineDialogStyle() {
        // On KitKat the status bar is made translucent. On Lollipop and later the block below
        // replaces this with a transparent bar color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lays the content out behind the status bar and keeps the layout stable as the system
            // bars change.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Passing 0 for both animations makes the screen open without a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * 初始化CalendarView
     */
    private void initCalendarView() {
        calendarView.setCanDrag(false);
        calendarView.setScaleEnable(true);
        calendarView.setShowOverflowDate(false);
        // A month change replaces the selection with the calendar's centre date, including any day
        // clicked earlier.
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(Date centerDate) {
                checkyear = centerDate.getYear();
                checkmonth = centerDate.getMonth();
                checkDay = centerDate.getDayOfMonth();
            }
        });
        vagueAdapter = new MyVagueAdapter(R.layout.layout_checkin_calendar_item);

        calendarView.setVagueAdapter(vagueAdapter);
        calendarView.setOnDateClickedListener(new OnDateClickedListener() {
            @Override
            public void onDateClicked(View view, int year, int month, int dayOfMonth) {
                checkyear = year;
                checkmonth = month;
                checkDay = dayOfMonth;
                Map<String, Map<String, String>> DataMounth = new HashMap<>();
                // When the clicked month already has a map, it is cleared so that month marks only
                // the clicked day. Other months stay as they are, and only that month is redrawn.
                Map<String, String> DataMap = vagueAdapter.getData().get(DateUtil.formatDate(year, month, dayOfMonth, MONTH_FORMAT));
                if (DataMap != null) {
                    DataMap.clear();
                    DataMap.put(DateUtil.formatDate(year, month, dayOfMonth, DAY_OF_MONTH_FORMAT), new String());
                    vagueAdapter.notifyDataSetChanged(year, month);
                } else {
                    // When the month has no map, the whole data is replaced by one holding just
                    // the clicked day, so marks in other months are dropped.
                    Map<String, String> DataMap1 = new HashMap<>();
                    DataMap1.put(DateUtil.formatDate(year, month, dayOfMonth, DAY_OF_MONTH_FORMAT), new String());
                    DataMounth.put(DateUtil.formatDate(year, month, dayOfMonth, MONTH_FORMAT), DataMap1);
                    vagueAdapter.setData(DataMounth);
                    vagueAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //생성된 달력의 날짜별 데이타
    @NonNull
    private Map<String, Map<String, String>> createCheckinData() {
        // Stays null when the bundle or its "data" key is missing. It is then passed as is to
        // MyTimerUtils.formatDate.
        String data = null;
        Bundle bundle = getIntent().getBundleExtra("initValues");

        if (bundle != null) {
            if (bundle.containsKey("data")) {
                data = bundle.getString("data");
            }
        }

        Map<String, Map<String, String>> checkinMap = new HashMap<>();
        Map<String, String> monthCheckinMap = new HashMap<>();
        LogUtils.iTag("dataformate", "====" + MyTimerUtils.formatDate(data, DAY_OF_MONTH_FORMAT));
        LogUtils.iTag("dataformate", "====" + MyTimerUtils.formatDate(data, MONTH_FORMAT));
        // Marks one day and also makes it the current selection, so pressing check-in at once
        // posts that day.
        monthCheckinMap.put(MyTimerUtils.formatDate(data, DAY_OF_MONTH_FORMAT), new String());
        selectInitialDay(MyTimerUtils.formatDate(data, DAY_OF_MONTH_FORMAT));
        checkinMap.put(MyTimerUtils.formatDate(data, MONTH_FORMAT), monthCheckinMap);

        return checkinMap;
    }

    private void selectInitialDay(String dayKey) {
        // Any key that is not exactly eight digits leaves the selection unchanged.
        if (dayKey == null || !dayKey.matches("\\d{8}")) {
            return;
        }
        // Characters 0 to 4 give the year, 4 to 6 the month and 6 to 8 the day. For example, a key
        // ending in "0315" gives checkmonth 2 and checkDay 15.
        checkyear = Integer.parseInt(dayKey.substring(0, 4));
        // Numbered from 0, as the calendar's callbacks number months.
        checkmonth = Integer.parseInt(dayKey.substring(4, 6)) - 1;
        checkDay = Integer.parseInt(dayKey.substring(6, 8));
    }

    /**
     * Decides per day cell whether the check-in mark is visible, based on the nested month and day
     * keys.
     */
    private class MyVagueAdapter extends VagueAdapter<Map<String, Map<String, String>>> {

        MyVagueAdapter(@LayoutRes int dayLayout) {
            super(dayLayout);
        }

        @Override
        public void onBindVague(View dayView, int year, int month, int dayOfMouth) {
            ImageView ivCheckinAlready = (ImageView) dayView.findViewById(R.id.iv_checkin_already);
            // With no data the mark keeps whatever visibility the cell already has.
            if (getData() != null) {
                Map<String, String> monthMap = getData().get(DateUtil.formatDate(year, month, dayOfMouth, MONTH_FORMAT));
                if (monthMap == null) {
                    ivCheckinAlready.setVisibility(View.GONE);
                } else {
                    String history = monthMap.get(DateUtil.formatDate(year, month, dayOfMouth, DAY_OF_MONTH_FORMAT));
                    // Only the presence of the day key matters. The stored string is never read.
                    ivCheckinAlready.setVisibility(history == null ? View.GONE : View.VISIBLE);
                }
            }

        }

        @Override
        public void flagToday(View todayView) {
        }

        @Override
        public void flagNotToday(View dayView, Date date) {
            // Every day other than today gets a transparent background and the hint text colour.
            TextView tvDayView = (TextView) dayView.findViewById(R.id.tv_day_of_month);
            tvDayView.setBackgroundColor(Color.TRANSPARENT);
            tvDayView.setTextColor(getResources().getColor(R.color.contentTextHintColor));

        }

    }





}
