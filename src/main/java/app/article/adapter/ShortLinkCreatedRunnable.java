/*
 * When run, calls the page's shortLinkCreated() script function inside the fragment's WebView; any
 * failure, such as a WebView already set to null, is logged and swallowed.
 */
package app.article.adapter;

import android.util.Log;

public final class ShortLinkCreatedRunnable implements Runnable {

    public final WebViewFragment webViewFragment;

    @Override
    public void run() {
        try {
            webViewFragment.webView.evaluateJavascript("javascript:shortLinkCreated()", null);
        } catch (Exception e) {
            Log.d("fewafew", "webview error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    public ShortLinkCreatedRunnable(WebViewFragment webViewFragment) {
        this.webViewFragment = webViewFragment;
    }

}
