/*
 * Fills the activity's five annotated view fields by finding each id in a source view and casting
 * it, and clears them again in unbind. The one-argument constructor uses the window's decor view
 * as the source, so it must run after the content view is set. unbind nulls target before
 * clearing, so a second call throws IllegalStateException.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.jalvinor.software.comparisonnetwork.R;

public class BaiduMapChoiceAddressActivity_ViewBinding implements Unbinder {
  private BaiduMapChoiceAddressActivity target;

  @UiThread
  public BaiduMapChoiceAddressActivity_ViewBinding(BaiduMapChoiceAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaiduMapChoiceAddressActivity_ViewBinding(BaiduMapChoiceAddressActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.baimap, "field 'mMapView'", MapView.class);
    target.mainTopRL = Utils.findRequiredViewAsType(source, R.id.main_top_RL, "field 'mainTopRL'", RelativeLayout.class);
    target.rcAddress = Utils.findRequiredViewAsType(source, R.id.rc_address, "field 'rcAddress'", RecyclerView.class);
    target.reSearch = Utils.findRequiredViewAsType(source, R.id.re_search, "field 'reSearch'", RelativeLayout.class);
    target.linBack = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'linBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduMapChoiceAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mainTopRL = null;
    target.rcAddress = null;
    target.reSearch = null;
    target.linBack = null;
  }
}
