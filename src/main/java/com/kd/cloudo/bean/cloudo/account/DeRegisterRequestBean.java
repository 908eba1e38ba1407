/*
 * Request body for deactivating an account, writing the reason and passcode under the capitalised
 * keys given in the SerializedName annotations, so those strings must stay as the server expects.
 */
package com.kd.cloudo.bean.cloudo.account;

import com.google.gson.annotations.SerializedName;

/**
 * 停用账号请求
 */
public class DeRegisterRequestBean {

    /**
     * DeRegisterReason : string
     * Passcode : string
     */

    @SerializedName("DeRegisterReason")
    private String deRegisterReason;//原因
    @SerializedName("Passcode")
    private String passcode;//密码

    public String getDeRegisterReason() {
        return deRegisterReason;
    }

    public void setDeRegisterReason(String deRegisterReason) {
        this.deRegisterReason = deRegisterReason;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }
}
