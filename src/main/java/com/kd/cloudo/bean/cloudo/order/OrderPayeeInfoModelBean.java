/*
 * Carries payee details for one order parcel (ids, status and display messages, payee name, phone
 * and identity number) and can be passed between Android components as a Parcelable. writeToParcel
 * writes the two ints and then the five strings, and the protected Parcel constructor reads them
 * back in that order; CREATOR is how Android reaches that constructor. The public no-argument
 * constructor leaves ints at 0 and strings null for callers who fill it with setters.
 */
package com.kd.cloudo.bean.cloudo.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收款人实体
 */
@SuppressWarnings("unused")
public class OrderPayeeInfoModelBean implements Parcelable {

    private int OrderId;
    private int ParcelId;
    private String StatusMessage;
    private String DisplayMessage;
    private String PayeeFullname;
    private String PayeePhoneNumber;
    private String PayeeIdentityNumber;

    public OrderPayeeInfoModelBean() {
    }


    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int OrderId) {
        this.OrderId = OrderId;
    }

    public int getParcelId() {
        return ParcelId;
    }

    public void setParcelId(int ParcelId) {
        this.ParcelId = ParcelId;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatusMessage(String StatusMessage) {
        this.StatusMessage = StatusMessage;
    }

    public String getDisplayMessage() {
        return DisplayMessage;
    }

    public void setDisplayMessage(String DisplayMessage) {
        this.DisplayMessage = DisplayMessage;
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

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the format: it must match the read order in the Parcel constructor
        // exactly, since Parcel values carry no names; for example, swapping only these two writes
        // would swap OrderId and ParcelId after a round trip.
        dest.writeInt(this.OrderId);
        dest.writeInt(this.ParcelId);
        // Null strings are allowed here; Parcel.writeString records null and readString returns
        // null.
        dest.writeString(this.StatusMessage);
        dest.writeString(this.DisplayMessage);
        dest.writeString(this.PayeeFullname);
        dest.writeString(this.PayeePhoneNumber);
        dest.writeString(this.PayeeIdentityNumber);
    }

    protected OrderPayeeInfoModelBean(Parcel in) {
        this.OrderId = in.readInt();
        this.ParcelId = in.readInt();
        this.StatusMessage = in.readString();
        this.DisplayMessage = in.readString();
        this.PayeeFullname = in.readString();
        this.PayeePhoneNumber = in.readString();
        this.PayeeIdentityNumber = in.readString();
    }

    public static final Parcelable.Creator<OrderPayeeInfoModelBean> CREATOR = new Parcelable.Creator<OrderPayeeInfoModelBean>() {
        @Override
        public OrderPayeeInfoModelBean createFromParcel(Parcel source) {
            return new OrderPayeeInfoModelBean(source);
        }

        @Override
        public OrderPayeeInfoModelBean[] newArray(int size) {
            return new OrderPayeeInfoModelBean[size];
        }
    };
}
