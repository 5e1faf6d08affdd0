/*
 * Replacement for the Android-PickerView library (com.bigkoo.pickerview), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one item from each of up to three columns. With setPicker the second column lists the
 * entries of options2Items for the first column's choice (linked); with setNPicker the columns
 * are independent. The submit button reports the chosen positions and closes the picker.
 */
public class OptionsPickerView extends BasePickerView {

    /** Hears the chosen positions (0 for a column that is not shown). */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<?> linkedOptions2;
    private int select1;
    private int select2;
    private int select3;

    private OptionsPickerView(Builder builder) {
        super(builder.context, Gravity.BOTTOM, builder.bgColor);
        listener = builder.listener;
        outSideCancelable = builder.outSideCancelable;
        textColorOut = builder.textColorOut;
        textColorCenter = builder.textColorCenter;
        dividerColor = builder.dividerColor;
        contentTextSize = builder.contentTextSize;
        centerLabel = builder.centerLabel;
        select1 = builder.option1;
        select2 = builder.option2;
        View.OnClickListener onSubmit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        };
        contentContainer.addView(createTitleBar(builder.titleText, builder.titleColor,
                builder.titleBgColor, builder.cancelColor, builder.submitColor, onSubmit));
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkedOptions2 != null) {
                    wheel2.setItems(secondColumn(index));
                }
            }
        });
        contentContainer.addView(wheelsContainer);
    }

    /** One column. */
    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null);
    }

    /** Two linked columns: options2Items.get(i) lists the second column for first-column item i. */
    public void setPicker(List<?> options1Items, List<?> options2Items) {
        linkedOptions2 = options2Items;
        wheel1.setItems(texts(options1Items));
        wheel1.setCurrentItem(select1);
        if (options2Items != null) {
            wheel2.setItems(secondColumn(wheel1.getCurrentItem()));
            wheel2.setCurrentItem(select2);
        }
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(View.GONE);
    }

    /** Up to three independent columns; a null list leaves its column out. */
    public void setNPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        linkedOptions2 = null;
        List<?>[] lists = {options1Items, options2Items, options3Items};
        WheelView[] wheels = {wheel1, wheel2, wheel3};
        int[] selections = {select1, select2, select3};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setItems(texts(lists[i]));
            wheels[i].setCurrentItem(selections[i]);
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        select1 = option1;
        select2 = option2;
        wheel1.setCurrentItem(option1);
        if (linkedOptions2 != null) {
            wheel2.setItems(secondColumn(wheel1.getCurrentItem()));
        }
        wheel2.setCurrentItem(option2);
    }

    private List<String> secondColumn(int option1) {
        if (linkedOptions2 == null || option1 < 0 || option1 >= linkedOptions2.size()
                || !(linkedOptions2.get(option1) instanceof List)) {
            return new ArrayList<>();
        }
        return texts((List<?>) linkedOptions2.get(option1));
    }

    private void returnData(View v) {
        if (listener != null) {
            // The listener gets the submit button that was tapped as its view in this stub, while
            // Android-PickerView passes the view given to show(View).
            listener.onOptionsSelect(wheel1.getCurrentItem(),
                    wheel2.getVisibility() == View.VISIBLE ? wheel2.getCurrentItem() : 0,
                    wheel3.getVisibility() == View.VISIBLE ? wheel3.getCurrentItem() : 0, v);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText;
        private int contentTextSize = 18;
        private int dividerColor = 0xFFD5D5D5;
        private int option1;
        private int option2;
        private int bgColor = DEFAULT_BG;
        private int titleBgColor = DEFAULT_TITLE_BG;
        private int titleColor = DEFAULT_TITLE;
        private int textColorOut = 0xFFA8A8A8;
        private int textColorCenter = 0xFF2A2A2A;
        private int cancelColor = DEFAULT_BUTTON;
        private int submitColor = DEFAULT_BUTTON;
        private boolean centerLabel = true;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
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

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        /** Whether a column's unit shows after the middle item only. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /** Whether a tap beside the picker closes it. */
        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
