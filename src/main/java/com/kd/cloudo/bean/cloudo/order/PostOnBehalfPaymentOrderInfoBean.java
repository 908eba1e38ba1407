/*
 * Carries an order's on-behalf payment status (two identifiers, two messages and a paid flag) and
 * implements Parcelable so it can pass between Android components. writeToParcel and the Parcel
 * constructor handle the same five fields in the same order, and CREATOR relies on that match to
 * rebuild instances.
 */
package com.kd.cloudo.bean.cloudo.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 包裹的代付订单信息
 */
public class PostOnBehalfPaymentOrderInfoBean implements Parcelable {

    private String OrderGuid;
    private String OrderNumber;
    private String StatusMessage;
    private String DisplayMessage;
    private boolean IsPaid;

    public PostOnBehalfPaymentOrderInfoBean() {
    }

    public String getOrderGuid() {
        return OrderGuid;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public String getDisplayMessage() {
        return DisplayMessage;
    }

    public boolean isIsPaid() {
        return IsPaid;
    }

    @Override
    public int describeContents() {
        // Only strings and a byte are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.OrderGuid);
        dest.writeString(this.OrderNumber);
        dest.writeString(this.StatusMessage);
        dest.writeString(this.DisplayMessage);
        // The flag is stored as a single byte: 1 for true, 0 for false.
        dest.writeByte(this.IsPaid ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read the fields in exactly the order writeToParcel wrote them; reordering either side
     * shifts every later value into the wrong field.
     */
    protected PostOnBehalfPaymentOrderInfoBean(Parcel in) {
        this.OrderGuid = in.readString();
        this.OrderNumber = in.readString();
        this.StatusMessage = in.readString();
        this.DisplayMessage = in.readString();
        // Any non-zero byte counts as paid, which matches the 1 or 0 written above.
        this.IsPaid = in.readByte() != 0;
    }

    public static final Creator<PostOnBehalfPaymentOrderInfoBean> CREATOR = new Creator<PostOnBehalfPaymentOrderInfoBean>() {
        @Override
        public PostOnBehalfPaymentOrderInfoBean createFromParcel(Parcel source) {
            return new PostOnBehalfPaymentOrderInfoBean(source);
        }

        @Override
        public PostOnBehalfPaymentOrderInfoBean[] newArray(int size) {
            return new PostOnBehalfPaymentOrderInfoBean[size];
        }
    };
}
