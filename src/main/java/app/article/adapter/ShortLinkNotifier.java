/*
 * A Runnable that calls the page's global shortLinkCreated() function in the given WebView and
 * logs any exception.
 */
package app.article.adapter;

import android.util.Log;
import android.webkit.WebView;

public final class ShortLinkNotifier implements Runnable {

    public final WebView webView;

    public ShortLinkNotifier(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        try {
            // A null callback discards the script's return value.
            webView.evaluateJavascript("javascript:shortLinkCreated()", null);
        } catch (Exception e){
            Log.d("fewafew","webview error:"+e.getMessage());
            e.printStackTrace();
        }
    }
}
