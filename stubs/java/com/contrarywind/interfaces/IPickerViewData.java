// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind.interfaces): the text a wheel shows for an item.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
