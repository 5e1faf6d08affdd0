/*
 * Butter Knife binding for CaiGouActivity. The constructor looks up the three views under the
 * given root, usually the window's decor view, and stores them in the activity's fields. unbind
 * clears them and can run only once.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class CaiGouActivity_ViewBinding implements Unbinder {
  private CaiGouActivity target;

  @UiThread
  public CaiGouActivity_ViewBinding(CaiGouActivity target) {
    // The one-argument constructor uses the whole decor view as the root, so the content view must
    // already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaiGouActivity_ViewBinding(CaiGouActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given type; the quoted
    // field name is used in that error message.
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", ImageView.class);
    target.linMeCaigou = Utils.findRequiredViewAsType(source, R.id.lin_me_caigou, "field 'linMeCaigou'", LinearLayout.class);
    target.linMeSell = Utils.findRequiredViewAsType(source, R.id.lin_me_sell, "field 'linMeSell'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaiGouActivity target = this.target;
    // target is cleared after the first unbind, so calling it a second time throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;
    target.linMeCaigou = null;
    target.linMeSell = null;
  }
}
