/*
 * Keeps the button's alpha in step with its enabled and pressed state. Each state change and each
 * flag change recomputes the alpha from scratch, so the view always shows the value for its
 * current state.
 */
package com.jalvinor.software.comparisonnetwork.widget.roundwidget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button that fades while pressed and while disabled; each fade can be turned off.
 */
public class MEIUIAlphaButton extends AppCompatButton {

    private static final float PRESSED_ALPHA = 0.5f;
    private static final float DISABLED_ALPHA = 0.5f;

    private boolean changeAlphaWhenPress = true;
    private boolean changeAlphaWhenDisable = true;

    public MEIUIAlphaButton(Context context) {
        super(context);
    }

    public MEIUIAlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MEIUIAlphaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        updateAlpha();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateAlpha();
    }

    /**
     * The new setting takes effect at once rather than waiting for the next press.
     */
    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        this.changeAlphaWhenPress = changeAlphaWhenPress;
        updateAlpha();
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        this.changeAlphaWhenDisable = changeAlphaWhenDisable;
        updateAlpha();
    }

    private void updateAlpha() {
        float alpha = 1f;
        // Disabled takes precedence over pressed: a disabled button never gets the pressed fade.
        // With the disabled fade turned off, a button that is both disabled and pressed stays at
        // full alpha 1.
        if (!isEnabled()) {
            if (changeAlphaWhenDisable) {
                alpha = DISABLED_ALPHA;
            }
        } else if (isPressed() && changeAlphaWhenPress) {
            alpha = PRESSED_ALPHA;
        }
        setAlpha(alpha);
    }
}
