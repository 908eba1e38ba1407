/*
 * Holds one process-wide list of payment result listeners and passes each outcome to all of them.
 * Screens register with addListener and unregister with removeListener. A payment callback then
 * calls addSuccess, addCancel or addError, which calls the matching method on every registered
 * listener.
 */
package com.kd.cloudo.utils.pay;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付结果分发给已注册的监听
 */
public class PayListenerUtils {

    private static PayListenerUtils instance;
    private final List<PayResultListener> mListeners = new ArrayList<>();

    private PayListenerUtils() {
    }

    public static synchronized PayListenerUtils getInstance() {
        if (instance == null) {
            instance = new PayListenerUtils();
        }
        return instance;
    }

    public void addListener(PayResultListener listener) {
        // A listener that is already registered is not added again, so it is called once per
        // result.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(PayResultListener listener) {
        mListeners.remove(listener);
    }

    public void addSuccess() {
        // Loops over a copy, so a listener that removes itself inside its callback does not break
        // the loop with a ConcurrentModificationException.
        for (PayResultListener listener : new ArrayList<>(mListeners)) {
            listener.onPaySuccess();
        }
    }

    public void addCancel() {
        for (PayResultListener listener : new ArrayList<>(mListeners)) {
            listener.onPayCancel();
        }
    }

    public void addError() {
        for (PayResultListener listener : new ArrayList<>(mListeners)) {
            listener.onPayError();
        }
    }
}
