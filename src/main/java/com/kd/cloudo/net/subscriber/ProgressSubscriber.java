/*
 * Subscriber that shows a loading dialog from onStart until completion, error or unsubscription,
 * forwards each value to a SubscriberOnNextListener, and turns any error into a message string.
 * The dialog is created lazily and only when progress is enabled and the context is an Activity
 * that is not finishing. onError passes a NetException's own message and maps timeouts and
 * connection failures to fixed prompts.
 */
package com.kd.cloudo.net.subscriber;

import android.app.Activity;
import android.content.Context;

import com.kd.cloudo.R;
import com.kd.cloudo.net.NetException;
import com.kd.cloudo.widget.dialog.LoadingDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * 请求期间显示加载框（showProgress 为 false 时不显示），结果交给 SubscriberOnNextListener。
 * 出错时 onError 收到的是 NetException 的文字；网络异常给出对应提示。
 */
public class ProgressSubscriber<T> extends Subscriber<T> {

    private SubscriberOnNextListener<T> mListener;
    private Context mContext;
    private boolean mShowProgress;
    /**
     * Created on first show and set back to null on every dismiss, so each show after a dismiss
     * builds a new dialog.
     */
    private LoadingDialog mDialog;

    public ProgressSubscriber(SubscriberOnNextListener<T> listener, Context context) {
        // Shows the loading dialog by default.
        this(listener, context, true);
    }

    public ProgressSubscriber(SubscriberOnNextListener<T> listener, Context context, boolean showProgress) {
        this.mListener = listener;
        this.mContext = context;
        this.mShowProgress = showProgress;
        // 随页面生命周期取消订阅时也关闭加载框
        add(Subscriptions.create(this::dismissProgressDialog));
    }

    private void showProgressDialog() {
        // A non-Activity context or a finishing Activity cannot host a dialog, so no dialog is
        // shown and the request still proceeds.
        if (!mShowProgress || !(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext, R.style.smart_dialog_base_info);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Safe to call repeatedly, since it can run from onCompleted or onError and again from the
     * unsubscribe hook added in the constructor.
     */
    private void dismissProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Dropping the reference lets the dialog and its Activity be released once dismissed.
        mDialog = null;
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        // Rx never calls onCompleted after onError, so the dialog must be closed here on failure.
        dismissProgressDialog();
        String msg;
        if (e instanceof NetException) {
            msg = e.getMessage();
        } else if (e instanceof SocketTimeoutException) {
            msg = "网络连接超时，请检查您的网络状态";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            msg = "网络连接失败，请检查您的网络状态";
        } else {
            msg = "请求失败";
        }
        if (mListener != null) {
            // A NetException with a null message becomes "", so the listener never receives null.
            mListener.onError(msg == null ? "" : msg);
        }
    }

    @Override
    public void onNext(T t) {
        if (mListener != null) {
            mListener.onNext(t);
        }
    }
}
