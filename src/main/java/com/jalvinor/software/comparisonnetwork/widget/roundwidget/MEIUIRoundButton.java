/*
 * Button whose background is a MEIUIRoundButtonDrawable built from the view's attributes and
 * default style. It switches off MEIUIAlphaButton's alpha changes for the pressed and disabled
 * states.
 */
package com.jalvinor.software.comparisonnetwork.widget.roundwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.meiutils.MEIUIViewHelper;

public class MEIUIRoundButton extends MEIUIAlphaButton {

    /**
     * A button built in code passes null attributes and style 0 to the drawable factory.
     */
    public MEIUIRoundButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * When inflated without a style, it uses MEIUIButtonStyle for both the superclass and the
     * drawable.
     */
    public MEIUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.MEIUIButtonStyle);
        init(context, attrs, R.attr.MEIUIButtonStyle);
    }

    public MEIUIRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        MEIUIRoundButtonDrawable bg = MEIUIRoundButtonDrawable.fromAttributeSet(context, attrs, defStyleAttr);
        MEIUIViewHelper.setBackgroundKeepingPadding(this, bg);
        setChangeAlphaWhenDisable(false);
        setChangeAlphaWhenPress(false);
    }

}
