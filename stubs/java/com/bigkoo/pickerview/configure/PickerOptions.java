// Stand-in for Android-PickerView's PickerOptions (com.bigkoo.pickerview.configure): what the builders set.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public CustomListener customListener;
    public int layoutRes;
    public ViewGroup decorView;

    // time picker: year, month, day, hours, minutes, seconds
    public boolean[] type = {true, true, true, true, true, true};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /**
     * Empty labels leave the wheels unlabelled here; the library instead falls back to its own
     * unit strings when no label is set.
     */
    public String[] labels = {"", "", "", "", "", ""};
    public boolean cyclic;

    public boolean cyclic1;
    public boolean cyclic2;
    public boolean cyclic3;

    public String textCancel = "取消";
    public String textSubmit = "确定";
    public String textTitle = "";
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int colorSubmit = 0xFF057DFF;
    public int colorCancel = 0xFF057DFF;
    public int colorTitle = 0xFF000000;
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = 0xFFFFFFFF;
    public boolean outSideCancelable = true;
}
