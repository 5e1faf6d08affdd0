/*
 * Assigns the activity's seven view fields from views looked up by ID, and clears them on unbind.
 * Utils.findRequiredViewAsType fails if a view is missing or has a different type, so the layout
 * must contain every ID listed here.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.ClearEditText2;

public class GaoDeMapChoiceAddressActivity_ViewBinding implements Unbinder {
  private GaoDeMapChoiceAddressActivity target;

  @UiThread
  public GaoDeMapChoiceAddressActivity_ViewBinding(GaoDeMapChoiceAddressActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GaoDeMapChoiceAddressActivity_ViewBinding(GaoDeMapChoiceAddressActivity target,
          View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.rl_map = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rl_map'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ClearEditText2.class);
    target.tv_mapquxiao = Utils.findRequiredViewAsType(source, R.id.tv_mapquxiao, "field 'tv_mapquxiao'", TextView.class);
    target.rycMapList = Utils.findRequiredViewAsType(source, R.id.ryc_mapList, "field 'rycMapList'", RecyclerView.class);
    target.ryc_mapsearchList = Utils.findRequiredViewAsType(source, R.id.ryc_mapsearchList, "field 'ryc_mapsearchList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaoDeMapChoiceAddressActivity target = this.target;
    // Unbinding works only once: a second call throws because target was already cleared. The
    // fields are set to null so that the activity no longer references its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.rl_back = null;
    target.rl_map = null;
    target.tvTitle = null;
    target.tv_mapquxiao = null;
    target.rycMapList = null;
    target.ryc_mapsearchList = null;
  }
}
