package cn.talrolor.core.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 页面基类：web壳的页面都继承它
 */
public class BaseActivity extends AppCompatActivity {
}
