/*
 * Shows the same web page as BrowserManor, built through its own factory, with the title bar
 * hidden after the parent's setup.
 */
package com.pelvarix.ddnc.support_tech.browser;

import com.android.base.helper.Ui;
import com.pelvarix.ddnc.R;

/** A web page without the title bar. */
public class BrowserNoActionBar extends BrowserManor {

    public static BrowserNoActionBar nevv(String url) {
        BrowserNoActionBar browser = new BrowserNoActionBar();
        browser.url = url;
        return browser;
    }

    @Override
    public void onInit() {
        // Must run first, because the parent finds the views, creates the WebView and loads the
        // url.
        super.onInit();
        Ui.hide(findView(R.id.title_bar));
    }
}
