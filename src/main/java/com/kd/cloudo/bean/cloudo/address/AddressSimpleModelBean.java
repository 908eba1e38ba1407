/*
 * Shipping address with the recipient name, phone, province id and name, city, district, street
 * address and identity number, plus a Selected flag. Every field except Id has a setter, so an
 * address can be edited in place. The whole object is Parcelable so it can be handed between
 * pages.
 */
package com.kd.cloudo.bean.cloudo.address;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地址实体
 */
public class AddressSimpleModelBean implements Parcelable {

    /**
     * Id has no setter; it is filled only by the Parcel constructor or by reflection, and
     * otherwise stays 0.
     */
    private int Id;
    private String Name;
    private String PhoneNumber;
    /**
     * ProvinceId is kept alongside the Province name. Setting one does not update the other, so
     * callers must keep them consistent.
     */
    private int ProvinceId;
    private String Province;
    private String City;
    private String District;
    private String Address;
    private String IdentityNumber;
    /**
     * The Selected flag is written to the Parcel too, so a selection survives when the object is
     * passed between pages.
     */
    private boolean Selected;

    public AddressSimpleModelBean() {
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public int getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(int ProvinceId) {
        this.ProvinceId = ProvinceId;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getIdentityNumber() {
        return IdentityNumber;
    }

    public void setIdentityNumber(String IdentityNumber) {
        this.IdentityNumber = IdentityNumber;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean Selected) {
        this.Selected = Selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.PhoneNumber);
        dest.writeInt(this.ProvinceId);
        dest.writeString(this.Province);
        dest.writeString(this.City);
        dest.writeString(this.District);
        dest.writeString(this.Address);
        dest.writeString(this.IdentityNumber);
        // Parcel had no boolean writer before API 29, so Selected is written as byte 1 or 0.
        dest.writeByte(this.Selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Fields are read in exactly the write order: an int, two strings, an int, five strings, then
     * a byte. Any change on one side must be mirrored on the other.
     */
    protected AddressSimpleModelBean(Parcel in) {
        this.Id = in.readInt();
        this.Name = in.readString();
        this.PhoneNumber = in.readString();
        this.ProvinceId = in.readInt();
        this.Province = in.readString();
        this.City = in.readString();
        this.District = in.readString();
        this.Address = in.readString();
        this.IdentityNumber = in.readString();
        // Any nonzero byte reads as true.
        this.Selected = in.readByte() != 0;
    }

    public static final Creator<AddressSimpleModelBean> CREATOR = new Creator<AddressSimpleModelBean>() {
        @Override
        public AddressSimpleModelBean createFromParcel(Parcel source) {
            return new AddressSimpleModelBean(source);
        }

        @Override
        public AddressSimpleModelBean[] newArray(int size) {
            return new AddressSimpleModelBean[size];
        }
    };
}
