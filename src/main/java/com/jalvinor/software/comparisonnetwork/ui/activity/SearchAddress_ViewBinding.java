/*
 * Binds SearchAddress's search view and address list by id, searching the window decor view or a
 * given root. A missing or wrongly typed view fails with the field's name. unbind drops the target
 * before nulling both fields, so a second call throws IllegalStateException.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.SearchView;

public class SearchAddress_ViewBinding implements Unbinder {
  private SearchAddress target;

  @UiThread
  public SearchAddress_ViewBinding(SearchAddress target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddress_ViewBinding(SearchAddress target, View source) {
    this.target = target;

    target.svView = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'svView'", SearchView.class);
    target.rcAddress = Utils.findRequiredViewAsType(source, R.id.rc_address, "field 'rcAddress'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the guard above.
    this.target = null;

    target.svView = null;
    target.rcAddress = null;
  }
}
