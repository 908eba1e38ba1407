/*
 * Shows a popup where the user types an exchange code. The base class inflates the layout returned
 * by onCreateContentView during construction, so initView can look up its views right after super.
 * Tapping the view with id view or the close icon dismisses the popup. Tapping commit passes the
 * trimmed text to the listener. The listener is read only at click time, so it may be set after
 * construction.
 */
package com.kd.cloudo.widget.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kd.cloudo.R;

import razerdp.basepopup.BasePopupWindow;

// 兑换码
public class CouponExchangePop extends BasePopupWindow {

    public RelativeLayout rl_edit_exchange;
    private ImageView iv_close;
    public EditText et_exchange;
    public TextView tv_commit_exchange;

    /**
     * Stays null until setClickListener is called; commit taps before then do nothing.
     */
    private OnExchangeClickListener clickListener;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.cloudo_layout_exchange2);
    }

    public void setClickListener(OnExchangeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnExchangeClickListener{

        void onExchangeClick(String exchangeCode);

    }

    public CouponExchangePop(Context context) {
        super(context);
        initView();
        // SOFT_INPUT_ADJUST_RESIZE and SOFT_INPUT_STATE_ALWAYS_VISIBLE are OR-ed into one value
        // by the second call.
        getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    private void initView() {
        rl_edit_exchange = findViewById(R.id.rl_edit_exchange);
        et_exchange = findViewById(R.id.et_exchange);
        iv_close = findViewById(R.id.iv_close);
        tv_commit_exchange = findViewById(R.id.tv_commit_exchange);

        // Made visible on every construction, whatever the layout declares.
        rl_edit_exchange.setVisibility(View.VISIBLE);

        initClick();
    }

    private void initClick() {
        findViewById(R.id.view).setOnClickListener(v -> dismiss());

        iv_close.setOnClickListener(v -> dismiss());

        tv_commit_exchange.setOnClickListener(v -> {
            if (clickListener != null){
                // Trimming turns "  AB12 " into "AB12"; blank input still reaches the listener, as
                // "".
                clickListener.onExchangeClick(et_exchange.getText().toString().trim());
            }

        });
    }

}
