/*
 * Reply telling whether a customer may deactivate the account, read through SerializedName keys;
 * both fields are primitives, so a missing key yields 0 and false, and absence reads the same as
 * not allowed.
 */
package com.kd.cloudo.bean.cloudo.account;

import com.google.gson.annotations.SerializedName;

public class GetCustomerDeRegisterStatusBean {
    /**
     * CustomerId : 1
     * DeRegisterAllowed : true
     */

    @SerializedName("CustomerId")
    private long customerId;
    @SerializedName("DeRegisterAllowed")
    private boolean deRegisterAllowed;

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public boolean isDeRegisterAllowed() {
        return deRegisterAllowed;
    }

    public void setDeRegisterAllowed(boolean deRegisterAllowed) {
        this.deRegisterAllowed = deRegisterAllowed;
    }
}
