/*
 * Test screen that shows the integers 0 through 19 in a vertical list by handing them to
 * TestAdapter; the data is built once in onCreate and never changes.
 */
package com.kd.cloudo.module.test;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.kd.cloudo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试：列表适配器
 */
public class AdapterTestActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudo_activity_adapter_test);
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            data.add(i);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // A RecyclerView lays out no rows without a layout manager, so this must be set for any
        // item to appear.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TestAdapter(data));
    }
}
