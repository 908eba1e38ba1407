package com.kd.cloudo.bean.other;

public class VerificationBean {

    private int Code;

    public int getCode() {
        return Code;
    }
}
