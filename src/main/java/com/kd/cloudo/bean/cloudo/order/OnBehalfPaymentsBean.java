/*
 * Describes one on-behalf payment option at checkout: a title, a logo, notice text and two flags.
 * Only the selected flag has a setter, so the UI can mark which option is chosen while the rest
 * stays read-only.
 */
package com.kd.cloudo.bean.cloudo.order;

public class OnBehalfPaymentsBean {

    private String Title;
    private String LogoUrl;
    private String OnBehalfPaymentNotice;
    private boolean OverLimit;
    private boolean Selected;

    public String getTitle() {
        return Title;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public String getOnBehalfPaymentNotice() {
        return OnBehalfPaymentNotice;
    }

    public boolean isOverLimit() {
        return OverLimit;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean Selected) {
        this.Selected = Selected;
    }
}
