/*
 * Builds an in-app test screen whose controls read and change static switches and values held in
 * Constants. It can open a typed URL in WebViewActivity, pass a typed link to
 * Utils.handleLinkEngine, copy the device token, toggle and view the recorded network-request map,
 * and set the home and classify tab test counts. onCreate binds the views, then copies the current
 * Constants values into the widgets, then attaches the listeners. Every change is written straight
 * into Constants, so other code reading those statics sees the new values.
 */
package com.kd.cloudo.module.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.kd.cloudo.R;
import com.kd.cloudo.constant.Constants;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;

public class LocalTestActivity extends AppCompatActivity {

    EditText et1, et2, et5, et6;
    Button bt1, bt2, bt3, bt4, bt5, bt6, bt7;
    TextView tv3;
    Switch sw4, sw5, sw6;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_test);
        // Views must be bound before localInit and localClick, which use every field. Listeners
        // are attached after init, so the initial setChecked calls fire no listener and cannot
        // write back to Constants or clear the record map.
        localFindViewById();
        localInit();
        localClick();
    }

    /**
     * 获取控件
     */
    private void localFindViewById() {
        et1 = findViewById(R.id.et_1);
        bt1 = findViewById(R.id.bt_1);
        et2 = findViewById(R.id.et_2);
        bt2 = findViewById(R.id.bt_2);
        bt3 = findViewById(R.id.bt_3);
        tv3 = findViewById(R.id.tv_3);
        sw4 = findViewById(R.id.sw_4);
        bt4 = findViewById(R.id.bt_4);
        bt5 = findViewById(R.id.bt_5);
        et5 = findViewById(R.id.et_5);
        sw5 = findViewById(R.id.sw_5);
        bt6 = findViewById(R.id.bt_6);
        et6 = findViewById(R.id.et_6);
        sw6 = findViewById(R.id.sw_6);
        bt7 = findViewById(R.id.bt_7);
    }

    /**
     * 初始化
     */
    private void localInit() {
        init3();
        init4();
        init5();
        init6();
    }

    private void init3() {
        // The text is set once here from Constants.UMENG_DEVICE_CODE and is not refreshed if that
        // value changes while the screen is open.
        tv3.setText(String.format("友盟deviceToken:%s", Constants.UMENG_DEVICE_CODE));
    }

    private void init4() {
        sw4.setChecked(Constants.isNetRecord);
        // The same two label strings are used again in click4's listener, so the label stays in
        // step with the checked state.
        sw4.setText(Constants.isNetRecord ? "记录网络请求-已开启" : "记录网络请求-已关闭");
    }

    private void init5() {
        sw5.setChecked(Constants.isHomeTabTest);
        bt5.setVisibility(Constants.isHomeTabTest ? View.VISIBLE : View.GONE);
        // This has the same outcome as the bt5 line: the count field and its save button are shown
        // only while the home tab test is on.
        et5.setVisibility(!Constants.isHomeTabTest ? View.GONE : View.VISIBLE);
        sw5.setText(Constants.isHomeTabTest ? "首页tab测试-已开启" : "首页tab测试-已关闭");
    }

    private void init6() {
        sw6.setChecked(Constants.isClassifyTabTest);
        bt6.setVisibility(Constants.isClassifyTabTest ? View.VISIBLE : View.GONE);
        et6.setVisibility(!Constants.isClassifyTabTest ? View.GONE : View.VISIBLE);
        sw6.setText(Constants.isClassifyTabTest ? "分类tab测试-已开启" : "分类tab测试-已关闭");
    }

    /**
     * 点击事件
     */
    private void localClick() {
        click1();
        click2();
        click3();
        click4();
        click5();
        click6();
        click7();
    }

    private void click1() {
        bt1.setOnClickListener(v -> {
            // The input is trimmed before the empty check and again before use, so a URL made only
            // of spaces is rejected with a toast rather than opened.
            if (TextUtils.isEmpty(et1.getText().toString().trim())) {
                ToastUtils.showMessage("请输入测试h5");
                return;
            }
            WebViewActivity.start(LocalTestActivity.this, et1.getText().toString().trim());
        });
    }

    private void click2() {
        bt2.setOnClickListener(v -> {
            if (TextUtils.isEmpty(et2.getText().toString().trim())) {
                ToastUtils.showMessage("请输入cloudokids://开的测试链接");
                return;
            }
            // The trimmed text is passed unchanged to Utils.handleLinkEngine, with this activity
            // as context.
            Utils.handleLinkEngine(et2.getText().toString().trim(), LocalTestActivity.this);
        });
    }

    private void click3() {
        // Copies the same device token shown in tv3 to the clipboard, with an empty label.
        bt3.setOnClickListener(v -> Utils.copyToClipLabel(LocalTestActivity.this, "", Constants.UMENG_DEVICE_CODE));
    }

    private void click4() {
        sw4.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Writes straight into the shared static flag, so any other code reading
            // Constants.isNetRecord sees the new value.
            Constants.isNetRecord = isChecked;
            sw4.setText(isChecked ? "记录网络请求-已开启" : "记录网络请求-已关闭");
            if(!isChecked){
                // Switching recording off also empties the map, so bt4 reports nothing until new
                // entries are added.
                Constants.mMapNetRecord.clear();
            }
        });

        bt4.setOnClickListener(v -> {
            // The dialog appears only when recording is on and the map has at least one entry;
            // either failing leads to the same toast.
            if(Constants.isNetRecord && Constants.mMapNetRecord.size() > 0){
                // Serialises the whole map with the app's Gson; the dialog shows this string and
                // the "复制" button copies it.
                String text = Utils.getGson().toJson(Constants.mMapNetRecord);
                new AlertDialog.Builder(LocalTestActivity.this)
                        .setTitle("网络记录")
                        .setMessage(text)
                        .setNegativeButton("复制", (dialogInterface, i) -> Utils.copyToClipLabel(LocalTestActivity.this, "", text))
                        .setPositiveButton("确定", null)
                        .setCancelable(false)
                        .create()
                        .show();
            }else{
                ToastUtils.showMessage("未记录或已清除");
            }
        });
    }

    private void click5() {
        sw5.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Constants.isHomeTabTest = isChecked;
            bt5.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            et5.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
            sw5.setText(isChecked ? "首页tab测试-已开启" : "首页tab测试-已关闭");
        });

        bt5.setOnClickListener(v -> {
            String count = et5.getText().toString().trim();
            // A count is saved only when it is a positive integer; otherwise the old count stays
            // and no message is shown. For example, "12" sets HomeTabTestCount to 12, while "0",
            // "-3" or "abc" leave it unchanged.
            if(!TextUtils.isEmpty(count) && parseCount(count) > 0){
                Constants.HomeTabTestCount = parseCount(count);
            }
        });
    }

    private void click6() {
        sw6.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Constants.isClassifyTabTest = isChecked;
            bt6.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            et6.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
            sw6.setText(isChecked ? "分类tab测试-已开启" : "分类tab测试-已关闭");
        });

        bt6.setOnClickListener(v -> {
            String count = et6.getText().toString().trim();
            // Follows the same rule as bt5, but writes ClassifyTabTestCount.
            if(!TextUtils.isEmpty(count) && parseCount(count) > 0){
                Constants.ClassifyTabTestCount = parseCount(count);
            }
        });
    }

    /**
     * Returns 0 for any text that Integer.parseInt rejects, including values past int range such
     * as "3000000000". Negative numbers come back as they are, and the callers' > 0 check filters
     * both cases.
     */
    private static int parseCount(String count) {
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void click7() {
        // Opens AdapterTestActivity on top of this screen.
        bt7.setOnClickListener(v -> startActivity(new Intent(LocalTestActivity.this, AdapterTestActivity.class)));
    }
}
