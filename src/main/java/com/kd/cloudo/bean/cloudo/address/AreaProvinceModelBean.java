/*
 * Province node for the picker. It holds its cities, and each city holds its area names.
 * getPickerViewText returns Province, which is the label the picker shows for this entry.
 */
package com.kd.cloudo.bean.cloudo.address;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class AreaProvinceModelBean implements IPickerViewData {

    private int Id;
    private String Province;
    private List<AreaCityModelBean> Cities;

    public int getId() {
        return Id;
    }

    public String getProvince() {
        return Province;
    }

    public List<AreaCityModelBean> getCities() {
        return Cities;
    }

    @Override
    public String getPickerViewText() {
        return Province;
    }
}
