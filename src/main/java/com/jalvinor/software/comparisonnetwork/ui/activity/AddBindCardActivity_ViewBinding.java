/*
 * Connects AddBindCardActivity to its layout by finding seven required views under a root view and
 * storing them in the activity's fields. No click listeners are attached here, because the
 * activity sets the submit listener itself. unbind undoes this once by nulling those fields.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class AddBindCardActivity_ViewBinding implements Unbinder {

    private AddBindCardActivity target;

    @UiThread
    public AddBindCardActivity_ViewBinding(AddBindCardActivity target) {
        // Without an explicit root, the lookup uses the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBindCardActivity_ViewBinding(AddBindCardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an ID is missing or the view is not of the given class.
        // A layout change that drops or retypes one of these views therefore fails here rather
        // than later.
        target.tvAddCardName = Utils.findRequiredViewAsType(source, R.id.tv_add_card_name, "field 'tvAddCardName'", TextView.class);
        target.etAddCardPhone = Utils.findRequiredViewAsType(source, R.id.et_add_card_phone, "field 'etAddCardPhone'", EditText.class);
        target.etAddCardBank = Utils.findRequiredViewAsType(source, R.id.et_add_card_bank, "field 'etAddCardBank'", EditText.class);
        target.etAddCardBankNumber = Utils.findRequiredViewAsType(source, R.id.et_add_card_bank_number, "field 'etAddCardBankNumber'", EditText.class);
        target.etAddCardBankName = Utils.findRequiredViewAsType(source, R.id.et_add_card_bank_name, "field 'etAddCardBankName'", EditText.class);
        target.etAddCardBankCode = Utils.findRequiredViewAsType(source, R.id.et_add_card_bank_code, "field 'etAddCardBankCode'", EditText.class);
        target.butSubmit = Utils.findRequiredViewAsType(source, R.id.but_submit, "field 'butSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBindCardActivity target = this.target;
        // target is nulled before the fields, so a repeated unbind throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddCardName = null;
        target.etAddCardPhone = null;
        target.etAddCardBank = null;
        target.etAddCardBankNumber = null;
        target.etAddCardBankName = null;
        target.etAddCardBankCode = null;
        target.butSubmit = null;
    }
}
