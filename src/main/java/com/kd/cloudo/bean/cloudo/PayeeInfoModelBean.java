/*
 * Customs-clearance payee details for a customer, Parcelable so they can be passed between pages.
 * CustomerId and PayeeNotice are read-only. The full name, phone number and identity number have
 * setters, so edited values can be written back into the same object.
 */
package com.kd.cloudo.bean.cloudo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户的清关人（收款人）信息
 */
public class PayeeInfoModelBean implements Parcelable {

    private String CustomerId;
    private String PayeeFullname;
    private String PayeePhoneNumber;
    private String PayeeIdentityNumber;
    private String PayeeNotice;

    /**
     * Empty constructor, so an instance can be created before any of its fields are set.
     */
    public PayeeInfoModelBean() {
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public String getPayeeFullname() {
        return PayeeFullname;
    }

    public void setPayeeFullname(String PayeeFullname) {
        this.PayeeFullname = PayeeFullname;
    }

    public String getPayeePhoneNumber() {
        return PayeePhoneNumber;
    }

    public void setPayeePhoneNumber(String PayeePhoneNumber) {
        this.PayeePhoneNumber = PayeePhoneNumber;
    }

    public String getPayeeIdentityNumber() {
        return PayeeIdentityNumber;
    }

    public void setPayeeIdentityNumber(String PayeeIdentityNumber) {
        this.PayeeIdentityNumber = PayeeIdentityNumber;
    }

    public String getPayeeNotice() {
        return PayeeNotice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings are written in declaration order, and the Parcel constructor reads them
        // back in that same order. A null string is written and read back as null. Adding a field
        // means changing both sides at the same position.
        dest.writeString(this.CustomerId);
        dest.writeString(this.PayeeFullname);
        dest.writeString(this.PayeePhoneNumber);
        dest.writeString(this.PayeeIdentityNumber);
        dest.writeString(this.PayeeNotice);
    }

    protected PayeeInfoModelBean(Parcel in) {
        this.CustomerId = in.readString();
        this.PayeeFullname = in.readString();
        this.PayeePhoneNumber = in.readString();
        this.PayeeIdentityNumber = in.readString();
        this.PayeeNotice = in.readString();
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the protected constructor, and
     * newArray backs typed arrays of this class.
     */
    public static final Creator<PayeeInfoModelBean> CREATOR = new Creator<PayeeInfoModelBean>() {
        @Override
        public PayeeInfoModelBean createFromParcel(Parcel source) {
            return new PayeeInfoModelBean(source);
        }

        @Override
        public PayeeInfoModelBean[] newArray(int size) {
            return new PayeeInfoModelBean[size];
        }
    };
}
