/*
 * Replacement for the status bar light mode library (spa.lyh.cn.statusbarlightmode), which no
 * registry here serves. Written from this project's callers: only what they use.
 */
package spa.lyh.cn.statusbarlightmode;

import android.content.Context;
import android.graphics.Color;

/** How every activity's status bar should look: a colour and how opaque it is. */
public class ImmersionConfiguration {

    final Context context;
    final boolean enabled;
    /** The bar colour with the opacity applied. */
    final int statusBarColor;

    private ImmersionConfiguration(Builder builder) {
        context = builder.context;
        enabled = builder.enabled;
        int color = builder.context.getResources().getColor(builder.colorRes);
        int alpha = Math.round(Math.max(0, Math.min(100, builder.opacity)) * 255 / 100f);
        statusBarColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static class Builder {
        private final Context context;
        private boolean enabled;
        private int opacity = 100;
        private int colorRes = android.R.color.white;

        public Builder(Context context) {
            this.context = context;
        }

        /** Turns the colouring on; opacity runs from 0 (clear) to 100 (solid). */
        public Builder enableImmersionMode(int opacity) {
            this.enabled = true;
            this.opacity = opacity;
            return this;
        }

        /** The bar colour, as a colour resource id. */
        public Builder setColor(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public ImmersionConfiguration build() {
            return new ImmersionConfiguration(this);
        }
    }
}
