// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view): up to three linked wheels.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The second wheel lists the entries under the first wheel's choice and the third those under the
 * second's; a new choice on a wheel starts the wheels after it at their first entry.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        Context context = getContext();
        if (options.layoutRes != 0) {
            // the custom layout names the wheels with the app's ids options1..options3
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, null);
            for (int i = 0; i < wheels.length; i++) {
                int id = context.getResources().getIdentifier("options" + (i + 1), "id", context.getPackageName());
                wheels[i] = custom.findViewById(id);
            }
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
            setContent(custom);
        } else {
            for (int i = 0; i < wheels.length; i++) {
                wheels[i] = new WheelView(context);
            }
            setContent(createDefaultContent(Arrays.asList(wheels)));
        }
        wheels[0].setCyclic(options.cyclic1);
        wheels[1].setCyclic(options.cyclic2);
        wheels[2].setCyclic(options.cyclic3);
        // A new first choice starts the second and third wheels at their first entry. The library
        // does this only when isRestoreItem(true) is set. By default it keeps each later wheel's
        // current index, capped at the new list's last entry.
        wheels[0].setOnItemSelectedListener(index -> bindSecond());
        wheels[1].setOnItemSelectedListener(index -> bindThird());
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        bind(wheels[0], options1Items);
        bindSecond();
    }

    private void bindSecond() {
        int i1 = wheels[0].getCurrentItem();
        bind(wheels[1], options2Items != null && i1 < options2Items.size() ? options2Items.get(i1) : null);
        bindThird();
    }

    private void bindThird() {
        int i1 = wheels[0].getCurrentItem();
        int i2 = wheels[1].getCurrentItem();
        List<T> items = null;
        if (options3Items != null && i1 < options3Items.size() && i2 < options3Items.get(i1).size()) {
            items = options3Items.get(i1).get(i2);
        }
        bind(wheels[2], items);
    }

    private void bind(WheelView wheel, List<T> items) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        wheel.setAdapter(new ArrayWheelAdapter<>(items == null ? Collections.<T>emptyList() : items));
        wheel.setCurrentItem(0);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(),
                    wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), clickView);
        }
    }
}
