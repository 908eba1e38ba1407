// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view): wheels for the date and time fields.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One wheel per shown field (year, month, day, hours, minutes, seconds). Each wheel lists only the
 * values that keep the date inside the range, so the days follow the chosen month.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheels = new WheelView[FIELDS.length];
    private final int[] minimum = new int[FIELDS.length];
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : calendar(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : calendar(2100, 11, 31, 23, 59, 59);
        current = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        clampToRange();
        List<WheelView> shown = new ArrayList<>();
        for (int f = 0; f < FIELDS.length; f++) {
            if (!options.type[f]) {
                continue;
            }
            final int field = f;
            WheelView wheel = new WheelView(getContext());
            wheel.setCyclic(options.cyclic);
            wheel.setOnItemSelectedListener(index -> select(field, minimum[field] + index));
            wheels[f] = wheel;
            shown.add(wheel);
        }
        setContent(createDefaultContent(shown));
        bindWheels();
    }

    private static Calendar calendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    private void clampToRange() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void select(int f, int value) {
        // the day is kept, shortened to the length of the new month
        int day = FIELDS[f] == Calendar.DAY_OF_MONTH ? value : current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        if (FIELDS[f] != Calendar.DAY_OF_MONTH) {
            current.set(FIELDS[f], value);
        }
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clampToRange();
        bindWheels();
    }

    private void bindWheels() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int f = 0; f < FIELDS.length; f++) {
            int field = FIELDS[f];
            int min = atStart ? start.get(field) : current.getActualMinimum(field);
            int max = atEnd ? end.get(field) : current.getActualMaximum(field);
            minimum[f] = min;
            if (wheels[f] != null) {
                List<String> items = new ArrayList<>();
                for (int value = min; value <= max; value++) {
                    // Calendar months run from 0
                    items.add((field == Calendar.MONTH ? value + 1 : value) + mPickerOptions.labels[f]);
                }
                wheels[f].setAdapter(new ArrayWheelAdapter<>(items));
                wheels[f].setCurrentItem(current.get(field) - min);
            }
            atStart &= current.get(field) == start.get(field);
            atEnd &= current.get(field) == end.get(field);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), clickView);
        }
    }
}
