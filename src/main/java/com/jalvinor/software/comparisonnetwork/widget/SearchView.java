package com.jalvinor.software.comparisonnetwork.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Callback.ICallBack;

/**
 * Search bar of the address search screen: a back button, the keyword field and a search button,
 * built in code. The search button and the keyboard's search key hand the typed keyword to the
 * ICallBack; the back button asks it to go back.
 */
public class SearchView extends LinearLayout {

    private final EditText etSearch;
    private ICallBack mCallBack;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(10);
        setPadding(padding, padding, padding, padding);

        ImageView ivBack = new ImageView(context);
        ivBack.setImageResource(R.drawable.icon_detail_back);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.comeBack();
                }
            }
        });
        addView(ivBack, new LayoutParams(dp(30), dp(30)));

        etSearch = new EditText(context);
        etSearch.setSingleLine(true);
        etSearch.setHint("请输入地址");
        etSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setPadding(dp(12), dp(6), dp(12), dp(6));
        GradientDrawable fieldBackground = new GradientDrawable();
        fieldBackground.setColor(Color.parseColor("#F8F8F8"));
        fieldBackground.setCornerRadius(dp(15));
        etSearch.setBackground(fieldBackground);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        LayoutParams fieldParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        fieldParams.leftMargin = dp(8);
        fieldParams.rightMargin = dp(8);
        addView(etSearch, fieldParams);

        TextView tvSearch = new TextView(context);
        tvSearch.setText("搜索");
        tvSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvSearch.setTextColor(Color.parseColor("#333333"));
        tvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        addView(tvSearch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void search() {
        if (mCallBack != null) {
            mCallBack.SearchAciton(etSearch.getText().toString().trim());
        }
    }

    public void setOnClickSearch(ICallBack callBack) {
        this.mCallBack = callBack;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
