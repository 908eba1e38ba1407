/*
 * Wraps a WebView with JavaScript and DOM storage on, and exposes a bridge object to page scripts
 * under the name android. The bridge forwards page calls to the H5JsInterface set by
 * setH5JsInterface. nativeDo and canAppGoBack are posted to the main thread. cookieOption and
 * inviteCode run on the calling thread and return their value to the script. When a page finishes
 * loading, its title goes to an optional listener.
 */
package com.kd.cloudo.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内嵌网页，H5 通过 window.android 调用原生方法
 */
public class KCWebView extends FrameLayout {

    private static final String JS_NAME = "android";

    private final WebView mWebView;
    /**
     * Main-thread handler that moves bridge calls off the thread WebView invokes them on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private H5JsInterface mH5JsInterface;
    private boolean isJsAdded;
    private OnWebViewPageFinishedListener mPageFinishedListener;

    public KCWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public KCWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWebView = new WebView(context);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mPageFinishedListener != null) {
                    // Passes the page title as the WebView reports it when loading finishes.
                    mPageFinishedListener.onPageFinished(view.getTitle());
                }
            }
        });
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void loadURL(String url) {
        mWebView.loadUrl(url);
    }

    public void setOnWebViewPageFinishedListener(OnWebViewPageFinishedListener listener) {
        mPageFinishedListener = listener;
    }

    @SuppressLint("AddJavascriptInterface")
    public void setH5JsInterface(H5JsInterface h5JsInterface) {
        mH5JsInterface = h5JsInterface;
        // The bridge object is added once; later calls only swap the delegate, which the bridge
        // reads at call time. Pages loaded after this call can see it.
        if (!isJsAdded) {
            mWebView.addJavascriptInterface(new JsBridge(), JS_NAME);
            isJsAdded = true;
        }
    }

    public void destroy() {
        // Stops loading and detaches the WebView before destroying it; the wrapper cannot load
        // pages after this.
        mWebView.stopLoading();
        removeView(mWebView);
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    /**
     * H5 在 JavaBridge 线程调用，界面操作切回主线程
     */
    public class JsBridge {

        @JavascriptInterface
        public void nativeDo(String json) {
            try {
                // Parsed on the bridge thread; malformed JSON is logged, and the call never
                // reaches the delegate.
                JSONObject jsonObject = new JSONObject(json);
                mMainHandler.post(() -> {
                    if (mH5JsInterface != null) {
                        mH5JsInterface.nativeDo(jsonObject);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String cookieOption(String json) {
            // Returns its value to the page synchronously, so it runs on the bridge thread rather
            // than the main thread; with no delegate or bad JSON the script gets null.
            if (mH5JsInterface == null) {
                return null;
            }
            try {
                return mH5JsInterface.cookieOption(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @JavascriptInterface
        public String inviteCode(String s) {
            // Also runs on the bridge thread and returns null when no delegate is set.
            return mH5JsInterface == null ? null : mH5JsInterface.inviteCode(s);
        }

        @JavascriptInterface
        public void canAppGoBack(boolean canGoBack) {
            // Posted to the main thread; the delegate is read when the post runs, not when the
            // page calls.
            mMainHandler.post(() -> {
                if (mH5JsInterface != null) {
                    mH5JsInterface.canAppGoBack(canGoBack);
                }
            });
        }
    }

    public interface OnWebViewPageFinishedListener {
        void onPageFinished(String title);
    }
}
