/*
 * Holds the checkout page's address choices: usable addresses, addresses that can't be used, and
 * the id of the selected one. It implements Parcelable. writeToParcel writes the two lists and
 * then the int, and the Parcel constructor reads them back in that same order, rebuilding list
 * items through AddressSimpleModelBean.CREATOR.
 */
package com.kd.cloudo.bean.cloudo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.kd.cloudo.bean.cloudo.address.AddressSimpleModelBean;

import java.util.List;

/**
 * 结算页的收货地址
 */
public class ShippingAddressBean implements Parcelable {

    private List<AddressSimpleModelBean> ExistingAddresses;
    private List<AddressSimpleModelBean> InvalidExistingAddresses;
    private int SelectedShippingAddressId;

    public ShippingAddressBean() {
    }

    public List<AddressSimpleModelBean> getExistingAddresses() {
        return ExistingAddresses;
    }

    public List<AddressSimpleModelBean> getInvalidExistingAddresses() {
        return InvalidExistingAddresses;
    }

    public int getSelectedShippingAddressId() {
        return SelectedShippingAddressId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList marks a null list differently from an empty one, so createTypedArrayList
        // gives back null for a null field rather than an empty list.
        dest.writeTypedList(this.ExistingAddresses);
        dest.writeTypedList(this.InvalidExistingAddresses);
        dest.writeInt(this.SelectedShippingAddressId);
    }

    protected ShippingAddressBean(Parcel in) {
        this.ExistingAddresses = in.createTypedArrayList(AddressSimpleModelBean.CREATOR);
        this.InvalidExistingAddresses = in.createTypedArrayList(AddressSimpleModelBean.CREATOR);
        // Read last because it was written last; in the parcel this int follows both list
        // payloads.
        this.SelectedShippingAddressId = in.readInt();
    }

    public static final Creator<ShippingAddressBean> CREATOR = new Creator<ShippingAddressBean>() {
        @Override
        public ShippingAddressBean createFromParcel(Parcel source) {
            return new ShippingAddressBean(source);
        }

        @Override
        public ShippingAddressBean[] newArray(int size) {
            return new ShippingAddressBean[size];
        }
    };
}
