package com.pelvarix.ddnc.support_tech.browser;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.pelvarix.ddnc.R;
import com.pelvarix.ddnc.controller.task.BrowserReadTask;
import com.pelvarix.ddnc.manager.helper.HUrl;
import com.pelvarix.ddnc.support_tech.browser.js.JsBridgeData;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A web page in a tbs WebView. The page's script calls window.ddnc.postMessage(json) and gets each
 * answer through its global ddncCallback(func, data).
 */
public class BrowserManor extends BaseFragment {
    protected String url;
    protected WebView vWeb;
    protected TextView vReadPageCount;
    protected View vRlCountDown;
    protected TextView vCountDownTime;
    protected TextView vTitle;

    /**
     * Only sets the url; the page loads in onInit once the view exists.
     */
    public static BrowserManor nevv(String url) {
        BrowserManor browser = new BrowserManor();
        browser.url = url;
        return browser;
    }

    @Override
    public int layoutId() {
        return R.layout.browser_manor;
    }

    @Override
    public int viewId() {
        return R.id.browser_manor;
    }

    @Override
    public void onInit() {
        vTitle = findView(R.id.title);
        findView(R.id.back).setOnClickListener(v -> close());
        vReadPageCount = findView(R.id.read_page_count);
        vRlCountDown = findView(R.id.read_count_down);
        vCountDownTime = findView(R.id.count_down_time);
        // The WebView is built in code and added to web_container, filling it.
        vWeb = new WebView(activity());
        ((ViewGroup) findView(R.id.web_container)).addView(vWeb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vWeb.getSettings().setJavaScriptEnabled(true);
        vWeb.getSettings().setDomStorageEnabled(true);
        vWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                vTitle.setText(view.getTitle());
                BrowserManor.this.onPageFinished(view, url);
            }
        });
        // Added before loadUrl so the first page already sees window.ddnc.
        vWeb.addJavascriptInterface(new JsBridge(), "ddnc");
        // BrowserReadTask loads its url itself in its onInit; a second load would count as history.
        if (!(this instanceof BrowserReadTask)) vWeb.loadUrl(url);
    }

    /** Runs one message of the page's script, answering the page through ddncCallback. */
    public void onJsMessage(String json) {
        JsBridgeData bean = JsBridgeData.toModel(json);
        if (bean == null || isClosed()) return;
        bean.action(this, data -> {
            // Answers that arrive after close are dropped, since the WebView may already be
            // destroyed.
            if (!isClosed()) vWeb.evaluateJavascript("ddncCallback('" + bean.func + "','" + data + "')", null);
        }, bean);
    }

    /** The page script's window.ddnc; its messages run on the main thread. */
    public class JsBridge {
        @JavascriptInterface
        public void postMessage(String json) {
            // JavascriptInterface methods run on a background thread; posting moves the message to
            // the main thread, where the WebView may be used.
            new Handler(Looper.getMainLooper()).post(() -> onJsMessage(json));
        }
    }

    /** Called as each page finishes loading; the result is not used here. */
    public boolean onPageFinished(WebView webView, String url) {
        return false;
    }

    /** Reloads the page with the params of the user who has just logged in, in place of the old ones. */
    public void loginToChangeUrlReload() {
        // Keeps only the part before the first '?', e.g. "a?x=1" becomes "a", then adds the
        // default params again.
        url = HUrl.with(url.split("\\?")[0]).putDefault().toUrl();
        vWeb.loadUrl(url);
    }

    @Override
    public boolean onBackPressed() {
        // Back walks the page history first; the fragment handles back only at its start.
        if (vWeb.canGoBack()) {
            vWeb.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed after the view goes, releasing its resources.
        vWeb.destroy();
    }
}
