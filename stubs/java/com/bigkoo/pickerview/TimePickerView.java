/*
 * Replacement for the Android-PickerView library (com.bigkoo.pickerview), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Picks a date (and time) with one column each for year, month, day, hour, minute and second, as
 * setType shows them, kept inside the given range. With setLayoutRes the caller's layout sits
 * above the columns, and its buttons call {@link #returnData()} to report the chosen date.
 */
public class TimePickerView extends BasePickerView {

    /** Hears the chosen date. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final WheelView[] wheels = new WheelView[6];
    /** The first value of each column's list (year, month 1-12, day, hour, minute, second). */
    private final int[] firstValues = new int[6];

    private TimePickerView(Builder builder) {
        super(builder.context, builder.gravity, DEFAULT_BG);
        listener = builder.listener;
        textColorOut = builder.textColorOut;
        textColorCenter = builder.textColorCenter;
        dividerColor = builder.dividerColor;
        centerLabel = builder.centerLabel;
        start = builder.start != null ? (Calendar) builder.start.clone() : yearStart(1900);
        end = builder.end != null ? (Calendar) builder.end.clone() : yearEnd(2100);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(findActivity(context) != null ? findActivity(context) : context)
                    .inflate(builder.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        } else {
            contentContainer.addView(createTitleBar("", DEFAULT_TITLE, DEFAULT_TITLE_BG, DEFAULT_BUTTON,
                    DEFAULT_BUTTON, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            returnData();
                            dismiss();
                        }
                    }));
        }
        for (int i = 0; i < wheels.length; i++) {
            final int column = i;
            wheels[i] = addWheel();
            wheels[i].setLabel(LABELS[i], centerLabel);
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (column < 2) {
                        fillFrom(column + 1, selected());
                    }
                }
            });
        }
        contentContainer.addView(wheelsContainer);
        Calendar date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        if (date.before(start)) {
            date = (Calendar) start.clone();
        } else if (date.after(end)) {
            date = (Calendar) end.clone();
        }
        fillFrom(0, date);
    }

    /** Refills the columns from the given one on, keeping the date's values where the range allows. */
    private void fillFrom(int column, Calendar date) {
        int[] values = {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)};
        for (int i = column; i < wheels.length; i++) {
            int min;
            int max;
            switch (i) {
                case 0:
                    min = start.get(Calendar.YEAR);
                    max = end.get(Calendar.YEAR);
                    break;
                case 1:
                    min = values[0] == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
                    max = values[0] == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
                    break;
                case 2:
                    Calendar month = Calendar.getInstance();
                    month.clear();
                    month.set(values[0], values[1] - 1, 1);
                    boolean startMonth = values[0] == start.get(Calendar.YEAR)
                            && values[1] == start.get(Calendar.MONTH) + 1;
                    boolean endMonth = values[0] == end.get(Calendar.YEAR)
                            && values[1] == end.get(Calendar.MONTH) + 1;
                    min = startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
                    max = endMonth ? end.get(Calendar.DAY_OF_MONTH) : month.getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case 3:
                    min = 0;
                    max = 23;
                    break;
                default:
                    min = 0;
                    max = 59;
                    break;
            }
            values[i] = Math.max(min, Math.min(values[i], max));
            List<String> items = new ArrayList<>();
            for (int value = min; value <= max; value++) {
                items.add(i == 0 || value >= 10 ? String.valueOf(value) : "0" + value);
            }
            firstValues[i] = min;
            wheels[i].setItems(items);
            wheels[i].setCurrentItem(values[i] - min);
        }
    }

    private Calendar selected() {
        int[] values = new int[6];
        for (int i = 0; i < wheels.length; i++) {
            values[i] = firstValues[i] + wheels[i].getCurrentItem();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, values[0]);
        calendar.set(Calendar.MONTH, values[1] - 1);
        Calendar month = (Calendar) calendar.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(values[2], month.getActualMaximum(Calendar.DAY_OF_MONTH)));
        calendar.set(Calendar.HOUR_OF_DAY, values[3]);
        calendar.set(Calendar.MINUTE, values[4]);
        calendar.set(Calendar.SECOND, values[5]);
        return calendar;
    }

    /** Reports the date the columns show now to the OnTimeSelectListener. */
    public void returnData() {
        if (listener != null) {
            // The listener gets the picker's own content container as its view in this stub, while
            // Android-PickerView passes the view given to show(View).
            listener.onTimeSelect(selected().getTime(), contentContainer);
        }
    }

    private static Calendar yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar;
    }

    private static Calendar yearEnd(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
        return calendar;
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, true, true, true};
        private boolean centerLabel = true;
        private int dividerColor = 0xFFD5D5D5;
        private int gravity = Gravity.BOTTOM;
        private int textColorOut = 0xFFA8A8A8;
        private int textColorCenter = 0xFF2A2A2A;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** The date shown first (now when not set). */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** The first and last dates that can be picked. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.start = startDate;
            this.end = endDate;
            return this;
        }

        /** The caller's layout, inflated above the columns and handed to customListener at build. */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /** Which of year, month, day, hour, minute, second get a column. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Whether a column's unit shows after the middle item only. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** Where the picker sits over the screen (bottom when not set). */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
