/*
 * Shows a bottom-sheet payment dialog with the price, a payment countdown and two payment-method
 * buttons, and closes it again. showPayDialog builds the sheet and a CountDownPayTimeHelper,
 * stores both in static fields and starts the countdown. The countdown's callbacks rewrite the
 * time label on each tick and put the timeout text there when it finishes. dismissBs and the
 * sheet's own dismiss listener both call finishL, so a caller can close the sheet from outside and
 * its countdown is told to finish as well.
 */
package com.kd.cloudo.utils.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.TextView;

import com.kd.cloudo.R;
import com.kd.cloudo.utils.CountDownPayTimeHelper;
import com.kd.cloudo.utils.ToastUtils;

public class PayDialogUtils {
    /**
     * Holds only the most recently shown sheet; a second showPayDialog call overwrites it, so
     * dismissBs then reaches only the newer sheet.
     */
    private static BottomSheetDialog bsPay;
    private static CountDownPayTimeHelper helper;

    public static void showPayDialog(final Context context, String ksn, String price, int type, int stopTime, /*价格，类型，剩余时间*/String createTime/*创建时间*/) {
        bsPay = new BottomSheetDialog(context);
        bsPay.setContentView(R.layout.layout_bs_pay);
        bsPay.show();

        final TextView tvPayTime = bsPay.findViewById(R.id.tv_pay_time);
        TextView tvPayMoney = bsPay.findViewById(R.id.tv_pay_money);
        TextView tvWeChat = bsPay.findViewById(R.id.tv_wepay);
        TextView tvAli = bsPay.findViewById(R.id.tv_alipay);


        // If the inflated layout lacks any of the four views, the sheet is closed at once and no
        // countdown is created.
        if (tvPayTime == null || tvPayMoney == null || tvWeChat == null || tvAli == null) {
            bsPay.dismiss();
            return;
        }

        helper = new CountDownPayTimeHelper(1, stopTime, createTime);
        helper.setOnFinishListener(new CountDownPayTimeHelper.OnFinishListener() {
            @Override
            public void finish() {
                tvPayTime.setText("订单超时");
            }

            @Override
            public void tick(String finishStr) {
                tvPayTime.setText("支付剩余时间 " + finishStr);
            }
        });
        helper.start();
        final CountDownPayTimeHelper sheetHelper = helper;

        tvPayMoney.setText("￥" + price);
        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timeout state is read back from the label text that finish() writes, so the
                // two strings must stay identical; whatever the label says, the click then closes
                // the sheet.
                if ("订单超时".equals(tvPayTime.getText().toString().trim())) {
                    ToastUtils.showMessage("订单超时");
                }

                bsPay.dismiss();
            }
        });
        tvAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("订单超时".equals(tvPayTime.getText().toString().trim())) {
                    ToastUtils.showMessage("订单超时");
                }
                bsPay.dismiss();
            }
        });
        bsPay.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the countdown created for this sheet, even if a later sheet replaced the shared helper
                sheetHelper.finishL();
            }
        });
    }

    /**
     * 取消
     */
    public static void dismissBs() {
        if (bsPay != null) {
            bsPay.dismiss();
        }

        // bsPay.dismiss() above already fires the sheet's dismiss listener; clearing the field
        // keeps a later dismissBs call from reaching this helper again.
        if (helper != null) {
            helper.finishL();
            helper = null;
        }
    }
}
