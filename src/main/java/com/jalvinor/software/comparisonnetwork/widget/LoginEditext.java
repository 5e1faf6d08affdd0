package com.jalvinor.software.comparisonnetwork.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Input field of the sign-in and register screens. With setIsdispatch(true) it only shows text:
 * it takes no focus and leaves touches to its parent, so a tap reaches the row's click listener
 * (the company picker on the sign-in screen).
 */
public class LoginEditext extends AppCompatEditText {

    private boolean isdispatch = false;

    public LoginEditext(Context context) {
        super(context);
    }

    public LoginEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginEditext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsdispatch(boolean isdispatch) {
        this.isdispatch = isdispatch;
        setFocusable(!isdispatch);
        setFocusableInTouchMode(!isdispatch);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not handling the touch hands it back to the parent.
        if (isdispatch) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
