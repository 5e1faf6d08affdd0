/*
 * Binds each annotated view field of CompleteInforActivity to the view with the matching id, and
 * clears the fields again on unbind. Each lookup is required, so a layout missing one of these
 * ids, or holding a view of another type under that id, makes construction fail with an error that
 * names the field. unbind may run only once per instance.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class CompleteInforActivity_ViewBinding implements Unbinder {
  private CompleteInforActivity target;

  @UiThread
  public CompleteInforActivity_ViewBinding(CompleteInforActivity target) {
    // Searches the window's decor view, so every view in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteInforActivity_ViewBinding(CompleteInforActivity target, View source) {
    this.target = target;

    // The string names the field in the exception that is thrown if the id is missing or the view
    // cannot be cast to LinearLayout.
    target.linBack = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'linBack'", LinearLayout.class);
    target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tvManager'", TextView.class);
    target.linChoiceCategory = Utils.findRequiredViewAsType(source, R.id.lin_choice_category, "field 'linChoiceCategory'", LinearLayout.class);
    target.etInputBusinessShort = Utils.findRequiredViewAsType(source, R.id.et_input_business_short, "field 'etInputBusinessShort'", EditText.class);
    target.etInputBusinessName = Utils.findRequiredViewAsType(source, R.id.et_input_business_name, "field 'etInputBusinessName'", EditText.class);
    target.etInputContactAddress = Utils.findRequiredViewAsType(source, R.id.et_input_contact_address, "field 'etInputContactAddress'", EditText.class);
    target.etInputContactPhone = Utils.findRequiredViewAsType(source, R.id.et_input_contact_phone, "field 'etInputContactPhone'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etInputDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_input_detail_address, "field 'etInputDetailAddress'", EditText.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteInforActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once the bindings are
    // cleared.
    target.linBack = null;
    target.tvManager = null;
    target.linChoiceCategory = null;
    target.etInputBusinessShort = null;
    target.etInputBusinessName = null;
    target.etInputContactAddress = null;
    target.etInputContactPhone = null;
    target.tvAddress = null;
    target.etInputDetailAddress = null;
    target.ivLogo = null;
    target.scrollView = null;
  }
}
