/*
 * Describes one payment method offered at checkout, identified by its system name with a display
 * name and logo. Only the selected flag can change, so the UI can toggle the chosen method.
 */
package com.kd.cloudo.bean.cloudo.order;

public class PaymentMethodsBean {

    private String PaymentMethodSystemName;
    private String Name;
    private String LogoUrl;
    private boolean Selected;

    public String getPaymentMethodSystemName() {
        return PaymentMethodSystemName;
    }

    public String getName() {
        return Name;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean Selected) {
        this.Selected = Selected;
    }
}
