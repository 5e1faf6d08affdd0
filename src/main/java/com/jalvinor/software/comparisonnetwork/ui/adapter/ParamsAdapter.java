/*
 * Binds each parameter row: the name label and two editable values, start and end, taken from the
 * row's item. Each edit field gets a fresh TextWatcher on every bind. The watcher trims input to
 * one decimal point and at most four decimals, copies the result back into the item and calls the
 * host's TextChangeLisener. The watcher is kept in the field's tag under the field's own id, so
 * the next bind of a recycled view can detach it before new text is set. setTextChangeLisener has
 * to be called before the user types, since each watcher calls the listener directly.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCompairEntity;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import java.util.List;

import la.xiong.androidquick.tool.ExceptionUtil;

/**
 * Rows are SubCompairEntity.ParamsBeanX.ParamsBean items whose start and end strings are edited in
 * place, so the list passed in ends up holding the user's input.
 */
public class ParamsAdapter extends BaseQuickAdapter<SubCompairEntity.ParamsBeanX.ParamsBean, BaseViewHolder> {
    /**
     * Notified after every change to either field, including the changes the watchers make
     * themselves with setText, which run the watcher again.
     */
    private TextChangeLisener textChangeLisener;


    public ParamsAdapter(List<SubCompairEntity.ParamsBeanX.ParamsBean> datas) {
        super(R.layout.adapter_params_item, datas);


    }

    @Override
    protected void convert(BaseViewHolder helper, SubCompairEntity.ParamsBeanX.ParamsBean item) {
        EditText etstart = helper.getView(R.id.et_params_start);
        EditText etend = helper.getView(R.id.et_params_end);
        // A recycled view still carries the watcher from its previous row. Without removing it,
        // the setText calls below would fire it and write this row's values into the old item.
        if (etstart.getTag(R.id.et_params_start) instanceof TextWatcher) {
            etstart.removeTextChangedListener((TextWatcher) etstart.getTag(R.id.et_params_start));
        }
        if (etend.getTag(R.id.et_params_end) instanceof TextWatcher) {
            etend.removeTextChangedListener((TextWatcher) etend.getTag(R.id.et_params_end));
        }
        helper.setText(R.id.tv_params_name, item.getParam());
        helper.setText(R.id.et_params_start, item.getStart());
        helper.setText(R.id.et_params_end, item.getEnd());
        TextWatcher startWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String etstarts = etstart.getText().toString();

                try{
                    if (MySutls.isNotEmpty(etstarts)){
                        // A leading point becomes "0.". For input "." the field is set to "0.",
                        // which runs this watcher again; the nested pass finds no point in "0" and
                        // keeps the text.
                        if (etstarts.indexOf(".") == 0) {
                            etstart.setText("0.");
                            etstart.setSelection(etstart.getText().toString().length());
                        } else if (etstarts.length() >= 2) {
                            // The text without its last character, which is the value before the
                            // latest keystroke when typing at the end.
                            String etstartstwo = etstarts.substring(0, etstarts.length() - 1);
                            if (etstartstwo.contains(".")) {
                                LogUtils.iTag("Editable", "have .--->" + etstartstwo);
                                // A second point typed at the end is dropped: "1.5." has its last
                                // point at index 3, equal to length minus one, so the field
                                // reverts to "1.5".
                                if (etstarts.lastIndexOf(".") == etstart.length() - 1) {
                                    etstart.setText(etstartstwo);
                                    etstart.setSelection(etstart.getText().toString().length());

                                }
                                // Caps decimals at four: for "1.23456" the prefix "1.2345" has its
                                // point at index 1, which equals 6 minus 5, so a toast is shown
                                // and the fifth decimal is removed.
                                if (etstartstwo.lastIndexOf(".") == etstartstwo.length() - 5) {
                                    ToastUtils.showShort("您最多输入4位小数");
                                    etstart.setText(etstartstwo);
                                    etstart.setSelection(etstart.getText().toString().length());
                                }
                            }

                        }
                    }

                }catch (NumberFormatException e){
                    ExceptionUtil.handle(e);
                    etstart.setText(null);
                }
                // The typed value is kept in the row's item and reported to the host.
                item.setStart(etstart.getText().toString());
                textChangeLisener.textchange();
            }
        };
        etstart.addTextChangedListener(startWatcher);
        etstart.setTag(R.id.et_params_start, startWatcher);
        TextWatcher endWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same input rules as the start watcher, applied to the end field, with the result
                // stored through setEnd.
                String etstarts = etend.getText().toString();
                try{
                    if (MySutls.isNotEmpty(etstarts)){
                        if (etstarts.indexOf(".") == 0) {
                            etend.setText("0.");
                            etend.setSelection(etend.getText().toString().length());
                        } else if (etstarts.length() >= 2) {
                            String etstartstwo = etstarts.substring(0, etstarts.length() - 1);
                            if (etstartstwo.contains(".")) {
                                LogUtils.iTag("Editable", "have .--->" + etstartstwo);
                                if (etstarts.lastIndexOf(".") == etend.length() - 1) {
                                    etend.setText(etstartstwo);
                                    etend.setSelection(etend.getText().toString().length());

                                }
                                if (etstartstwo.lastIndexOf(".") == etstartstwo.length() - 5) {
                                    ToastUtils.showShort("您最多输入4位小数");
                                    etend.setText(etstartstwo);
                                    etend.setSelection(etend.getText().toString().length());
                                }
                            }

                        }
                    }

                }catch (NumberFormatException e){
                    ExceptionUtil.handle(e);
                    etstart.setText(null);
                }
                item.setEnd(etend.getText().toString());
                textChangeLisener.textchange();

            }
        };
        etend.addTextChangedListener(endWatcher);
        etend.setTag(R.id.et_params_end, endWatcher);
    }

    /**
     * Replaces any earlier listener; one listener serves every row.
     */
    public void setTextChangeLisener(TextChangeLisener textChangeLisener) {
        this.textChangeLisener = textChangeLisener;
    }

    public interface TextChangeLisener {
        void textchange();
    }
}
