/*
 * Wraps one address so it can travel between Android components as a Parcelable; writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, or reading back misaligns.
 */
package com.kd.cloudo.bean.cloudo.address;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressModelInfoBean implements Parcelable {


    /**
     * The Android framework looks up CREATOR to rebuild instances, and it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<AddressModelInfoBean> CREATOR = new Creator<AddressModelInfoBean>() {
        @Override
        public AddressModelInfoBean createFromParcel(Parcel source) {
            return new AddressModelInfoBean(source);
        }

        @Override
        public AddressModelInfoBean[] newArray(int size) {
            return new AddressModelInfoBean[size];
        }
    };

    private AddressSimpleModelBean Address;

    public AddressSimpleModelBean getAddresses() {
        return Address;
    }

    public void setAddresses(AddressSimpleModelBean addresses) {
        Address = addresses;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.Address, flags);
    }

    public AddressModelInfoBean() {
    }

    protected AddressModelInfoBean(Parcel in) {
        // Passing the address class's class loader lets readParcelable find that nested Parcelable
        // type.
        this.Address = in.readParcelable(AddressSimpleModelBean.class.getClassLoader());
    }
}
