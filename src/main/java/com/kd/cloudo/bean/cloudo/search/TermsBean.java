/*
 * Carries a list of search terms together with a request id and a custom-properties object, read
 * and written only through getters and setters.
 */
package com.kd.cloudo.bean.cloudo.search;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

/**
 * 搜索词汇model
 */

public class TermsBean {

    private String RequestId;
    private CustomPropertiesBean CustomProperties;
    /**
     * Null until setTerms is called, so a caller must check before iterating; a null list and an
     * empty list are different states here.
     */
    private List<String> Terms;

    public List<String> getTerms() {
        return Terms;
    }

    public void setTerms(List<String> terms) {
        Terms = terms;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }
}
